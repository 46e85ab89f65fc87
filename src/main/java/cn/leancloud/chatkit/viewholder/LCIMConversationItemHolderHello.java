package cn.leancloud.chatkit.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.leancloud.AVException;
import cn.leancloud.callback.AVCallback;
import cn.leancloud.chatkit.LCChatMessageInterface;
import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.okhttp.EntityUtils;
import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.MessageType;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;
import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.leancloud.chatkit.utils.LogUtils;
import cn.leancloud.im.v2.AVIMChatRoom;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.AVIMMessageManager;
import cn.leancloud.im.v2.AVIMServiceConversation;
import cn.leancloud.im.v2.AVIMTemporaryConversation;
import cn.leancloud.im.v2.callback.AVIMConversationCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversation-list row bound to a FriendListEntity.ListBean, which may or may not carry an IM
 * conversation. Name and avatar always come from the item's target, not from the conversation.
 */
public class LCIMConversationItemHolderHello extends LCIMCommonViewHolder {

    public static LCIMCommonViewHolder.ViewHolderCreator HOLDER_CREATOR = new LCIMCommonViewHolder.ViewHolderCreator<LCIMConversationItemHolderHello>() {

        @Override
        public LCIMConversationItemHolderHello createByViewGroupAndType(ViewGroup parent, int viewType,int first) {
            return new LCIMConversationItemHolderHello(parent);
        }
    };
    public static String TAG = "LCIMConversationItemHolderHello";
    /**
     * Static, so it holds the target id of the last row clicked in any holder.
     */
    public static String otherId;
    public ImageView avatarView;
    public TextView nameView;
    public TextView distanceView;
    public TextView typeView;
    public TextView unreadView;
    public TextView messageView;
    public RelativeLayout avatarLayout;
    public LinearLayout contentLayout;
    public LinearLayout sexLayout;
    public ImageView sexIcon;
    public TextView sexTv;
    public String clientId;
    /**
     * Created with no Looper argument, so posted updates run on the thread that built the holder.
     * The IM callbacks below use it to touch views from there.
     */
    public Handler mHander = new Handler();
    public LCIMConversationItemHolderHello(ViewGroup root) {
        super(root.getContext(), root, R.layout.lcim_conversation_item_hello);
        clientId= LoginShared.getLoginShared(root.getContext()).getId();
        initView();
    }


    /**
     * Gives the preview text for a message. Typed messages supply their own shorthand. Anything
     * else is read as JSON and its _lctext field is used. An empty result becomes the localized
     * "unknown" string.
     */
    public static CharSequence getMessageeShorthands(Context context, AVIMMessage message) {
        AVIMMessage parsedMessage = AVIMMessageManager.parseTypedMessage(message);
        String messageShorthand = "";
        if (parsedMessage instanceof LCChatMessageInterface) {
            messageShorthand = ((LCChatMessageInterface) parsedMessage).getShorthand();
        } else {
            MessageType mType = EntityUtils.gson.fromJson(parsedMessage.getContent(), MessageType.class);
            messageShorthand = mType.get_lctext();
        }
        if (TextUtils.isEmpty(messageShorthand)) {
            messageShorthand = context.getString(R.string.lcim_message_shorthand_unknown);
        }

        return messageShorthand;
    }

    /**
     * Static otherId is set before the intent is built, so it changes even if no activity answers
     * the intent.
     */
    private void onConversationItemClick(AVIMConversation conversation,  FriendListEntity.ListBean item) {
        LogUtils.d(TAG,"LCIMConversationItemHolder start onConversationItemClick");
        otherId = item.getTarget().get_id();
        try {
            Intent intent = new Intent();
            // Restricting the intent to this app's package means only this app's activity can
            // receive the click action. If none is registered, the exception is only logged.
            intent.setPackage(this.getContext().getPackageName());
            intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            ChatUtils.setReverse(item.getTarget().getAvatar(),item.getTarget().get_id(),item.getTarget().getNickname());
            intent.putExtra(LCIMConstants.CONVERSATION_ID, conversation.getConversationId());
            intent.putExtra(LCIMConstants.REVERSE_ID, item.getTarget().get_id());
            intent.putExtra(LCIMConstants.CURRENT_ID, item.get_id());
            intent.putExtra(LCIMConstants.REVERSE_NAME, item.getTarget().getNickname());
            intent.putExtra(LCIMConstants.REVERSE_AVATAR, item.getTarget().getAvatar());
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Log.i(LCIMConstants.LCIM_LOG_TAG, exception.toString());
        }
    }

    /**
     * Rows are recycled. When the item has no conversation, bindData sets only the name and
     * avatar, so every other field must be cleared here first.
     */
    private void reset() {
        avatarView.setImageResource(0);
        nameView.setText("");
        distanceView.setText("");
        messageView.setText("");
        typeView.setText("");
        unreadView.setVisibility(View.GONE);
    }


    /**
     * Used when there is no conversation. An empty avatar URL shows the default icon instead of
     * starting a load.
     */
    private void updateIcon( FriendListEntity.ListBean item) {
        String avatatUrl = item.getTarget().getAvatar();
        if (!TextUtils.isEmpty(avatatUrl)) {
            GlideUtils.showGlideUrlImageSmall(getContext(),avatatUrl,R.drawable.lcim_default_avatar_icon,avatarView);

        } else {
            avatarView.setImageResource(R.drawable.lcim_default_avatar_icon);
        }
    }

    /**
     * A null last message leaves the text cleared by reset().
     */
    private void updateLastMessage(AVIMMessage message) {
        if (null != message ) {
            Date date=new Date(message.getTimestamp());
            SimpleDateFormat format=new SimpleDateFormat("MM-dd HH:mm");
            String time=format.format(date);
            // "MM-dd HH:mm" is always 11 characters, e.g. "03-14 09:05". Cutting from index 5 and
            // trimming keeps only "09:05", so the preview shows the time without the date.
            if (time.length()>6){
                time=time.substring(5,time.length()).trim();
            }
            messageView.setText("["+time+"]"+ getMessageeShorthands(getContext(),message));
        }

    }

    private void updateName( FriendListEntity.ListBean item) {
        nameView.setText(item.getTarget().getNickname());
    }

    /**
     * The count text is always written, but the badge is shown only for counts above zero.
     */
    private void updateUnreadCount(AVIMConversation conversation) {
        int count = conversation.getUnreadMessagesCount();
        unreadView.setText("" + count);
        if (count > 0) {
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here: reset() runs first, so any field not rebound below shows as blank.
     */
    @Override
    public void bindData(Object o, Object position) {

        reset();
        final  FriendListEntity.ListBean item = ( FriendListEntity.ListBean) o;
        final AVIMConversation finalConversation = item.getConversation();
        LogUtils.d(TAG,"LCIMConversationItemHolder start onConversationItemClick conversation "+finalConversation);
         if (finalConversation != null) {
            // A conversation with no creation time has not been fetched yet. It is fetched first,
            // and name and icon are updated only if the fetch succeeds. On failure the row keeps
            // the blanks from reset().
            if (finalConversation.getCreatedAt() == null) {
                finalConversation.fetchInfoInBackground(new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                        if (e != null) {
                            LCIMLogUtils.logException(e);
                        } else {
                            updateName(finalConversation,item);
                            updateIcon(finalConversation,item);
                        }
                    }
                });
            }else {
                LogUtils.d(TAG,"LCIMConversationItemHolder getCreatedAt null");
                updateName(finalConversation,item);
                updateIcon(finalConversation,item);
            }

            // The subclass checks come before the plain-conversation fallback "C"; otherwise every
            // row would get "C".
            if (finalConversation instanceof AVIMServiceConversation) {
                typeView.setText("S");
            } else if (finalConversation instanceof AVIMTemporaryConversation) {
                typeView.setText("T");
            } else if (finalConversation instanceof AVIMChatRoom) {
                typeView.setText("R");
            } else {
                typeView.setText("C");
            }

            updateUnreadCount(finalConversation);
            updateLastMessage(finalConversation.getLastMessage());
            // The click listener is attached only for rows that have a conversation.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConversationItemClick(finalConversation,item);
                }
            });
        }else{
             updateName(item);
             updateIcon(item);
         }
    }

    public void initView() {

        avatarView = itemView.findViewById(R.id.conversation_item_iv_avatar);
        nameView = itemView.findViewById(R.id.conversation_item_tv_name);
        distanceView = itemView.findViewById(R.id.conversation_item_tv_distance);
        unreadView = itemView.findViewById(R.id.conversation_item_tv_unread);
        typeView = itemView.findViewById(R.id.conversation_item_tv_type);
        messageView = itemView.findViewById(R.id.conversation_item_tv_message);
        avatarLayout = itemView.findViewById(R.id.conversation_item_layout_avatar);
        contentLayout = itemView.findViewById(R.id.conversation_item_layout_content);
        sexLayout = itemView.findViewById(R.id.sex_layout);
        sexIcon = itemView.findViewById(R.id.sex_icon);
        sexTv = itemView.findViewById(R.id.sex_tv);
    }

    /**
     * The name returned by the lookup is not used. It only gates the update: on success the
     * target's nickname is shown; on error nothing changes.
     */
    private void updateName(AVIMConversation conversation,final FriendListEntity.ListBean item) {
        LCIMConversationUtils.getConversationName(conversation, new AVCallback<String>() {
            @Override
            public void internalDone0(String name, AVException e) {
                if (null != e) {
                    LCIMLogUtils.logException(e);
                } else {
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            nameView.setText(item.getTarget().getNickname());
                        }
                    });

                }
            }
        });
    }

    /**
     * Transient conversations, and those with more than two members, get the group icon. A
     * two-party conversation shows the target's avatar.
     */
    private void updateIcon(AVIMConversation conversation,final FriendListEntity.ListBean item) {
        if (conversation != null) {
            if (conversation.isTransient() || conversation.getMembers().size() > 2) {
                avatarView.setImageResource(R.drawable.lcim_group_icon);
            } else {
                LCIMConversationUtils.getConversationPeerIcon(conversation, new AVCallback<String>() {
                    @Override
                    public void internalDone0( String s, AVException e) {
                        // The error is logged but the avatar is still set. The lookup result s is
                        // not used; the item's avatar URL is used instead.
                        if (e != null) {
                            LCIMLogUtils.logException(e);
                        }
                        mHander.post(new Runnable() {
                            @Override
                            public void run() {
                                String avatar=item.getTarget().getAvatar();
                                if (!TextUtils.isEmpty(avatar)) {
                                    GlideUtils.showGlideUrlImageSmall(getContext(),avatar,R.drawable.lcim_default_avatar_icon,avatarView);

                                } else {
                                    avatarView.setImageResource(R.drawable.lcim_default_avatar_icon);
                                }
                            }
                        });

                    }
                });
            }
        }
    }
}
