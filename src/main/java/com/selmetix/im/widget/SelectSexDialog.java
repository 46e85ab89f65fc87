/*
 * Lets the user pick one of two values, 1 or 2, by tapping manCheck or womanCheck, and confirms it
 * through OnCommonListener.selectSure. onCreate marks the starting sexType with the select_sex and
 * select_no_sex images. Each tap updates sexType and swaps the two images, and the submit button
 * reports the value and closes the dialog. Back presses and outside touches are turned off, but
 * losing window focus still closes the dialog without any callback.
 */
package com.selmetix.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.widget.listener.OnCommonListener;

import com.selmetix.im.R;

public class SelectSexDialog extends Dialog {

    public Context context;
    /**
     * The dialog only ever sets or marks 1 and 2. The default 0 from the one-argument constructor
     * stays 0 until the user taps.
     */
    public  int sexType;

    public TextView sureBtn;
    public ImageView manBox;
    public ImageView womanBox;
    public LinearLayout manCheck;
    public LinearLayout womanCheck;

    public OnCommonListener onCommonListener;

    public OnCommonListener getOnCommonListener() {
        return onCommonListener;
    }

    public void setOnCommonListener(OnCommonListener onCommonListener) {
        this.onCommonListener = onCommonListener;
    }

    /**
     * Uses the default dialog theme, unlike the two-argument constructor, and starts with sexType
     * at 0.
     */
    public SelectSexDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_select_sex_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        sureBtn = findViewById(R.id.submit);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        manBox = findViewById(R.id.man_box);
        womanBox = findViewById(R.id.woman_box);

        manCheck = findViewById(R.id.man_check);
        womanCheck = findViewById(R.id.woman_check);

        // Any value other than 1 or 2 leaves both images as the layout defines them.
        if (sexType == 1) {
            womanBox.setImageResource(R.mipmap.select_no_sex);
            manBox.setImageResource(R.mipmap.select_sex);
        } else if (sexType == 2) {
            manBox.setImageResource(R.mipmap.select_no_sex);
            womanBox.setImageResource(R.mipmap.select_sex);
        }

        manCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sexType = 1;

                womanBox.setImageResource(R.mipmap.select_no_sex);
                manBox.setImageResource(R.mipmap.select_sex);

            }
        });

        womanCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sexType = 2;

                manBox.setImageResource(R.mipmap.select_no_sex);
                womanBox.setImageResource(R.mipmap.select_sex);

            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommonListener != null) {
                    // Reports whatever sexType holds, which is still the starting value if the
                    // user never tapped.
                    onCommonListener.selectSure(sexType);
                }
                dismiss();
            }
        });

    }

    /**
     * Focus loss closes the dialog without calling selectSure.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {

            dismiss();

        }

    }


    public SelectSexDialog(Context context, int sexType) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.sexType = sexType;
    }
}
