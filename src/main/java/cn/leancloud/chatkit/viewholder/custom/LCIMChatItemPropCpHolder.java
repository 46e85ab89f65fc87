/*
 * Shows a chat bubble for a CP card message and lets the receiving side accept or refuse it.
 * bindData parses the card JSON carried by the message into a FocusCardEntity. It takes the card's
 * status, preferring the shared LCIMConversationFragment.cardMap entry for the card id, and its
 * remaining time. It then fills the title, result text and countdown differently for left and
 * right bubbles, using the views that initView found. Taps on the accept and refuse controls reach
 * onClick, which posts the reply through EventUtil. A tap on the bubble body posts an
 * LCIMPropsItemClickEvent on EventBus.
 */
package cn.leancloud.chatkit.viewholder.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.activity.LCIMConversationFragment;
import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.event.LCIMPropsItemClickEvent;
import cn.leancloud.chatkit.okhttp.CommonUtil;
import cn.leancloud.chatkit.okhttp.EntityUtils;
import cn.leancloud.chatkit.presenter.model.FocusCardEntity;
import cn.leancloud.chatkit.utils.CardUtils;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.utils.ToastUitls;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.im.v2.AVIMMessage;

import org.greenrobot.eventbus.EventBus;

public class LCIMChatItemPropCpHolder extends LCIMChatItemHolder implements View.OnClickListener {

    public String TAG = LCIMChatItemPropCpHolder.class.getSimpleName();

    public LinearLayout contentView;

    public ImageView cardImage;
    public TextView cardTitle;
    public TextView acceptTv;
    public TextView resultTv;
    public LinearLayout acceptBtn;
    public TextView refusedBtn;
    public LinearLayout acceptLayout;
    public ImageView acceptIv;

    /**
     * Kept from the constructor for the color lookups in bindData and for the toast shown after
     * accepting.
     */
    public Context mContext;
    public TextView timeTv;

    /**
     * isLeft goes to the base holder and decides the bubble background, the text colors and which
     * controls bindData shows.
     */
    public LCIMChatItemPropCpHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
        mContext = context;
    }

    @Override
    public void bindData(Object o, Object messageStatus) {
        super.bindData(o, messageStatus);
        // The cast runs before the type check, so o must be an AVIMMessage; other message
        // subclasses only get what the base bindData sets.
        AVIMMessage messageEvent = (AVIMMessage) o;
        LogUtils.d(TAG, "LCIMChatItemPropCpHolder messageEvent bindData" + messageEvent.getContent() + "   isLeft=" + isLeft);
        if (messageEvent instanceof AVIMCardCpMessage) {

            AVIMCardCpMessage msg = (AVIMCardCpMessage) messageEvent;
            // The card travels as a JSON string; if Gson yields null, binding stops and the views
            // keep whatever they showed before.
            FocusCardEntity model = EntityUtils.gson.fromJson(msg.getCoupleCard(), FocusCardEntity.class);
            if (model == null) {
                return;
            }


            LogUtils.d(TAG, "LCIMChatItemPropCpHolder messageEvent bindData" + model.get_id() + "   isLeft=" + isLeft);
            int cardStatus = model.getCardStatus();


            // A status stored in the shared map for this card id wins over the one carried in the
            // message, so a bubble can show a newer outcome than its payload.
            if (LCIMConversationFragment.cardMap.get(model.get_id()) != null) {
                cardStatus = LCIMConversationFragment.cardMap.get(model.get_id());
            }

            // Remaining time is expireAt minus System.currentTimeMillis(). For example, an expiry
            // 60000 after now gives 60000, which CommonUtil.formatDuring turns into the countdown
            // text; exactly 0 still counts as pending, and any negative value counts as timed out.
            long time = model.getExpireAt() - System.currentTimeMillis();

            // Left bubbles name the other party as the one who used the card on you, and only they
            // can show the accept/refuse controls.
            if (isLeft) {
                timeTv.setVisibility(View.VISIBLE);
                cardTitle.setTextColor(mContext.getResources().getColor(R.color.gery_333333));
                refusedBtn.setTextColor(mContext.getResources().getColor(R.color.color_grey_txt_bg));
                resultTv.setTextColor(mContext.getResources().getColor(R.color.color_blue_line));
                // Status 0 is pending, 1 accepted and 2 refused; resultTv is cleared first so a
                // recycled view shows no old result while the controls are up.
                if (cardStatus == 0) {
                    resultTv.setText("");
                    if (time >= 0) {
                        acceptLayout.setVisibility(View.VISIBLE);
                        String timeText = CommonUtil.formatDuring(time);
                        timeTv.setText("" + timeText);
                    } else {
                        resultTv.setText("已经超时");
                        acceptLayout.setVisibility(View.GONE);
                    }

                } else if (cardStatus == 1) {
                    acceptLayout.setVisibility(View.GONE);
                    resultTv.setText("你已接受");
                } else if (cardStatus == 2) {
                    acceptLayout.setVisibility(View.GONE);
                    resultTv.setText("你已拒绝");
                }
                String title = LCIMConversationFragment.reverseName + "对你使用了一张" + CardUtils.getCardName(model.getPropType());
                cardTitle.setText(title);

            } else {
                // Right bubbles never show the controls or timeTv; for a pending card the
                // countdown is folded into resultTv under a waiting label.
                resultTv.setTextColor(mContext.getResources().getColor(R.color.white));
                timeTv.setVisibility(View.GONE);
                acceptLayout.setVisibility(View.GONE);
                cardTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                refusedBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                String title = "你对" + LCIMConversationFragment.reverseName + "使用了一张" + CardUtils.getCardName(model.getPropType());
                cardTitle.setText(title);
                if (cardStatus == 0) {

                    if (time >= 0) {
                        String timeText = CommonUtil.formatDuring(time);
                        resultTv.setText("等待接收\n" + timeText);
                    } else {
                        resultTv.setText("已经超时");
                    }

                } else if (cardStatus == 1) {
                    resultTv.setText("对方已接受");
                } else if (cardStatus == 2) {
                    resultTv.setText("对方已拒绝");
                }
            }

            // Listeners are set again on every bind because onClick removes them after one tap;
            // binding a message restores them.
            acceptBtn.setOnClickListener(this);
            refusedBtn.setOnClickListener(this);
        }
    }

    @Override
    public void initView() {
        // Inflates the CP card layout into the base holder's conventLayout, then finds each child
        // through itemView, so these ids must exist in lcim_chat_item_prop_cp.
        super.initView();
        View view = View.inflate(getContext(), R.layout.lcim_chat_item_prop_cp, null);
        conventLayout.addView(view);
        contentView = itemView.findViewById(R.id.locationView);
        conventLayout.setBackgroundResource(
                isLeft ?
                        R.drawable.lcim_chat_item_left_bg :
                        R.drawable.lcim_chat_item_right_bg);

        acceptTv = itemView.findViewById(R.id.accept_tv);
        cardTitle = itemView.findViewById(R.id.card_tv);
        cardImage = itemView.findViewById(R.id.card_iv);
        resultTv = itemView.findViewById(R.id.result_tv);
        acceptLayout = itemView.findViewById(R.id.accept_layout);
        acceptBtn = itemView.findViewById(R.id.accept_btn);
        refusedBtn = itemView.findViewById(R.id.refused_btn);
        acceptIv = itemView.findViewById(R.id.accept_iv);
        timeTv = itemView.findViewById(R.id.time_tv);


        // The anonymous listener reads the message field when tapped, so the event carries the
        // message most recently bound, not one fixed at initView time.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCIMPropsItemClickEvent event = new LCIMPropsItemClickEvent();
                event.message = message;
                EventBus.getDefault().post(event);
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Accepting posts a positive reply and shows a toast; clearing the listener makes further
        // taps do nothing until the next bind.
        if (id == R.id.accept_btn) {//接受cp邀请
            EventUtil.postCpReply(true, message);
            ToastUitls.showShortToast(mContext, "你已处于CP状态中，不能太贪心哦～");
            acceptBtn.setOnClickListener(null);
            LogUtils.d(TAG, "LCIMChatItemPropCpHolder accept_btn true");
        } else if (id == R.id.refused_btn) {//拒绝cp邀请
            // Refusing posts a negative reply and disarms only the refuse control; the accept
            // control keeps its listener.
            EventUtil.postCpReply(false, message);
            LogUtils.d(TAG, "LCIMChatItemPropCpHolder accept_btn false");
            refusedBtn.setOnClickListener(null);
        }
    }
}
