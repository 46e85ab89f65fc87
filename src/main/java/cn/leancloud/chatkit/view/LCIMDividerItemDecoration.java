/*
 * Adds a divider below each row of a RecyclerView. getItemOffsets reserves dividerHeight pixels
 * under every row but the last, and onDraw paints a rectangle of the same height into that space.
 * Both methods apply the same "position < itemCount − 1" test, so space and line stay in step.
 */
package cn.leancloud.chatkit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.chatkit.R;

/**
 * Draws a 1px line under every row of a vertical list except the last one.
 */
public class LCIMDividerItemDecoration extends RecyclerView.ItemDecoration {

    public Paint paint;
    /**
     * Measured in pixels and read by both methods, so changing it moves the reserved gap and the
     * painted line together.
     */
    public int dividerHeight = 1;

    public LCIMDividerItemDecoration(Context context) {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.lcim_divider_color));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0–3 get a 1px bottom offset, and position 4 gets none because 4
        // is not below 5 − 1.
        int position = parent.getChildAdapterPosition(view);
        if (position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's content width and stops at the left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The last item is skipped, which matches the zero offset it was given.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts after the child's bottom margin, so it is drawn in the reserved gap
            // and not over the row.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
