/*
 * Shows a full-screen dialog with a transparent window background that displays a title, an image
 * loaded by URL and a reward text. The three strings are read only in onCreate, so they must be
 * set before the dialog is first shown, usually through the four-argument constructor. The dialog
 * closes on a tap on close_layout or when its window loses focus.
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
import android.widget.TextView;

import cn.belrovio.okhttp.glide.GlideUtils;

import com.selmetix.im.R;

public class RewardCardDialog extends Dialog {

    public Context context;
    public TextView titleTv;
    public ImageView imageView;
    public TextView rewardTv;

    public String title;
    public String imageUrl;
    public String reward;

    /**
     * Leaves title, imageUrl and reward null, so assign the public fields before show(), because
     * onCreate is what reads them.
     */
    public RewardCardDialog(Context context) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reward_card_dialog_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleTv = findViewById(R.id.title_tv);
        imageView = findViewById(R.id.imageView);
        rewardTv = findViewById(R.id.reward_tv);

        titleTv.setText(title);
        // Loads imageUrl into imageView, with defult_image_small passed as the default image.
        GlideUtils.showGlideUrlImageSmall(context, imageUrl, R.mipmap.defult_image_small, imageView);
        rewardTv.setText(reward);

        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Any loss of window focus, such as another window coming to the front, closes the dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {

            dismiss();

        }

    }

    public RewardCardDialog(Context context, String title, String imageUrl, String reward) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.title = title;
        this.imageUrl = imageUrl;
        this.reward = reward;
    }
}
