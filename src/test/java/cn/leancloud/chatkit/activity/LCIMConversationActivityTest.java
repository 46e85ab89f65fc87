package cn.leancloud.chatkit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.fragment.ChatTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.entity.AVIMLocationMessage;
import cn.leancloud.chatkit.entity.AVIMTextMessage;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.callback.AVIMClientCallback;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;
import cn.leancloud.im.v2.callback.AVIMMessagesQueryCallback;
import cn.leancloud.im.v2.messages.AVIMRecalledMessage;

/** The one-to-one chat: history, sending to the other user's client, incoming messages, recall, location. */
@RunWith(RobolectricTestRunner.class)
public class LCIMConversationActivityTest {
    static final String ME = "5f3a1c2b9d4e6f7a8b9c0d01";
    static final String ZHOU = "5f3a1c2b9d4e6f7a8b9c0d02";

    @Before
    public void setUp() {
        ChatTestSupport.reset();
    }

    @After
    public void tearDown() {
        ChatTestSupport.reset();
    }

    private LCIMConversationActivity openChat() {
        Host.signIn(ME, 1);
        ChatTestSupport.say(ZHOU, ME, "你好");
        AVIMConversation[] found = new AVIMConversation[1];
        LCChatKit.getInstance().open(ME, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                client.createConversation(java.util.Arrays.asList(ZHOU), ME + " & " + ZHOU, null,
                        new AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation conversation, AVIMException e2) {
                                found[0] = conversation;
                            }
                        });
            }
        });
        Host.waitFor(() -> found[0] != null);
        // The extras the conversation row hands on (LCIMConversationItemHolderChat).
        Intent intent = new Intent(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION)
                .putExtra(LCIMConstants.CONVERSATION_ID, found[0].getConversationId())
                .putExtra(LCIMConstants.REVERSE_ID, ZHOU)
                .putExtra(LCIMConstants.CURRENT_ID, ME)
                .putExtra(LCIMConstants.REVERSE_NAME, "周一舟")
                .putExtra(LCIMConstants.REVERSE_AVATAR, "");
        return Host.launch(LCIMConversationActivity.class, intent).get();
    }

    private static List<AVIMMessage> historyOf(String clientId, String conversationId) {
        List<AVIMMessage> out = new ArrayList<>();
        boolean[] done = new boolean[1];
        AVIMClient.getInstance(clientId).getConversation(conversationId).queryMessages(20, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> list, AVIMException e) {
                out.addAll(list);
                done[0] = true;
            }
        });
        Host.waitFor(() -> done[0]);
        return out;
    }

    @Test
    public void historySendReceiveAndRecall() {
        LCIMConversationActivity chat = openChat();
        LCIMConversationFragment fragment = chat.conversationFragment;
        assertEquals("周一舟", ((android.widget.TextView) chat.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 1));
        String id = fragment.imConversation.getConversationId();

        EditText input = chat.findViewById(R.id.input_bar_et_content);
        input.setText("你好呀");
        chat.findViewById(R.id.input_bar_btn_send_text).performClick();
        assertTrue(Host.waitFor(() -> historyOf(ZHOU, id).size() == 2));
        AVIMMessage sent = historyOf(ZHOU, id).get(1);
        assertTrue(sent instanceof AVIMTextMessage);
        assertEquals("你好呀", ((AVIMTextMessage) sent).getText());
        assertEquals(ME, sent.getFrom());

        ChatTestSupport.say(ZHOU, ME, "在忙吗");
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 3));

        // A long press on the own bubble offers recall.
        RecyclerView list = fragment.recyclerView;
        ChatTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chat_item_layout_content).performLongClick();
        ChatTestSupport.pickItem(0);
        assertTrue(Host.waitFor(() -> historyOf(ZHOU, id).get(1) instanceof AVIMRecalledMessage));
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.messageList.get(1) instanceof AVIMRecalledMessage));
    }

    @Test
    public void pickedLocationIsSent() {
        LCIMConversationActivity chat = openChat();
        LCIMConversationFragment fragment = chat.conversationFragment;
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 1));
        String id = fragment.imConversation.getConversationId();
        // The location button opens the place picker, which posts the place it saves.
        chat.findViewById(R.id.input_bar_btn_location).performClick();
        Intent pick = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals("com.selmetix.im.activity.map.SelectChatLocationActivity", pick.getComponent().getClassName());
        EventUtil.postLocation(39.9, 116.4, "天安门", "北京市东城区");
        assertTrue(Host.waitFor(() -> historyOf(ZHOU, id).size() == 2));
        AVIMMessage sent = historyOf(ZHOU, id).get(1);
        assertTrue(sent instanceof AVIMLocationMessage);
        assertTrue(((AVIMLocationMessage) sent).getLocation().contains("天安门"));
    }
}
