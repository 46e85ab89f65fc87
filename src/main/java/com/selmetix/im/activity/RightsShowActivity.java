/*
 * Shows a fixed list of six permission explanations, each a title, description and icon, in a
 * ListView through ShowRightsAdapter. The list is filled once in onCreate after the back button
 * and title are set up, and nothing changes it afterwards.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selmetix.im.R;
import com.selmetix.im.adapter.RightEntity;
import com.selmetix.im.adapter.ShowRightsAdapter;
import com.selmetix.im.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RightsShowActivity extends BaseActivity {
    public String TAG = RightsShowActivity.class.getSimpleName();
    @BindView(R.id.listView)
    public ListView listView;

    public Context mContext;
    public ShowRightsAdapter adapter;
    public List<RightEntity> rightList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_rights);
        mContext = RightsShowActivity.this;
        initBackBtn();
        initTitle();
        initView();
    }

    /**
     * 填充权限说明列表
     */
    private void initView() {
        rightList.add(new RightEntity("通知权限", "允许什么风访问您的系统推送，您可以及时收到好友消息", R.mipmap.email));
        rightList.add(new RightEntity("网络权限", "允许什么风访问您的网络数据，您可以使用网络连接功能", R.mipmap.wifi));
        rightList.add(new RightEntity("相册权限", "允许什么风访问您的相册，您可以上传图片作为头像或发布分享", R.mipmap.picture));
        rightList.add(new RightEntity("麦克风权限", "允许什么风访问您的麦克风，您可以发送语音消息，或发布语音动态", R.mipmap.brand));
        rightList.add(new RightEntity("相机权限", "允许什么风访问您的相机，您可以拍摄照片作为头像或发布分享", R.mipmap.digital));
        rightList.add(new RightEntity("位置权限", "允许什么风获取您的位置信息，该信息将用于搜索指定位置附近的用户，为您推荐该位置周围有趣的陌生人，或将位置信息分享给您的好友", R.mipmap.digital));

        adapter = new ShowRightsAdapter(mContext, rightList);
        listView.setAdapter(adapter);
    }


}
