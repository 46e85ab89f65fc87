package cn.belrovio.widget.timerpicker.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel that shows the adapter's items around the current item, which sits in the middle
 * between two lines. Dragging up or down moves the current item one step for each item height
 * dragged; lifting the finger snaps the wheel back onto the current item.
 */
public class WheelView extends View {
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Alpha of the items other than the current one.
     */
    private static final int SIDE_ITEM_ALPHA = 110;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    public int currentItem = 0;
    public int visibleItems = DEF_VISIBLE_ITEMS;
    public boolean isCyclic = false;
    public AbstractWheelTextAdapter viewAdapter;

    public List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    public List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    /**
     * Pixels the items are shifted by the running drag; positive means dragged down.
     */
    private int scrollingOffset;
    private boolean isScrollingPerformed;
    private float lastTouchY;
    /**
     * Item views kept between draws, one per drawn slot, handed back to the adapter for reuse.
     */
    private View[] itemViews;
    private Paint linePaint;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the adapter and redraws from it. The current item is kept; setting the same adapter
     * again shows changes made to its data.
     */
    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index the current item and tells the changing listeners when it differs from the old
     * one. An index outside the items wraps round on a cyclic wheel and is ignored otherwise, as is
     * any index while there is no adapter or no item. The change is always shown at once;
     * animated is accepted for the callers that pass it.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            if (isCyclic) {
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * Height of one item: the measured height of an item view, or 0 with no adapter or no item.
     */
    private int getItemHeight() {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return 0;
        }
        View sample = viewAdapter.getItem(0, null, null);
        sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return sample.getMeasuredHeight();
    }

    /**
     * Widest item among those currently shown.
     */
    private int getMaxItemWidth() {
        if (viewAdapter == null) {
            return 0;
        }
        int max = 0;
        int half = visibleItems / 2;
        for (int i = -half; i <= half; i++) {
            View view = viewAdapter.getItem(toAdapterIndex(currentItem + i), null, null);
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                max = Math.max(max, view.getMeasuredWidth());
            }
        }
        return max;
    }

    /**
     * Adapter index shown at position; wraps on a cyclic wheel, else -1 outside the items.
     */
    private int toAdapterIndex(int position) {
        int count = viewAdapter.getItemsCount();
        if (count == 0) {
            return -1;
        }
        if (isCyclic) {
            int index = position % count;
            return index < 0 ? index + count : index;
        }
        return (position >= 0 && position < count) ? position : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getMaxItemWidth() + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int centerTop = getPaddingTop() + (contentHeight - itemHeight) / 2;
        if (itemHeight > 0 && width > 0) {
            // One extra slot on each side fills the gap opened while dragging.
            int half = visibleItems / 2 + 1;
            if (itemViews == null || itemViews.length != half * 2 + 1) {
                itemViews = new View[half * 2 + 1];
            }
            canvas.save();
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
            for (int i = -half; i <= half; i++) {
                int index = toAdapterIndex(currentItem + i);
                if (index < 0) {
                    continue;
                }
                int slot = i + half;
                View view = viewAdapter.getItem(index, itemViews[slot], null);
                itemViews[slot] = view;
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, itemHeight);
                int top = centerTop + i * itemHeight + scrollingOffset;
                if (i != 0) {
                    canvas.saveLayerAlpha(getPaddingLeft(), top, getPaddingLeft() + width, top + itemHeight,
                            SIDE_ITEM_ALPHA);
                } else {
                    canvas.save();
                }
                canvas.translate(getPaddingLeft(), top);
                view.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }
        // Lines above and below the current item.
        canvas.drawLine(getPaddingLeft(), centerTop, getWidth() - getPaddingRight(), centerTop, linePaint);
        canvas.drawLine(getPaddingLeft(), centerTop + itemHeight, getWidth() - getPaddingRight(),
                centerTop + itemHeight, linePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Keeps a scrolling parent from taking the drag.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    lastTouchY += delta;
                    if (!isScrollingPerformed) {
                        isScrollingPerformed = true;
                        notifyScrollingListenersAboutStart();
                    }
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    scrollingOffset = 0;
                    invalidate();
                    notifyScrollingListenersAboutEnd();
                }
                break;
        }
        return true;
    }

    /**
     * Adds delta pixels to the drag and moves the current item by the whole items it now covers
     * (rounded), dragging down going towards the first item. A non-cyclic wheel stops at its ends.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        if (itemHeight == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        scrollingOffset += delta;
        int steps = Math.round((float) scrollingOffset / itemHeight);
        int position = currentItem - steps;
        if (!isCyclic) {
            if (position < 0) {
                steps = currentItem;
                position = 0;
            } else if (position >= count) {
                steps = currentItem - (count - 1);
                position = count - 1;
            }
        }
        int offset = scrollingOffset - steps * itemHeight;
        if (steps != 0) {
            setCurrentItem(position, false);
        }
        // At an end of a non-cyclic wheel the items do not follow the finger further out.
        if (!isCyclic) {
            if (currentItem == 0 && offset > 0) {
                offset = 0;
            } else if (currentItem == count - 1 && offset < 0) {
                offset = 0;
            }
        }
        scrollingOffset = offset;
        invalidate();
    }
}
