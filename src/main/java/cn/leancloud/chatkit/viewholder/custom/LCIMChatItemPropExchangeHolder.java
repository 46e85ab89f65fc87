/*
 * Shows a chat bubble for a friend-card exchange and lets the receiving side accept or refuse it.
 * bindData decodes the exchange card JSON into a FocusCardEntity. It resolves the card's status,
 * with the shared LCIMConversationFragment.cardMap taking priority, and computes the time left
 * until expireAt. It then fills the title, result line and controls according to bubble side,
 * using the views that initView found. onClick posts the reply through EventUtil.postExchangeReply
 * and disarms the tapped control, while a tap on the bubble body posts an LCIMPropsItemClickEvent
 * on EventBus.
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
import cn.leancloud.chatkit.entity.AVIMCardExchangeMessage;
import cn.leancloud.chatkit.event.LCIMPropsItemClickEvent;
import cn.leancloud.chatkit.okhttp.CommonUtil;
import cn.leancloud.chatkit.okhttp.EntityUtils;
import cn.leancloud.chatkit.presenter.model.FocusCardEntity;
import cn.leancloud.chatkit.utils.CardUtils;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.im.v2.AVIMMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友卡片交换
 */

public class LCIMChatItemPropExchangeHolder extends LCIMChatItemHolder implements View.OnClickListener {
    public String TAG = LCIMChatItemPropExchangeHolder.class.getSimpleName();

    public LinearLayout contentView;

    public ImageView cardImage;
    public TextView cardTitle;
    public TextView acceptTv;
    public TextView resultTv;
    public ImageView acceptIv;
    /**
     * Context from the constructor, used to resolve colors in bindData.
     */
    public Context mContext;
    public LinearLayout acceptBtn;
    public TextView refusedBtn;
    public LinearLayout acceptLayout;

    public TextView timeTv;


    public LCIMChatItemPropExchangeHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
        mContext = context;
    }

    @Override
    public void bindData(Object o, Object messageStatus) {
        super.bindData(o, messageStatus);
        AVIMMessage messageEvent = (AVIMMessage) o;
        // Only AVIMCardExchangeMessage instances get card content; any other message shows just
        // what the base bindData set.
        if (messageEvent instanceof AVIMCardExchangeMessage) {
            AVIMCardExchangeMessage msg = (AVIMCardExchangeMessage) messageEvent;
            // The card is read from getExchangeCard; a null parse result stops binding before any
            // view is touched.
            FocusCardEntity model = EntityUtils.gson.fromJson(msg.getExchangeCard(), FocusCardEntity.class);

            if (model == null) {
                return;
            }
            int cardStatus = model.getCardStatus();

            // A status cached for this card id in the shared map overrides the payload's status;
            // the log line below prints this resolved value.
            if (LCIMConversationFragment.cardMap.get(model.get_id()) != null) {
                cardStatus = LCIMConversationFragment.cardMap.get(model.get_id());
            }
            LogUtils.d(TAG, "LCIMChatItemPropExchangeHolder messageEvent bindData" + msg.getCustomMessageId() + "  " + cardStatus + " isLeft=" + isLeft);

            // Time left before expiry, measured against System.currentTimeMillis(); a value of
            // exactly 0 still counts as pending, and negatives mean timed out.
            long time = model.getExpireAt() - System.currentTimeMillis();

            // On left bubbles, a pending and unexpired card shows the countdown in timeTv with the
            // controls visible. In every other case the controls are hidden and resultTv explains
            // why. This holder never changes timeTv's visibility.
            if (isLeft) {

                cardTitle.setTextColor(mContext.getResources().getColor(R.color.gery_333333));
                refusedBtn.setTextColor(mContext.getResources().getColor(R.color.color_grey_txt_bg));
                resultTv.setTextColor(mContext.getResources().getColor(R.color.color_blue_line));
                // Status 0 is pending, 1 accepted and 2 refused; any other value leaves the result
                // line and controls as they were.
                if (cardStatus == 0) {
                    resultTv.setText("");
                    if (time >= 0) {
                        String timeText = CommonUtil.formatDuring(time);
                        timeTv.setText("" + timeText);
                        acceptLayout.setVisibility(View.VISIBLE);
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
                // Right bubbles never show controls; for a pending card the remaining time goes
                // into resultTv on a second line under the waiting label.
                resultTv.setTextColor(mContext.getResources().getColor(R.color.white));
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
            // Re-armed on each bind, since onClick removes the listener after one tap.
            acceptBtn.setOnClickListener(this);
            refusedBtn.setOnClickListener(this);
        }

    }

    @Override
    public void initView() {
        super.initView();
        // The exchange layout goes into conventLayout, and every view below is found by id through
        // itemView.
        View view = View.inflate(getContext(), R.layout.lcim_chat_item_prop_exchange, null);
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

        // Reads the message field at tap time, so the event carries the message most recently
        // bound.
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.accept_btn) {//接受好友卡片交换
            // The listener is removed before the reply is posted, so further taps on accept do
            // nothing until the next bind.
            acceptBtn.setOnClickListener(null);
            EventUtil.postExchangeReply(true, message);
        } else if (id == R.id.refused_btn) {//拒绝好友卡片交换
            // Refusing disarms only the refuse control and posts a negative reply.
            refusedBtn.setOnClickListener(null);
            EventUtil.postExchangeReply(false, message);
        }
    }
}
