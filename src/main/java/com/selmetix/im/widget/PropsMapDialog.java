/*
 * Shows a full-screen dialog that offers two prop cards side by side, each with a count badge,
 * plus a universal card that can stand in for a side whose own count is zero. The four-argument
 * constructor stores the three ListBean entries, and initView reads their counts in onCreate to
 * set each action button's label, colour and clickability. Tapping a card image re-evaluates that
 * side's button and greys the other side if it has no cards of its own. Tapping an enabled button
 * passes the card, or the universal card with that side's type, to OnPropsListener and then closes
 * the dialog. The dialog also closes whenever its window loses focus.
 */
package com.selmetix.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.belrovio.okhttp.glide.GlideUtils;
import cn.leancloud.chatkit.presenter.model.PropsCardEntity;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.utils.ToastUitls;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.listener.OnPropsListener;

public class PropsMapDialog extends Dialog implements View.OnClickListener{
    /**
     * Left-hand card entry; its getCards() count and getType() drive the first badge, button state
     * and callback.
     */
    public PropsCardEntity.ListBeanX.ListBean oneList;
    public PropsCardEntity.ListBeanX.ListBean twoList;
    /**
     * Only its count is checked here. When a side falls back to it, selectUniversal receives this
     * entry together with that side's type, not the universal card's own.
     */
    public PropsCardEntity.ListBeanX.ListBean universalEntity ;//万能卡
    public TextView oneTv;
    public TextView twoTv;
    public Button oneRedBtn;
    public Button twoRedbtn;
    public Button redCount1;
    public Button redCount2;
    public String TAG=PropsMapDialog.class.getSimpleName();
    public Context context;
    public int cardType=0;
    public RoundedImageView oneImage;
    public RoundedImageView twoImage;
    public OnPropsListener getPropsListener() {
        return propsListener;
    }

    public void setPropsListener(OnPropsListener propsListener) {
        this.propsListener = propsListener;
    }

    /**
     * When null, tapping an action button only dismisses the dialog and no callback fires.
     */
    public OnPropsListener propsListener;
    public PropsMapDialog(Context context) {
        super(context);
        this.context=context;
    }
    /**
     * A single handler for the two action buttons and the two card images, dispatched on view id;
     * the close and hint areas have their own anonymous listeners.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        LogUtils.d(TAG, "onClick onClick");
        if (i == R.id.one_tv) {
            LogUtils.d(TAG, "onClick one_tv");
            if (propsListener != null) {
                // Own cards take priority. The universal card is offered only when this side's
                // count is 0 and the universal count is nonzero. Example: oneList 0 and universal
                // 2 calls selectUniversal(universalEntity, oneList.getType()).
                if(oneList.getCards()!=0){
                    propsListener.selectCard(oneList);
                }else if(universalEntity.getCards()!=0){
                   propsListener.selectUniversal(universalEntity , oneList.getType());
                }
            }
            // Runs whether or not a callback fired, e.g. with no listener or with both counts at
            // 0.
            dismiss();
        } else if (i == R.id.two_tv) {
            LogUtils.d(TAG, "onClick two_tv");
            if (propsListener != null) {
                if(twoList.getCards()!=0){
                    propsListener.selectCard(twoList);
                }else if(universalEntity.getCards()!=0){
                    propsListener.selectUniversal(universalEntity, twoList.getType());
                }
            }
            dismiss();
        } else if (i == R.id.one_image) {
            // Either count being nonzero turns the first button green and clickable, so a side
            // left grey by initView (own 0, universal nonzero) becomes usable only after its image
            // is tapped. If both counts are 0, a toast is shown instead.
            if (oneList.getCards() != 0) {
                oneTv.setBackgroundResource(R.drawable.corners_green_2_5_bg);
                oneTv.setTextColor(context.getResources().getColor(R.color.color_green_txt));
                oneTv.setOnClickListener(this);
            } else if(universalEntity.getCards() != 0){
                oneTv.setBackgroundResource(R.drawable.corners_green_2_5_bg);
                oneTv.setTextColor(context.getResources().getColor(R.color.color_green_txt));
                oneTv.setOnClickListener(this);
            } else {
                if (universalEntity.getCards() == 0) {
                    ToastUitls.showShortToast(context, "没有可使用的万能卡");
                }
            }

            // The other side is greyed and detached whenever its own count is 0, even if an
            // earlier image tap enabled it through the universal card. This leaves at most one
            // universal-backed button active at a time.
            if (twoList.getCards() == 0) {
                twoTv.setBackgroundResource(R.drawable.corners_grey_bg_2_5_line);
                twoTv.setTextColor(context.getResources().getColor(R.color.color_grey_txt));
                twoTv.setOnClickListener(null);
            }
            LogUtils.d(TAG, "onClick onClick oneLayout");
        } else if (i == R.id.two_image) {
            if (twoList.getCards() != 0) {
                twoTv.setBackgroundResource(R.drawable.corners_green_2_5_bg);
                twoTv.setTextColor(context.getResources().getColor(R.color.color_green_txt));
                twoTv.setOnClickListener(this);
            } else if(universalEntity.getCards() != 0){
                twoTv.setBackgroundResource(R.drawable.corners_green_2_5_bg);
                twoTv.setTextColor(context.getResources().getColor(R.color.color_green_txt));
                twoTv.setOnClickListener(this);
            } else {
                if (universalEntity.getCards() == 0) {
                    ToastUitls.showShortToast(context, "没有可使用的万能卡");
                }
            }
            // Mirror of the first-image case: a zero-count first side loses its click listener,
            // undoing any universal-card enabling.
            if (oneList.getCards() == 0) {
                oneTv.setBackgroundResource(R.drawable.corners_grey_bg_2_5_line);
                oneTv.setTextColor(context.getResources().getColor(R.color.color_grey_txt));
                oneTv.setOnClickListener(null);
            }
            LogUtils.d(TAG, "onClick onClick twoLayout ");
        }

    }

    /**
     * The window gets a transparent background and a full-screen size so that only the layout's
     * own drawing is visible. initView must follow setContentView because it looks up views in
     * that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.props_map_dialog_layout);
        Window window=getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }
    /**
     * Requires oneList, twoList and universalEntity to be set, since their counts are read right
     * after the view lookups.
     */
    private void  initView(){
         oneRedBtn=findViewById(R.id.one_red_count);
         twoRedbtn=findViewById(R.id.two_red_count);
         oneTv=findViewById(R.id.one_tv);
         twoTv=findViewById(R.id.two_tv);
        redCount1=findViewById(R.id.all_red_count1);
        redCount2=findViewById(R.id.all_red_count2);
        oneImage = findViewById(R.id.one_image);
        twoImage = findViewById(R.id.two_image);
        if(oneList.getCards()==20000){
            GlideUtils.showGlideUrlImageBig(context, oneList.getImg(), R.mipmap.defult_image_small, oneImage);
            GlideUtils.showGlideUrlImageBig(context, twoList.getImg(), R.mipmap.defult_image_small, twoImage);
        }else{
            GlideUtils.showGlideUrlImageBig(context,oneList.getImg(), R.mipmap.defult_image_small, oneImage);
            GlideUtils.showGlideUrlImageBig(context,twoList.getImg(),R.mipmap.defult_image_small,twoImage);
        }
        TextView hitTv=findViewById(R.id.hint_tv);
        // Underlines the hint text through its paint flags rather than through a span.
        hitTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        hitTv.getPaint().setAntiAlias(true);
        if (null != oneList && null != twoList) {
            // Badge text is the raw count; concatenating with "" turns the int into a string.
            oneRedBtn.setText(oneList.getCards() + "");
            twoRedbtn.setText(twoList.getCards() + "");
            // Badge colours: a count of 0 gets the green circle with white text, and any other
            // count gets the red circle with blue-line text.
            if (oneList.getCards() == 0) {
                oneRedBtn.setBackgroundResource(R.mipmap.green_circle_bg);
                oneRedBtn.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                oneRedBtn.setBackgroundResource(R.mipmap.red_circle_bg);
                oneRedBtn.setTextColor(context.getResources().getColor(R.color.color_blue_line));
            }

            if (twoList.getCards() == 0) {
                twoRedbtn.setBackgroundResource(R.mipmap.green_circle_bg);
                twoRedbtn.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                twoRedbtn.setBackgroundResource(R.mipmap.red_circle_bg);
                twoRedbtn.setTextColor(context.getResources().getColor(R.color.color_blue_line));
            }
            // The universal badges start hidden and appear only beside a side whose own count is 0
            // while the universal count is nonzero, showing that universal count.
            redCount1.setVisibility(View.INVISIBLE);
            redCount2.setVisibility(View.INVISIBLE);
            // Three states per side. Both counts 0 gives a grey button with the exchange label and
            // no listener. Own 0 with universal nonzero looks the same but shows the universal
            // badge and can be enabled by tapping the image. An own count above 0 gives a green
            // use label with this as the listener.
            if(oneList.getCards()==0&&universalEntity.getCards()==0){
                oneTv.setBackgroundResource(R.drawable.corners_grey_bg_2_5_line);
                oneTv.setText("用万能卡兑换并使用");
                oneTv.setTextColor(context.getResources().getColor(R.color.color_grey_txt));
                oneTv.setOnClickListener(null);
            }else if(oneList.getCards() == 0 && universalEntity.getCards() != 0){
                oneTv.setBackgroundResource(R.drawable.corners_grey_bg_2_5_line);
                oneTv.setTextColor(context.getResources().getColor(R.color.color_grey_txt));
                oneTv.setOnClickListener(null);
                oneTv.setText("用万能卡兑换并使用");
                redCount1.setVisibility(View.VISIBLE);
                redCount1.setText(universalEntity.getCards()+"");
            }else {
                oneTv.setBackgroundResource(R.drawable.corners_green_2_5_bg);
                oneTv.setText("去使用");
                oneTv.setTextColor(context.getResources().getColor(R.color.color_green_txt));
                oneTv.setOnClickListener(this);
            }

            if (twoList.getCards() == 0 && universalEntity.getCards() == 0) {
                twoTv.setBackgroundResource(R.drawable.corners_grey_bg_2_5_line);
                twoTv.setTextColor(context.getResources().getColor(R.color.color_grey_txt));
                twoTv.setText("用万能卡兑换并使用");
                twoTv.setOnClickListener(null);
            } else if (twoList.getCards() == 0 && universalEntity.getCards() != 0) {
                twoTv.setBackgroundResource(R.drawable.corners_grey_bg_2_5_line);
                twoTv.setTextColor(context.getResources().getColor(R.color.color_grey_txt));
                twoTv.setOnClickListener(null);
                twoTv.setText("用万能卡兑换并使用");
                redCount2.setVisibility(View.VISIBLE);
                redCount2.setText(universalEntity.getCards()+"");
            } else {
                twoTv.setBackgroundResource(R.drawable.corners_green_2_5_bg);
                twoTv.setText("去使用");
                twoTv.setTextColor(context.getResources().getColor(R.color.color_green_txt));
                twoTv.setOnClickListener(this);
            }
            findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Starts whichever activity declares the action and category of this implicit intent.
            findViewById(R.id.hint_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("CardAction");
                    intent.addCategory("CardState");
                    context.startActivity(intent);
                }
            });

            // Image taps are routed to onClick to re-evaluate button states; these listeners are
            // attached only when both card entries are non-null.
            oneImage.setOnClickListener(this);
            twoImage.setOnClickListener(this);
        }

    }

    /**
     * Any loss of focus dismisses the dialog, e.g. when another window or activity comes in front
     * of it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus){
            dismiss();
        }
    }
    /**
     * Uses the ScheduleExitDialog style. The one-argument constructor leaves the three entries
     * unset, so they must be assigned before the first show().
     */
    public PropsMapDialog(Context context, PropsCardEntity.ListBeanX.ListBean oneList, PropsCardEntity.ListBeanX.ListBean twoList,
                          PropsCardEntity.ListBeanX.ListBean universalEntity) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.oneList = oneList;
        this.twoList = twoList;
        this.universalEntity = universalEntity;
    }
}
