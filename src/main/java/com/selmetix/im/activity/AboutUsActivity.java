package com.selmetix.im.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belrovio.CommonUtil;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;

/**
 * 关于我们: the app's icon, name and version.
 */
public class AboutUsActivity extends BaseActivity {
    public static final String TAG = AboutUsActivity.class.getSimpleName();
    public ImageView logoIv;
    public TextView appNameTv;
    public TextView versionTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_layout);
        initBackBtn();
        initTitle();
        initView();
    }

    @Override
    public void initTitle() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText("关于我们");
    }

    private void initView() {
        logoIv = findViewById(R.id.logo_iv);
        appNameTv = findViewById(R.id.app_name_tv);
        versionTv = findViewById(R.id.version_tv);
        logoIv.setImageResource(R.mipmap.ic_launcher);
        appNameTv.setText(CommonUtil.getAppName(this));
        versionTv.setText("版本" + CommonUtil.getVersionName(this));
    }
}
