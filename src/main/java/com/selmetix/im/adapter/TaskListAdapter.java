/*
 * Shows a row of tasks in one of three states, based on how each position compares with
 * currentTask. Positions before it are done, the position equal to it is in progress, and
 * positions after it are locked. A task whose title is 下一轮 gets its own appearance whatever its
 * position. Done and in-progress rows forward taps to OnTaskListener with the task, the current
 * list and the position. Callers set state through setCurrentTask and then refresh the list
 * themselves.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrovio.CommonUtil;
import cn.belrovio.listener.OnTaskListener;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

import com.selmetix.im.R;

import java.util.List;

/**
 * 任务列表
 */
public class TaskListAdapter extends BaseAdapter {
    public Context mContext;
    public List<PropsCardEntity.TasksBean> arrays = null;
    /**
     * Index of the in-progress task. Lower indices render as done and higher ones as locked.
     */
    public int currentTask = 0;
    public OnTaskListener listener;
    /**
     * Not read by the adapter itself; it is passed unchanged to selectTask when a row is tapped.
     */
    public List<Integer> current;

    public TaskListAdapter(Context context, List<PropsCardEntity.TasksBean> arrays) {
        this.mContext = context;
        this.arrays = arrays;


    }

    @Override
    public int getCount() {
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    public OnTaskListener getListener() {
        return listener;
    }

    /**
     * This only stores the values and does not notify, so the caller must call
     * notifyDataSetChanged for rows to change state.
     */
    public void setCurrentTask(int currentTask,List<Integer> current) {
        this.currentTask = currentTask;
        this.current =current ;

    }

    public void setListener(OnTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View itemView = convertView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //用LayoutInflater实例化一个布局
            itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_pros_task_list, null);
            //获取控件
            viewHolder.lineView = itemView.findViewById(R.id.line_view);
            viewHolder.rootView = itemView.findViewById(R.id.root_view);
            viewHolder.imageView = itemView.findViewById(R.id.imageView);
            viewHolder.textView = itemView.findViewById(R.id.textView);
            viewHolder.relativeLayout = itemView.findViewById(R.id.image_layout);
            viewHolder.taskNumber = itemView.findViewById(R.id.task_number);
            viewHolder.taskImage = itemView.findViewById(R.id.taskImage);

            //将存放有控件的viewHodler填充在View的tag中
            itemView.setTag(viewHolder);
        } else {
            //否则就从缓冲区取出View
            viewHolder = (ViewHolder) itemView.getTag();
        }

        // The screen width minus 20dp is split evenly among all tasks to size each row's line. For
        // example, with a 1080 px screen where 20dp is 60 px and 4 tasks, each line is 1020 / 4 =
        // 255 px.
        int width = CommonUtil.getScreenWidth(mContext) - CommonUtil.dip2px(mContext, 20);
        // Guards the division against an empty list.
        if (arrays.size() > 0) {
            CommonUtil.setLinearLayoutParams(viewHolder.lineView, width / arrays.size());
        }
        // Numbering starts at 1, so position 0 shows 1.
        viewHolder.taskNumber.setText((position + 1) + "");
        // The click handler is cleared first, so a recycled row that becomes locked or is the
        // special title row cannot still fire the previous item's handler.
        viewHolder.rootView.setOnClickListener(null);
        // This title is checked before the position comparison, so that row never becomes done, in
        // progress or locked and never gets a click handler.
        if (arrays.get(position).getTitle().equalsIgnoreCase("下一轮")) {
            viewHolder.textView.setText(arrays.get(position).getTitle());
            viewHolder.imageView.setImageResource(R.mipmap.five_btn);
            viewHolder.relativeLayout.setBackgroundResource(R.drawable.corners_rectangle_grey_1_5_bg);
            viewHolder.taskNumber.setVisibility(View.INVISIBLE);
            viewHolder.taskImage.setVisibility(View.GONE);
            viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.text_shallow_grey));
        } else {
            // Done rows load the task image and stay tappable. The listener is read at click time,
            // so setListener may be called after binding.
            if (position < currentTask) {
                //已完成
                viewHolder.textView.setText("已完成");
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.color_blue_line));
                viewHolder.taskImage.setImageResource(R.mipmap.select_green_btn);
                viewHolder.taskImage.setVisibility(View.VISIBLE);
                viewHolder.taskNumber.setVisibility(View.VISIBLE);
                viewHolder.relativeLayout.setBackgroundResource(R.drawable.corners_oval_green_2_5_bg);
                GlideUtils.showGlideUrlImageSmall(mContext, arrays.get(position).getImg(), R.mipmap.defult_image_small, viewHolder.imageView);
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.selectTask(arrays.get(position), current, position);
                        }

                    }
                });

            } else if (position == currentTask) {
                //进行中
                viewHolder.textView.setText("进行中");
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.color_orangle_line));
                viewHolder.taskImage.setImageResource(R.mipmap.unselect_green_btn);
                viewHolder.taskImage.setVisibility(View.VISIBLE);
                viewHolder.taskNumber.setVisibility(View.VISIBLE);
                viewHolder.relativeLayout.setBackgroundResource(R.drawable.corners_oval_green_yellow_2_5_bg);
                GlideUtils.showGlideUrlImageSmall(mContext, arrays.get(position).getImg(), R.mipmap.defult_image_small, viewHolder.imageView);
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.selectTask(arrays.get(position), current, position);
                        }
                    }
                });
            } else if (position > currentTask) {
                //未解锁
                viewHolder.textView.setText("未解锁");
                viewHolder.textView.setTextColor(mContext.getResources().getColor(R.color.text_shallow_grey));
                viewHolder.taskImage.setVisibility(View.GONE);
                viewHolder.taskNumber.setVisibility(View.INVISIBLE);
                viewHolder.relativeLayout.setBackgroundResource(R.drawable.corners_oval_grey_grey_2_5_bg);
                viewHolder.imageView.setImageResource(R.mipmap.five_btn);
            }
        }

        return itemView;
    }

    private static class ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public TextView taskNumber;
        public ImageView taskImage;
        public RelativeLayout relativeLayout;
        public View lineView;
        public LinearLayout rootView;

    }

}
