/*
 * Serves a three-level help tree (Level1 groups, Level2 entries, Level3 items) to
 * ThreeLevelExpandableAdapter by answering its count, item and view callbacks with direct indexing
 * into items. Counts come from each level's child list, and items are fetched by walking down the
 * same lists. Group and second-level rows inflate a layout and set its title, while third-level
 * rows are TextViews built in code. A fresh view is made on every call because convertView is
 * ignored, and every id is 0, with hasStableIds returning false.
 */
package com.selmetix.im.adapter.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selmetix.im.R;
import com.selmetix.im.adapter.ThreeLevelExpandableAdapter;

import java.util.ArrayList;

public class HelpAdapter extends ThreeLevelExpandableAdapter {

    public Context mContext;

    /**
     * May be null, and getGroupCount then reports 0, but every other lookup indexes it directly.
     */
    public ArrayList<Level1> items;

    public HelpAdapter(Context context, AdapterView.OnItemClickListener itemClick,
                       ArrayList<Level1> items) {
        super(context, itemClick);
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // An out-of-range groupPosition throws IndexOutOfBoundsException from the list lookup in
        // getGroup.
        Level1 group = getGroup(groupPosition);
        ArrayList<Level2> child = group.child;
        count = child.size();
        return count;
    }

    @Override
    public Level2 getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All child and group ids are 0, so the list cannot tell rows apart by id; that matches
        // hasStableIds returning false.
        return 0;
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Level1 getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Level1 group = getGroup(groupPosition);
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied, and nothing from convertView is reused.
        View res = LayoutInflater.from(mContext).inflate(R.layout.layout_item_help_level1, null);
        TextView title = res.findViewById(R.id.title_tv);
        title.setText(group.title);
        return res;
    }

    @Override
    public View getSecondLevleView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View res = LayoutInflater.from(mContext).inflate(R.layout.layout_item_help_level2, null);
        Level2 item = getChild(groupPosition, childPosition);
        TextView itemTitle = res.findViewById(R.id.title_tv);
        itemTitle.setText(item.title);
        return res;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getThreeLevelCount(int groupPosition, int childPosition) {
        // Counts the third-level items under one second-level entry; an empty Level2 child list
        // yields 0 rows.
        Level1 level1 = items.get(groupPosition);
        Level2 level2 = level1.child.get(childPosition);
        return level2.child.size();
    }

    @Override
    public Level3 getGrandChild(int groupPosition, int childPosition, int grandChildPositon) {
        Level2 level2 = getChild(groupPosition, childPosition);
        return level2.child.get(grandChildPositon);
    }

    @Override
    public View getThreeLevleView(int groupPosition, int childPosition, int grandChildPosition, View convertView, ViewGroup parent) {
        TextView textView = new TextView(mContext);//自己完成了第三级目录的布局，要是有其他样式，也可以在Adapter中创建View
        // The single-argument setTextSize is in sp, while the padding on the next lines is in
        // pixels.
        textView.setTextSize(14);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_deep_black));
        textView.setText(getGrandChild(groupPosition, childPosition, grandChildPosition).title);
        textView.setPadding(10,10,10,10);
        return textView;
    }
}
