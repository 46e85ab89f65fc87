/*
 * Shows a list of contacts from a hello list, each paired with an IM conversation and ordered by
 * latest activity. initView binds the views, creates the presenter and asks it for the list. The
 * list arrives through the HelloListView callback getHelloList, which stores it and runs
 * updateConversationList. That method matches each entry to a conversation through the static
 * conversationMap, creating missing ones, then sorts the entries and hands them to the adapter.
 * EventBus events and RefreshHandler messages re-run the load or the update. The delayed
 * IM_REFRESH_TIME_1 and IM_REFRESH_TIME_2 messages retry until a newly reported contact shows up.
 * EventBus registration in initView is paired with unregistration in onDestroyView.
 */
package com.selmetix.im.fragment.chat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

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
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.ToastUitls;
import cn.leancloud.chatkit.utils.event.ChatListEvent;
import cn.leancloud.chatkit.utils.event.ChatRefreshEvent;
import cn.leancloud.chatkit.utils.event.ConversationEvent;
import cn.leancloud.chatkit.view.LCIMDividerItemDecoration;
import cn.leancloud.chatkit.viewholder.LCIMConversationItemHolderHello;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import com.selmetix.im.R;
import com.selmetix.im.base.LazyLoadFragment;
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

public class HelloListFragment extends LazyLoadFragment implements HelloListView, OnChatListener {

    @BindView(R.id.fragment_conversation_srl_pullrefresh)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.fragment_conversation_srl_view)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    public LinearLayout emptyLayout;

    public Context mContext;
    public IHelloListPresenter presenter;
    public String TAG = HelloListFragment.class.getSimpleName();
    public String clientId;
    public View view;
    public LinearLayoutManager layoutManager;
    public LCIMCommonListAdapter itemAdapter;
    /**
     * Backing list for the adapter: getHelloList replaces its contents, and updateConversationList
     * attaches conversations to it and re-sorts it in place.
     */
    public List<FriendListEntity.ListBean> helloList = new ArrayList<>();
    /**
     * Rebuilt from the conversation cache on every update; used only to fill conversationMap.
     */
    public List<AVIMConversation> conversationList = new ArrayList<>();
    /**
     * Created when the fragment is constructed, so the no-argument Handler binds to that thread's
     * Looper.
     */
    public RefreshHandler refreshHandler = new RefreshHandler();
    /**
     * Static, so it outlives any one fragment and is shared by all instances. It maps a peer's id
     * to the conversation it was found in, and entries are only added or overwritten, never
     * removed here.
     */
    public static HashMap<String, AVIMConversation> conversationMap = new HashMap<>();

    @Override
    public int attachLayoutId() {
        return R.layout.fragment_hello_list_layout;

    }

    @Override
    public void injectPresenter() {
    }

    @Override
    public void initData() {
    }

    public void setLocation(double latitude, double longitude) {
    }

    /**
     * Builds an implicit intent limited to this app's package, carrying the conversation id and
     * the peer's id, name and avatar. ChatUtils.setReverse is given the same peer data before
     * starting. If no activity handles the action, the failure is only logged.
     */
    private void openIm(FriendListEntity.ListBean listBean, AVIMConversation conversation) {
        try {
            Intent intent = new Intent();
            intent.setPackage(getActivity().getPackageName());
            ChatUtils.setReverse(listBean.getTarget().getAvatar(), listBean.getTarget().get_id(), listBean.getTarget().getNickname());
            intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(LCIMConstants.CONVERSATION_ID, conversation.getConversationId());
            intent.putExtra(LCIMConstants.REVERSE_ID, listBean.getTarget().get_id());
            intent.putExtra(LCIMConstants.CURRENT_ID, listBean.get_id());
            intent.putExtra(LCIMConstants.REVERSE_NAME, listBean.getTarget().getNickname());
            intent.putExtra(LCIMConstants.REVERSE_AVATAR, listBean.getTarget().getAvatar());
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Log.i(LCIMConstants.LCIM_LOG_TAG, exception.toString());
        }
    }

    /**
     * Pairs helloList entries with conversations, sorts them, and refreshes the adapter and the
     * empty-state views.
     */
    private void updateConversationList() {
        // emptyLayout is null until ButterKnife binds the views, so an update fired before then
        // does nothing.
        if (emptyLayout == null) {
            return;
        }
        // With no entries the empty view is shown and nothing else is computed; the adapter keeps
        // its previous data.
        if (helloList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            return;
        }
        if (itemAdapter == null) {
            return;
        }
        LogUtils.d(TAG, "ChatListAdapter updateConversationList");
        // Conversation ids come from the cache in sorted order; the loop stops at the first point
        // where no IM client exists, possibly leaving conversationList empty.
        List<String> conversationIdList = LCIMConversationItemCache.getInstance().getSortedConversationList();
        conversationList.clear();
        for (String id : conversationIdList) {
            if (LCChatKit.getInstance().getClient() == null) {
                break;
            }
            AVIMConversation conversation = LCChatKit.getInstance().getClient().getConversation(id);
            conversationList.add(conversation);
        }

        LogUtils.d(TAG, "ChatListAdapter updateConversationList" + conversationList.size());

        // iList is filled but not read later in this method.
        List<AVIMConversation> iList = new ArrayList<>();
        for (FriendListEntity.ListBean listBean : helloList) {
            iList.add(listBean.getConversation());
        }

        // Without an IM client, an IM_REFRESH_STATE message re-runs this method after
        // PhotoConfig.playInterval. The retry keeps repeating for as long as the client is
        // missing. With a client, IM_SUCCESS_STATE is queued, which RefreshHandler ignores.
        if (LCChatKit.getInstance().getClient() == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            refreshHandler.sendEmptyMessageDelayed(Constant.IM_REFRESH_STATE, PhotoConfig.playInterval);
        } else {
            refreshHandler.sendEmptyMessageDelayed(Constant.IM_SUCCESS_STATE, PhotoConfig.playInterval);
        }


        // Indexes each conversation under every member except the current user, matched after
        // trimming and ignoring case. If a peer is in several conversations, the last one seen
        // wins.
        for (AVIMConversation conversation : conversationList) {
            List<String> mList = conversation.getMembers();
            for (String id : mList) {
                if (!id.trim().equalsIgnoreCase(clientId)) {
                    conversationMap.put(id, conversation);
                }
            }
        }

        // Entries whose peer already has a mapped conversation take it. Otherwise a conversation
        // with that peer is requested and stored in both the entry and the map in the callback. If
        // that callback completes after this method goes on, the entry still has no conversation
        // when it is sorted below.
        for (FriendListEntity.ListBean listBean : helloList) {
            String otherId = listBean.getTarget().get_id();
            if (conversationMap.get(otherId) != null) {
                listBean.setConversation(conversationMap.get(otherId));
                LogUtils.d(TAG, "ChatListAdapter updateConversationList" + otherId);
            } else {
                // Losing the client here returns before the sort and the adapter update, so the
                // list on screen stays as it was.
                if (LCChatKit.getInstance().getClient() == null) {
                    return;
                }
                LCChatKit.getInstance().getClient()
                        .createConversation(Arrays.asList(new String[]{otherId}), clientId + " & " + otherId, null, new AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation avimConversation, AVIMException e) {

                                if (e == null) {
                                    listBean.setConversation(avimConversation);
                                    conversationMap.put(otherId, avimConversation);
                                    LogUtils.d(TAG, "updateConversationListaaaa FriendListEntity.ListBean aaa");
                                }
                            }
                        });
            }

            LogUtils.d(TAG, "updateConversationList FriendListEntity.ListBean aaa" + helloList.size() + " helloList " + listBean.getConversation());


        }


        // Sort order, newest activity first: entries without a conversation go last. Two
        // conversations with no last message compare by creation time. Two with last messages
        // compare by that message's timestamp. A mixed pair compares one side's creation time with
        // the other's last message time. For example, A created at 1000 with no message against B
        // whose last message is at 2000: 1000 <= 2000 returns 1, so A sorts after B.
        Collections.sort(helloList, new Comparator<FriendListEntity.ListBean>() {
            @Override
            public int compare(FriendListEntity.ListBean o1, FriendListEntity.ListBean o2) {
                AVIMConversation avimConversation1 = o1.getConversation();
                AVIMConversation avimConversation2 = o2.getConversation();
                if (avimConversation1 == null && avimConversation2 == null) {
                    return 0;
                } else if (avimConversation1 == null && avimConversation2 != null) {
                    return 1;
                } else if (avimConversation1 != null && avimConversation2 == null) {
                    return -1;
                } else if (avimConversation1.getLastMessage() == null && avimConversation2.getLastMessage() == null) {
                    return Long.compare(avimConversation2.getCreatedAt().getTime(), avimConversation1.getCreatedAt().getTime());
                } else if (avimConversation1.getLastMessage() == null && avimConversation2.getLastMessage() != null) {
                    if (avimConversation1.getCreatedAt().getTime() <= avimConversation2.getLastMessage().getTimestamp()) {
                        return 1;
                    } else {
                        return -1;
                    }
                } else if (avimConversation1.getLastMessage() != null && avimConversation2.getLastMessage() == null) {
                    if (avimConversation2.getCreatedAt().getTime() <= avimConversation1.getLastMessage().getTimestamp()) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else {
                    return Long.compare(Objects.requireNonNull(avimConversation2.getLastMessage()).getTimestamp(), Objects.requireNonNull(avimConversation1.getLastMessage()).getTimestamp());
                }
            }
        });

        itemAdapter.setDataList(helloList);
        itemAdapter.notifyDataSetChanged();
        // The list was non-empty on entry, so this normally shows the list; the else branch only
        // covers an empty list.
        if (helloList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

        // When a client exists but the RecyclerView has not been laid out yet (height 0), the
        // refresh indicator is shown and hidden again 100 ms later.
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
    public void chatSelected(FriendListEntity.ListBean listBean) {
        String clientId = listBean.get_id();
        String otherId = listBean.getTarget().get_id();
        LCChatKit.getInstance().getClient()
                .createConversation(Arrays.asList(new String[]{otherId}), clientId + " & " + otherId, null, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation avimConversation, AVIMException e) {
                        if (avimConversation != null)
                            openIm(listBean, avimConversation);
                        LogUtils.d(TAG, "initChat initChat done done" + clientId + " & " + otherId);
                    }
                });
    }


    @Override
    public void getHelloList(List<FriendListEntity.ListBean> lBeans, Message message) {
        helloList.clear();
        helloList.addAll(lBeans);
        LogUtils.d(TAG, "list list list  getChatList list" + lBeans.size());
        updateConversationList();
        if (message == null) {
            return;
        }
        if (message.obj == null) {
            return;
        }
        // Checks whether the peer named in the message is now in the list.
        if (message.obj instanceof String) {
            String id = (String) message.obj;
            boolean isHas = false;
            for (FriendListEntity.ListBean listBean : helloList) {
                if (listBean.getTarget().get_id().equals(id)) {
                    isHas = true;
                }
            }

            // If the peer is still missing after an IM_REFRESH_TIME_1 round, the same message is
            // relabelled IM_REFRESH_TIME_2 and queued for 20 s. The handler then does one plain
            // reload with no further retry.
            if (!isHas) {
                if (message.what == Constant.IM_REFRESH_TIME_1) {
                    message.what = Constant.IM_REFRESH_TIME_2;
                    Message message1 = new Message();
                    message1.what = Constant.IM_REFRESH_TIME_1;
                    message1.obj = id;
                    refreshHandler.sendMessageDelayed(message, 20 * 1000);
                }
            }
        }
    }

    @Override
    public void getUserInfo(AvatarEntity avatarEntity, AVIMConversation conversation) {
    }


    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        this.view = rootView;
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        presenter = new HelloListPresenter(this, getContext());
        clientId = LoginShared.getLoginShared(mContext).getId();
        LogUtils.d(TAG, "setLocation initData" + presenter);
        // Pull-to-refresh is disabled; reloads come only from events and handler messages.
        refreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LCIMDividerItemDecoration(getActivity()));
        itemAdapter = new LCIMCommonListAdapter<>(LCIMConversationItemHolderHello.class);
        recyclerView.setAdapter(itemAdapter);
        // The presenter was just assigned, so the initial load always runs here.
        if (presenter != null) {
            presenter.getHelloList(null);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.cancelDisposable();
        }
        refreshHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ChatRefreshEvent event) {
        LogUtils.d(TAG, "ChatRefreshEvent ChatListEvent");
        if (presenter != null) {
            presenter.getHelloList(null);
        }
    }

    public void onRefresh() {
        if (presenter != null) {
            presenter.getHelloList(null);
        }
    }

    public void onRefreshList() {
        if (presenter != null) {
            presenter.getHelloList(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void toast() {
        ToastUitls.showNetError(mContext);
    }

    @Subscribe
    public void onEvent(LCIMIMTypeMessageEvent event) {
        LogUtils.d(TAG, "ChatListFragment event LCIMIMTypeMessageEvent" + event.message.getContent().toString() + event.conversation.getLastMessage().toString());
        updateConversationList();
    }

    @Subscribe
    public void onEvent(ChatListEvent event) {
        LogUtils.d(TAG, "postChatList postChatList 2  ");
        if (ChatListUtils.conversationChatMap.get(event.getOtherId()) == null) {
            Message message = new Message();
            message.what = Constant.IM_REFRESH_TIME_1;
            message.obj = event.getOtherId();
            refreshHandler.sendMessageDelayed(message, 10 * 1000);
        }
    }

    @Subscribe
    public void onEvent(ConversationEvent event) {
        LogUtils.d(TAG, "ConversationEvent ConversationEvent" + event.getAvimConversation().getLastMessage().getContent());
    }

    @Subscribe
    public void onEvent(LCIMConversationItemLongClickEvent event) {
        if (null != event.conversation) {
            String conversationId = event.conversation.getConversationId();
            LCIMConversationItemCache.getInstance().deleteConversation(conversationId);
            updateConversationList();
        }
    }

    @Subscribe
    public void onEvent(LCIMOfflineMessageCountChangeEvent countEvent) {
        LogUtils.d(TAG, "ChatListFragment event LCIMOfflineMessageCountChangeEvent" + countEvent.toString());
        updateConversationList();
    }

    /**
     * Inner, non-static handler that routes delayed codes back into this fragment. It is emptied
     * in onDestroyView.
     */
    class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == Constant.IM_REFRESH_STATE) {
                updateConversationList();
            } else if (what == Constant.IM_SUCCESS_STATE) {

            } else if (what == Constant.IM_REFRESH_TIME_1) {
                LogUtils.d(TAG, "postChatList postChatList 33  ");
                if (presenter != null) {
                    Message message = new Message();
                    message.what = Constant.IM_REFRESH_TIME_1;
                    message.obj = msg.obj;
                    // Passes a copy of msg so getHelloList sees both the id and the IM_REFRESH_TIME_1
                    // code.
                    presenter.getHelloList(message);
                }
            } else if (what == Constant.IM_REFRESH_TIME_2) {
                LogUtils.d(TAG, "postChatList postChatList 44  ");
                if (presenter != null) {
                    presenter.getHelloList(null);
                }
            }
        }
    }


}
