/*
 * Shows a list of TypeEntity rows in a full-width, non-focusable popup, with a blank view below
 * the list sized to fill the rest of the screen. A row tap saves its position in a static field,
 * reports the row's type and name through OnSelectListener with pid 0, and closes the pop. Closing
 * always runs the overridden dismiss, which notifies OnPopListener before the window goes. Both
 * selectPosition and showHeight are static, so every instance reads the values left by the most
 * recent constructor or tap.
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
import com.selmetix.im.adapter.SelectTypeAdapter;
import com.selmetix.im.entity.TypeEntity;

import java.util.ArrayList;

public class SelectTypePop extends PopupWindow implements AdapterView.OnItemClickListener {
    public static final String TAG = "SelectTypePop";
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
    public SelectTypePop selectTypePop;

    /**
     * Static and shared across instances. Each constructor resets it to 0.
     */
    public static int selectPosition = 0;

    /**
     * 被关联的父容器
     **/
    public ViewFlipper viewFlipper;

    public View popView;

    /**
     * Static and overwritten by each constructor, so every instance's showLocation uses the value
     * computed by the most recently built pop.
     */
    public static int showHeight;

    public SelectTypeAdapter adapter;

    // PopWindow 类构造


    public SelectTypePop(Context context, ArrayList<TypeEntity> entityList) {
        super(context);
        this.mContext = context;
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(
                R.layout.dialog_select_search_type, null);

        // The layout must contain listView and blank_view, and blank_view's params must be
        // LinearLayout params for the cast.
        ListView listView = popView.findViewById(R.id.listView);
        View blankView = popView.findViewById(R.id.blank_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blankView
                .getLayoutParams();

        // For example, a 1920px screen at density 3 (84dp = 252px) with a 72px status bar gives
        // 1596px. This is the blank height; the pop starts where it leaves off.
        showHeight = CommonUtil.getScreenHeight(mContext)- CommonUtil.dip2px(mContext, 84)
                - CommonUtil.getStatusBarHeight(mContext);
		params.height =showHeight;
        blankView.setLayoutParams(params);
        // Reset before the adapter is built, so a new pop first marks row 0.
        selectPosition = 0;
        adapter = new SelectTypeAdapter(mContext, entityList);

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

        selectTypePop = SelectTypePop.this;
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
        if (null == selectTypePop) {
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
    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size. The
     * result stays -1 when getIdentifier returns 0, meaning the resource was not found.
     */
    private int getBarHeight() {
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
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
        // The cast requires the list's items to be TypeEntity, which holds for the adapter set in
        // the constructor.
        TypeEntity entity = (TypeEntity) parent
                .getItemAtPosition(position);
        if (listener != null) {
            listener.select(0,entity.getType(), entity.getName());
        }
        dismiss();
    }
}
