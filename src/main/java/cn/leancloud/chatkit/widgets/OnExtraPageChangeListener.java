/*
 * Callbacks for a page being selected, for scroll progress and for scroll state changes.
 */
package cn.leancloud.chatkit.widgets;

public interface OnExtraPageChangeListener {

    public void onExtraPageSelected(int position);

    public void onExtraPageScrolled(int arg0, float arg1, int arg2);

    public void onExtraPageScrollStateChanged(int arg0);
}
