/*
 * Shows the show_more_menu_popup layout as a full-width menu whose options report -1, 0 or 1 to an
 * OnMenuSelectListener. The constructor inflates the layout and wires each option to callBack
 * followed by dismiss. It then puts the layout in a ViewFlipper that becomes the window content,
 * with the window's height taken from its content. Callers set a listener and then call
 * showLocation with an anchor view.
 */
package com.selmetix.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import cn.belrovio.utils.PopwindowUtils;
import cn.leancloud.chatkit.utils.OnMenuSelectListener;

import com.selmetix.im.R;

public class ShowMoreMenuPopwindow extends PopupWindow {


    public static final String TAG = "ShowMoreMenuPopwindow";

    //装载我们contextMenu选项的LinearLayout
    public LinearLayout popLayout;


    //弹出窗口显示区域的View
    public View popView;

    public ViewFlipper viewFlipper;

    //上下文
    public Context mContext;

    //布局填充器
    public LayoutInflater inflater;

    //我们的回调接口
    public OnMenuSelectListener lister;

    public ShowMoreMenuPopwindow(Context context) {
        super(context);
        mContext = context;

        viewFlipper = new ViewFlipper(mContext);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.show_more_menu_popup, null);

        popView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // No constructor argument hides any option here, so select_orignal, select_camera and
        // select_image are always wired and report -1, 0 and 1.
        popView.findViewById(R.id.select_orignal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(-1);
                dismiss();
            }
        });
        popView.findViewById(R.id.select_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(0);
                dismiss();
            }
        });

        popView.findViewById(R.id.select_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(1);
                dismiss();
            }
        });

        // The fl_popup area dismisses without a report and also empties the flipper. After this
        // path the window has no content, and showing the menu again takes a new instance.
        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                viewFlipper.removeAllViews();
            }
        });

        setFocusable(true);
        viewFlipper.addView(popView);
        // 100000*60 gives 6,000,000 milliseconds, that is 100 minutes between flips.
        viewFlipper.setFlipInterval(100000*60);
        setContentView(viewFlipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        update();
    }

    /**
     * 回调
     * @param postion
     */
    private void callBack(int postion){
        // Without a listener the code is dropped, and the click handler still dismisses the
        // window.
        if(lister!=null){
            lister.selectTip(postion);
        }
    }

    public OnMenuSelectListener getLister() {
        return lister;
    }

    public void setLister(OnMenuSelectListener lister) {
        this.lister = lister;
    }

    /**
     * Shows the window at the top-right of tipView's window. The y offset is element 1 of
     * PopwindowUtils.calculatePopWindowPos.
     */
    public void showLocation(View tipView) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showAtLocation(tipView, Gravity.TOP | Gravity.RIGHT, 0, PopwindowUtils.calculatePopWindowPos(tipView,popView)[1]);

    }
}
