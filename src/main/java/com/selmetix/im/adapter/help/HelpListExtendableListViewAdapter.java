/*
 * Presents help as a two-level expandable list of LevelFather groups, each holding LevelChild
 * rows. Group and child rows are inflated once and then recycled through convertView, with a
 * holder kept in the view's tag so later binds skip findViewById. Group rows show an arrow that
 * follows the expanded state. Tapping a child row starts HelpActivity with that LevelChild put in
 * the "Help" extra, which works because LevelChild is Serializable. Ids are the positions
 * themselves.
 */
package com.selmetix.im.adapter.help;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetix.im.R;
import com.selmetix.im.activity.HelpActivity;

import java.util.ArrayList;

public class HelpListExtendableListViewAdapter extends BaseExpandableListAdapter {
    public Context mcontext;
    /**
     * Must not be null: getGroupCount calls size() on it directly.
     */
    public ArrayList<LevelFather> groupString;

    public HelpListExtendableListViewAdapter(Context mcontext, ArrayList<LevelFather> groupString) {
        this.mcontext = mcontext;
        this.groupString = groupString;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupString.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // Only a new row is inflated; it is inflated against parent without attaching, so its
        // layout parameters apply, and its title view is cached in a holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_help_level2, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The title is set on every bind because a recycled row still shows the title of whatever
        // row it last held.
        holder.tvTitle.setText(groupString.get(groupPosition).child.get(childPosition).title);

        // Each bind replaces the click listener, so a recycled row opens the child at its current
        // positions, not at the positions it had when first inflated.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // putExtra resolves to the Serializable overload because LevelChild implements
                // Serializable.
                intent.putExtra("Help", groupString.get(groupPosition).child.get(childPosition));
                intent.setClass(mcontext, HelpActivity.class);
                mcontext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupString.get(groupPosition).child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupString.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupString.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_help_level1, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.title_tv);
            // The group holder also keeps the arrow ImageView, which child rows do not have.
            holder.titleIv = convertView.findViewById(R.id.right_iv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Chosen on every bind from isExpanded: an expanded group shows top_arrow_green and a
        // collapsed one shows bottom_arrow_green.
        if (isExpanded) {
            holder.titleIv.setImageResource(R.mipmap.top_arrow_green);
        } else {
            holder.titleIv.setImageResource(R.mipmap.bottom_arrow_green);
        }
        holder.tvTitle.setText(groupString.get(groupPosition).title);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids given here are just the group and child positions.
        return true;
    }

    //必须实现，表示第childPosition 是否可选，这里都可以选，返回true
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's title and arrow views between binds.
     */
    static class GroupViewHolder {
        public TextView tvTitle;
        public ImageView titleIv;

        public GroupViewHolder() {}
    }

    /**
     * Caches the child row's title view between binds.
     */
    static class ChildViewHolder {
        public TextView tvTitle;

        public ChildViewHolder() {}
    }
}
