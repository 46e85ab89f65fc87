/*
 * Shows topic groups as rows. On every getView it rebuilds the row's horizontal LinearLayout of
 * topic chips, so recycling keeps only the outer row view. The selection is the pair selectGroup
 * and selectPosition. Each chip compares its own group and index with this pair, writes the result
 * into the topic's select flag, and picks its text colour and background from it. A tap changes
 * nothing here and only reports the topic to the listener. The highlight moves only after
 * setDefaultIndex is called and the rows are drawn again.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.CommonUtil;
import cn.belrovio.listener.OnTopicSelect;
import cn.belrovio.model.PersonCardTopicEntity;
import cn.belrovio.model.PersonCardTopicListEntity;
import cn.belrovio.okhttp.glide.GlideUtils;

import com.selmetix.im.R;

import java.util.List;

/**
 * The card topics, one row per group (card type), each row a horizontal strip of topics. Exactly
 * one topic, set by setDefaultIndex, is drawn as selected; a tap on a topic goes to the
 * OnTopicSelect listener with its group and position (the listener moves the selection).
 */
public class TopicListAdapter extends BaseAdapter {

    public Context mContext;
    public List<PersonCardTopicListEntity> arrays;
    public OnTopicSelect selectListener;
    /**
     * Starts as group 0, so until setDefaultIndex runs, the first topic of the first row is drawn
     * as selected.
     */
    public int selectGroup = 0;
    /**
     * This index counts within the selected group's own list, not across all groups.
     */
    public int selectPosition = 0;

    public TopicListAdapter(Context context, List<PersonCardTopicListEntity> arrays) {
        this.mContext = context;
        this.arrays = arrays;
    }

    public void setSelectListener(OnTopicSelect selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * There is no range check; indices past the lists simply leave no chip selected.
     */
    public void setDefaultIndex(int groupPosition, int position) {
        this.selectGroup = groupPosition;
        this.selectPosition = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public PersonCardTopicListEntity getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int groupPosition, View convertView, ViewGroup parent) {
        // Only the row container is reused; its chips are always inflated anew below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_topic_group, parent, false);
        }
        LinearLayout topicLayout = convertView.findViewById(R.id.topic_layout);
        // The old chips must be cleared first, or a recycled row would append a second set after
        // the first.
        topicLayout.removeAllViews();
        // An empty topic list leaves an empty row.
        List<PersonCardTopicEntity.ListBean> topics = arrays.get(groupPosition).getList();
        for (int i = 0; i < topics.size(); i++) {
            topicLayout.addView(getTopicView(topicLayout, groupPosition, i, topics));
        }
        return convertView;
    }

    /**
     * Inflates and binds one chip. There is no holder, because the row rebuilds its chips on every
     * bind.
     */
    private View getTopicView(ViewGroup parent, final int groupPosition, final int position,
                              List<PersonCardTopicEntity.ListBean> topics) {
        final PersonCardTopicEntity.ListBean topic = topics.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_person_card_topic, parent, false);
        LinearLayout rootView = view.findViewById(R.id.root_view);
        ImageView imageView = view.findViewById(R.id.image_iv);
        TextView titleTv = view.findViewById(R.id.title_tv);

        // The first topic of a row gets a 40 leading margin, the last a 40 trailing margin.
        int left = position == 0 ? 40 : 20;
        // A row with one topic has index 0 equal to size - 1, so it gets 40 on both sides. Middle
        // chips get 20 on each side, which leaves a gap of 40 between neighbours.
        int right = position == topics.size() - 1 ? 40 : 20;
        CommonUtil.setLinearLayoutParamsMargin(rootView, left, 0, right, 0);

        titleTv.setText(topic.getName());
        boolean selected = groupPosition == selectGroup && position == selectPosition;
        // Flags are rewritten only when a row is drawn; topics in rows not redrawn keep their old
        // value.
        topic.setSelect(selected);
        if (selected) {
            titleTv.setTextColor(mContext.getResources().getColor(R.color.white));
            rootView.setBackgroundResource(R.drawable.corners_person_green_2_5_bg);
        } else {
            titleTv.setTextColor(mContext.getResources().getColor(R.color.color_black_333333));
            rootView.setBackgroundResource(R.drawable.corners_person_black_2_5_bg);
        }
        // The thumbnail loads through GlideUtils, with the default small image passed as the
        // fallback.
        GlideUtils.showGlideUrlImage(mContext, topic.getThumbnail(), R.mipmap.defult_small_image, imageView);

        // The listener is read when the tap happens, so it may be set after the rows are bound;
        // with none set, taps do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.select(topic, groupPosition, position);
                }
            }
        });
        return view;
    }
}
