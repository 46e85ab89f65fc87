/*
 * Wraps whatever adapter is set in an inner adapter that places header views first, the given
 * adapter's items next and footer views last. Header and footer views get view types counted up
 * from two fixed bases, and their holders are never bound. Change events from the given adapter
 * are shifted by the header count before being passed on, so that adapter works with its own
 * positions only. Adding a header or footer after an adapter is set refreshes the whole list.
 */
package com.selmetix.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows header views above and footer views below the items of its adapter.
 * The adapter it is given sees its own positions only.
 */
public class HeaderRecyclerView extends RecyclerView {

    /**
     * Header types count up from Integer.MIN_VALUE and footer types from 1000 above it, so the two
     * ranges stay apart for up to 1000 headers; the second header gets MIN_VALUE + 1 and the first
     * footer MIN_VALUE + 1000.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private WrapAdapter wrapAdapter;

    public HeaderRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HeaderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Passing null drops the wrapper too, so a later addHeaderView or addFooterView notifies
        // nothing.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter<? extends ViewHolder> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            // Each change is re-sent with its start moved down by the current header count; with
            // two headers, an insert at 0 becomes an insert at 2.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                    notifyItemRangeChanged(start + headers.size(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER + position;
            }
            // With 2 headers and 5 items, position 8 gives inside 6, which is past the items, so
            // its type is TYPE_FOOTER + 1 for the second footer.
            int inside = position - headers.size();
            if (inside < inner.getItemCount()) {
                return inner.getItemViewType(inside);
            }
            return TYPE_FOOTER + inside - inner.getItemCount();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A type inside the header or footer range maps back to an index into that list; any
            // other type goes to the given adapter.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                return new FixedHolder(headers.get(viewType - TYPE_HEADER));
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
                return new FixedHolder(footers.get(viewType - TYPE_FOOTER));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer views are shown as they are; other positions are shifted back by
            // the header count before binding.
            if (holder instanceof FixedHolder) {
                return;
            }
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(view);
            // A view can have only one parent, so it is removed from any earlier parent before the
            // new holder takes it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
