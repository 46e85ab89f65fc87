package cn.leancloud.chatkit.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.entity.AVIMAccidentMessage;
import cn.leancloud.chatkit.entity.AVIMCardCouplePersonMessage;
import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.entity.AVIMCardExchangeMessage;
import cn.leancloud.chatkit.entity.AVIMCardPersonMessage;
import cn.leancloud.chatkit.entity.AVIMEmojiMessage;
import cn.leancloud.chatkit.entity.AVIMLocationMessage;
import cn.leancloud.chatkit.entity.AVIMOfflineQuestionMessage;
import cn.leancloud.chatkit.entity.AVIMQuestionMessage;
import cn.leancloud.chatkit.entity.AVIMQuestionReplyMessage;
import cn.leancloud.chatkit.viewholder.LCIMChatItemHolder;
import cn.leancloud.chatkit.viewholder.LCIMChatItemImageHolder;
import cn.leancloud.chatkit.viewholder.LCIMChatItemTextHolder;
import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;
import cn.leancloud.chatkit.viewholder.custom.LCIMChatItemAccidentHolder;
import cn.leancloud.chatkit.viewholder.custom.LCIMChatItemEmojiHolder;
import cn.leancloud.chatkit.viewholder.custom.LCIMChatItemLocationHolder;
import cn.leancloud.chatkit.viewholder.custom.LCIMChatItemOfflineQuestionHolder;
import cn.leancloud.chatkit.viewholder.custom.LCIMChatItemPersonCardHolder;
import cn.leancloud.chatkit.viewholder.custom.LCIMChatItemPropCpHolder;
import cn.leancloud.chatkit.viewholder.custom.LCIMChatItemPropExchangeHolder;
import cn.leancloud.chatkit.viewholder.custom.LCIMChatItemQuestionHolder;
import cn.leancloud.chatkit.viewholder.custom.LCIMChatItemQuestionReplyHolder;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.messages.AVIMImageMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the chat list, oldest message first. The bubble is chosen by the message's class, and
 * the side by its sender: messages from the logged-in user go right, all others left.
 */
public class LCIMChatAdapter extends RecyclerView.Adapter<LCIMCommonViewHolder> {

    public static final int ITEM_LEFT = 100;
    public static final int ITEM_LEFT_TEXT = 101;
    public static final int ITEM_LEFT_IMAGE = 102;
    public static final int ITEM_LEFT_ACCIDENT = 103;
    public static final int ITEM_LEFT_EMOJI = 104;
    public static final int ITEM_LEFT_LOCATION = 105;
    public static final int ITEM_LEFT_OFFLINE_QUESTION = 106;
    public static final int ITEM_LEFT_PERSON_CARD = 107;
    public static final int ITEM_LEFT_PROP_CP = 108;
    public static final int ITEM_LEFT_PROP_EXCHANGE = 109;
    public static final int ITEM_LEFT_QUESTION = 110;
    public static final int ITEM_LEFT_QUESTION_REPLY = 111;

    /**
     * A right-side type is its left-side type plus this offset.
     */
    public static final int ITEM_RIGHT_OFFSET = 100;

    /**
     * How many finished rows of each type the shared pool keeps for reuse.
     */
    public static final int RECYCLED_POOL_SIZE = 25;

    public boolean isShowUserName = true;
    public long lastDeliveredAt = 0;
    public long lastReadAt = 0;

    public List<AVIMMessage> messageList = new ArrayList<AVIMMessage>();

    public LCIMChatAdapter() {
        super();
    }

    /**
     * Replaces the list with a copy of the given messages. Call notifyDataSetChanged afterwards.
     */
    public void setMessageList(List<AVIMMessage> messages) {
        messageList.clear();
        if (null != messages) {
            messageList.addAll(messages);
        }
    }

    /**
     * Puts older messages, loaded by paging back, in front of the ones shown. Call
     * notifyDataSetChanged afterwards.
     */
    public void addMessageList(List<AVIMMessage> messages) {
        messageList.addAll(0, messages);
    }

    /**
     * Appends one new message at the end. Call notifyDataSetChanged afterwards.
     */
    public void addMessage(AVIMMessage message) {
        messageList.add(message);
    }

    /**
     * The oldest message shown, or null when the list is empty.
     */
    public AVIMMessage getFirstMessage() {
        if (null != messageList && messageList.size() > 0) {
            return messageList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Swaps the shown message with the same id for this one (a recalled or edited message) and
     * redraws that row. Does nothing when no shown message has its id.
     */
    public void updateMessage(AVIMMessage message) {
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).getMessageId() != null
                    && messageList.get(i).getMessageId().equals(message.getMessageId())) {
                messageList.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Keeps the conversation's last delivered and read times: sent messages at or before them get
     * the delivered or read mark. Call notifyDataSetChanged afterwards.
     */
    public void setDeliveredAndReadMark(long deliverdAt, long readAt) {
        lastDeliveredAt = deliverdAt;
        lastReadAt = readAt;
    }

    /**
     * Whether bubbles show the sender's name (for group conversations).
     */
    public void showUserName(boolean isShow) {
        isShowUserName = isShow;
    }

    /**
     * Lets the list keep more finished rows of every bubble type, so scrolling back through a long
     * chat rebuilds fewer of them.
     */
    public void resetRecycledViewPoolSize(RecyclerView recyclerView) {
        for (int type = ITEM_LEFT; type <= ITEM_LEFT_QUESTION_REPLY; type++) {
            recyclerView.getRecycledViewPool().setMaxRecycledViews(type, RECYCLED_POOL_SIZE);
            recyclerView.getRecycledViewPool().setMaxRecycledViews(type + ITEM_RIGHT_OFFSET, RECYCLED_POOL_SIZE);
        }
    }

    @Override
    public LCIMCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean isLeft = viewType < ITEM_LEFT + ITEM_RIGHT_OFFSET;
        int type = isLeft ? viewType : viewType - ITEM_RIGHT_OFFSET;
        switch (type) {
            case ITEM_LEFT_IMAGE:
                return new LCIMChatItemImageHolder(parent.getContext(), parent, isLeft);
            case ITEM_LEFT_ACCIDENT:
                return new LCIMChatItemAccidentHolder(parent.getContext(), parent, isLeft);
            case ITEM_LEFT_EMOJI:
                return new LCIMChatItemEmojiHolder(parent.getContext(), parent, isLeft);
            case ITEM_LEFT_LOCATION:
                return new LCIMChatItemLocationHolder(parent.getContext(), parent, isLeft);
            case ITEM_LEFT_OFFLINE_QUESTION:
                return new LCIMChatItemOfflineQuestionHolder(parent.getContext(), parent, isLeft);
            case ITEM_LEFT_PERSON_CARD:
                return new LCIMChatItemPersonCardHolder(parent.getContext(), parent, isLeft);
            case ITEM_LEFT_PROP_CP:
                return new LCIMChatItemPropCpHolder(parent.getContext(), parent, isLeft);
            case ITEM_LEFT_PROP_EXCHANGE:
                return new LCIMChatItemPropExchangeHolder(parent.getContext(), parent, isLeft);
            case ITEM_LEFT_QUESTION:
                return new LCIMChatItemQuestionHolder(parent.getContext(), parent, isLeft);
            case ITEM_LEFT_QUESTION_REPLY:
                return new LCIMChatItemQuestionReplyHolder(parent.getContext(), parent, isLeft);
            default:
                return new LCIMChatItemTextHolder(parent.getContext(), parent, isLeft);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(LCIMCommonViewHolder holder, int position) {
        AVIMMessage message = messageList.get(position);
        AVIMMessage lastMessage = position > 0 ? messageList.get(position - 1) : null;
        if (holder instanceof LCIMChatItemHolder) {
            LCIMChatItemHolder chatItemHolder = (LCIMChatItemHolder) holder;
            chatItemHolder.showUserName(isShowUserName);
            chatItemHolder.setReadMark(message.getTimestamp() <= lastDeliveredAt, message.getTimestamp() <= lastReadAt);
        }
        holder.bindData(message, lastMessage);
    }

    @Override
    public int getItemViewType(int position) {
        AVIMMessage message = messageList.get(position);
        int type = getLeftType(message);
        return fromMe(message) ? type + ITEM_RIGHT_OFFSET : type;
    }

    private int getLeftType(AVIMMessage message) {
        if (message instanceof AVIMImageMessage) {
            return ITEM_LEFT_IMAGE;
        } else if (message instanceof AVIMAccidentMessage) {
            return ITEM_LEFT_ACCIDENT;
        } else if (message instanceof AVIMEmojiMessage) {
            return ITEM_LEFT_EMOJI;
        } else if (message instanceof AVIMLocationMessage) {
            return ITEM_LEFT_LOCATION;
        } else if (message instanceof AVIMOfflineQuestionMessage) {
            return ITEM_LEFT_OFFLINE_QUESTION;
        } else if (message instanceof AVIMCardPersonMessage || message instanceof AVIMCardCouplePersonMessage) {
            return ITEM_LEFT_PERSON_CARD;
        } else if (message instanceof AVIMCardCpMessage) {
            return ITEM_LEFT_PROP_CP;
        } else if (message instanceof AVIMCardExchangeMessage) {
            return ITEM_LEFT_PROP_EXCHANGE;
        } else if (message instanceof AVIMQuestionReplyMessage) {
            return ITEM_LEFT_QUESTION_REPLY;
        } else if (message instanceof AVIMQuestionMessage) {
            return ITEM_LEFT_QUESTION;
        }
        return ITEM_LEFT_TEXT;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * A message is the user's own when its sender is the logged-in client.
     */
    private boolean fromMe(AVIMMessage msg) {
        String selfId = LCChatKit.getInstance().getCurrentUserId();
        return !TextUtils.isEmpty(selfId) && selfId.equals(msg.getFrom());
    }
}
