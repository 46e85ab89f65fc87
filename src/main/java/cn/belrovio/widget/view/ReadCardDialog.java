/*
 * Shows a given title and text in a full-width dialog whose only button dismisses it. The
 * constructor stores the strings and onCreate puts them into the views, so changing titleStr or
 * contentStr after the dialog is first shown does not update it.
 */
package cn.belrovio.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belrovio.R;

/**
 * Read-only explanation dialog: a title, a scrolling text and one button that closes it.
 */
public class ReadCardDialog extends Dialog {
    public Context context;
    public String titleStr, contentStr;
    public TextView titleTv, contentTv, sureBtn;

    public ReadCardDialog(Context context, String title, String content) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.titleStr = title;
        this.contentStr = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_card_dialog_layout);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Stretches the dialog to the screen width, with the height of its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        titleTv = findViewById(R.id.dialog_title);
        contentTv = findViewById(R.id.dialog_content);
        sureBtn = findViewById(R.id.submit);
        titleTv.setText(titleStr);
        contentTv.setText(contentStr);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
