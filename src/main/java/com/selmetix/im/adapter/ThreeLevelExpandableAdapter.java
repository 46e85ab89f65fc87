package com.selmetix.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list adapter for a tree of three levels. The first level is the outer list's
 * groups. Each second-level row is shown as an inner ExpandableListView with that row as its one
 * group and the row's third-level items as children. A tap on a third-level item goes to the
 * itemClick listener with the inner list as parent, the third-level position as position and
 * the packed (group, second-level) position as id.
 * Subclasses give the counts, the items and the views of all three levels.
 */
public abstract class ThreeLevelExpandableAdapter extends BaseExpandableListAdapter {

    public Context context;
    public AdapterView.OnItemClickListener itemClick;

    public ThreeLevelExpandableAdapter(Context context, AdapterView.OnItemClickListener itemClick) {
        this.context = context;
        this.itemClick = itemClick;
    }

    /**
     * Row view of a second-level item.
     */
    public abstract View getSecondLevleView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract int getThreeLevelCount(int groupPosition, int childPosition);

    public abstract Object getGrandChild(int groupPosition, int childPosition, int grandChildPositon);

    public abstract View getThreeLevleView(int groupPosition, int childPosition, int grandChildPosition, View convertView, ViewGroup parent);

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        final SecondLevelListView listView = new SecondLevelListView(context);
        listView.setGroupIndicator(null);
        listView.setAdapter(new SecondLevelAdapter(groupPosition, childPosition, isLastChild));
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int innerGroup, int grandChildPosition, long id) {
                if (itemClick != null) {
                    itemClick.onItemClick(parent, v, grandChildPosition,
                            ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
                }
                return true;
            }
        });
        return listView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The one-group list of a second-level row and its third-level children.
     */
    public class SecondLevelAdapter extends BaseExpandableListAdapter {
        public int groupPosition;
        public int childPosition;
        public boolean isLastChild;

        public SecondLevelAdapter(int groupPosition, int childPosition, boolean isLastChild) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.isLastChild = isLastChild;
        }

        @Override
        public int getGroupCount() {
            return 1;
        }

        @Override
        public int getChildrenCount(int innerGroup) {
            return getThreeLevelCount(groupPosition, childPosition);
        }

        @Override
        public Object getGroup(int innerGroup) {
            return ThreeLevelExpandableAdapter.this.getChild(groupPosition, childPosition);
        }

        @Override
        public Object getChild(int innerGroup, int grandChildPosition) {
            return getGrandChild(groupPosition, childPosition, grandChildPosition);
        }

        @Override
        public long getGroupId(int innerGroup) {
            return childPosition;
        }

        @Override
        public long getChildId(int innerGroup, int grandChildPosition) {
            return grandChildPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int innerGroup, boolean isExpanded, View convertView, ViewGroup parent) {
            return getSecondLevleView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public View getChildView(int innerGroup, int grandChildPosition, boolean isLastGrandChild, View convertView, ViewGroup parent) {
            return getThreeLevleView(groupPosition, childPosition, grandChildPosition, convertView, parent);
        }

        @Override
        public boolean isChildSelectable(int innerGroup, int grandChildPosition) {
            return true;
        }
    }

    /**
     * An inner list measured at its full height, so the outer list shows it whole.
     */
    public static class SecondLevelListView extends ExpandableListView {

        public SecondLevelListView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }
}
