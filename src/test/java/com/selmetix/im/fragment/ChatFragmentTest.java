/*
 * Exercises the chat tab of MainActivity against relations and messages set up through
 * ChatTestSupport. The list should hold the helper row at index 0, then one row per chatting
 * relation, and a row moves to index 1 when a message arrives. A click on a row opens the
 * conversation screen, and a long press drops the row from the conversation cache. Other tests
 * cover the hello and search strips and the helper's one-time welcome. ChatTestSupport.reset runs
 * before and after each test because the screens keep their lists in statics.
 */
package com.selmetix.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.HelloListActivity;
import com.selmetix.im.activity.MainActivity;
import com.selmetix.im.activity.SearchImActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.im.v2.AVIMStandInServer;

/** The chat tab: the list from getFriendList(1) with the helper first, opening, removing, re-sorting. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    /**
     * User ids used as they stand by the server: ME signs in, and ZHOU and SU are the users ME is
     * related to.
     */
    static final String ME = "5f3a1c2b9d4e6f7a8b9c0d01";
    static final String ZHOU = "5f3a1c2b9d4e6f7a8b9c0d02";
    static final String SU = "5f3a1c2b9d4e6f7a8b9c0d03";

    @Before
    public void setUp() {
        ChatTestSupport.reset();
    }

    @After
    public void tearDown() {
        ChatTestSupport.reset();
    }

    @Test
    public void chatTabListsHelperFirstThenConversationsAndOpensChat() {
        // Status 1 makes both relations chatting. SU's later updatedAt, 2000 against 1000, is the
        // only difference between them.
        ChatTestSupport.relate(ME, ZHOU, 1, 1000);
        ChatTestSupport.relate(ME, SU, 1, 2000);
        MainActivity main = ChatTestSupport.openChatTab(ME);
        ChatFragment fragment = main.chatFragment;
        // Three rows: the helper plus the two relations.
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 3));
        assertEquals("sys", ChatFragment.chatList.get(0).getTarget().get_id());
        // Each row must carry a conversation; the failure message is the row's target id.
        for (FriendListEntity.ListBean bean : ChatFragment.chatList) {
            assertNotNull(bean.getTarget().get_id(), bean.getConversation());
        }
        RecyclerView list = fragment.recyclerView;
        // Lays the list out so its view holders exist before any row is clicked.
        ChatTestSupport.layout(list);
        // A new message puts its conversation right after the helper.
        ChatTestSupport.say(SU, ME, "早");
        // Each message moves its sender to index 1: first SU, then ZHOU, so ZHOU is the row at 1
        // when it is clicked below.
        assertTrue(Host.waitFor(() -> SU.equals(ChatFragment.chatList.get(1).getTarget().get_id())));
        ChatTestSupport.say(ZHOU, ME, "在吗");
        assertTrue(Host.waitFor(() -> ZHOU.equals(ChatFragment.chatList.get(1).getTarget().get_id())));

        // The list is laid out again because the re-sort rebinds rows, and the holder at position
        // 1 must reflect the new order.
        ChatTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chat = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION, chat.getAction());
        assertEquals(ZHOU, chat.getStringExtra(LCIMConstants.REVERSE_ID));
        assertEquals(ChatFragment.chatList.get(1).getConversation().getConversationId(),
                chat.getStringExtra(LCIMConstants.CONVERSATION_ID));
        // Checks that some declared activity handles the chat intent.
        assertNotNull(main.getPackageManager().resolveActivity(chat, 0));

        // A long press drops the conversation from the cache; the list is rebuilt.
        String id = ChatFragment.chatList.get(1).getConversation().getConversationId();
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ChatTestSupport.settle();
        assertTrue(!LCIMConversationItemCache.getInstance().getSortedConversationList().contains(id));
    }

    @Test
    public void helloStripAndSearchOpenTheirScreens() {
        MainActivity main = ChatTestSupport.openChatTab(ME);
        View root = main.chatFragment.getView();
        // With no one to chat with, the list holds only the helper row.
        assertTrue(Host.waitFor(() -> main.chatFragment.itemAdapter.getItemCount() == 1));
        root.findViewById(R.id.hello_layout).performClick();
        assertEquals(HelloListActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // ButterKnife takes one click per frame.
        ChatTestSupport.settle();
        root.findViewById(R.id.search_layout).performClick();
        assertEquals(SearchImActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newUserGetsTheHelpersWelcomeOnce() {
        // The welcome text comes from the server seed, and the helper row's last message must end
        // with it.
        String welcome = Host.server().store.seed.get("welcome").getAsString();
        MainActivity main = ChatTestSupport.openChatTab(ME);
        RecyclerView list = main.chatFragment.recyclerView;
        // The layout is redone inside the poll because the helper row's message may arrive after
        // any given layout.
        assertTrue(Host.waitFor(() -> {
            ChatTestSupport.layout(list);
            RecyclerView.ViewHolder helper = list.findViewHolderForAdapterPosition(0);
            return helper != null && ((android.widget.TextView) helper.itemView.findViewById(R.id.conversation_item_tv_message))
                    .getText().toString().endsWith(welcome);
        }));
        String helperId = AVIMStandInServer.helperConversationId();
        // The welcome appears once in ME's view of the helper conversation and not at all in
        // ZHOU's, so it is sent per user.
        assertEquals(1, ChatTestSupport.historyOf(ME, helperId).size());
        assertEquals(0, ChatTestSupport.historyOf(ZHOU, helperId).size());
        // A second visit, asking again, adds no second welcome.
        main.finish();
        // Setting the shared flag to 1 asks the chat list to request the welcome again on its next
        // load.
        com.selmetix.im.fragment.chat.ShareHelperUtils.setSharePreferencee(Host.context(), 1);
        MainActivity again = ChatTestSupport.openChatTab(ME);
        // The home tab's newcomer check sets the flag again whenever its answer comes; a reload of
        // the chat list after that answer asks in turn.
        assertTrue(Host.waitFor(() -> again.mainFragment.propsShowEntity != null));
        again.chatFragment.onRefreshCpStatus();
        // The flag dropping back to 0 shows that the reload has acted on it. settle then gives any
        // second welcome time to arrive, and the history must still hold exactly one.
        assertTrue(Host.waitFor(() -> com.selmetix.im.fragment.chat.ShareHelperUtils.getSharePreference(again) == 0));
        ChatTestSupport.settle();
        assertEquals(1, ChatTestSupport.historyOf(ME, helperId).size());
    }
}
