/*
 * Activity that inflates activity_chat_detail_layout in onCreate and then runs initView; onDestroy
 * only passes on to BaseActivity.
 */
package com.selmetix.im.activity.chat;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;

public class ChatDetailActivity extends BaseActivity {

    public String TAG = ChatDetailActivity.class.getSimpleName();

    public FragmentManager fragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so that views can be found in it.
        setContentView(R.layout.activity_chat_detail_layout);
        initView();
    }

    private void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
