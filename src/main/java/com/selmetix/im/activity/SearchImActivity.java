/*
 * Filters the friend list held by ChatFragment by nickname and shows the matches in a
 * RecyclerView, each tied to an IM conversation with that friend. A search runs when the edit text
 * reports a length change or when the keyboard sends a search, done or unspecified action.
 * goSearch(String) refills resultList and calls updateConversationList, which also runs on resume
 * and on three EventBus events. That method rebuilds conversationList from the cached sorted ids
 * and maps every member other than the current client to its conversation in the static
 * conversationMap. It then attaches a conversation to each result, creating one asynchronously
 * when none is known.
 */
package com.selmetix.im.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.utils.LogUtils;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.adapter.LCIMCommonListAdapter;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.view.LCIMDividerItemDecoration;
import cn.leancloud.chatkit.viewholder.LCIMConversationItemHolderChat;
import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;
import cn.leancloud.chatkit.widgets.edittext.LengthCallBack;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;
import com.selmetix.im.fragment.ChatFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchImActivity extends BaseActivity implements LengthCallBack {

    @BindView(R.id.fragment_conversation_srl_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fragment_conversation_srl_pullrefresh)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.search_Et)
    public CleanableEditText searchEt;
    public String TAG = SearchImActivity.class.getSimpleName();
    public LinearLayoutManager layoutManager;
    /**
     * Holds the same list object as ChatFragment.chatList, not a copy, so each search sees that
     * list's current contents.
     */
    public List<FriendListEntity.ListBean> chatList;
    public LCIMCommonListAdapter itemAdapter;
    public Context mContext;
    public String clientId;
    /**
     * Static, so it is shared by every instance and outlives the activity; it maps another user's
     * id to a conversation that user belongs to, and entries are only ever put, never removed.
     */
    public static HashMap<String, AVIMConversation> conversationMap = new HashMap<>();
    /**
     * Ids whose createConversation call is still in flight; add returns false for an id already
     * here, so repeated updates during one request start no second request.
     */
    private static final Set<String> pendingIds = new HashSet<>();

    /**
     * Returning false for blank input (after trim) leaves the editor action unconsumed, after a
     * toast is shown.
     */
    private Boolean goSearch() {
        String sc = searchEt.getText().toString().trim();
        if (TextUtil.isEmpty(sc)) {
            Toast.makeText(this, "请输入搜索条件", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            LogUtils.d(TAG, "SearchActivity initView" + sc);
            goSearch(sc);
        }
        return true;
    }

    private void initData() {
        chatList = ChatFragment.chatList;
        clientId = LoginShared.getLoginShared(mContext).getId();
        refreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LCIMDividerItemDecoration(mContext));
        itemAdapter = new LCIMCommonListAdapter<FriendListEntity.ListBean>(LCIMConversationItemHolderChat.class);
        recyclerView.setAdapter(itemAdapter);
        LogUtils.d(TAG, "SearchImActivity chatList chatList " + chatList.size());
    }

    private void initView() {
        searchEt.setLengthCallBack(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED has the value 0, which is also the actionId reported for
                // an Enter key press, so Enter triggers a search too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    return goSearch();
                }
                return false;
            }
        });
    }

    @Override
    public void callBack(int length, String text) {
        // Unlike goSearch(), there is no blank check here; if text is empty, contains("") is true,
        // so every friend with a non-empty nickname matches.
        goSearch(text);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_im_layout);
        // Registration lets the three @Subscribe methods below refresh the list; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        mContext = this;
        initBackBtn();
        // initView runs before initData, and both need mContext set just above, since initData
        // uses it for the login id, the layout manager and the divider.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LCIMIMTypeMessageEvent messageEvent) {
        LogUtils.d(TAG, "ChatListFragment event LCIMIMTypeMessageEvent" + messageEvent.toString());
        updateConversationList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d(TAG, "onKeyDown keyCode" + keyCode + " event " + event.getAction());
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (event.getAction() == KeyEvent.ACTION_UP)
        ) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes each time the activity returns to the foreground, so conversations created or
        // cached elsewhere are picked up.
        updateConversationList();
    }

    private void openIm(FriendListEntity.ListBean friendEntity, AVIMConversation conversation) {
        try {
            Intent intent = new Intent();
            // The intent is implicit but limited to this app's package, so only its own activity
            // for the click action can receive it.
            intent.setPackage(mContext.getPackageName());
            intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            LogUtils.d(TAG, "initChat initChat done done conversation" + conversation.getConversationId());
            // ChatUtils.setReverse is given the friend's avatar, id and nickname before the chat
            // screen starts, in addition to the same values passed as extras.
            ChatUtils.setReverse(friendEntity.getTarget().getAvatar(), friendEntity.getTarget().get_id(), friendEntity.getTarget().getNickname());
            intent.putExtra(LCIMConstants.CONVERSATION_ID, conversation.getConversationId());
            intent.putExtra(LCIMConstants.REVERSE_ID, friendEntity.getTarget().get_id());
            intent.putExtra(LCIMConstants.CURRENT_ID, friendEntity.get_id());
            intent.putExtra(LCIMConstants.REVERSE_NAME, friendEntity.getTarget().getNickname());
            intent.putExtra(LCIMConstants.REVERSE_AVATAR, friendEntity.getTarget().getAvatar());
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
        }
    }

    /**
     * The field is written through this. in updateConversationList, because a local list of ids
     * there uses the same name.
     */
    public List<AVIMConversation> conversationList = new ArrayList<>();
    public List<FriendListEntity.ListBean> resultList = new ArrayList<>();

    /**
     * Rebuilds the id-to-conversation map and attaches a conversation to every current result,
     * then hands resultList to the adapter.
     */
    private void updateConversationList() {
        // With no results the list is emptied (the adapter keeps its own copy) and nothing is attached.
        if (resultList.size() == 0) {
            itemAdapter.setDataList(resultList);
            itemAdapter.notifyDataSetChanged();
            return;
        }
        List<String> conversationList = LCIMConversationItemCache.getInstance().getSortedConversationList();
        this.conversationList.clear();
        for (String conversationId : conversationList) {
            // The loop stops as soon as there is no client, leaving conversationList with only the
            // conversations gathered so far, possibly none.
            if (LCChatKit.getInstance().getClient() == null) {
                break;
            }
            this.conversationList.add(LCChatKit.getInstance().getClient().getConversation(conversationId));
        }
        LogUtils.d(TAG, "ChatListAdapter updateConversationList" + this.conversationList.size());
        for (AVIMConversation conversation : this.conversationList) {
            List<String> userIds = conversation.getMembers();
            for (String userId : userIds) {
                // Every member except the current client is mapped, trimmed and compared
                // case-insensitively, so for a client a1 and a conversation with members [a1, b2],
                // b2 maps to it; if b2 is in several conversations, the one met last in the sorted
                // order wins.
                if (!userId.trim().equalsIgnoreCase(clientId)) {
                    conversationMap.put(userId, conversation);
                }
            }
        }
        for (FriendListEntity.ListBean bean : resultList) {
            String id = bean.getTarget().get_id();
            if (conversationMap.get(id) != null) {
                bean.setConversation(conversationMap.get(id));
            } else {
                // A new conversation is requested only when a client exists and no request for
                // this id is already pending.
                if (LCChatKit.getInstance().getClient() != null && pendingIds.add(id)) {
                    LCChatKit.getInstance().getClient().createConversation(Arrays.asList(id),
                            clientId + " & " + id, null, new AVIMConversationCreatedCallback() {
                                @Override
                                public void done(AVIMConversation conversation, AVIMException e) {
                                    // The id is released before the error check, so a failed
                                    // creation is retried on the next update.
                                    pendingIds.remove(id);
                                    if (e == null) {
                                        conversationMap.put(id, conversation);
                                        // The bean is changed in place, so a redraw of the
                                        // existing list is enough to show it.
                                        bean.setConversation(conversation);
                                        itemAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }
            }

        }
        // The list is shown at once, even while some conversations are still being created; those
        // rows update when their callbacks run.
        itemAdapter.setDataList(resultList);
        itemAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(final LCIMConversationItemLongClickEvent event) {
        if (null == event.conversation) {
            return;
        }
        final String conversationId = event.conversation.getConversationId();
        // Only the cache entry is deleted; conversationMap keeps the conversation, so a matching
        // result can still be given it on the refresh below.
        LCIMConversationItemCache.getInstance().deleteConversation(conversationId);
        updateConversationList();
    }

    @Subscribe
    public void onEvent(LCIMOfflineMessageCountChangeEvent messageCountEvent) {
        LogUtils.d(TAG, "ChatListFragment event LCIMOfflineMessageCountChangeEvent" + messageCountEvent.toString());
        updateConversationList();
    }

    private void goSearch(String sc) {
        // Cleared first, so with a null chatList the search ends with an empty result list.
        resultList.clear();
        if (chatList == null) {
            return;
        }
        for (FriendListEntity.ListBean bean : chatList) {
            LogUtils.d(TAG, "SearchImActivity " + bean.getTarget().getNickname());
            if (!TextUtil.isEmpty(bean.getTarget().getNickname())) {
                // The match is a case-sensitive substring test, so "an" matches "Dan" but not
                // "ANNA"; entries with an empty nickname are skipped.
                if (bean.getTarget().getNickname().contains(sc)) {
                    resultList.add(bean);
                }
            }
        }
        updateConversationList();
    }
}
