/*
 * Lists the user's questions, each with a 1-based number, the question text and its answer.
 * Tapping a row's edit area hands that row's MyQuestionEntity.ListBean to the EditQuestionListener
 * set through setListener; with no listener the tap does nothing. Each bind also logs the item.
 */
package com.selmetix.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.CommonUtil;
import cn.belrovio.listener.EditQuestionListener;
import cn.belrovio.model.MyQuestionEntity;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.im.R;

import java.util.List;

public class MyQuestionAdapter extends BaseAdapter {

    public static final String TAG = "MyQuestionAdapter";

    public Context mContext;
    public List<MyQuestionEntity.ListBean> arrays = null;
    public int screenWidth;
    public EditQuestionListener listener;

    public MyQuestionAdapter(Context mContext, List<MyQuestionEntity.ListBean> arrays){
        this.mContext = mContext;
        this.arrays = arrays;

        screenWidth = CommonUtil.getScreenWidth(mContext);

    }

    /**
     * A null list counts as empty.
     */
    public int getCount() {
        if (arrays == null) return 0;
        if (arrays != null)
            return arrays.size();
        return 0;
    }

    public Object getItem(int position) {
        return arrays.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public EditQuestionListener getListener(){
        return listener;
    }

    public void setListener(EditQuestionListener listener) {
        this.listener = listener;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_my_question, null);
            viewHolder.questionNo = convertView.findViewById(R.id.question_number);
            viewHolder.questionTv = convertView.findViewById(R.id.question_tv);
            viewHolder.answerTv = convertView.findViewById(R.id.answer_tv);
            viewHolder.editLayout = convertView.findViewById(R.id.edit_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Numbers start at 1: position 0 shows "1", and position 4 shows "5".
        viewHolder.questionNo.setText(""+(position + 1));
        viewHolder.questionTv.setText(arrays.get(position).getQuestion());
        viewHolder.answerTv.setText(arrays.get(position).getAnswer());
        // The listener is rebuilt on every bind, so a recycled row's edit area always refers to
        // the item at its current position.
        viewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The item is read at click time, so the listener gets whatever sits at that
                    // position in arrays at that moment.
                    listener.select(arrays.get(position));
                }
            }
        });

        // Logs the item's toString on every bind, including rebinds while scrolling.
        LogUtils.d(TAG,"SelectQuestionAdapter "+arrays.get(position).toString());

        return convertView;
    }

    /**
     * Holds the four child views found once per inflated row, so rebinding only sets text and the
     * click listener.
     */
    private static class ViewHolder {
        public TextView questionTv;//问题
        public TextView answerTv;//正确答案
        public Button questionNo;
        public LinearLayout editLayout;
    }

}
