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

public class PhotoQzoneActivity extends BaseActivity {

    public static final String TAG = "PhotoQzoneActivity";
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
        // Returns before any view work when the extra is missing or empty, as TextUtil.isEmpty
        // judges it.
        if (TextUtil.isEmpty(imageUrl)) return;
        photoImage = findViewById(R.id.person_photo);
        photoImage.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
        LogUtils.d(TAG, "PhotoActivity imageUrl" + imageUrl);
        if (imageUrl.startsWith("http://")
                || imageUrl.startsWith("https://")) {
            GlideUtils.showGlideUrlImageBig(mContext, imageUrl, R.mipmap.defult_image_small, photoImage);
        }
    }
}
