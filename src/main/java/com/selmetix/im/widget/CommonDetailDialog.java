/*
 * Shows the detail of one prop card kind: its remaining count, picture and description. All three
 * come from the static type map in PropsCardListActivity, looked up under the type given to the
 * constructor. The change button shows only when that entry's own type field is 0. Its style and
 * click action follow the cards value passed in, not the count in the map. A tap on an active
 * change button calls changeCard and leaves the dialog open.
 */
package com.selmetix.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.listener.OnChangeCardListener;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.activity.PropsCardListActivity;

public class CommonDetailDialog extends Dialog {

    public Context context;
    public OnChangeCardListener changeListener;
    public OnCommonDialogListener commonDialogListener;

    public Button changebtn,redCount;
    public RoundedImageView imageView;
    public TextView titleTv;

    public int type;
    public int cards;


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

    public CommonDetailDialog(Context context,int type,int cards) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.type = type;
        this.cards = cards;
    }

    /**
     * This constructor uses the default dialog theme and leaves type and cards at 0. onCreate then
     * looks up key 0 and draws the change button grey with no click action.
     */
    public CommonDetailDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_detail_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        imageView = findViewById(R.id.imageView);
        titleTv = findViewById(R.id.textView);
        changebtn = findViewById(R.id.change_btn);
        redCount = findViewById(R.id.red_count);

        // When the map has no entry for this type, the count, picture, description and button
        // visibility keep whatever the layout defines.
        PropsCardEntity.ListBeanX.ListBean entity = PropsCardListActivity.typeHashMap.get(type);

        // The count is joined with "" so that setText receives text and does not treat the number
        // as a string resource id.
        if (entity != null) {
            //剩余卡片
            redCount.setText("" + entity.getCards());
            //图片
            GlideUtils.showGlideUrlImageBig(context, entity.getImg(), R.mipmap.defult_image_small, imageView);
            //描述
            titleTv.setText(entity.getDesc());

            // Only an entry whose type field is 0 offers the change button; any other value hides
            // it.
            if (entity.getType() == 0) {
                changebtn.setVisibility(View.VISIBLE);
            } else {
                changebtn.setVisibility(View.GONE);
            }
        }

        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A count of 0 gets the grey style and no click listener, so taps do nothing. Any other
        // count, including a negative one, gets the blue style and an active button. For example,
        // cards 3 with a type-0 entry shows a blue button that calls changeCard.
        if(cards == 0){
            changebtn.setBackground(context.getResources().getDrawable(R.drawable.corners_light_gery_2_5_bg));
            changebtn.setTextColor(context.getResources().getColor(R.color.color_setting_gery_txt));
        } else {
            changebtn.setBackground(context.getResources().getDrawable(R.drawable.corners_light_blue_2_5_bg));
            changebtn.setTextColor(context.getResources().getColor(R.color.color_light_blue_line));

            changebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap is ignored. The dialog does not dismiss itself
                    // here, so closing after a change is left to the listener.
                    if (changeListener != null) {
                        changeListener.changeCard();
                    }
                }
            });
        }
    }

    /**
     * Any loss of window focus closes the dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            dismiss();
        }
    }
}
