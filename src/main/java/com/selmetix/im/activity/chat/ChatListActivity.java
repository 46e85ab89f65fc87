/*
 * Activity that only inflates activity_chat_list_layout when created and leaves everything else to
 * BaseActivity.
 */
package com.selmetix.im.activity.chat;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;

public class ChatListActivity extends BaseActivity {
    public String TAG = ChatListActivity.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list_layout);
    }
}
