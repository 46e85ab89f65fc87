/*
 * Shows a task group's title, reward text and picture, with its task entries in a list and a
 * reward button whose look reflects progress. The constructor takes the finished flags of the
 * first four tasks. onCreate uses those flags and the taken flag to style the button. A tap on the
 * button calls selectSure when a listener is set, then closes the dialog.
 */
package com.selmetix.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

import com.selmetix.im.R;
import com.selmetix.im.adapter.PropsCardTipsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带listview列表的活动dialog
 */
public class CommonListViewDialog extends Dialog {

    public Context context;
    public OnCommonDialogListener commonDialogListener;

    public ImageView imageView;
    public Button rewardBtn;
    public TextView titleTv,rewardTv;
    public ListView listview;

    public Boolean firstTask, secondTask, thirdTask,fourthTask,isFinish;

    public PropsCardEntity.TasksBean tasksBean;
    public List<Integer> index;
    public List<PropsCardEntity.TasksBean.ListBeanXX> lists = new ArrayList<>();

    public PropsCardTipsAdapter adapter ;

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    /**
     * Reads indices 0 to 3 of the task list, so the list needs at least four entries. Tasks after
     * the fourth are shown in the list but do not affect the button.
     */
    public CommonListViewDialog(Context context,PropsCardEntity.TasksBean tasksBean, List<Integer> index,Boolean isFinish) {
        super(context, R.style.ScheduleExitDialog);
        this.firstTask = tasksBean.getList().get(0).isFinish();
        this.secondTask = tasksBean.getList().get(1).isFinish();
        this.thirdTask = tasksBean.getList().get(2).isFinish();
        this.fourthTask = tasksBean.getList().get(3).isFinish();
        //是否能结算
        this.isFinish = isFinish;
        this.context = context;
        // Replaces the empty list from the field initialiser with the task bean's own list, which
        // the adapter then displays.
        this.lists = tasksBean.getList();
        this.tasksBean = tasksBean;
        this.index = index;
    }

    public CommonListViewDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_list_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        listview = findViewById(R.id.listview);
        imageView = findViewById(R.id.imageView);
        titleTv = findViewById(R.id.title_tv);
        rewardBtn = findViewById(R.id.reward_btn);
        rewardTv = findViewById(R.id.reward_tv);

        // The adapter receives both the task entries and the index list passed to the constructor.
        adapter = new PropsCardTipsAdapter(context, lists, index);
        listview.setAdapter(adapter);

        titleTv.setText(tasksBean.getTitle());
        rewardTv.setText(tasksBean.getProps());

        GlideUtils.showGlideUrlImageBig(context,tasksBean.getImg(),R.mipmap.image_lock_icon,imageView);

        // The background is blue only when all four flags are true; a single unfinished task makes
        // it grey.
        if(firstTask && secondTask && thirdTask && fourthTask){
            rewardBtn.setBackgroundResource(R.drawable.corners_light_blue_2_5_solid);
        } else {
            rewardBtn.setBackgroundResource(R.drawable.corners_grey_2_5_solid);
        }
        // This check runs after the progress check, so a taken reward always ends grey, disabled
        // and labelled as claimed. For example, all four tasks done but the reward already taken
        // gives a grey, disabled button.
        if(tasksBean.isTaken()){
            rewardBtn.setText("已经领取");
            rewardBtn.setBackgroundResource(R.drawable.corners_grey_2_5_solid);
            rewardBtn.setEnabled(false);
        } else {
            // An untaken reward keeps the button enabled even with a grey background, so a tap
            // still reaches selectSure. The four flags change only its look.
            rewardBtn.setEnabled(true);
        }

        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listener is notified before dismiss, and the dialog closes even when no listener is
        // set.
        rewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commonDialogListener != null) {
                    commonDialogListener.selectSure();
                }
                dismiss();
            }
        });
    }

    /**
     * Any loss of window focus closes the dialog without calling the listener.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            dismiss();
        }
    }
}
