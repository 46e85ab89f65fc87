/*
 * Shows a list of OrderEntity rows in a full-width, non-focusable popup, with a blank view below
 * the list sized to fill the rest of the screen. A row tap saves its position in a static field
 * shared by all instances and reports the row's type and name through OnSelectListener with pid 0.
 * The pop then closes. Closing always goes through the overridden dismiss, which notifies
 * OnPopListener first. showLocation hands the saved position back to the adapter, so the last pick
 * stays marked when the pop reopens.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import cn.belrovio.CommonUtil;

import com.selmetix.im.R;
import com.selmetix.im.adapter.SelectOrderAdapter;
import com.selmetix.im.entity.OrderEntity;

import java.util.ArrayList;

public class SelectOrderPop extends PopupWindow implements AdapterView.OnItemClickListener {
    public static final String TAG = "SelectOrderPop";
    /**
     * Tracked separately from PopupWindow.isShowing(). It is true after showLocation and false
     * after any dismiss.
     */
    public Boolean isShowing = false;
    public Context mContext;

    /**
     * PopWindow 点击回调
     */
    public OnSelectListener listener;

    /**
     * Optional listener, told on every dismiss whether or not the pop was showing.
     */
    public OnPopListener popListener;


    public LayoutInflater inflater;

    /**
     * Set to this at the end of the constructor; showLocation returns early while it is null.
     */
    public SelectOrderPop selectOrderPop;

    /**
     * Static and shared across instances. Each new pop resets it to 0, which drops a pick made in
     * an earlier instance.
     */
    public static int selectPosition = 0;

    /**
     * 被关联的父容器
     **/
    public ViewFlipper viewFlipper;

    public View popView;

    /**
     * Pixel height of the screen left below an 84 dp strip and the status bar.
     */
    public int showHeight;

    public SelectOrderAdapter adapter;

    // PopWindow 类构造


    public SelectOrderPop(Context context, ArrayList<OrderEntity> entityList) {
        super(context);
        this.mContext = context;
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(
                R.layout.dialog_select_search_order, null);

        // The layout must contain listView and blank_view, and blank_view's params must be
        // LinearLayout params for the cast.
        ListView listView = popView.findViewById(R.id.listView);
        View blankView = popView.findViewById(R.id.blank_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blankView
                .getLayoutParams();

        showHeight = CommonUtil.getScreenHeight(mContext)- CommonUtil.dip2px(mContext, 84)
                - CommonUtil.getStatusBarHeight(mContext);
		// The same value sizes the blank view; showLocation starts the pop where it leaves off.
		params.height = showHeight;
        blankView.setLayoutParams(params);
        // Reset before the adapter is built, so a new pop first marks row 0.
        selectPosition = 0;
        adapter = new SelectOrderAdapter(mContext, entityList);

        listView.setAdapter(adapter);
        // Row taps come back to this class through onItemClick.
        listView.setOnItemClickListener(this);
        // Tapping the blank area closes the pop without reporting a choice.
        blankView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        selectOrderPop = SelectOrderPop.this;
        // The flipper holds this single view and becomes the pop's content.
        viewFlipper.addView(popView);
        viewFlipper.setFlipInterval(6000000);
        this.setContentView(viewFlipper);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Non-focusable, so the window underneath keeps input focus.
        this.setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.update();
    }

    public void showLocation(View parent) {
        if (null == selectOrderPop) {
            return;
        }
        // Re-marks the saved row, because another instance may have changed the shared static
        // since this adapter last saw it.
        adapter.setSelectPosition(selectPosition);
        // Shown under the title and the select menu (84 dp and the status bar); the blank view
        // below the list fills the rest of the screen.
        this.showAtLocation(parent, Gravity.TOP, 0, CommonUtil.getScreenHeight(mContext) - showHeight);
        isShowing = true;
    }


    public void closeWindow() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Every close path in this class ends here. The listener runs before the flag is cleared
        // and the window removed.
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
        // The position is saved in the shared static and also given to the adapter right away.
        selectPosition = position;
        adapter.setSelectPosition(position);
        // The cast requires the list's items to be OrderEntity, which holds for the adapter set in
        // the constructor.
        OrderEntity entity = (OrderEntity) parent
                .getItemAtPosition(position);
        if (listener != null) {
            listener.select( 0,entity.getType(), entity.getName());
        }
        dismiss();
    }
}
