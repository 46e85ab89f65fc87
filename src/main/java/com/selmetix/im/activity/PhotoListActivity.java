package com.selmetix.im.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.chatkit.utils.LogUtils;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;

public class PhotoListActivity extends BaseActivity {

    public static final String TAG = "PhotoListActivity";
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
        photoImage = findViewById(R.id.person_photo);
        photoImage.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
        LogUtils.d(TAG, "PhotoActivity imageUrl" + imageUrl);
        // A missing extra leaves imageUrl null at this point, so the null test must come before
        // startsWith.
        if (imageUrl != null && (imageUrl.startsWith("http://")
                || imageUrl.startsWith("https://"))) {
            GlideUtils.showGlideUrlImageBig(mContext, imageUrl, R.mipmap.defult_image_small, photoImage);
        }
    }
}
