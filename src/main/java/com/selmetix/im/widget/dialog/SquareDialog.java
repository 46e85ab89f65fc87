package com.selmetix.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selmetix.im.R;

/**
 * Explains the two visibilities of a card being published: shown in the square to everyone, or
 * only in chats. The button closes it.
 */
public class SquareDialog extends Dialog {

    public SquareDialog(Context context) {
        super(context, R.style.ScheduleExitDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_dialog_layout);
        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
