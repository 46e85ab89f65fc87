/*
 * Shows the stored user's avatar in an ImageView. The user info comes from UserShared, and
 * GlideUtils loads the image with a default photo resource.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.belrovio.okhttp.glide.GlideUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;

public class PersonPhotoActivity extends BaseActivity {
    public ImageView photoImage;
    public Context mContext;
    public UserInfo userInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_photo);
        initBackBtn();
        initTitle();
        mContext = this;
        photoImage = findViewById(R.id.person_photo);
        userInfo = UserShared.getUserInfo(mContext);
        // When there is no stored user or no avatar, nothing is loaded and the layout's own image
        // stays in place.
        if (userInfo != null)
            if (userInfo.getAvatar() != null)
                GlideUtils.showGlideUrlImage(mContext,userInfo.getAvatar(),R.mipmap.defult_photo,photoImage);
    }
}
