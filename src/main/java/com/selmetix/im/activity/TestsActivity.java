/*
 * Test screen that sets its layout and shows a GIF resource in the GifImageView taken from that
 * layout.
 */
package com.selmetix.im.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;

import pl.droidsonroids.gif.GifImageView;

public class TestsActivity extends BaseActivity {
    public String TAG = TestsActivity.class.getSimpleName();
    @BindView(R.id.test_login)
    public GifImageView gifImageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test_layout);
        gifImageView.setImageResource(R.mipmap.login_gif);
    }
}
