/*
 * Spaces the cards of a RecyclerView gallery: the first and last items get a wide outer inset and
 * every other side gets a fixed margin. The spacing is set as layout margins on each child, not
 * through outRect.
 */
package com.selmetix.im.widget.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

public class GalleryItemDecoration extends RecyclerView.ItemDecoration {
    public String TAG = GalleryItemDecoration.class.getSimpleName();
    // item左右的偏移量
    public int mPageMargin = 20;
    // 左边item露出的宽度
    public int mLeftPageVisibleWidth;

    public GalleryItemDecoration(Context context) {
        WindowManager windowManager = ((Activity) context).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Screen width in dp, minus 230 and the margin, halved. Example: 1080 px at density 3 is
        // 360 dp, giving (360 - 230 - 20) / 2 = 55 dp. The context must be an Activity or the cast
        // fails.
        int page_visible_width = (int) ((outMetrics.widthPixels / Resources.getSystem().getDisplayMetrics().density - 230 - mPageMargin) / 2);
        mLeftPageVisibleWidth = page_visible_width;
    }

    private int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 位置
        int position = parent.getChildAdapterPosition(view);
        //总数
        int count = parent.getAdapter().getItemCount();
        // 首尾item外侧留出mLeftPageVisibleWidth，其余使用mPageMargin
        int left = position == 0 ? dpToPx(mLeftPageVisibleWidth) : dpToPx(mPageMargin);
        int right = position == count - 1 ? dpToPx(mLeftPageVisibleWidth) : dpToPx(mPageMargin);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Left and right are converted from dp, but top 20 and bottom 40 are raw pixels. The
        // default super call sets outRect to zero.
        layoutParams.setMargins(left, 20, right, 40);
        view.setLayoutParams(layoutParams);
        super.getItemOffsets(outRect, view, parent, state);
    }
}
