/*
 * Shows a single help article. It reads the LevelChild passed in the "Help" extra and requests
 * that article's detail by its _id on an IO thread. Back on the main thread, the reply fills the
 * question, answer and like-count views. Tapping good_use sends a stat request and, on reply,
 * switches to the liked icon with the count plus one. Tapping no_use opens FeedBackActivity. Only
 * the detail request's Disposable is kept, and onDestroy disposes it.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.model.HelpDetailEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.utils.JsonFormatUtils;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.R;
import com.selmetix.im.adapter.help.LevelChild;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.okhttp.ApiClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 帮助
 */

public class HelpActivity extends BaseActivity {
    @BindView(R.id.good_iv)
    public ImageView goodIv;
    @BindView(R.id.good_tv)
    public TextView goodTv;
    @BindView(R.id.question_tv)
    public TextView questionTv;
    @BindView(R.id.answer_tv)
    public TextView answerTv;
    /**
     * Detail from the last getHelpDetail reply. It stays null until that reply arrives, and
     * statHelpDetail reads its star count.
     */
    public HelpDetailEntity detailEntity;
    public String TAG = HelpActivity.class.getSimpleName();
    /**
     * Item taken from the launching intent. Its _id keys both the detail and the stat request.
     */
    public LevelChild help;
    public Context mContext;
    @BindView(R.id.no_use)
    public LinearLayout noUse;
    /**
     * Set only in the detail request's onSubscribe. The stat request's subscription is not stored
     * here.
     */
    private Disposable helpDetailDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_layout);
        initBackBtn();
        initTitle();
        mContext = this;
        initView();
        initData();
        // Must come after initData, because the request reads help._id, which initData fills in.
        getHelpDetail();
    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending detail reply from touching views after the activity is gone.
        if (helpDetailDisposable != null && !helpDetailDisposable.isDisposed()) {
            helpDetailDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initView() {
    }

    private void initData() {
        // getSerializableExtra returns null when the extra is absent, and the log line below then
        // throws on help._id.
        help = (LevelChild) getIntent().getSerializableExtra("Help");
        LogUtils.d(TAG, "LevelChild " + help._id);
    }

    private void feedBack() {
        Intent intent = new Intent();
        intent.setClass(HelpActivity.this, FeedBackActivity.class);
        startActivity(intent);
    }



    /**
     * 统计帮助明细
     */
    private void statHelpDetail() {
        // The map is turned into a string by JsonFormatUtils.getJson, and that string is sent as
        // the request's argument.
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("id", help._id);
        ApiClient.userApi.statHelpDetail(JsonFormatUtils.getJson(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<HelpDetailEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<HelpDetailEntity> helpDetailEntityBaseModel) {
                        // Any non-null reply counts as success. The shown count is computed
                        // locally from the loaded star value: star 4 displays 有用(5). If no detail
                        // has loaded yet, only the icon changes.
                        if (helpDetailEntityBaseModel != null) {
                            goodIv.setImageResource(R.mipmap.like_click_icon);
                            if (detailEntity != null)
                                goodTv.setText("有用(" + (detailEntity.getStar() + 1) + ")");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getHelpDetail() {
        ApiClient.userApi.getHelpDetail(help._id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<HelpDetailEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        helpDetailDisposable = d;
                    }

                    @Override
                    public void onNext(BaseModel<HelpDetailEntity> helpDetailEntityBaseModel) {
                        // Views change only when both the wrapper and its data are present;
                        // otherwise they keep their layout defaults.
                        if (helpDetailEntityBaseModel != null && helpDetailEntityBaseModel.getData() != null) {
                            detailEntity = helpDetailEntityBaseModel.getData();
                            questionTv.setText(detailEntity.getTitle());
                            answerTv.setText(detailEntity.getContent());
                            // Shows the server's star count in the label; for example, star 4
                            // gives 有用(4).
                            goodTv.setText("有用(" + detailEntity.getStar() + ")");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.good_use, R.id.no_use})
    public void onViewClicked(View view) {
        // Both ids reach this method through the binding's click listeners. good_use sends the
        // stat request and no_use opens feedback.
        switch (view.getId()) {
            case R.id.good_use:
                statHelpDetail();
                break;
            case R.id.no_use:
                feedBack();
                break;
        }
    }

}
