/*
 * Shows a popup inflated from show_cp_time_popup inside a full-width ViewFlipper with a
 * transparent background, and closes it when its fl_popup area is tapped. The constructor builds
 * and configures the whole window. showLocation then places it below a computed offset from an
 * anchor view. An OnMenuSelectListener can be stored and read back through setLister and
 * getLister.
 */
package cn.leancloud.chatkit.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;

public class CpPopwindow extends PopupWindow {

    public View popView;
    public LayoutInflater inflater;
    public ViewFlipper viewFlipper;
    public Context mContext;
    public OnMenuSelectListener lister;
    public CpPopwindow(Context context, int match_Content) {
        super(context);
        mContext = context;
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.show_cp_time_popup, null);
        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // After closing, removeAllViews detaches popView from the flipper, so this instance
               // no longer holds its content once tapped.
               dismiss();
               viewFlipper.removeAllViews();
            }
        });
        this.setFocusable(true);

        viewFlipper.addView(popView);
        // 100 * 60 * 1000 ms is 100 minutes. The flipper holds only popView.
        viewFlipper.setFlipInterval(100 * 60 * 1000);
        setContentView(viewFlipper);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0);
        // ColorDrawable(0) is fully transparent, so only popView draws anything.
        this.setBackgroundDrawable(dw);
        // 刷新状态
        this.update();
    }

    public OnMenuSelectListener getLister() {
        return lister;
    }

    public static final String TAG = CpPopwindow.class.getSimpleName();


    public void setLister(OnMenuSelectListener lister) {
        this.lister = lister;
    }

    public void showLocation(View view) {
        // 获取LayoutInflater实例
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Anchors the popup at the top-right of the anchor's window with x offset 0. The y offset
        // is element [1] of PopwindowUtils.calculatePopWindowPos.
        showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, PopwindowUtils.calculatePopWindowPos(view, popView)[1]);
    }
}
