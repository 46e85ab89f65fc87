/*
 * Shows a popup of four text choices plus a cancel button and reports the text of the tapped
 * choice to an OnCancelListener. The constructor inflates show_cancel_popup into a ViewFlipper,
 * which becomes the content view. Each of titleTv1 to titleTv4 passes its current text through
 * callBack and then dismisses, while cancel_btn and fl_popup only dismiss. showLocation places the
 * popup against an anchor view.
 */
package com.selmetix.im.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.belrovio.utils.PopwindowUtils;
import cn.leancloud.chatkit.utils.OnCancelListener;

import com.selmetix.im.R;

public class ShowCancelPopwindow extends PopupWindow {
    public static final String TAG = "ShowCancelPopwindow";
    public Context mContext; // 上下文
    public LayoutInflater inflater;
    public ViewFlipper viewFlipper;
    public View popView;
    public LinearLayout popLayout;
    /**
     * The texts come from the layout or from outside code. callBack sends whatever text each one
     * shows at the moment it is tapped.
     */
    public TextView titleTv1, titleTv2, titleTv3, titleTv4;


    /**
     * This may stay null. callBack then does nothing, and a tapped choice only closes the popup.
     */
    public OnCancelListener lister;

    public ShowCancelPopwindow(Context context, int numberList) {
        super(context);

        this.mContext = context;
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.show_cancel_popup, null);

        // Closes without calling the listener.
        popView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleTv1 = popView.findViewById(R.id.title_tv1);
        titleTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callBack(titleTv1.getText().toString());
                dismiss();
            }
        });

        titleTv2 = popView.findViewById(R.id.title_tv2);
        titleTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callBack(titleTv2.getText().toString());
                dismiss();
            }
        });

        titleTv3 = popView.findViewById(R.id.title_tv3);
        titleTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callBack(titleTv3.getText().toString());
                dismiss();
            }
        });



        titleTv4 = popView.findViewById(R.id.title_tv4);
        titleTv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callBack(titleTv4.getText().toString());
                dismiss();
            }
        });


        // Tapping fl_popup closes the popup and also removes popView from the flipper, which the
        // other buttons do not do.
        popView.findViewById(R.id.fl_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

                viewFlipper.removeAllViews();

            }
        });

        this.setFocusable(true);
        viewFlipper.addView(popView);
        // 100 * 60 * 1000 ms is 100 minutes between flips.
        viewFlipper.setFlipInterval(100 * 60 * 1000);

        // 设置弹出窗体的布局
        setContentView(viewFlipper);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        update();
    }

    /**
     * Each choice handler runs this before dismiss, so the listener is called while the popup is
     * still showing.
     */
    private void callBack(String s){
        if(lister != null){
            lister.selectTip(s);
        }
    }

    public OnCancelListener getLister() {
        return lister;
    }

    public void setLister(OnCancelListener lister) {
        this.lister = lister;
    }

    public void showLocation(View anchor) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passes both the anchor and popView. Only position[1] is used after this, as the y
        // offset.
        int[] position = PopwindowUtils.calculatePopWindowPos(anchor, popView);

        int xoff = 0;
        // TOP | RIGHT gravity with an x offset of 0 places the popup at the right edge, at the
        // computed height.
        showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, xoff, position[1]);

    }

}
