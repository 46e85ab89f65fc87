/*
 * Lists "hello" contacts from HelloListPresenter, pairs each with a LeanCloud IM conversation, and
 * shows them newest activity first. onCreate asks the presenter for the list. The presenter
 * answers through getHelloList, which replaces helloList and calls updateConversationList. That
 * method maps the other members of cached conversations into the static conversationMap, creates
 * any missing conversations, sorts the rows and hands them to the adapter. EventBus events and
 * RefreshHandler messages start new fetches or rebuilds. Tapping a row (chatSelected) creates a
 * conversation and opens the chat screen through an implicit intent. EventBus registration and
 * pending handler messages are tied to onCreate and onDestroy.
 */
package com.selmetix.im.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.listener.OnChatListener;
import cn.belrovio.widget.photoview.PhotoConfig;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.adapter.LCIMCommonListAdapter;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;
import cn.leancloud.chatkit.utils.ChatListUtils;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.ToastUitls;
import cn.leancloud.chatkit.utils.event.ChatListEvent;
import cn.leancloud.chatkit.utils.event.ChatRefreshEvent;
import cn.leancloud.chatkit.utils.event.ConversationEvent;
import cn.leancloud.chatkit.viewholder.LCIMConversationItemHolderHello;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.presenter.contract.IHelloListPresenter;
import com.selmetix.im.presenter.implement.HelloListPresenter;
import com.selmetix.im.presenter.view.HelloListView;
import com.selmetix.im.utils.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HelloListActivity extends BaseActivity implements HelloListView, OnChatListener {
    public String TAG = HelloListActivity.class.getSimpleName();

    @BindView(R.id.empty_layout)
    public LinearLayout emptyLayout;
    @BindView(R.id.fragment_conversation_srl_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fragment_conversation_srl_pullrefresh)
    public SwipeRefreshLayout refreshLayout;

    public LCIMCommonListAdapter itemAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * The rows on screen. getHelloList clears and refills it, updateConversationList sorts it in
     * place, and the adapter gets this same list.
     */
    public List<FriendListEntity.ListBean> helloList = new ArrayList<>();
    /**
     * Rebuilt on each update from the cache's sorted conversation ids; it stays empty while there
     * is no IM client.
     */
    public List<AVIMConversation> conversationList = new ArrayList<>();

    public Context mContext;
    public IHelloListPresenter presenter;
    public RefreshHandler refreshHandler = new RefreshHandler();
    /**
     * Static and keyed by the other member's id, so it outlives this activity and is never cleared
     * here. A later conversation for the same id overwrites an earlier one.
     */
    public static HashMap<String, AVIMConversation> conversationMap = new HashMap<>();
    /**
     * The logged-in user's id, used to leave the user's own id out of conversationMap.
     */
    public String clientId;

    /**
     * Created with the activity, so it is bound to the main looper. IM_REFRESH_STATE reruns the
     * list rebuild, IM_SUCCESS_STATE is ignored, IM_REFRESH_TIME_1 fetches again and passes the
     * awaited other id along, and IM_REFRESH_TIME_2 fetches again without one.
     */
    class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Constant.IM_REFRESH_STATE) {
                updateConversationList();
            } else if (msg.what == Constant.IM_SUCCESS_STATE) {
                // client is connected, nothing to do
            } else if (msg.what == Constant.IM_REFRESH_TIME_1) {
                LogUtils.d(TAG, "postChatList postChatList 33  ");
                if (presenter != null) {
                    // A new Message is built because the Looper recycles msg once handleMessage
                    // returns, so msg cannot be passed on and kept.
                    Message message = new Message();
                    message.what = Constant.IM_REFRESH_TIME_1;
                    message.obj = msg.obj;
                    presenter.getHelloList(message);
                }
            } else if (msg.what == Constant.IM_REFRESH_TIME_2) {
                LogUtils.d(TAG, "postChatList postChatList 44  ");
                if (presenter != null) {
                    presenter.getHelloList(null);
                }
            }
        }
    }

    /**
     * The intent is an implicit action limited to this app's package. It carries the conversation
     * id and the target user's id, name and avatar, and ChatUtils.setReverse gets the same target
     * data first. If nothing handles the action, the exception is only logged.
     */
    private void openIm(FriendListEntity.ListBean listBean, AVIMConversation conversation) {
        try {
            Intent intent = new Intent();
            intent.setPackage(getPackageName());
            ChatUtils.setReverse(listBean.getTarget().getAvatar(), listBean.getTarget().get_id(), listBean.getTarget().getNickname());
            intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(LCIMConstants.CONVERSATION_ID, conversation.getConversationId());
            intent.putExtra(LCIMConstants.REVERSE_ID, listBean.getTarget().get_id());
            intent.putExtra(LCIMConstants.CURRENT_ID, listBean.get_id());
            intent.putExtra(LCIMConstants.REVERSE_NAME, listBean.getTarget().getNickname());
            intent.putExtra(LCIMConstants.REVERSE_AVATAR, listBean.getTarget().getAvatar());
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
        }
    }

    private void updateConversationList() {
        // Returns if the views are not bound yet.
        if (emptyLayout == null) {
            return;
        }
        // An empty list shows the empty view and returns before any retry is scheduled.
        if (helloList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            return;
        }
        if (itemAdapter == null) {
            return;
        }
        LogUtils.d(TAG, "ChatListAdapter updateConversationList");
        List<String> sortedConversationList = LCIMConversationItemCache.getInstance().getSortedConversationList();
        conversationList.clear();
        if (LCChatKit.getInstance().getClient() != null) {
            for (String conversationId : sortedConversationList) {
                conversationList.add(LCChatKit.getInstance().getClient().getConversation(conversationId));
            }
        }
        LogUtils.d(TAG, "ChatListAdapter updateConversationList" + conversationList.size());
        List<AVIMConversation> conversations = new ArrayList<>();
        for (FriendListEntity.ListBean listBean : helloList) {
            conversations.add(listBean.getConversation());
        }

        // With no IM client this schedules another rebuild after PhotoConfig.playInterval, and
        // that repeats on every call until a client exists. The success message it posts otherwise
        // does nothing.
        if (LCChatKit.getInstance().getClient() == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            refreshHandler.sendEmptyMessageDelayed(Constant.IM_REFRESH_STATE, PhotoConfig.playInterval);
        } else {
            refreshHandler.sendEmptyMessageDelayed(Constant.IM_SUCCESS_STATE, PhotoConfig.playInterval);
        }

        // Every member other than clientId points to the conversation; the member id is trimmed
        // and compared without case. In a group, several ids map to the same conversation.
        for (AVIMConversation avimConversation : conversationList) {
            List<String> members = avimConversation.getMembers();
            for (String otherId : members) {
                if (!otherId.trim().equalsIgnoreCase(clientId)) {
                    conversationMap.put(otherId, avimConversation);
                }
            }
        }

        // Gives each row the conversation mapped to its target id. Only the row at the last index
        // triggers notifyDataSetChanged, whether that happens here or in the create callback.
        for (int i = 0; i < helloList.size(); i++) {
            FriendListEntity.ListBean listBean = helloList.get(i);
            String otherId = listBean.getTarget().get_id();
            if (conversationMap.get(otherId) != null) {
                listBean.setConversation(conversationMap.get(otherId));
                if (i == helloList.size() - 1) {
                    itemAdapter.notifyDataSetChanged();
                }
            } else {
                // With no client, a row that has no mapping makes the method return at once,
                // skipping the sort and adapter update. The retry scheduled above redoes the work
                // later.
                if (LCChatKit.getInstance().getClient() == null) {
                    return;
                }
                LogUtils.d(TAG, "LCIMConversationItemHolderChat getClient" + (LCChatKit.getInstance().getClient()));
                int finalI = i;
                // Creates a one-member conversation named "clientId & otherId". The callback may
                // run after the sort below, so a row that gets its conversation there is ordered
                // only on a later rebuild.
                LCChatKit.getInstance().getClient().createConversation(Arrays.asList(otherId), clientId + " & " + otherId, null,
                        new AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation avimConversation, AVIMException e) {
                                if (e == null) {
                                    listBean.setConversation(avimConversation);
                                    conversationMap.put(otherId, avimConversation);
                                    if (finalI == helloList.size() - 1) {
                                        LogUtils.d(TAG, "LCIMConversationItemHolderChat bean  createConversation");
                                        itemAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    LogUtils.d(TAG, "LCIMConversationItemHolderChat getClient.ListBean aaa" + e.getCause() + " " + e.getMessage());
                                }
                            }
                        });
            }
        }


        // Rows with a conversation come first and rows without one come last. Each conversation is
        // ranked by its last message time, or by its creation time if it has no message, newest
        // first. Example: A has no message and was created at 500, B's last message is at 300, so
        // A sorts ahead of B.
        Collections.sort(helloList, new Comparator<FriendListEntity.ListBean>() {
            @Override
            public int compare(FriendListEntity.ListBean o1, FriendListEntity.ListBean o2) {
                AVIMConversation conversation1 = o1.getConversation();
                AVIMConversation conversation2 = o2.getConversation();
                if (conversation1 == null && conversation2 == null) {
                    return 0;
                } else if (conversation1 == null && conversation2 != null) {
                    return 1;
                } else if (conversation1 != null && conversation2 == null) {
                    return -1;
                }
                if (conversation1.getLastMessage() == null && conversation2.getLastMessage() == null) {
                    return Long.compare(conversation2.getCreatedAt().getTime(), conversation1.getCreatedAt().getTime());
                } else if (conversation1.getLastMessage() == null && conversation2.getLastMessage() != null) {
                    if (conversation1.getCreatedAt().getTime() > conversation2.getLastMessage().getTimestamp()) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else if (conversation1.getLastMessage() != null && conversation2.getLastMessage() == null) {
                    if (conversation2.getCreatedAt().getTime() > conversation1.getLastMessage().getTimestamp()) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
                // Both last messages are non-null here, so requireNonNull never throws at this
                // point.
                if (Objects.requireNonNull(conversation1.getLastMessage()).getTimestamp() > Objects.requireNonNull(conversation2.getLastMessage()).getTimestamp()) {
                    return -1;
                } else if (Objects.requireNonNull(conversation1.getLastMessage()).getTimestamp() < Objects.requireNonNull(conversation2.getLastMessage()).getTimestamp()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        itemAdapter.setDataList(helloList);
        itemAdapter.notifyDataSetChanged();

        if (helloList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        // Once a client exists and the list has not been laid out (height 0), the refresh spinner
        // shows for 100 ms.
        if (LCChatKit.getInstance().getClient() != null && recyclerView.getHeight() == 0) {
            refreshLayout.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void chatSelected(FriendListEntity.ListBean listBean) {
        // This local clientId is the row's own _id, not the login id, and it appears only in the
        // conversation name and the log.
        final String clientId = listBean.get_id();
        String otherId = listBean.getTarget().get_id();
        LogUtils.d(TAG, "chatSelected chatSelected = " + otherId);
        if (LCChatKit.getInstance().getClient() == null) {
            return;
        }
        LCChatKit.getInstance().getClient().createConversation(Arrays.asList(otherId), clientId + " & " + otherId, null,
                new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation avimConversation, AVIMException e) {
                        // Opens the chat only when a conversation comes back; a failure only leads
                        // to the log line.
                        if (avimConversation != null) {
                            openIm(listBean, avimConversation);
                        }
                        LogUtils.d(TAG, "initChat initChat done done" + clientId + " & " + otherId);
                    }
                });
    }

    /**
     * The presenter's callback. The message is null for a plain fetch; after an IM_REFRESH_TIME_1
     * fetch it carries the other id that was awaited.
     */
    @Override
    public void getHelloList(List<FriendListEntity.ListBean> list, Message msg) {
        helloList.clear();
        helloList.addAll(list);
        LogUtils.d(TAG, "list list list  getChatList list" + list.size());
        updateConversationList();
        if (msg == null) {
            return;
        }
        Object obj = msg.obj;
        if (obj == null) {
            return;
        }
        if (obj instanceof String) {
            String otherId = (String) obj;
            boolean isHas = false;
            for (FriendListEntity.ListBean bean : helloList) {
                if (bean.getTarget().get_id().equals(otherId)) {
                    isHas = true;
                }
            }
            // If the awaited id is still missing, the same message is retagged IM_REFRESH_TIME_2
            // and sent again after 20000 ms. The next pass then fetches without an id and stops
            // the chain.
            if (!isHas && msg.what == Constant.IM_REFRESH_TIME_1) {
                msg.what = Constant.IM_REFRESH_TIME_2;
                Message message = new Message();
                message.what = Constant.IM_REFRESH_TIME_1;
                message.obj = otherId;
                refreshHandler.sendMessageDelayed(msg, 20000);
            }
        }
    }

    /**
     * setContentView must come before ButterKnife.bind so the bound views exist. Pull-to-refresh
     * is switched off, rows use the hello item holder, and the first fetch passes no message.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello_list_layout);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initBackBtn();
        initTitle();
        mContext = this;
        presenter = new HelloListPresenter(this, this);
        clientId = LoginShared.getLoginShared(mContext).getId();
        LogUtils.d(TAG, "setLocation initData" + presenter);
        refreshLayout.setEnabled(false);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        itemAdapter = new LCIMCommonListAdapter<>(LCIMConversationItemHolderHello.class);

        recyclerView.setAdapter(itemAdapter);

        if (presenter != null) {
            presenter.getHelloList(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending retries so no delayed rebuild or fetch runs after the activity is gone.
        refreshHandler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.cancelDisposable();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ChatRefreshEvent e) {
        LogUtils.d(TAG, "ChatRefreshEvent ChatListEvent");
        if (presenter != null) {
            presenter.getHelloList(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a hello row was opened earlier, the holder's static otherId is still set, and
        // returning here posts the hello click event for it again.
        if (LCIMConversationItemHolderHello.otherId != null) {
            LogUtils.d(TAG, "ChatRefreshEvent ChatListEvent alex" + LCIMConversationItemHolderHello.otherId);
            EventUtil.postHelloClick(LCIMConversationItemHolderHello.otherId);
        }
    }

    @Override
    public void toast() {
        ToastUitls.showNetError(mContext);
    }

    @Override
    public void getUserInfo(AvatarEntity entity, AVIMConversation conversation) {
    }

    /**
     * 收到一条聊天消息
     */
    @Subscribe
    public void onEvent(LCIMIMTypeMessageEvent event) {
        LogUtils.d(TAG, "ChatListFragment event LCIMIMTypeMessageEvent" + event.message.getContent().toString() + event.conversation.getLastMessage().toString());
        // Each incoming message rebuilds the list so the new last message time re-sorts the rows.
        updateConversationList();
    }

    /**
     * 聊天内容有刷新
     */
    @Subscribe
    public void onEvent(ChatListEvent event) {
        LogUtils.d(TAG, "postChatList postChatList 2  ");
        String otherId = event.getOtherId();
        AVIMConversation avimConversation = ChatListUtils.conversationChatMap.get(otherId);
        // If no conversation is known for that id yet, an IM_REFRESH_TIME_1 fetch is scheduled 10
        // seconds later, carrying the id. If the id is still absent then, getHelloList adds one
        // more fetch after 20 seconds.
        if (avimConversation == null) {
            Message msg = new Message();
            msg.what = Constant.IM_REFRESH_TIME_1;
            msg.obj = event.getOtherId();
            refreshHandler.sendMessageDelayed(msg, 10000);
        }
    }

    /**
     * 会话改变
     */
    @Subscribe
    public void onEvent(ConversationEvent event) {
        // Only logs the changed conversation's last message content; the list is not rebuilt.
        LogUtils.d(TAG, "ConversationEvent ConversationEvent" + (event.getAvimConversation().getLastMessage() == null ? null : event.getAvimConversation().getLastMessage().getContent()));
    }

    /**
     * 会话item长按有刷新
     */
    @Subscribe
    public void onEvent(LCIMConversationItemLongClickEvent event) {
        AVIMConversation conversation = event.conversation;
        if (conversation != null) {
            String conversationId = conversation.getConversationId();
            // A long-pressed conversation is removed from the local cache, and the list is rebuilt
            // without it.
            LCIMConversationItemCache.getInstance().deleteConversation(conversationId);
            updateConversationList();
        }

    }

    /**
     * 未读消息的总数有刷新
     */
    @Subscribe
    public void onEvent(LCIMOfflineMessageCountChangeEvent event) {
        LogUtils.d(TAG, "ChatListFragment event LCIMOfflineMessageCountChangeEvent" + event.toString());
        // A change in the unread count rebuilds the list.
        updateConversationList();
    }
}
