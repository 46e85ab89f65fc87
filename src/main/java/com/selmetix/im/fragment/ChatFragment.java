/*
 * Builds and maintains the signed-in user's chat list. The presenter delivers friend entries,
 * which are de-duplicated by target id, optionally headed by a system entry, matched to IM
 * conversations (missing ones are requested from the client), sorted, and handed to the recycler
 * adapter. initView binds views, registers for EventBus events, starts the system-conversation
 * lookup and asks for the first list. Presenter callbacks, EventBus events and onResume all lead
 * into updateConversationList, which fills static maps from peer id to conversation (in
 * ChatListUtils and ChatMapUtils) that other screens read. A header area tracks the hello list,
 * showing a count and up to three avatars.
 */
package com.selmetix.im.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belrovio.listener.OnChatListener;
import cn.belrovio.listener.onGetLocation;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.adapter.LCIMCommonListAdapter;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.chatkit.okhttp.GlideUtils;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;
import cn.leancloud.chatkit.presenter.model.CurrentFocusEntity;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;
import cn.leancloud.chatkit.utils.ChatListUtils;
import cn.leancloud.chatkit.utils.ChatMapUtils;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.ShareHelpUtils;
import cn.leancloud.chatkit.utils.ToastUitls;
import cn.leancloud.chatkit.utils.event.ChatListEvent;
import cn.leancloud.chatkit.utils.event.ChatRefreshEvent;
import cn.leancloud.chatkit.utils.event.MsgRefreshEvent;
import cn.leancloud.chatkit.viewholder.LCIMConversationItemHolderChat;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMClientCallback;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;
import cn.leancloud.im.v2.callback.AVIMConversationQueryCallback;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selmetix.im.R;
import com.selmetix.im.activity.HelloListActivity;
import com.selmetix.im.activity.MainActivity;
import com.selmetix.im.activity.SearchImActivity;
import com.selmetix.im.base.ImApp;
import com.selmetix.im.base.LazyLoadFragment;
import com.selmetix.im.fragment.chat.ChatImageEntity;
import com.selmetix.im.fragment.chat.ShareHelperUtils;
import com.selmetix.im.presenter.contract.IChatListPresenter;
import com.selmetix.im.presenter.implement.ChatListPresenter;
import com.selmetix.im.presenter.view.ChatListView;
import com.selmetix.im.widget.HeaderRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatFragment extends LazyLoadFragment implements onGetLocation, ChatListView, OnChatListener {
    /**
     * Created in initView and null before it, which is why several handlers check it before
     * calling.
     */
    public IChatListPresenter presenter;

    @BindView(R.id.fragment_conversation_srl_view)
    public HeaderRecyclerView recyclerView;

    public LinearLayoutManager layoutManager;
    public Context mContext;
    public LCIMCommonListAdapter itemAdapter;

    @BindView(R.id.fragment_conversation_srl_pullrefresh)
    public SwipeRefreshLayout refreshLayout;
    public static final String TAG = "ChatFragment";
    /**
     * Rebuilt from scratch on each updateConversationList pass, in the order of the conversation
     * cache's sorted id list.
     */
    public List<AVIMConversation> conversationList = new ArrayList<>();

    /**
     * Static, so it outlives any one fragment instance; it is the very list object given to the
     * adapter, refilled by getChatList and cleared in onDestroy.
     */
    public static List<FriendListEntity.ListBean> chatList = new ArrayList<>();
    /**
     * Maps each entry's target id to its row index after the last sort; the typed-message event
     * uses it to find the row to redraw.
     */
    public static HashMap<String, Integer> chatRefreshList = new HashMap<>();
    public View view;
    /**
     * Read from LoginShared in initView; conversation members equal to it, ignoring case and
     * surrounding spaces, are skipped when conversations are indexed by peer.
     */
    public String clientId;   //当前用户id
    @BindView(R.id.empty_layout)
    public LinearLayout emptyLayout;

    @BindView(R.id.count_tv)
    public TextView countTv;
    @BindView(R.id.red_point_right)
    public View redPointView;
    /**
     * Set by setCpStatus together with isLock, which holds the entity's focus flag.
     */
    public CurrentFocusEntity focusEntity;
    public Boolean isLock;
    @BindView(R.id.red_iv)
    public ImageView redIv;
    @BindView(R.id.red_tv)
    public TextView redTv;

    @BindView(R.id.image_view1)
    public RoundedImageView roundedImageView1;

    @BindView(R.id.image_view2)
    public RoundedImageView roundedImageView2;

    @BindView(R.id.image_view3)
    public RoundedImageView roundedImageView3;
    /**
     * Avatar slots for the header: imageEntity1 is drawn into roundedImageView3, imageEntity2 into
     * roundedImageView2 and imageEntity3 into roundedImageView1, in every place this file draws
     * them.
     */
    public ChatImageEntity imageEntity1 = new ChatImageEntity();
    public ChatImageEntity imageEntity2 = new ChatImageEntity();
    public ChatImageEntity imageEntity3 = new ChatImageEntity();
    /**
     * Replaced by setHelloList; getUserInfo uses its size to choose how many avatar slots to show.
     */
    public List<FriendListEntity.ListBean> helloList = new ArrayList<>();
    /**
     * Peer ids already seen by ChatListEvent, so each new peer triggers only one user-info request
     * and one count increment.
     */
    public HashMap<String, Boolean> chatListMap = new HashMap<>();

    @Override
    public void injectPresenter() {

    }

    @Override
    public int attachLayoutId() {
        return R.layout.fragment_chat_layout;
    }

    /**
     * Keeps one entry per target id, the last one seen for that id, and drops entries whose target
     * or target id is null. Output order follows HashMap iteration, not input order;
     * updateConversationList sorts afterwards. Example: [A(id1), B(id2), C(id1)] gives C and B in
     * some order.
     */
    private List<FriendListEntity.ListBean> handleRepeat(List<FriendListEntity.ListBean> list) {
        HashMap<String, FriendListEntity.ListBean> mapBeans = new HashMap<>();

        for (FriendListEntity.ListBean bean : list) {
            if (bean.getTarget() != null && bean.getTarget().get_id() != null) {
                mapBeans.put(bean.getTarget().get_id(), bean);
            }
        }

        List<FriendListEntity.ListBean> newList = new ArrayList<>();
        for (Map.Entry<String, FriendListEntity.ListBean> entry : mapBeans.entrySet()) {
            newList.add(entry.getValue());
        }

        return newList;
    }


    @Override
    public void initData() {

    }


    /**
     * Depends on view already being set, so it runs only after initView stores contentView.
     */
    public void initTitle() {
        TextView mTitleText = view.findViewById(R.id.title_tv);
        mTitleText.setVisibility(View.VISIBLE);
        mTitleText.setText("聊天");
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        this.view = contentView;
        // Subscribes the @Subscribe handlers below; it must come before any event they should
        // receive.
        EventBus.getDefault().register(this);
        // Binding has to happen before any use of the bound views below or in later callbacks.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        initStatusBar(view, mContext);
        initTitle();

        // Must exist before the asynchronous callbacks below run, since initConversation calls
        // presenter.getChatList.
        presenter = new ChatListPresenter(this, getContext());
        clientId = LoginShared.getLoginShared(mContext).getId();

        LogUtils.d(TAG, "setLocation " + "initData" + presenter);
        // The user cannot pull to refresh; the spinner is driven only by code in
        // updateConversationList.
        refreshLayout.setEnabled(false);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; updateConversationList supplies the list through setDataList.
        itemAdapter = new LCIMCommonListAdapter<FriendListEntity.ListBean>(LCIMConversationItemHolderChat.class);
        recyclerView.setAdapter(itemAdapter);

        // A system conversation saved in preferences earlier is used directly; without one, the
        // service conversations are queried.
        AVIMConversation conversation = ShareHelpUtils.getSharePreference(mContext);
        if (conversation != null) {
            initConversation(conversation);
        } else {
            // As in MainActivity.initChatSys: initConversation fills in the system entry's target.
            ChatListUtils.setSystemEntity(clientId);
            // With an existing client the query runs at once; otherwise a client is opened for
            // clientId, stored in MainActivity.avimClient, and the same query runs. In both paths
            // only the first result is used, an empty result does nothing, and query errors are
            // only logged.
            if (MainActivity.avimClient != null) {
                MainActivity.avimClient.getServiceConversationQuery().findInBackground(new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> list, AVIMException e) {
                        if (null == e) {
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            AVIMConversation conversation = list.get(0);
                            initConversation(conversation);
                        } else {
                            LogUtils.d(TAG, "AVIMConversationsQuery sys" + e.getMessage());
                        }
                    }
                });
            } else {
                // If opening fails, MainActivity.avimClient stays null and updateConversationList
                // returns early until a client exists.
                LCChatKit.getInstance().open(clientId, new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                        if (null == e) {
                            LogUtils.d(TAG, "avimClient init sucess ");
                            MainActivity.avimClient = avimClient;
                            MainActivity.avimClient.getServiceConversationQuery().findInBackground(new AVIMConversationQueryCallback() {
                                @Override
                                public void done(List<AVIMConversation> list, AVIMException e) {
                                    if (null == e) {
                                        if (list == null || list.isEmpty()) {
                                            return;
                                        }
                                        AVIMConversation conversation = list.get(0);
                                        initConversation(conversation);
                                    } else {
                                        LogUtils.d(TAG, "AVIMConversationsQuery sys" + e.getMessage());
                                    }

                                }
                            });
                        }
                    }


                });
            }

        }

        // Sent without waiting for the system lookup; when that lookup finishes, initConversation
        // requests the list again, so the list can be built twice.
        presenter.getChatList();


        // setHelloList may have filled helloList before the views were bound without drawing it,
        // so it is drawn here.
        if (helloList.size() > 0) {
            showHelloList(helloList);

        }


    }

    /**
     * Saves the conversation, copies its name and avatarURL attributes onto the system entity's
     * target, stores it under the key "sys" in both maps, then reloads the list. getChatList adds
     * the system entry only once its nickname is non-empty, so this reload is what makes it
     * appear.
     */
    private void initConversation(AVIMConversation conversation) {


        ShareHelpUtils.setSharePreference(mContext, conversation);

        String name = (String) conversation.get("name");
        String avatarUrl = (String) conversation.get("avatarURL");
        // The Date returned for the creation time is changed in place to the current time.
        Date date = conversation.getCreatedAt();
        long time = System.currentTimeMillis();
        date.setTime(time);

        ChatListUtils.getSystemEntity().getTarget().setAvatar(avatarUrl);
        ChatListUtils.getSystemEntity().getTarget().setNickname(name);

        ChatListUtils.conversationChatMap.put("sys", conversation);
        ChatMapUtils.chatHashMap.put("sys", conversation);


        presenter.getChatList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // chatList is static, so it is emptied here or it would carry over to the next instance.
        chatList.clear();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // presenter is null if initView never ran for this view.
        if (presenter != null) {
            presenter.cancelDisposable();
        }

        EventBus.getDefault().unregister(this);
    }


    @Override
    public void getChatList(List<FriendListEntity.ListBean> listBeans) {
        chatList.clear();
        chatList.addAll(handleRepeat(listBeans));

        if (ChatListUtils.getSystemEntity().getTarget() != null) {
            if (!TextUtil.isEmpty(ChatListUtils.getSystemEntity().getTarget().getNickname())) {
                chatList.add(0, ChatListUtils.getSystemEntity());
            }
            int isFirstHelp = ShareHelperUtils.getSharePreference(mContext);

            if (isFirstHelp == 1) {
                presenter.getFirstHelp();
            }
        }
        updateConversationList();

    }

    @Override
    public void getFirstHelp() {
        // Resets the flag that getChatList checks, so the first-help request is not repeated.
        ShareHelperUtils.setSharePreferencee(mContext, 0);
    }

    @Override
    public void toast() {
        ToastUitls.showNetError(mContext);
    }

    /**
     * Reloads only when the list already has entries.
     */
    public void onRefreshCpStatus() {

        if (chatList.size() > 0) {
            if (presenter != null) {
                presenter.getChatList();
            }
        }
    }


    @Override
    public void getLocation(double lng, double lat) {
    }


    /**
     * The first event from a peer requests that peer's user info, marks the peer in chatListMap
     * and turns the header icon and text to the highlight colour; the answer arrives in
     * getUserInfo, which increments the count. Later events from the same peer only refresh the
     * list.
     */
    @Subscribe
    public void onEvent(ChatListEvent event) {
        LogUtils.d(TAG, "ChatListEvent " + "ChatListEvent" + chatListMap.get(event.getOtherId()));

        // A plain @Subscribe runs on the posting thread, so view work is moved to the UI thread
        // here.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                if (chatListMap.get(event.getOtherId()) == null) {
                    LogUtils.d(TAG, "ChatListEvent " + "ChatListEvent null " + " null ");
                    presenter.getUserInfo(event.getOtherId());
                    chatListMap.put(event.getOtherId(), true);
                    redIv.setImageResource(R.mipmap.chat_red_btn);
                    redTv.setTextColor(mContext.getResources().getColor(R.color.color_blue_line));
                } else {
                    LogUtils.d(TAG, "ChatListEvent " + "ChatListEvent true " + " true ");
                }

                updateConversationList();

            }
        });


    }

    @Subscribe
    public void onEvent(MsgRefreshEvent event) {
        LogUtils.d(TAG, "MsgRefreshEvent " + "ChatListEvent");
    }

    /**
     * Reloads the list from the presenter, which leads back to getChatList and a full rebuild.
     */
    @Subscribe
    public void onEvent(ChatRefreshEvent event) {
        LogUtils.d(TAG, "ChatRefreshEvent " + "ChatListEvent");

        if (presenter != null) {

            presenter.getChatList();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (ChatListUtils.selectPosition > -1) {
            AVIMConversation conversation = ChatListUtils.conversationChatMap.get(ChatListUtils.selectUserId);
            if (conversation != null) {
                chatList.get(ChatListUtils.selectPosition).setConversation(conversation);
                itemAdapter.notifyItemChanged(ChatListUtils.selectPosition);
                ChatListUtils.selectPosition = -1;
                ChatListUtils.selectTempPosition = -1;
            }

        }

        updateConversationList();

    }


    /**
     * Returns early with no client or unbound views, and shows the empty layout for an empty list.
     * Otherwise it rebuilds conversationList from the cache, indexes conversations by peer,
     * attaches a conversation to each entry or requests one, sorts, hands the list to the adapter,
     * rebuilds chatRefreshList and sets visibility.
     */
    private void updateConversationList() {
        if (MainActivity.avimClient == null) {
            return;
        }

        if (emptyLayout == null) {
            return;
        }

        if (chatList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            return;
        }

        if (itemAdapter == null) {
            return;
        }


        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        List<String> conversationIdList = LCIMConversationItemCache.getInstance().getSortedConversationList();
        conversationList.clear();
        for (String conversationId : conversationIdList) {
            conversationList.add(MainActivity.avimClient.getConversation(conversationId));
        }

        if (MainActivity.avimClient == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }


        // For a one-to-one conversation this maps the other member's id to the conversation; if
        // two conversations share a peer, the one later in the cache order wins.
        for (AVIMConversation attr : conversationList) {
            for (String str : attr.getMembers()) {
                if (!str.trim().equalsIgnoreCase(clientId)) {
                    ChatListUtils.conversationChatMap.put(str, attr);
                    ChatMapUtils.chatHashMap.put(str, attr);
                }
            }

        }

        for (int i = 0; i < chatList.size(); i++) {
            // Captured index; the adapter is refreshed here only when the last entry gets its
            // conversation, either at once or in its creation callback. Example: with 3 entries
            // and only the third missing, the refresh happens when the third's callback succeeds;
            // a slower callback for an earlier entry does not refresh.
            final int lastOne = i;

            FriendListEntity.ListBean bean = chatList.get(i);
            String otherId = bean.getTarget().get_id();

            if (ChatListUtils.conversationChatMap.get(otherId) != null) {
                bean.setConversation(ChatListUtils.conversationChatMap.get(otherId));

                if (lastOne == chatList.size() - 1) {
                    itemAdapter.notifyDataSetChanged();
                }
            } else {

                // Named "clientId & otherId". On success the conversation goes onto the bean and
                // into both maps, so later passes find it without a request. On failure the bean
                // keeps no conversation and sorts after entries that have one.
                MainActivity.avimClient.createConversation(Arrays.asList(otherId), clientId + " & " + otherId, null, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation avimConversation, AVIMException e) {


                        if (e == null) {
                            bean.setConversation(avimConversation);
                            ChatListUtils.conversationChatMap.put(otherId, avimConversation);
                            ChatMapUtils.chatHashMap.put(otherId, avimConversation);
                            if (lastOne == chatList.size() - 1) {
                                LogUtils.d(TAG, "LCIMConversationItemHolderChat" + " bean" + " " + " createConversation");
                                itemAdapter.notifyDataSetChanged();

                            }
                        }
                    }
                });

            }
        }

        // Sort order: a bean whose nickname contains the helper name comes first; two such beans
        // are ordered by the rules that follow. Then beans with
        // a conversation come before those without. Then conversations with a last message come
        // before those without, and unread ones before read ones. Within either unread group, the
        // newer last-message timestamp comes first.
        Collections.sort(chatList, new Comparator<FriendListEntity.ListBean>() {
            @Override
            public int compare(FriendListEntity.ListBean bean, FriendListEntity.ListBean t1) {
                AVIMConversation con1 = bean.getConversation();
                AVIMConversation con2 = t1.getConversation();

                boolean helper1 = !TextUtil.isEmpty(bean.getTarget().getNickname()) && bean.getTarget().getNickname().contains("什么风小助手");
                boolean helper2 = !TextUtil.isEmpty(t1.getTarget().getNickname()) && t1.getTarget().getNickname().contains("什么风小助手");
                if (helper1 && !helper2) {
                    return -1;

                } else if (helper2 && !helper1) {
                    return 1;
                } else if (con1 == null && con2 != null) {
                    return 1;
                } else if (con1 != null && con2 == null) {
                    return -1;
                } else if (con1 == null && con2 == null) {
                    return 0;
                } else if (con1.getLastMessage() == null && con2.getLastMessage() == null) {
                    return 0;
                } else if (con1.getLastMessage() == null && con2.getLastMessage() != null) {
                    return 1;
                } else if (con1.getLastMessage() != null && con2.getLastMessage() == null) {
                    return -1;
                } else if (con1.getUnreadMessagesCount() > 0 && con2.getUnreadMessagesCount() > 0) {
                    return Long.compare(Objects.requireNonNull(con2.getLastMessage()).getTimestamp(), Objects.requireNonNull(con1.getLastMessage()).getTimestamp());
                } else if (con1.getUnreadMessagesCount() > 0 && con2.getUnreadMessagesCount() == 0) {
                    return -1;
                } else if (con2.getUnreadMessagesCount() > 0 && con1.getUnreadMessagesCount() == 0) {
                    return 1;
                } else if (Objects.requireNonNull(con1.getLastMessage()).getTimestamp() > Objects.requireNonNull(con2.getLastMessage()).getTimestamp()) {
                    return -1;
                } else if (Objects.requireNonNull(con1.getLastMessage()).getTimestamp() < Objects.requireNonNull(con2.getLastMessage()).getTimestamp()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // The adapter holds the static list itself, so later changes to chatList show up on the
        // next notify.
        itemAdapter.setDataList(chatList);
        itemAdapter.notifyDataSetChanged();

        // Rebuilt after sorting so the stored indexes match the adapter rows. Example: a target
        // "u7" sorted to index 2 is stored as u7 -> 2.
        chatRefreshList.clear();
        for (int tempInt = 0; tempInt < chatList.size(); tempInt++) {
            chatRefreshList.put(chatList.get(tempInt).getTarget().get_id(), tempInt);
        }


        if (chatList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }


        if (LCChatKit.getInstance().getClient() != null) {
            // A height of zero means the recycler has not been laid out yet; the spinner is shown
            // and hidden 100 ms later through a Handler on the current thread.
            if (recyclerView.getHeight() == 0) {
                refreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        // 隐藏下拉刷新的进度条
                        refreshLayout.setRefreshing(false);

                    }

                }, 100);
            }

        }

    }


    @Override
    public void chatSelected(FriendListEntity.ListBean bean) {

        String currentId = bean.get_id();

        String otherId = bean.getTarget().get_id();
        LCChatKit.getInstance().getClient().createConversation(Arrays.asList(otherId), currentId + " & " + otherId, null, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation avimConversation, AVIMException e) {

                if (avimConversation != null)

                    openIm(bean, avimConversation);

                LogUtils.d(TAG, "initChat initChat done done" + currentId + " & " + otherId);
            }
        });
    }

    /**
     * Copies ChatUtils.lockTimes into disapperTimes. When the focus flag is set, every focus user
     * whose id differs from the logged-in id is written to ChatUtils.getCpUserId, so the last such
     * user wins; otherwise it is cleared to "". The list is then reloaded if it has entries.
     */
    public void setCpStatus(CurrentFocusEntity focusEntity) {
        this.focusEntity = focusEntity;

        disapperTimes = ChatUtils.lockTimes;
        String currentId = LoginShared.getLoginShared(ImApp.getInstance()).getId();
        isLock = focusEntity.isIsFocus();
        if (isLock) {
            List<CurrentFocusEntity.FocusUsersBean> user = focusEntity.getFocusUsers();
            for (CurrentFocusEntity.FocusUsersBean userBean : user) {
                if (!userBean.get_id().equals(currentId)) {  //筛选出另一方id
                    ChatUtils.getCpUserId = userBean.get_id();
                    LogUtils.d(TAG, "setCpStatus " + "setCpStatus" + userBean.get_id());
                }
            }
        } else {
            ChatUtils.getCpUserId = "";
        }

        onRefreshCpStatus();
    }


    @Subscribe
    public void onEvent(LCIMIMTypeMessageEvent event) {

        LogUtils.d(TAG, "ChatListFragment event LCIMIMTypeMessageEvent" + event.toString());

        // With no members there is no id to look up, so the event is ignored.
        if (event.conversation.getMembers().size() == 0) {
            return;
        }

        if (chatRefreshList.get(event.conversation.getMembers().get(0)) != null) {
            Integer integer = chatRefreshList.get(event.conversation.getMembers().get(0));

            if (integer != 0) {
                updateConversationList();
                itemAdapter.notifyDataSetChanged();
            } else {
                itemAdapter.notifyItemChanged(integer);
            }

        } else if (chatRefreshList.get(event.conversation.getMembers().get(1)) != null) {
            Integer integer = chatRefreshList.get(event.conversation.getMembers().get(1));
            if (integer != 0) {
                updateConversationList();
                itemAdapter.notifyDataSetChanged();
            } else {
                itemAdapter.notifyItemChanged(integer);
            }

        }

    }

    @Subscribe
    public void onEvent(LCIMConversationItemLongClickEvent itemLongClickEvent) {
        final AVIMConversation conversation = itemLongClickEvent.conversation;
        if (null == conversation) {
            return;
        }
        String conversationId = conversation.getConversationId();
        LCIMConversationItemCache.getInstance().deleteConversation(conversationId);
        updateConversationList();
    }

    @Subscribe
    public void onEvent(LCIMOfflineMessageCountChangeEvent countChangeEvent) {
        LogUtils.d(TAG, "ChatListFragment event LCIMOfflineMessageCountChangeEvent" + countChangeEvent.toString());

        updateConversationList();
    }

    @OnClick({
            R.id.hello_layout,
            R.id.search_layout,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hello_layout:

                Intent intent = new Intent();
                intent.setClass(mContext, HelloListActivity.class);
                getActivity().startActivityForResult(intent, 414);
                break;

            case R.id.search_layout:
                Intent intent2 = new Intent();
                intent2.setClass(mContext, SearchImActivity.class);
                mContext.startActivity(intent2);
                break;


            default:
                break;
        }
    }

    /**
     * A copy of ChatUtils.lockTimes, taken in setCpStatus.
     */
    public long disapperTimes = 0;

    /**
     * Greys the header icon and text, hides the red point and resets tempHelloSize, so the next
     * getUserInfo shows "+ 1".
     */
    public void refreshRedPoint() {
        redIv.setImageResource(R.mipmap.chat_gery_btn);
        redTv.setTextColor(mContext.getResources().getColor(R.color.chat_gery_color));
        redPointView.setVisibility(View.INVISIBLE);
        tempHelloSize = 0;
    }

    /**
     * Copies the entries into helloList. If countTv is not bound yet, it stops here and initView
     * draws helloList later; otherwise conversations are attached through setHelloMap and the
     * header is drawn. listBeans must not be null, since its size is logged first.
     */
    public void setHelloList(List<FriendListEntity.ListBean> listBeans) {
        LogUtils.d(TAG, "setHelloList " + "list" + listBeans.size());
        helloList.clear();
        helloList.addAll(listBeans);

        if (countTv == null) {
            return;
        } else {
            setHelloMap();
        }

        showHelloList(listBeans);
    }

    //此时已经获取到用户信息
    @Override
    public void getUserInfo(AvatarEntity entity) {
        // Increments the new-peer count and shows it as "+ n" in red. The new avatar goes into
        // imageEntity1 and earlier ones shift down a slot; helloList's size, not the count,
        // decides how many slots appear. Example: size 3 and new user X moves slot 2 to 3 and slot
        // 1 to 2, puts X in 1, and draws them into views 3, 2 and 1.
        tempHelloSize++;
        redPointView.setVisibility(View.VISIBLE);
        countTv.setText("+ " + tempHelloSize);
        countTv.setTextColor(mContext.getResources().getColor(R.color.chat_red_color));

        LogUtils.d(TAG, "ChatListEvent ChatListEvent getUserInfo" + tempHelloSize);


        // An empty helloList hides the count and all avatars, even though the count text was just
        // set.
        if (helloList.size() == 0) {
            countTv.setVisibility(View.INVISIBLE);
            redPointView.setVisibility(View.INVISIBLE);
            redIv.setImageResource(R.mipmap.chat_gery_btn);

            roundedImageView1.setVisibility(View.INVISIBLE);
            roundedImageView2.setVisibility(View.INVISIBLE);
            roundedImageView3.setVisibility(View.INVISIBLE);
        } else if (helloList.size() == 1) {
            imageEntity1.setAvatar(entity.getAvatar());
            imageEntity1.setChatId(entity.get_id());
            countTv.setVisibility(View.VISIBLE);
            redPointView.setVisibility(View.VISIBLE);
            redIv.setImageResource(R.mipmap.chat_red_btn);
            GlideUtils.showGlideUrlImageSmall(mContext, imageEntity1.getAvatar(), R.mipmap.defult_image_small, roundedImageView3);
            roundedImageView3.setVisibility(View.VISIBLE);

        } else if (helloList.size() == 2) {
            imageEntity2.setAvatar(imageEntity1.getAvatar());
            imageEntity2.setChatId(imageEntity1.getChatId());
            countTv.setVisibility(View.VISIBLE);
            redPointView.setVisibility(View.VISIBLE);
            redIv.setImageResource(R.mipmap.chat_red_btn);


            imageEntity1.setAvatar(entity.getAvatar());
            imageEntity1.setChatId(entity.get_id());

            GlideUtils.showGlideUrlImageSmall(mContext, imageEntity1.getAvatar(), R.mipmap.defult_image_small, roundedImageView3);
            GlideUtils.showGlideUrlImageSmall(mContext, imageEntity2.getAvatar(), R.mipmap.defult_image_small, roundedImageView2);
            roundedImageView3.setVisibility(View.VISIBLE);
            roundedImageView2.setVisibility(View.VISIBLE);

        } else {
            imageEntity3.setAvatar(imageEntity2.getAvatar());
            imageEntity3.setChatId(imageEntity2.getChatId());
            countTv.setVisibility(View.VISIBLE);
            redPointView.setVisibility(View.VISIBLE);
            redIv.setImageResource(R.mipmap.chat_red_btn);

            imageEntity2.setAvatar(imageEntity1.getAvatar());
            imageEntity2.setChatId(imageEntity1.getChatId());

            imageEntity1.setAvatar(entity.getAvatar());
            imageEntity1.setChatId(entity.get_id());

            GlideUtils.showGlideUrlImageSmall(mContext, imageEntity1.getAvatar(), R.mipmap.defult_image_small, roundedImageView3);
            GlideUtils.showGlideUrlImageSmall(mContext, imageEntity2.getAvatar(), R.mipmap.defult_image_small, roundedImageView2);
            GlideUtils.showGlideUrlImageSmall(mContext, imageEntity3.getAvatar(), R.mipmap.defult_image_small, roundedImageView1);

            roundedImageView3.setVisibility(View.VISIBLE);
            roundedImageView2.setVisibility(View.VISIBLE);
            roundedImageView1.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The first branch sets the count, which is the list size, in grey, or hides the whole header
     * for an empty list. The second fills slots from the end of the list, newest first: the last
     * entry goes to imageEntity1 and roundedImageView3. Example: with 5 entries, indices 4, 3 and
     * 2 go to views 3, 2 and 1.
     */
    private void showHelloList(List<FriendListEntity.ListBean> listBeans) {
        if (listBeans.size() > 0) {
            countTv.setText("" + listBeans.size());
            countTv.setTextColor(mContext.getResources().getColor(R.color.chat_gery_color));
            countTv.setVisibility(View.VISIBLE);
            redIv.setImageResource(R.mipmap.chat_red_btn);
        } else {
            countTv.setVisibility(View.INVISIBLE);
            redPointView.setVisibility(View.INVISIBLE);
            redIv.setImageResource(R.mipmap.chat_gery_btn);

            roundedImageView1.setVisibility(View.INVISIBLE);
            roundedImageView2.setVisibility(View.INVISIBLE);
            roundedImageView3.setVisibility(View.INVISIBLE);
        }


        if (listBeans.size() >= 3) {
            roundedImageView1.setVisibility(View.VISIBLE);
            roundedImageView2.setVisibility(View.VISIBLE);
            roundedImageView3.setVisibility(View.VISIBLE);
            countTv.setVisibility(View.VISIBLE);
            redPointView.setVisibility(View.VISIBLE);
            redIv.setImageResource(R.mipmap.chat_red_btn);

            imageEntity1.setChatId(listBeans.get(listBeans.size() - 1).getTarget().get_id());
            imageEntity1.setAvatar(listBeans.get(listBeans.size() - 1).getTarget().getAvatar());
            imageEntity2.setChatId(listBeans.get(listBeans.size() - 2).getTarget().get_id());
            imageEntity2.setAvatar(listBeans.get(listBeans.size() - 2).getTarget().getAvatar());
            imageEntity3.setChatId(listBeans.get(listBeans.size() - 3).getTarget().get_id());
            imageEntity3.setAvatar(listBeans.get(listBeans.size() - 3).getTarget().getAvatar());

            GlideUtils.showGlideUrlImageSmall(mContext, imageEntity1.getAvatar(), R.mipmap.defult_image_small, roundedImageView3);
            GlideUtils.showGlideUrlImageSmall(mContext, imageEntity2.getAvatar(), R.mipmap.defult_image_small, roundedImageView2);
            GlideUtils.showGlideUrlImageSmall(mContext, imageEntity3.getAvatar(), R.mipmap.defult_image_small, roundedImageView1);
        } else if (listBeans.size() == 2) {
            roundedImageView1.setVisibility(View.INVISIBLE);
            roundedImageView2.setVisibility(View.VISIBLE);
            roundedImageView3.setVisibility(View.VISIBLE);
            countTv.setVisibility(View.VISIBLE);
            redPointView.setVisibility(View.VISIBLE);
            redIv.setImageResource(R.mipmap.chat_red_btn);

            imageEntity1.setChatId(listBeans.get(listBeans.size() - 1).getTarget().get_id());
            imageEntity1.setAvatar(listBeans.get(listBeans.size() - 1).getTarget().getAvatar());
            imageEntity2.setChatId(listBeans.get(listBeans.size() - 2).getTarget().get_id());
            imageEntity2.setAvatar(listBeans.get(listBeans.size() - 2).getTarget().getAvatar());

            GlideUtils.showGlideUrlImageSmall(mContext, imageEntity1.getAvatar(), R.mipmap.defult_image_small, roundedImageView3);
            GlideUtils.showGlideUrlImageSmall(mContext, imageEntity2.getAvatar(), R.mipmap.defult_image_small, roundedImageView2);
        } else if (listBeans.size() == 1) {
            countTv.setVisibility(View.VISIBLE);
            redPointView.setVisibility(View.VISIBLE);
            redIv.setImageResource(R.mipmap.chat_red_btn);

            roundedImageView1.setVisibility(View.INVISIBLE);
            roundedImageView2.setVisibility(View.INVISIBLE);
            roundedImageView3.setVisibility(View.VISIBLE);

            imageEntity1.setChatId(listBeans.get(listBeans.size() - 1).getTarget().get_id());
            imageEntity1.setAvatar(listBeans.get(listBeans.size() - 1).getTarget().getAvatar());

            GlideUtils.showGlideUrlImageSmall(mContext, imageEntity1.getAvatar(), R.mipmap.defult_image_small, roundedImageView3);

        } else {
            roundedImageView1.setVisibility(View.INVISIBLE);
            roundedImageView2.setVisibility(View.INVISIBLE);
            roundedImageView3.setVisibility(View.INVISIBLE);
            countTv.setVisibility(View.INVISIBLE);
            redPointView.setVisibility(View.INVISIBLE);
            redIv.setImageResource(R.mipmap.chat_gery_btn);
        }
    }


    /**
     * Number of new peers counted by getUserInfo since the last refreshRedPoint.
     */
    public int tempHelloSize = 0;

    /**
     * Attaches cached conversations from HelloListActivity.conversationMap. A missing one is
     * requested and stored in that map on success but not on the bean, so the bean gets it on a
     * later pass. With no client it returns from the whole loop, so later entries are left without
     * a conversation.
     */
    private void setHelloMap() {
        for (int i = 0; i < helloList.size(); i++) {
            FriendListEntity.ListBean bean = helloList.get(i);
            String otherId = bean.getTarget().get_id();

            if (HelloListActivity.conversationMap.get(otherId) != null) {
                bean.setConversation(HelloListActivity.conversationMap.get(otherId));

            } else {
                if (LCChatKit.getInstance().getClient() == null) {
                    return;
                }

                LCChatKit.getInstance().getClient().createConversation(Arrays.asList(otherId), clientId + " & " + otherId, null, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation avimConversation, AVIMException e) {
                        if (e == null) {
                            HelloListActivity.conversationMap.put(otherId, avimConversation);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends an intent restricted to this app's package with the conversation-click action and the
     * default category, carrying the conversation id, peer id, the bean's id as current id, and
     * the peer's nickname and avatar. ChatUtils.setReverse also stores the peer's details. If no
     * activity handles the action, the exception is logged and nothing opens.
     */
    private void openIm(FriendListEntity.ListBean bean, AVIMConversation avimConversation) {
        try {
            Intent intent = new Intent();
            intent.setPackage(getActivity().getPackageName());
            intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
            intent.addCategory("android.intent.category.DEFAULT");
            LogUtils.d(TAG, "initChat initChat done done conversation" + avimConversation.getConversationId());
            ChatUtils.setReverse(bean.getTarget().getAvatar(), bean.getTarget().get_id(), bean.getTarget().getNickname());
            intent.putExtra(LCIMConstants.CONVERSATION_ID, avimConversation.getConversationId());
            intent.putExtra(LCIMConstants.REVERSE_ID, bean.getTarget().get_id());
            intent.putExtra(LCIMConstants.CURRENT_ID, bean.get_id());
            intent.putExtra(LCIMConstants.REVERSE_NAME, bean.getTarget().getNickname());
            intent.putExtra(LCIMConstants.REVERSE_AVATAR, bean.getTarget().getAvatar());
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Log.i(LCIMConstants.LCIM_LOG_TAG, exception.toString());
        }
    }

}
