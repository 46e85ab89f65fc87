package cn.belrovio.widget.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the bottom part of a screen above the soft keyboard: while the keyboard covers the
 * bottom view, the content view is scrolled up by the covered amount; when the keyboard closes
 * the content scrolls back.
 */
public class KeyBoardUtils {

    /**
     * The watcher installed on each content view, held weakly so a closed screen is not kept.
     */
    public static final Map<View, ViewTreeObserver.OnGlobalLayoutListener> listeners = new WeakHashMap<>();

    /**
     * Watches content's layout. bottomHeight is the height of the bottom view that must stay
     * visible. Calling it again for the same content view replaces the earlier watcher.
     */
    public static void initKeyBoardUtils(final View content, final View bottom, final int bottomHeight) {
        ViewTreeObserver.OnGlobalLayoutListener old = listeners.get(content);
        final WeakReference<View> contentRef = new WeakReference<>(content);
        final WeakReference<View> bottomRef = new WeakReference<>(bottom);
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View content = contentRef.get();
                View bottom = bottomRef.get();
                if (content == null || bottom == null) {
                    return;
                }
                Rect rect = new Rect();
                content.getWindowVisibleDisplayFrame(rect);
                int rootHeight = content.getRootView().getHeight();
                int keyboardHeight = rootHeight - rect.bottom;
                if (keyboardHeight > rootHeight / 4) {
                    int[] location = new int[2];
                    bottom.getLocationInWindow(location);
                    // Position of the bottom view as if the content were not scrolled.
                    int bottomEnd = location[1] + content.getScrollY() + bottomHeight;
                    int scroll = bottomEnd - rect.bottom;
                    content.scrollTo(0, Math.max(scroll, 0));
                } else if (content.getScrollY() != 0) {
                    content.scrollTo(0, 0);
                }
            }
        };
        if (old != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(old);
        }
        listeners.put(content, listener);
        content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }
}
