/*
 * Binds a list of ImageEntry items to tappable tiles. getView reuses each tile through a
 * ViewHolder kept in the view's tag. It fills the icon, name and count badge from the entry,
 * widens the badge for larger counts, and hands taps on the tile's root view to openItem. openItem
 * turns the entry id into an activity class and starts it from the adapter's Context. The list is
 * read afresh on every call, so edits to it show only once the adapter view redraws.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.belrovio.CommonUtil;
import cn.belrovio.model.ImageEntry;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.activity.OfflineListActivity;
import com.selmetix.im.activity.PropsCardListActivity;
import com.selmetix.im.activity.SettingActivity;
import com.selmetix.im.activity.card.PersonCardListActivity;

import java.util.List;

/**
 * The tiles of the "mine" page (person cards, prop cards, offline chat packs, settings), each
 * with its count badge. A tap opens the screen chosen by the entry id: 1 person cards, 2 prop
 * cards, 3 offline chat packs, 10 settings.
 */
public class ToolsCardAdapter extends BaseAdapter {

    public Context mContext;
    public List<ImageEntry> arrays;

    public ToolsCardAdapter(Context context, List<ImageEntry> arrays) {
        this.mContext = context;
        this.arrays = arrays;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no tiles instead of throwing.
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public ImageEntry getItem(int position) {
        // There is no bounds check; positions come from the adapter view and lie in 0 to
        // getCount() - 1.
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Lookups run once per new view and are cached in the tag; a recycled view brings its
        // holder back.
        if (convertView == null) {
            // With attachToRoot false, parent only supplies layout params; the adapter view adds
            // the tile itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_tools_card, parent, false);
            holder = new ViewHolder();
            holder.rootView = convertView.findViewById(R.id.root_view);
            holder.imageView = convertView.findViewById(R.id.image_view);
            holder.nameTv = convertView.findViewById(R.id.name_tv);
            holder.redCount = convertView.findViewById(R.id.red_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below captures this tile's current entry.
        final ImageEntry item = arrays.get(position);
        holder.imageView.setImageResource(item.getDrawbleId());
        holder.nameTv.setText(item.getName());
        // The badge is sized before its text is set; for example, a count of 42 gives the 30dp
        // width.
        initRedWidth(holder.redCount, item);
        // A zero count hides the badge but keeps its space.
        holder.redCount.setVisibility(item.getNumber() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Concatenating with "" passes a String; setText(int) would read the count as a string
        // resource id.
        holder.redCount.setText("" + item.getNumber());
        // Each bind installs a new listener, replacing the previous one, so a recycled tile opens
        // the entry it now shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(item);
            }
        });
        return convertView;
    }

    /**
     * Ids other than 1, 2, 3 and 10 start nothing; for example, id 4 reaches the bare return.
     */
    private void openItem(ImageEntry item) {
        Intent intent = new Intent();
        if (item.getId() == 1) {
            intent.setClass(mContext, PersonCardListActivity.class);
        } else if (item.getId() == 2) {
            intent.setClass(mContext, PropsCardListActivity.class);
        } else if (item.getId() == 3) {
            intent.setClass(mContext, OfflineListActivity.class);
        } else if (item.getId() == 10) {
            intent.setClass(mContext, SettingActivity.class);
        } else {
            // Returning here skips startActivity, so an empty Intent is never launched.
            return;
        }
        mContext.startActivity(intent);
    }

    /**
     * Badge width by count: up to 9 is 25dp, 10-99 30dp, 100-999 35dp, from 1000 40dp.
     */
    private void initRedWidth(Button redCount, ImageEntry entry) {
        // The existing params object is edited in place, then set again below.
        ViewGroup.LayoutParams params = redCount.getLayoutParams();
        // The checks run from small to large; counts of 9 or less, including 0 and negatives, fall
        // to the 25dp default. For example, 1000 skips the first two ranges and gets 40dp.
        if (entry.getNumber() > 9 && entry.getNumber() < 100) {
            params.width = CommonUtil.dip2px(mContext, 30);
        } else if (entry.getNumber() > 99 && entry.getNumber() < 1000) {
            params.width = CommonUtil.dip2px(mContext, 35);
        } else if (entry.getNumber() > 999) {
            params.width = CommonUtil.dip2px(mContext, 40);
        } else {
            params.width = CommonUtil.dip2px(mContext, 25);
        }
        // Setting the params again requests a new layout; changing width on the object alone would
        // not remeasure the badge.
        redCount.setLayoutParams(params);
    }

    /**
     * Holds one tile's child views so a recycled tile skips findViewById.
     */
    private static class ViewHolder {
        View rootView;
        RoundedImageView imageView;
        TextView nameTv;
        Button redCount;
    }
}
