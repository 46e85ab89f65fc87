package com.selmetix.im.widget.bigview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.belrovio.CommonUtil;

import com.selmetix.im.R;

import java.util.List;

/**
 * A cover flow of fragments: a ViewPager (id vp_conver_flow) narrower than this view, whose
 * neighbouring pages show at both sides, smaller (see CoverFlowAdapter). A swipe anywhere on this
 * view moves the pager, and the selected page is reported to the OnPageSelectListener.
 */
public class CoverFlowViewPager extends RelativeLayout {
    public ViewPager mViewPager;
    public CoverFlowAdapter mAdapter;
    public OnPageSelectListener listener;

    public CoverFlowViewPager(Context context) {
        this(context, null);
    }

    public CoverFlowViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverFlowViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Neighbouring pages are drawn outside the pager's own bounds.
        setClipChildren(false);
        mViewPager = new ViewPager(context);
        mViewPager.setId(R.id.vp_conver_flow);
        mViewPager.setClipChildren(false);
        mViewPager.setOffscreenPageLimit(3);
        int margin = CommonUtil.dip2px(context, 30);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, 0, margin, 0);
        addView(mViewPager, params);
    }

    /**
     * Shows the fragments as pages, starting at index.
     */
    public void setViewList(List<? extends Fragment> list, FragmentManager fragmentManager, int index) {
        if (mAdapter != null) {
            mViewPager.removeOnPageChangeListener(mAdapter);
        }
        mAdapter = new CoverFlowAdapter(fragmentManager, list, getContext());
        mAdapter.setOnPageSelectListener(listener);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mAdapter);
        mViewPager.setCurrentItem(index);
    }

    /**
     * Shows a new list of pages (or the same fragments with new data) and moves to index.
     */
    public void refreshViewList(List<? extends Fragment> list, int index) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setFragments(list);
        mViewPager.setCurrentItem(index);
    }

    public void setCurrentItem(int index) {
        mViewPager.setCurrentItem(index);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.listener = listener;
        if (mAdapter != null) {
            mAdapter.setOnPageSelectListener(listener);
        }
    }

    /**
     * Touches on the visible side pages, outside the pager's bounds, move the pager too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is moved into the pager's own coordinates, so taps on the middle page still
        // reach the right child.
        MotionEvent event = MotionEvent.obtain(ev);
        event.offsetLocation(-mViewPager.getLeft(), -mViewPager.getTop());
        boolean handled = mViewPager.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }
}
