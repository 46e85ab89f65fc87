/*
 * Tests the greeting list and the search over the chat list; in both, a row must get its
 * conversation before a tap opens the chat screen. setUp resets the chat state, signs ME in and
 * opens ME's chat client. The hello tests seed relations with ChatTestSupport.relate, while the
 * search test fills ChatFragment.chatList directly. assertOpensChatWith lays out the list, taps a
 * row and checks the started intent's action, reverse id and conversation id.
 */
package com.selmetix.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.fragment.ChatFragment;
import com.selmetix.im.fragment.ChatTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.belrovio.widget.photoview.PhotoConfig;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMClientCallback;

/** The hello list (getFriendList(0)) and the search over the chat list; both open the chat. */
@RunWith(RobolectricTestRunner.class)
public class HelloAndSearchTest {
    /**
     * Account ids: ME is the signed-in user, and ZHOU and SU are chat partners.
     */
    static final String ME = "5f3a1c2b9d4e6f7a8b9c0d01";
    static final String ZHOU = "5f3a1c2b9d4e6f7a8b9c0d02";
    static final String SU = "5f3a1c2b9d4e6f7a8b9c0d03";

    @Before
    public void setUp() {
        ChatTestSupport.reset();
        Host.signIn(ME, 1);
        openClient();
    }

    /** Opens ME's chat client and waits until it is open. */
    static void openClient() {
        // A one-element array lets the anonymous callback set a flag that waitFor reads while
        // polling; the flag is set whether or not e is null.
        boolean[] open = new boolean[1];
        LCChatKit.getInstance().open(ME, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                open[0] = true;
            }
        });
        Host.waitFor(() -> open[0]);
    }

    @After
    public void tearDown() {
        // ChatTestSupport.reset runs both before and after each test.
        ChatTestSupport.reset();
    }

    private static void assertOpensChatWith(android.app.Activity from, RecyclerView list, int position, String otherId) {
        // Without a layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        ChatTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // peek leaves the intent in the queue, so the getNextStartedActivity call below still
        // returns it.
        Host.waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent chat = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION, chat.getAction());
        assertEquals(otherId, chat.getStringExtra(LCIMConstants.REVERSE_ID));
        assertTrue(chat.getStringExtra(LCIMConstants.CONVERSATION_ID) != null);
    }

    @Test
    public void helloListShowsGreetingsAndOpensChat() {
        // ZHOU is related with 0 and SU with 1, and the hello list is expected to hold only ZHOU.
        ChatTestSupport.relate(ME, ZHOU, 0, 1000);
        ChatTestSupport.relate(ME, SU, 1, 2000);
        HelloListActivity hello = Host.launch(HelloListActivity.class, new Intent()).get();
        // Both the row count and the row's conversation are awaited, because the conversation is
        // filled in after the list itself.
        assertTrue(Host.waitFor(() -> hello.itemAdapter.getItemCount() == 1
                && hello.helloList.get(0).getConversation() != null));
        assertEquals(ZHOU, hello.helloList.get(0).getTarget().get_id());
        assertOpensChatWith(hello, hello.recyclerView, 0, ZHOU);
    }

    @Test
    public void helloListOpenedBeforeTheChatClientFillsInOnceItIsOpen() {
        ChatTestSupport.relate(ME, ZHOU, 0, 1000);
        // An earlier chat is cached, and the chat client is not open yet.
        LCIMConversationItemCache.getInstance().insertConversation("earlier-chat");
        boolean[] closed = new boolean[1];
        // The client is closed and the close is awaited, so the screen below loads while no client
        // is open.
        LCChatKit.getInstance().close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                closed[0] = true;
            }
        });
        Host.waitFor(() -> closed[0]);
        HelloListActivity hello = Host.launch(HelloListActivity.class, new Intent()).get();
        // The list gets its row from the relation even while the client is closed.
        assertTrue(Host.waitFor(() -> hello.helloList.size() == 1));
        openClient();
        // Moves main-looper time forward by PhotoConfig.playInterval milliseconds, so tasks
        // delayed by that interval run after the client opens.
        ShadowLooper.idleMainLooper(PhotoConfig.playInterval, TimeUnit.MILLISECONDS);
        assertTrue(Host.waitFor(() -> hello.itemAdapter.getItemCount() == 1
                && hello.helloList.get(0).getConversation() != null));
        assertOpensChatWith(hello, hello.recyclerView, 0, ZHOU);
    }

    @Test
    public void searchFiltersChatListByNicknameAndOpensChat() {
        // Each bean has ME as _id and a target built from an id, 0L, an empty string and a
        // nickname; only SU's nickname contains the search term.
        for (String[] u : new String[][]{{ZHOU, "周一舟"}, {SU, "苏晚晴"}}) {
            FriendListEntity.ListBean bean = new FriendListEntity.ListBean();
            bean.set_id(ME);
            bean.setTarget(new FriendListEntity.ListBean.TargetBean(u[0], 0L, "", u[1]));
            ChatFragment.chatList.add(bean);
        }
        SearchImActivity search = Host.launch(SearchImActivity.class, new Intent()).get();
        CleanableEditText field = search.findViewById(R.id.search_Et);
        field.setText("晚晴");
        // The search is run by sending the IME search action; setting the text is not what starts
        // it here.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Host.waitFor(() -> search.itemAdapter.getItemCount() == 1
                && search.resultList.get(0).getConversation() != null));
        assertOpensChatWith(search, search.recyclerView, 0, SU);

        // A search that finds no one empties the list.
        field.setText("无人");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // settle is used instead of waitFor because a count of zero would already hold before the
        // search finishes.
        ChatTestSupport.settle();
        assertEquals(0, search.itemAdapter.getItemCount());
    }
}
