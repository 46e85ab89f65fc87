/*
 * Presents help topics as a two-level expandable list. The help list is fetched on an IO thread.
 * On the main thread each entry becomes a LevelFather group whose LevelChild children carry title,
 * _id and type. The groups are appended to the items list the adapter was built with, and then the
 * adapter is notified. Expanding one group collapses the others. The right button opens
 * FeedBackActivity, and onDestroy disposes the list request.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrovio.model.HelpEntity;
import cn.belrovio.okhttp.model.BaseModel;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.R;
import com.selmetix.im.adapter.help.HelpListExtendableListViewAdapter;
import com.selmetix.im.adapter.help.LevelChild;
import com.selmetix.im.adapter.help.LevelFather;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.base.okhttp.ApiClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */

public class HelpListActivity extends BaseActivity {

    @BindView(R.id.expendableListview)
    public ExpandableListView expendableListview;
    public AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * This same list instance is handed to the adapter in initView, and formatData appends to it.
     * Swapping in a new list after the adapter exists would leave the adapter showing the old one.
     */
    public ArrayList<LevelFather> items = new ArrayList<>();
    public HelpListExtendableListViewAdapter mHelpAdapter;
    public String TAG = HelpListActivity.class.getSimpleName();
    @BindView(R.id.right_btn)
    public Button rightBtn;
    public Context mContext;
    private Disposable mHelpListDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_list);
        initBackBtn();
        initTitle();
        mContext = this;
        initView();
        // Must follow initView, so mHelpAdapter exists when formatData calls notifyDataSetChanged.
        getHelpList();
        initRightBtn();
    }

    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("提交反馈");
    }

    private void initView() {
        // Passing null removes the default group expand indicator.
        expendableListview.setGroupIndicator(null);
        items = new ArrayList<>();
        mOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "position:" + position);
            }
        };
        mHelpAdapter = new HelpListExtendableListViewAdapter(HelpListActivity.this, items);
        expendableListview.setAdapter(mHelpAdapter);
        expendableListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group whenever one expands, so at most one stays open. For
                // example, with 3 groups, expanding group 1 collapses groups 0 and 2.
                int count = expendableListview.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        expendableListview.collapseGroup(i);
                    }
                }
            }
        });
    }


    private void getHelpList() {
        ApiClient.userApi.getHelpList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<HelpEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mHelpListDisposable = d;
                    }

                    @Override
                    public void onNext(BaseModel<HelpEntity> helpEntityBaseModel) {
                        // formatData then iterates getList() and each entry's getSub() directly,
                        // so both are expected to be non-null.
                        if (helpEntityBaseModel != null && helpEntityBaseModel.getData() != null) {
                            formatData(helpEntityBaseModel.getData().getList());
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

    /**
     * Appends rather than replaces, so calling it twice would duplicate groups. For example, 2
     * entries with 3 and 1 sub items give 2 groups holding 4 children in all.
     */
    private void formatData(List<HelpEntity.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            LevelFather father = new LevelFather();
            father.title = list.get(i).getTitle();
            items.add(father);
            LogUtils.d(TAG, "formatData list" + list.get(i).getSub().size());
            for (int j = 0; j < list.get(i).getSub().size(); j++) {
                LevelChild child = new LevelChild();
                child.title = list.get(i).getSub().get(j).getTitle();
                child._id = list.get(i).getSub().get(j).get_id();
                child.type = list.get(i).getSub().get(j).getType();
                father.child.add(child);
            }
        }
        // One notify after all groups are built refreshes the list once.
        mHelpAdapter.notifyDataSetChanged();
    }

    private void feedBack() {
        Intent intent = new Intent();
        intent.setClass(HelpListActivity.this, FeedBackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked() {
        feedBack();
    }

    @Override
    public void onDestroy() {
        // Called whether or not the request has finished; disposing an already finished
        // subscription has no effect.
        if (mHelpListDisposable != null) {
            mHelpListDisposable.dispose();
        }
        super.onDestroy();
    }

}
