/*
 * GridView that measures its height with AT_MOST and a very large size, so it grows to fit all
 * rows instead of scrolling itself.
 */
package cn.leancloud.chatkit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PropsGridView extends GridView {

	public PropsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The right shift by two keeps the size within MeasureSpec's size bits, clear of the two
		// top mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
