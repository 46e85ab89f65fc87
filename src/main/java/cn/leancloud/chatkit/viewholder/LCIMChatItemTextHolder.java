/*
 * Fills the shared bubble with a line of text. initView adds the text view, then sets the bubble
 * background and text colour by side; isLeft is already set because the base constructor assigns
 * it before calling initView. bindData lets super fill time, avatar and status first, then picks
 * the text according to the message type.
 */
package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.entity.AVIMTextMessage;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.messages.AVIMRecalledMessage;

/**
 * Bubble for a text message. LCIMChatAdapter also uses it for recalled messages and for types it
 * has no bubble for, which show their shorthand.
 */
public class LCIMChatItemTextHolder extends LCIMChatItemHolder {

    public TextView contentView;

    public LCIMChatItemTextHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        conventLayout.addView(View.inflate(getContext(), R.layout.lcim_chat_item_text, null));
        contentView = itemView.findViewById(R.id.chat_item_tv_content);
        // Left (received) bubbles use the left background with dark grey text; right (sent)
        // bubbles use the right background with white text. These are set once per holder, since a
        // holder never changes sides.
        conventLayout.setBackgroundResource(isLeft ? R.drawable.lcim_chat_item_left_bg : R.drawable.lcim_chat_item_right_bg);
        contentView.setTextColor(getContext().getResources().getColor(isLeft ? R.color.gery_333333 : R.color.white));
    }

    @Override
    public void bindData(Object o, Object lastObject) {
        super.bindData(o, lastObject);
        AVIMMessage message = (AVIMMessage) o;
        // Checked in order: a text message shows its own text, and a recalled one shows the fixed
        // recalled string.
        if (message instanceof AVIMTextMessage) {
            contentView.setText(((AVIMTextMessage) message).getText());
        } else if (message instanceof AVIMRecalledMessage) {
            contentView.setText(R.string.lcim_message_recalled);
        } else {
            // Any other message type gets the shorthand from LCIMConversationItemHolderHello, so
            // the bubble is never left empty.
            contentView.setText(LCIMConversationItemHolderHello.getMessageeShorthands(getContext(), message));
        }
    }
}
