/*
 * Shows a consent dialog whose body text, read from the layout, gets three clickable spans over
 * bracketed titles. The first two spans open CommonWebViewActivity with Configs URLs, and the
 * third starts RightsShowActivity. Button labels come from the three-argument constructor: a null
 * confirm text falls back to a default, and a null cancel text hides the cancel button. Each
 * button notifies OnCommonDialogListener when one is set and then dismisses; outside touches and
 * focus loss do not close the dialog.
 */
package com.selmetix.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.belrovio.base.Configs;
import cn.belrovio.widget.listener.OnCommonDialogListener;

import com.selmetix.im.R;
import com.selmetix.im.activity.CommonWebViewActivity;
import com.selmetix.im.activity.RightsShowActivity;

public class QQRightDialog extends Dialog {
    public TextView sureBtn;
    public TextView cancelBtn;
    public Context context;
    public String sureStr;
    public String cacnelStr;
    public TextView contentTv;
    public OnCommonDialogListener commonDialogListener;

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    public QQRightDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qq_right_dialog_layout);
        // Outside touches are ignored, so the user has to answer through a button.
        setCanceledOnTouchOutside(false);
        sureBtn = findViewById(R.id.submit);
        cancelBtn = findViewById(R.id.cancel);
        contentTv = findViewById(R.id.dialog_content);

        // The spans are placed over the text already in the layout, so the layout string must
        // contain each bracketed title. indexOf finds only the first occurrence of each.
        String tempContent = contentTv.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(tempContent);
        int startPosition = tempContent.indexOf("《用户协议》");
        int endPosition = tempContent.indexOf("《隐私政策》");
        int endPosition2 = tempContent.indexOf("《权限说明》");

        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonWebViewActivity.startWebView(context, "《用户使用协议》", Configs.agreeUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.qq_right_color));  //设置文字颜色
                ds.setUnderlineText(true);      //设置下划线
            }
        };
        // The span covers exactly the title's length; EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge from picking up the link.
        style.setSpan(clickableSpan, startPosition, startPosition + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CommonWebViewActivity.startWebView(context, "《用户隐私保护政策》", Configs.privacyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.qq_right_color));  //设置文字颜色
                ds.setUnderlineText(true);      //设置下划线
            }
        };
        style.setSpan(clickableSpan2, endPosition, endPosition + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Unlike the first two spans, this one opens a local activity through an explicit intent
        // rather than a web page.
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, RightsShowActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.qq_right_color));  //设置文字颜色
                ds.setUnderlineText(false);      //不显示下划线
            }
        };
        style.setSpan(clickableSpan3, endPosition2, endPosition2 + "《权限说明》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //配置给TextView
        contentTv.setText(style);
        // Without LinkMovementMethod, the ClickableSpans would be drawn but would not receive
        // taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        // The labels are read once, here in onCreate, so changing sureStr or cacnelStr after the
        // first show has no effect.
        if (sureStr == null) {
            sureBtn.setText("确定");
        } else {
            sureBtn.setText(sureStr);
        }
        // A null cancel text removes the cancel button from the layout (GONE), leaving the confirm
        // button as the only choice.
        if (cacnelStr == null) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cacnelStr);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; the dialog dismisses after either button in all cases.
                if (commonDialogListener != null) {
                    commonDialogListener.selectCancel();
                }
                dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commonDialogListener != null) {
                    commonDialogListener.selectSure();
                }
                dismiss();
            }
        });
    }

    /**
     * Empty override, so unlike PropsMapDialog, losing focus leaves this dialog open.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Uses the ScheduleExitDialog style; either string may be null, as handled in onCreate.
     */
    public QQRightDialog(Context context, String sureStr, String cacnelStr) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.sureStr = sureStr;
        this.cacnelStr = cacnelStr;
    }
}
