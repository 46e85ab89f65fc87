/*
 * Builds a full-width, non-focusable popup from an inflated layout with two sort options (time and
 * hot), a back control and a blank area. Each tap reports a fixed code through OnSelectListener
 * and then closes the pop through the overridden dismiss. That dismiss first notifies
 * OnPopListener and clears the isShowing flag. Callers construct the pop, set listeners, and call
 * showLocation to place it just below a 44 dp bar under the status bar.
 */
package com.selmetix.im.widget.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.belrovio.CommonUtil;

import com.selmetix.im.R;
import com.selmetix.im.entity.OrderEntity;

import java.util.ArrayList;

public class SelectCardPop extends PopupWindow implements AdapterView.OnItemClickListener {
    public static final String TAG = "SelectCardPop";
    /**
     * This flag is separate from PopupWindow.isShowing(). Only showLocation sets it and dismiss
     * clears it.
     */
    public Boolean isShowing = false;
    public Context mContext;

    /**
     * PopWindow 点击回调
     */
    public OnSelectListener listener;

    /**
     * Optional listener, told of every dismiss, including a closeWindow on a pop that was never
     * shown.
     */
    public OnPopListener popListener;


    public LayoutInflater inflater;

    /**
     * Set to this at the end of the constructor; showLocation does nothing while it is null.
     */
    public SelectCardPop selectOrderPop;

    /**
     * Static, so every instance shares it. The constructor resets it to 0 and onItemClick stores
     * the last tapped row.
     */
    public static int selectPosition = 0;

    /**
     * 被关联的父容器
     **/
    public ViewFlipper viewFlipper;

    public View popView;

    /**
     * Y offset in pixels from the top of the window where showLocation places the pop.
     */
    public int showHeight;

    public TextView hotTv;
    public TextView timeTv;

    // PopWindow 类构造


    public SelectCardPop(Context context, ArrayList<OrderEntity> entityList) {
        super(context);
        this.mContext = context;
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(
                R.layout.dialog_select_search_card_order, null);

         timeTv = popView.findViewById(R.id.time_tv);
         hotTv = popView.findViewById(R.id.hot_tv);


        View blankView = popView.findViewById(R.id.blank_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blankView
                .getLayoutParams();

        // For example, at density 3 (44dp = 132px) with a 72px status bar this gives 204px, so the
        // pop starts just below a 44 dp bar.
        showHeight = CommonUtil.dip2px(mContext, 44)
                + CommonUtil.getStatusBarHeight(mContext);
        // A tap on the root view closes the pop without reporting a choice.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Back reports -1 for both ids and an empty name, which lets the listener tell a cancel
        // apart from a sort choice (pid 0).
        popView.findViewById(R.id.back_dialogue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.select(-1,-1,"");
                }
               dismiss();
            }
        });
        selectPosition = 0;



        // Time highlights itself, greys hot and reports id 1. The colours stay on the views, so
        // the highlight is still there the next time this instance is shown.
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeTv.setTextColor(mContext.getResources().getColor(R.color.color_blue_line));
                hotTv.setTextColor(mContext.getResources().getColor(R.color.color_main_gery_txt));

                if (listener != null){
                    listener.select(0,1,"");
                }
                dismiss();
            }
        });
        // Mirrors the time handler with the colours swapped and reports id 2.
        hotTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeTv.setTextColor(mContext.getResources().getColor(R.color.color_main_gery_txt));
                hotTv.setTextColor(mContext.getResources().getColor(R.color.color_blue_line));


                if (listener != null){
                    listener.select(0,2,"");
                }
                dismiss();
            }
        });
        // Tapping the blank area only closes the pop; nothing is reported.
        blankView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        selectOrderPop = SelectCardPop.this;
        // The flipper holds this single view and becomes the pop's content.
        viewFlipper.addView(popView);
        viewFlipper.setFlipInterval(6000000);
        this.setContentView(viewFlipper);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Non-focusable, so the window underneath keeps input focus.
        this.setFocusable(false);
        // A fully transparent background, so only the inflated layout is drawn.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.update();
    }

    public void showLocation(View parent) {
        if (null == selectOrderPop) {
            return;
        }
        // Gravity.TOP with x 0 and y showHeight puts the pop's top edge showHeight pixels below
        // the top of the window.
        this.showAtLocation(parent, Gravity.TOP, 0, showHeight);
        isShowing = true;
    }


    public void closeWindow() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Every close path in this class ends here. The listener is told first, then the flag is
        // cleared and the window removed. There is no showing check, so popDismiss fires even for
        // a hidden pop.
        if (popListener != null) {
            popListener.popDismiss();// 接口的消失方法
        }
        isShowing = false;
        super.dismiss();
    }

    public OnSelectListener getListener() {
        return listener;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public OnPopListener getPopListener() {
        return popListener;
    }

    public void setPopListener(OnPopListener popListener) {
        this.popListener = popListener;
    }

    public boolean isShowingPop() {
        return isShowing;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Stores the row in the shared static selectPosition. The cast below needs the AdapterView
        // to hold OrderEntity items. The row's type and name go to the listener with pid 0, then
        // the pop closes.
        SelectCardPop.selectPosition = position;
        OrderEntity entity = (OrderEntity) parent
                .getItemAtPosition(position);
        if (listener != null) {
            listener.select( 0,entity.getType(), entity.getName());
        }
        dismiss();
    }
}
