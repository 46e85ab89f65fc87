package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.activity.LCIMConversationFragment;
import cn.leancloud.chatkit.event.LCIMMessageResendEvent;
import cn.leancloud.chatkit.event.LCIMMessageUpdateEvent;
import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.im.v2.AVIMMessage;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One chat bubble row. Received messages (isLeft) use lcim_chat_item_left_layout, sent ones
 * lcim_chat_item_right_layout. Both hold a time line, the avatar, an optional name, the bubble
 * container conventLayout, which subclasses fill with their own content in initView, and, for sent
 * messages, the status area statusView (sending spinner, resend button, read mark).
 */
public class LCIMChatItemHolder extends LCIMCommonViewHolder {

    /**
     * Times closer than this to the previous message are not shown again.
     */
    public static final long TIME_INTERVAL = 5 * 60 * 1000;

    public boolean isLeft;
    /**
     * The message of the latest bind; click listeners read it at click time.
     */
    public AVIMMessage message;
    public ImageView avatarView;
    public TextView timeView;
    public TextView nameView;
    public LinearLayout conventLayout;
    public FrameLayout statusView;
    public ProgressBar progressBar;
    public TextView errorView;
    public TextView readView;
    public boolean showUserName = false;
    public boolean isDelivered = false;
    public boolean isRead = false;

    public LCIMChatItemHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft ? R.layout.lcim_chat_item_left_layout : R.layout.lcim_chat_item_right_layout);
        this.isLeft = isLeft;
        initView();
    }

    /**
     * Finds the common views. Subclasses call super first, then add their content to conventLayout.
     */
    public void initView() {
        avatarView = itemView.findViewById(R.id.chat_item_iv_avatar);
        timeView = itemView.findViewById(R.id.chat_item_tv_time);
        nameView = itemView.findViewById(R.id.chat_item_tv_name);
        conventLayout = itemView.findViewById(R.id.chat_item_layout_content);
        statusView = itemView.findViewById(R.id.chat_item_layout_status);
        progressBar = itemView.findViewById(R.id.chat_item_progressbar);
        errorView = itemView.findViewById(R.id.chat_item_tv_error);
        readView = itemView.findViewById(R.id.chat_item_tv_read);

        // Only sent messages can be resent, recalled or edited.
        if (!isLeft) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LCIMMessageResendEvent event = new LCIMMessageResendEvent();
                    event.message = message;
                    EventBus.getDefault().post(event);
                }
            });
            conventLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LCIMMessageUpdateEvent event = new LCIMMessageUpdateEvent();
                    event.message = message;
                    EventBus.getDefault().post(event);
                    return true;
                }
            });
        }
    }

    /**
     * @param o          the AVIMMessage to show
     * @param lastObject the message shown just above it, or null for the first one; the time line
     *                   is shown only when the gap to it is at least TIME_INTERVAL
     */
    @Override
    public void bindData(Object o, Object lastObject) {
        message = (AVIMMessage) o;
        AVIMMessage lastMessage = lastObject instanceof AVIMMessage ? (AVIMMessage) lastObject : null;

        if (null == lastMessage || message.getTimestamp() - lastMessage.getTimestamp() >= TIME_INTERVAL) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(formatTime(message.getTimestamp()));
        } else {
            timeView.setVisibility(View.GONE);
        }

        String name;
        String avatar;
        if (isLeft) {
            name = LCIMConversationFragment.reverseName;
            avatar = ChatUtils.reverseAvatar;
        } else {
            UserInfo userInfo = UserShared.getUserInfo(getContext());
            name = LCIMConversationFragment.currentName;
            avatar = userInfo == null ? null : userInfo.getAvatar();
        }
        nameView.setVisibility(showUserName ? View.VISIBLE : View.GONE);
        nameView.setText(name == null ? "" : name);
        if (TextUtils.isEmpty(avatar)) {
            avatarView.setImageResource(R.drawable.lcim_default_avatar_icon);
        } else {
            GlideUtils.showGlideUrlImageSmall(getContext(), avatar, R.drawable.lcim_default_avatar_icon, avatarView);
        }

        if (!isLeft) {
            updateStatus();
        }
    }

    /**
     * Shows the send state of a sent message: a spinner while it is under way, the resend button
     * when it failed, and the read or delivered mark once it is through.
     */
    private void updateStatus() {
        AVIMMessage.AVIMMessageStatus status = message.getMessageStatus();
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        readView.setVisibility(View.GONE);
        if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == status) {
            errorView.setVisibility(View.VISIBLE);
        } else if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent == status) {
            if (isRead) {
                readView.setText(R.string.lcim_message_read);
                readView.setVisibility(View.VISIBLE);
            } else if (isDelivered) {
                readView.setText(R.string.lcim_message_delivered);
                readView.setVisibility(View.VISIBLE);
            }
        } else if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending == status) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void showUserName(boolean isShow) {
        showUserName = isShow;
    }

    /**
     * Set by the adapter before bindData from the conversation's last delivered and read times.
     */
    public void setReadMark(boolean isDelivered, boolean isRead) {
        this.isDelivered = isDelivered;
        this.isRead = isRead;
    }

    /**
     * Today's messages show only the time, older ones the date too.
     */
    public static String formatTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (dayFormat.format(date).equals(dayFormat.format(new Date()))) {
            return new SimpleDateFormat("HH:mm").format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm").format(date);
    }
}
