package cn.belrovio.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard opening and closing. After each layout pass
 * it compares the visible part of the window with the screen height: a covered strip taller than a
 * quarter of the screen counts as the keyboard.
 */
public class KeyBoardHelper {
    public Activity activity;
    public int screenHeight;
    /**
     * Height of the strip the keyboard covered when it was last seen open.
     */
    public int keyBoardHeight = 0;
    public boolean isKeyBoardShow = false;
    public OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener;

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener) {
        this.onKeyBoardStatusChangeListener = onKeyBoardStatusChangeListener;
    }

    public ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View decorView = activity.getWindow().getDecorView();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int coveredHeight = screenHeight - rect.bottom;
            boolean show = coveredHeight > screenHeight / 4;
            if (show && !isKeyBoardShow) {
                isKeyBoardShow = true;
                keyBoardHeight = coveredHeight;
                if (onKeyBoardStatusChangeListener != null) {
                    onKeyBoardStatusChangeListener.OnKeyBoardPop(coveredHeight);
                }
            } else if (!show && isKeyBoardShow) {
                isKeyBoardShow = false;
                if (onKeyBoardStatusChangeListener != null) {
                    onKeyBoardStatusChangeListener.OnKeyBoardClose(keyBoardHeight);
                }
            }
        }
    };

    public interface OnKeyBoardStatusChangeListener {
        /**
         * The keyboard opened, covering keyBoardHeight pixels at the bottom of the screen.
         */
        void OnKeyBoardPop(int keyBoardHeight);

        /**
         * The keyboard closed; oldKeyBoardHeight is the height it covered.
         */
        void OnKeyBoardClose(int oldKeyBoardHeight);
    }
}
