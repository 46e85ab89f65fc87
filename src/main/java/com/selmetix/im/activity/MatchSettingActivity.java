/*
 * Screen for choosing the preferred match gender, 1 for male and 2 for female, shown as two check
 * images. On create it reads the stored user record and marks its favourite gender. Tapping an
 * option marks it and hands the code to the presenter, whose callback updateInfo writes the value
 * into the stored record and confirms. The back button returns the current choice to the caller
 * under the Gender extra.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.presenter.contract.IMatchSettingPresenter;
import com.selmetix.im.presenter.implement.MatchSettingPresenter;
import com.selmetix.im.presenter.view.MatchSettingView;

/**
 * 匹配设置界面
 */
public class MatchSettingActivity extends BaseActivity implements MatchSettingView {
    public String TAG = MatchSettingActivity.class.getSimpleName();
    public IMatchSettingPresenter presenter;
    public Context mContext;
    /**性别: 1 男, 2 女*/
    public int sexType =0;
    /**
     * Copy read in onCreate. updateInfo replaces it with a fresh read before saving.
     */
    public UserInfo userInfo;
    @OnClick({R.id.man_check, R.id.woman_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.man_check:
                LogUtils.d(TAG,"onViewClicked man_check");
                checkSex(1);
                break;
            case R.id.woman_check:
                LogUtils.d(TAG,"onViewClicked woman_check");

                checkSex(2);
                break;
        }
    }

    @BindView(R.id.man_box)
    public ImageView manBox;
    @BindView(R.id.woman_box)
    public ImageView womanBox;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.man_check)
    public LinearLayout manCheck;
    @BindView(R.id.woman_check)
    public LinearLayout womanCheck;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImApp.currentActivityIndex = 1;
        setContentView(R.layout.activity_match_setting_layout);
        mContext = this;
        initTitle();
        initBackBtn();
        initView();
        initData();
        // Runs after the layout and initData, so setSex finds the image views already in place.
        userInfo = UserShared.getUserInfo(mContext);
        setSex(userInfo.getFavGender());
    }


    private void initData() {
        presenter = new MatchSettingPresenter(this, mContext);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData has assigned the presenter.
        if (presenter != null) presenter.cancelDisposable();
    }

    private void initView() {

    }

    @Override
    public void error(String errReason, int errType) {
        super.error(errReason, errType);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void initBackBtn() {
        Button backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries sexType as it stands when back is tapped, which is 0 if no gender was
                // stored or chosen, and always returns RESULT_OK, even if nothing changed.
                Intent in =new Intent();
                in.putExtra("Gender",sexType);
                setResult(RESULT_OK,in);
                finish();

            }
        });

    }

    /**
     * Updates only the images and sexType and does not call the presenter, so showing the stored
     * value on create triggers no save. Values other than 1 or 2 leave both images as the layout
     * drew them.
     */
    private void setSex(int type){
        sexType = type;
        if (sexType == 1) {
            womanBox.setImageResource(R.mipmap.select_no_sex);
            manBox.setImageResource(R.mipmap.select_sex);
        } else if (sexType == 2) {
            manBox.setImageResource(R.mipmap.select_no_sex);
            womanBox.setImageResource(R.mipmap.select_sex);
        }
        LogUtils.d(TAG,"setSex setSex type= "+type);
    }
    /**
     * Tap-driven counterpart of setSex: it switches the images the same way, then passes the new
     * code to the presenter, which initData has already created by the time a tap can arrive.
     */
    private void checkSex(int type) {

        sexType = type;
        if (sexType == 1) {
            womanBox.setImageResource(R.mipmap.select_no_sex);
            manBox.setImageResource(R.mipmap.select_sex);
        } else if (sexType == 2) {
            manBox.setImageResource(R.mipmap.select_no_sex);
            womanBox.setImageResource(R.mipmap.select_sex);
        }
        presenter.updateInfo(sexType);
    }

    @Override
    public void updateInfo() {
         userInfo = UserShared.getUserInfo(mContext);
         userInfo.setFavGender(sexType);
        UserShared.saveUserInfo(mContext,userInfo);
        showDialog("设置成功");

    }
}
