/*
 * Sets up the shared photo layout, back button and title, and stores the context. It reads no
 * intent extras and puts no image into the view.
 */
package com.selmetix.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.leancloud.chatkit.okhttp.UserInfo;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;

public class PhotoTestActivity extends BaseActivity {

    /**
     * An instance field taken from the class's simple name, not a static constant as in the other
     * photo screens.
     */
    public String TAG = PhotoTestActivity.class.getSimpleName();
    public UserInfo userInfo;
    public Context mContext;
    public ImageView photoImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_photo);
        initBackBtn();
        initTitle();
        mContext = this;
    }
}
