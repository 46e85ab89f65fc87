package com.selmetix.im.widget.bigview;

/**
 * Told by CoverFlowViewPager when a page becomes the selected one, and when the button of the
 * page at a position is pressed.
 */
public interface OnPageSelectListener {
    void select(int position);

    void selectBtn(int position);
}
