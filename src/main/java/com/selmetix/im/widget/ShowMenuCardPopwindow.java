/*
 * Shows the show_menu_popup layout as a full-width menu and reports the tapped option to an
 * OnMenuSelectListener: -1 for select_orignal, 0 for select_camera and 1 for select_image. The
 * constructor inflates the layout and hides the first option when type is 0. It wires each option
 * to callBack then dismiss, and places the layout in a ViewFlipper that becomes the window
 * content. The window spans the parent's width and takes the layout's own height. Callers set a
 * listener and then call showLocation with an anchor view.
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

public class ShowMenuCardPopwindow extends PopupWindow {


    public static final String TAG = "ShowMenuCardPopwindow";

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

    public ShowMenuCardPopwindow(Context context,int type,int height) {
        super(context);
        mContext = context;

        viewFlipper = new ViewFlipper(mContext);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.show_menu_popup, null);

        // Cancel and the fl_popup area close the window without calling the listener, so a plain
        // dismissal reports no code.
        popView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With type 0 the select_orignal option and its divider are set to GONE, leaving only
        // camera and image; any other type keeps all three. A GONE view receives no clicks, so the
        // listener attached below cannot fire in that case.
        if(type==0){
            popView.findViewById(R.id.select_orignal).setVisibility(View.GONE);
            popView.findViewById(R.id.select_orignal_line).setVisibility(View.GONE);
        }

        popView.findViewById(R.id.select_orignal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(-1);
                dismiss();
            }
        });
        // Camera and image report 0 and 1. Each option calls the listener first and dismisses
        // afterwards.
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

        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setFocusable(true);
        viewFlipper.addView(popView);
        // 100000*60 is 6,000,000 milliseconds, or 100 minutes, between flips.
        viewFlipper.setFlipInterval(100000*60);
        setContentView(viewFlipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height follows the content, so the window is as tall as the inflated menu rather than
        // the whole parent.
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
     * Shows the window at the top-right of tipView's window with x offset 0. The y offset is
     * element 1 of PopwindowUtils.calculatePopWindowPos.
     */
    public void showLocation(View tipView) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showAtLocation(tipView, Gravity.TOP | Gravity.RIGHT, 0, PopwindowUtils.calculatePopWindowPos(tipView,popView)[1]);

    }
}
