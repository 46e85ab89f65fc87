/*
 * Shows a full-window alert dialog built from an AlertBean: a background image, a title, HTML
 * content and a button whose label and three-colour gradient come from the bean. The sure button
 * calls the listener's selectSure and then dismisses, while the close button only dismisses. All
 * views are filled in onCreate from alertBean, which only the two-argument constructor sets; with
 * the other constructors onCreate finds it null and dismisses at once.
 */
package com.selmetix.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrovio.CommonUtil;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.leancloud.chatkit.presenter.model.DialogueEntity;

import com.selmetix.im.R;

public class NewCardDialog extends Dialog {
    public static final String TAG = "NewCardDialog";
    public TextView dialogContent;
    public TextView titleTv;
    public TextView sureBtn;
    public ImageView backgroundIv;
    public Context context;
    public String contentStr;
    public String sureStr;
    public OnCommonDialogListener commonDialogListener;
    public DialogueEntity.AlertBean alertBean;
    public LinearLayout submitLayout;
    public NewCardDialog(Context context) {
        super(context);
        this.context = context;
    }

    public NewCardDialog(Context context, DialogueEntity.AlertBean alertBean) {
        super(context);
        this.context = context;
        this.alertBean = alertBean;
    }

    public NewCardDialog(Context context, String contentStr, String sureStr) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.contentStr = contentStr;
        this.sureStr = sureStr;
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
        setContentView(R.layout.new_card_dialog_layout);
        // The transparent background and MATCH_PARENT size let the layout's own views cover the
        // whole window.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        dialogContent = findViewById(R.id.dialog_content);
        sureBtn = findViewById(R.id.submit);
        titleTv = findViewById(R.id.title_tv);
        backgroundIv = findViewById(R.id.background_iv);
        submitLayout = findViewById(R.id.submit_layout);

        // Without a bean there is nothing to show, so the dialog closes before any view is filled
        // or any click handler is attached.
        if (alertBean == null){
            dismiss();
            return;
        }
        // Loads the bean's background image into backgroundIv through GlideUtils, passing a
        // default image resource along with it.
        GlideUtils.showGlideUrlImage(context,alertBean.getBgImage(), R.mipmap.default_image_view,backgroundIv);

        // A null or empty title or content leaves the text from the layout in place.
        if (!TextUtil.isEmpty(alertBean.getTitle())){
            titleTv.setText(alertBean.getTitle());
        }
        if (!TextUtil.isEmpty(alertBean.getContent())){
            dialogContent.setText(Html.fromHtml(alertBean.getContent()));
        }
        // A bean without a button closes here, after the image, title and content are already set
        // and before any click handler is attached.
        if (alertBean.getButton() == null){
            dismiss();
            return;
        }
        if (!TextUtil.isEmpty(alertBean.getButton().getTitle())){
            sureBtn.setText(alertBean.getButton().getTitle());
        }
        // Only a list of exactly three colours builds the gradient, running left to right with 5
        // dp corners; any other count keeps the layout's background. Each entry must be a colour
        // string that Color.parseColor accepts, such as "#FF8800", or it throws.
        if (alertBean.getButton().getColors() != null
                && alertBean.getButton().getColors().size() == 3){
            int[] colors = {Color.parseColor(alertBean.getButton().getColors().get(0)),Color.parseColor(alertBean.getButton().getColors().get(1)),Color.parseColor(alertBean.getButton().getColors().get(2))};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
            gradientDrawable.setCornerRadius(CommonUtil.dip2px(context,5));
            submitLayout.setBackground(gradientDrawable);
        }

        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The listener is called before dismiss, so it still runs while the dialog is
                // open.
                if (commonDialogListener != null){
                    commonDialogListener.selectSure();
                }

                dismiss();
            }
        });

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
    }

    /**
     * The empty body means focus changes do nothing here; unlike PersonCardTipDialog, this dialog
     * stays open when it loses focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

}
