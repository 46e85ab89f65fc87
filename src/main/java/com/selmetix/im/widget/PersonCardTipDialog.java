/*
 * Shows the person_card_tip_layout as a dialog that closes itself whenever its window loses focus.
 * The change-card and common-dialog listeners are only held for callers through their getters and
 * setters.
 */
package com.selmetix.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.belrovio.widget.listener.OnChangeCardListener;
import cn.belrovio.widget.listener.OnCommonDialogListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;

public class PersonCardTipDialog extends Dialog {

    public Context context;
    public int type;
    public int cards;
    public RoundedImageView imageView;
    public Button changebtn, redCount;
    public OnChangeCardListener changeListener;
    public TextView titleTv;
    public OnCommonDialogListener commonDialogListener;

    /**
     * Uses the default dialog theme; the two-argument constructor applies the ScheduleExitDialog
     * style instead.
     */
    public PersonCardTipDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PersonCardTipDialog(Context context, int type) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
    }


    public OnChangeCardListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(OnChangeCardListener changeListener) {
        this.changeListener = changeListener;
    }

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_card_tip_layout);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus, for example when another window comes on top, dismisses the dialog;
        // gaining focus does nothing.
        if (!hasFocus) {
            dismiss();
        }
    }

}
