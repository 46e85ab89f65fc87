/*
 * Shows a full-screen card-type chooser built from the show_card_popup layout and reports the
 * tapped choice as an integer code to an OnMenuSelectListener. The constructor inflates the layout
 * and wires every clickable view to callBack followed by dismiss. It then wraps the layout in a
 * ViewFlipper that becomes the window content and sizes the window to match its parent. A caller
 * creates the window, optionally sets a listener with setLister, then calls showLocation with an
 * anchor view. The listener is read at click time, so it can be set or replaced after
 * construction.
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

public class ShowCardPopwindow extends PopupWindow {


    public static final String TAG = "ShowCardPopwindow";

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

    public ShowCardPopwindow(Context context,int height) {
        super(context);
        mContext = context;

        viewFlipper = new ViewFlipper(mContext);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.show_card_popup, null);

        // Cancel reports 0, the same code sent from the fl_popup area below, so the listener sees
        // both as one outcome.
        popView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(0);
                dismiss();
            }
        });


        // The three card options report 1, 2 and 3. The listener is called before dismiss, while
        // the window is still showing.
        popView.findViewById(R.id.normal_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(1);
                dismiss();
            }
        });

        popView.findViewById(R.id.voice_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(2);
                dismiss();
            }
        });

        popView.findViewById(R.id.school_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(3);
                dismiss();
            }
        });

        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(0);
                dismiss();
            }
        });

        setFocusable(true);
        viewFlipper.addView(popView);
        // 100000*60 gives 6,000,000 milliseconds, that is 100 minutes between flips of the single
        // child.
        viewFlipper.setFlipInterval(100000*60);
        setContentView(viewFlipper);
        // Width and height both match the parent, unlike the menu windows in this package, which
        // take their content's height.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A fully transparent background leaves only the inflated layout's own drawing visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        update();
    }

    /**
     * 回调
     * @param postion
     */
    private void callBack(int postion){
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
     * Anchors the window at the top-right of tipView's window with no horizontal offset. Element 1
     * of the array from PopwindowUtils.calculatePopWindowPos is used as the vertical offset.
     */
    public void showLocation(View tipView) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showAtLocation(tipView, Gravity.TOP | Gravity.RIGHT, 0, PopwindowUtils.calculatePopWindowPos(tipView,popView)[1]);

    }
}
