package com.selmetix.im.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.belrovio.utils.TextUtil;
import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.chatkit.utils.LogUtils;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;

public class PhotoActivity extends BaseActivity {

    public static final String TAG = "PhotoActivity";
    public String imageUrl;
    public Context mContext;
    public ImageView photoImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_photo);
        initBackBtn();
        initTitle();
        mContext = this;
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("imageUrl");
        }
        // Returning here also skips findViewById, so photoImage stays null when no path was
        // passed.
        if (TextUtil.isEmpty(imageUrl)) return;
        photoImage = findViewById(R.id.person_photo);
        // For a remote URL decodeFile finds no such file and returns null, so the view starts
        // empty until the URL load below fills it.
        photoImage.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
        LogUtils.d(TAG, "PhotoActivity imageUrl" + imageUrl);
        if (imageUrl.length() == 0) return;
        if (imageUrl.startsWith("http://")
                || imageUrl.startsWith("https://")) {
            GlideUtils.showGlideUrlImageBig(mContext, imageUrl, R.mipmap.defult_image_small, photoImage);
        }
    }
}
