/*
 * Scroll listener that calls its OnLoadMoreListener once scrolling stops with the last adapter
 * item visible. It only does so when the list already holds at least the configured page limit of
 * items.
 */
package com.selmetix.im.listener;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrovio.base.Configs;

public class RecyclerViewLoadMoreListener extends RecyclerView.OnScrollListener {

    public static final String TAG = "RecyclerViewLoadMoreListener";

    public final LinearLayoutManager linearLayoutManager;
    public final OnLoadMoreListener onLoadMoreListener;
    public Activity activity;

    /**
     * Read once per instance, so a list shorter than this value never triggers LoadMore.
     */
    public final int limit = Configs.pageLimit;

    public RecyclerViewLoadMoreListener(@NonNull LinearLayoutManager linearLayoutManager, @NonNull OnLoadMoreListener onLoadMoreListener,Activity activity) {
        this.linearLayoutManager = linearLayoutManager;
        this.onLoadMoreListener = onLoadMoreListener;
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.getItemCount() >= limit) {
            // For example, with 20 items the callback fires only when position 19 is the last
            // visible one.
            if (linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                onLoadMoreListener.LoadMore();
            }
        }


    }


    public interface OnLoadMoreListener {
        void LoadMore();
    }
}
