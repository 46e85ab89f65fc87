package cn.belrovio.widget.clickanimview;

import android.view.View;

/**
 * Press effect of the Bam* views. On touch-down the view sinks: pressed near an edge (with superb
 * on) it tilts so that edge goes down, pressed in the middle (or with superb off) it shrinks a
 * little. On release it springs back and then tells its listener.
 */
public class BamAnim {
    /**
     * Pivots returned by startAnimDown: where the view was pressed.
     */
    public static final int CENTER = 0;
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;

    public static final long DURATION = 100;
    public static final float SCALE = 0.95f;
    /**
     * Tilt in degrees of a press near an edge.
     */
    public static final float DEGREE = 8f;
    /**
     * Part of the width or height on each side that counts as near an edge.
     */
    public static final float EDGE = 0.3f;

    public BamAnimListener listener;

    public void setListener(BamAnimListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the press animation for a touch at (x, y) in the view and returns the pivot it used,
     * which startAnimUp needs to undo it.
     */
    public int startAnimDown(View view, boolean superb, float x, float y) {
        int width = view.getWidth();
        int height = view.getHeight();
        int pivot = CENTER;
        if (superb && width > 0 && height > 0) {
            float rx = x / width;
            float ry = y / height;
            // The nearest edge wins when the press is inside an edge band.
            float left = rx;
            float right = 1 - rx;
            float top = ry;
            float bottom = 1 - ry;
            float nearest = Math.min(Math.min(left, right), Math.min(top, bottom));
            if (nearest < EDGE) {
                if (nearest == left) {
                    pivot = LEFT;
                } else if (nearest == right) {
                    pivot = RIGHT;
                } else if (nearest == top) {
                    pivot = TOP;
                } else {
                    pivot = BOTTOM;
                }
            }
        }
        view.animate().cancel();
        switch (pivot) {
            case LEFT:
                // Hinged on the far edge, so the pressed edge moves away from the viewer.
                view.setPivotX(width);
                view.setPivotY(height / 2f);
                view.animate().rotationY(DEGREE).setDuration(DURATION).start();
                break;
            case RIGHT:
                view.setPivotX(0);
                view.setPivotY(height / 2f);
                view.animate().rotationY(-DEGREE).setDuration(DURATION).start();
                break;
            case TOP:
                view.setPivotX(width / 2f);
                view.setPivotY(height);
                view.animate().rotationX(-DEGREE).setDuration(DURATION).start();
                break;
            case BOTTOM:
                view.setPivotX(width / 2f);
                view.setPivotY(0);
                view.animate().rotationX(DEGREE).setDuration(DURATION).start();
                break;
            default:
                view.setPivotX(width / 2f);
                view.setPivotY(height / 2f);
                view.animate().scaleX(SCALE).scaleY(SCALE).setDuration(DURATION).start();
                break;
        }
        return pivot;
    }

    /**
     * Springs the view back from the press made at pivot, then calls the listener with the pivot.
     */
    public void startAnimUp(View view, final int pivot) {
        view.animate().cancel();
        view.animate().scaleX(1f).scaleY(1f).rotationX(0f).rotationY(0f).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.bamAnimStatus(pivot);
                        }
                    }
                }).start();
    }
}
