/*
 * Detects the soft keyboard opening and closing by listening to global layout passes on a root
 * view and comparing its full height with the visible window frame. Registration happens in the
 * constructor, so callbacks start as soon as the helper is built. When the gap crosses 100 pixels
 * the state flips, the open height is recorded and every registered listener is told. The activity
 * constructor also measures the navigation-bar height when a bar is shown and subtracts it from
 * the gap.
 */
package cn.leancloud.chatkit.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * <Pre>
 * 封装成为SoftKeyboardStateHelper
 * ·实时监听软键盘显示/隐藏状态，并抛出事件
 * ·记录上次软键盘打开的高度px，之后可使用它来作为各种键盘高度
 * </pre>
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final String TAG = "SoftKeyboardStateHelper";
    public final View activityRootView;
    /**
     * Keeps the last reported state, so listeners hear only transitions and not every layout pass.
     */
    public boolean isSoftKeyboardOpened;
    public int lastSoftKeyboardHeightInPx;

    /**
     * Listeners are called in the order they were added, and one added twice is notified twice.
     */
    public final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
    /**
     * Navigation-bar height in pixels; it stays 0 unless the activity constructor found a visible
     * bar.
     */
    public int virtualHeight;

    /**
     * @param listener 关闭、打开的状态变化通知
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    public SoftKeyboardStateHelper(final Activity activity, View activityRootView) {
        this(activityRootView, false);
        if(isNavigationBarShow(activity)){
            virtualHeight = getInvalidY(activity);
        }
    }
    public SoftKeyboardStateHelper(View activityRootView,
                                   boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        // Registering this object makes onGlobalLayout run after every layout of the view's tree.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // Example: a 2340 px root, a 1400 px visible frame and a 120 px bar give 2340 - 1400 - 120
        // = 820, which counts as open; with the keyboard hidden the frame is 2220 px and the gap
        // is 0, which counts as closed.
        int heightDiff = activityRootView.getRootView().getHeight()
                - (r.bottom - r.top) - virtualHeight;   //获取可视区域高度的时候（r.bottom -r.top）应该去掉虚拟导航栏高度
        LogUtils.d(TAG, "SoftKeyboardStateHelper onGlobalLayout" + virtualHeight);
        // A gap of exactly 100 matches neither branch, so the state stays as it was; open and
        // close share the same threshold.
        if (!isSoftKeyboardOpened && heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
            isSoftKeyboardOpened = true;

            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && heightDiff < 100) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }

    }

    /**
     * Only overrides the remembered state. No listener is notified, and the next layout pass
     * compares against the new value.
     */
    public void setIsSoftKeyboardOpened(boolean isSoftKeyboardOpened) {
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    /** Default value is zero (0) */
    public int getLastSoftKeyboardHeightInPx() {
        return lastSoftKeyboardHeightInPx;
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        // The height is stored before notifying, so listeners that call
        // getLastSoftKeyboardHeightInPx see the new value; it is kept after the keyboard closes.
        this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;

        // Null entries are skipped. Adding or removing listeners inside a callback would make this
        // LinkedList iteration throw ConcurrentModificationException.
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void removeSoftKeyboardStateListener(
            SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 获取屏幕（内容+虚拟按键）高度与应用内容的高度差
     * android 4.2以下不考虑
     */
    private int getInvalidY(final Activity activity) {
        int invalidY = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            Point maxPoint = new Point();
            Point minPoint = new Point();
            // getSize gives the app's usable area and getRealSize the whole display, so the height
            // difference is the space taken by system decorations such as a navigation bar.
            defaultDisplay.getSize(maxPoint);
            defaultDisplay.getRealSize(minPoint);

            //屏幕内容-应用内容高度差
            invalidY = minPoint.y - maxPoint.y;
        }
        return invalidY;
    }


    /**
     * 判断是否显示虚拟导航按键
     */
    public boolean isNavigationBarShow(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = activity.getWindowManager().getDefaultDisplay();

            Point contentSize = new Point();
            Point realSize = new Point();
            d.getSize(contentSize);
            d.getRealSize(realSize);

            // Any difference between the real and usable heights counts as a shown bar.
            return realSize.y != contentSize.y;
        } else {
            // Older devices are judged by their hardware keys: a bar is assumed only when there is
            // neither a permanent menu key nor a back key.
            boolean hasMenuKey = ViewConfiguration.get(activity)
                    .hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap
                    .deviceHasKey(KeyEvent.KEYCODE_BACK);

            return !hasMenuKey && !hasBackKey;
        }
    }
}
