/*
 * Robolectric tests of the one-to-one chat between ME and ZHOU. Each test signs ME in and has ZHOU
 * send a greeting so the conversation exists, then opens the chat and acts on its views. Each then
 * checks ZHOU's copy of the history, the adapter's list, or the started intent; questions and
 * relations are set up or read in Host.server().store. Host.waitFor polls until a condition holds.
 * ChatTestSupport.settle and layout run pending work and lay out the list so holders can be found.
 */
package cn.leancloud.chatkit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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
import cn.leancloud.chatkit.entity.AVIMOfflineQuestionMessage;
import cn.leancloud.chatkit.entity.AVIMQuestionMessage;
import cn.leancloud.chatkit.entity.AVIMTextMessage;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.widgets.ChatMenuListViewPopwindow;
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

    /**
     * The greeting comes before the chat opens, which is why the tests wait for an item count of 1
     * and find later sends at history index 1 onward.
     */
    private LCIMConversationActivity openChat() {
        Host.signIn(ME, 1);
        ChatTestSupport.say(ZHOU, ME, "你好");
        return ChatTestSupport.openChat(ME, ZHOU, "周一舟").get();
    }

    private static List<AVIMMessage> historyOf(String clientId, String conversationId) {
        return ChatTestSupport.historyOf(clientId, conversationId);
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
        // Two entries: the greeting, then the sent text at index 1 from ME.
        assertTrue(Host.waitFor(() -> historyOf(ZHOU, id).size() == 2));
        AVIMMessage sent = historyOf(ZHOU, id).get(1);
        assertTrue(sent instanceof AVIMTextMessage);
        assertEquals("你好呀", ((AVIMTextMessage) sent).getText());
        assertEquals(ME, sent.getFrom());

        ChatTestSupport.say(ZHOU, ME, "在忙吗");
        // Three items: the greeting, ME's text and ZHOU's new message.
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 3));

        // A long press on the own bubble offers recall.
        RecyclerView list = fragment.recyclerView;
        ChatTestSupport.layout(list);
        // Position 1 is ME's own bubble, and menu item 0 recalls it. Both the server copy and the
        // local list must end up holding an AVIMRecalledMessage at index 1.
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
        // The picker activity is not run. Its result is delivered by posting the location event
        // directly, which the chat then sends.
        Intent pick = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals("com.selmetix.im.activity.map.SelectChatLocationActivity", pick.getComponent().getClassName());
        EventUtil.postLocation(39.9, 116.4, "天安门", "北京市东城区");
        assertTrue(Host.waitFor(() -> historyOf(ZHOU, id).size() == 2));
        AVIMMessage sent = historyOf(ZHOU, id).get(1);
        assertTrue(sent instanceof AVIMLocationMessage);
        assertTrue(((AVIMLocationMessage) sent).getLocation().contains("天安门"));
    }

    /**
     * Waits until the latest popup differs from the one passed in, so a picker left over from an
     * earlier tap is never returned. Pass null the first time.
     */
    private static ChatMenuListViewPopwindow nextPicker(android.widget.PopupWindow last) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        assertTrue(Host.waitFor(() -> org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow() != last));
        return (ChatMenuListViewPopwindow) org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Clicks row 0 with a null view and id 0, which is enough to fire the list's item listener.
     */
    private static void pickFirst(ChatMenuListViewPopwindow picker) {
        picker.listView.performItemClick(null, 0, 0);
    }

    /**
     * Builds a question record with a fresh store id, in the shape the store holds.
     */
    private static JsonObject truth(String question, String answer) {
        JsonObject q = new JsonObject();
        q.addProperty("_id", Host.server().store.newId());
        q.addProperty("question", question);
        q.addProperty("answer", answer);
        return q;
    }

    @Test
    public void pickedQuestionsAreSent() {
        // state returns the store's map, creating it with LinkedHashMap::new when absent. The list
        // put under ZHOU stays the one the store reads, so questions added to it later reach the
        // next picker.
        java.util.Map<String, List<JsonObject>> questions = Host.server().store.state("questions", java.util.LinkedHashMap::new);
        List<JsonObject> theirs = new ArrayList<>();
        questions.put(ZHOU, theirs);
        questions.put(ME, new ArrayList<>(java.util.Arrays.asList(truth("最想去的城市？", "大理"))));
        LCIMConversationActivity chat = openChat();
        String id = chat.conversationFragment.imConversation.getConversationId();
        // 周一舟 has no truth questions yet: the picker opens empty.
        chat.findViewById(R.id.input_bar_btn_question).performClick();
        ChatMenuListViewPopwindow picker = nextPicker(null);
        assertEquals(0, picker.listView.getCount());
        picker.dismiss();
        for (int i = 1; i <= 4; i++) {
            theirs.add(truth("问题" + i, "答案" + i));
        }
        chat.findViewById(R.id.input_bar_btn_question).performClick();
        // With four questions stored, the first pick sends 问题1 as an AVIMQuestionMessage at
        // history index 1.
        pickFirst(picker = nextPicker(picker));
        assertTrue(Host.waitFor(() -> historyOf(ZHOU, id).size() == 2));
        assertEquals("问题1", ((AVIMQuestionMessage) historyOf(ZHOU, id).get(1)).getQuestion());
        // 换一换 shows the fourth.
        chat.findViewById(R.id.input_bar_btn_question).performClick();
        picker = nextPicker(picker);
        picker.popView.findViewById(R.id.change_btn).performClick();
        pickFirst(picker);
        assertTrue(Host.waitFor(() -> historyOf(ZHOU, id).size() == 3));
        assertEquals("问题4", ((AVIMQuestionMessage) historyOf(ZHOU, id).get(2)).getQuestion());
        // The answer entry opens the user's own questions, sent with the user's answer.
        chat.findViewById(R.id.input_bar_btn_question).performClick();
        picker = nextPicker(picker);
        // The answer entry opens a second popup, so nextPicker is called again before picking.
        picker.answerTv.performClick();
        pickFirst(picker = nextPicker(picker));
        assertTrue(Host.waitFor(() -> historyOf(ZHOU, id).size() == 4));
        // Index 3 follows the greeting and the two questions. The message carries both the
        // question and the user's stored answer.
        AVIMOfflineQuestionMessage own = (AVIMOfflineQuestionMessage) historyOf(ZHOU, id).get(3);
        assertEquals("最想去的城市？", own.getQuestion());
        assertEquals("大理", own.getAnswer());
    }

    @Test
    public void menuSharesReportsAndBlocks() {
        LCIMConversationActivity chat = openChat();
        // Menu item 0 opens a share board of three entries, item 2 starts the report screen with
        // ZHOU as reverseId, and item 1 blocks. Blocking finishes the activity and stores status
        // -1 for ME's relation to ZHOU.
        chat.findViewById(R.id.right_btn).performClick();
        ChatTestSupport.pickItem(0);
        android.app.Dialog board = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(3, ((android.app.AlertDialog) board).getListView().getAdapter().getCount());
        board.dismiss();

        chat.findViewById(R.id.right_btn).performClick();
        ChatTestSupport.pickItem(2);
        Intent report = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ZHOU, report.getStringExtra("reverseId"));
        // resolveActivity confirms the intent resolves to the report activity through the
        // manifest, not just that it was built.
        assertEquals("com.selmetix.im.activity.ReportBackActivity",
                chat.getPackageManager().resolveActivity(report, 0).activityInfo.name);

        chat.findViewById(R.id.right_btn).performClick();
        ChatTestSupport.pickItem(1);
        assertTrue(Host.waitFor(chat::isFinishing));
        com.google.gson.JsonObject relation = Host.server().store
                .<java.util.Map<String, java.util.Map<String, com.google.gson.JsonObject>>>state("relations", java.util.LinkedHashMap::new)
                .get(ME).get(ZHOU);
        assertEquals(-1, relation.get("status").getAsInt());
    }

    @Test
    public void pagesBackEditsResendsAndSendsPicture() throws Exception {
        // 21 lines plus openChat's greeting make 22 messages. The first load shows PAGE_SIZE of
        // them, and the refresh brings the total to 22, with 第0句, the oldest, at index 0.
        for (int i = 0; i < 21; i++) {
            ChatTestSupport.say(ZHOU, ME, "第" + i + "句");
        }
        LCIMConversationActivity chat = openChat();
        LCIMConversationFragment fragment = chat.conversationFragment;
        String id = fragment.imConversation.getConversationId();
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == LCIMConversationFragment.PAGE_SIZE));
        // Opening the chat leaves the conversation with no unread messages.
        assertEquals(0, AVIMClient.getInstance(ME).getConversation(id).getUnreadMessagesCount());
        // Pulling down loads the older ones in front.
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = chat.findViewById(R.id.fragment_chat_srl_pullrefresh);
        // The refresh listener is read from the private field mListener and called directly, in
        // place of a pull gesture.
        org.robolectric.util.ReflectionHelpers.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 22));
        assertEquals("第0句", ((AVIMTextMessage) fragment.itemAdapter.messageList.get(0)).getText());

        // Sent while the connection is down, it fails; once back, a tap on the mark sends it again.
        boolean[] closed = new boolean[1];
        // Closing ME's client makes the next send fail. The wait's result is not asserted.
        AVIMClient.getInstance(ME).close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                closed[0] = true;
            }
        });
        Host.waitFor(() -> closed[0]);
        fragment.sendText("掉线了");
        ChatTestSupport.settle();
        // Index 22 follows the 22 loaded messages.
        AVIMMessage failed = fragment.itemAdapter.messageList.get(22);
        assertEquals(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed, failed.getMessageStatus());
        AVIMClient.getInstance(ME).open(null);
        ChatTestSupport.settle();
        RecyclerView list = fragment.recyclerView;
        // Scrolling gives position 22 a holder, so its error mark can be clicked.
        list.scrollToPosition(22);
        ChatTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(22).itemView.findViewById(R.id.chat_item_tv_error).performClick();
        // The resend brings ZHOU's history to 23.
        assertTrue(Host.waitFor(() -> ChatTestSupport.historyOf(ZHOU, id).size() == 23));

        // A long press offers editing too.
        ChatTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(22).itemView.findViewById(R.id.chat_item_layout_content).performLongClick();
        // Menu item 1 edits. The dialog's text field is found by walking its view tree, and the
        // positive button saves the new text into the server copy at index 22.
        ChatTestSupport.pickItem(1);
        androidx.appcompat.app.AlertDialog edit = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        findEditText(edit.getWindow().getDecorView()).setText("又连上了");
        edit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> "又连上了".equals(((AVIMTextMessage) ChatTestSupport.historyOf(ZHOU, id).get(22)).getText())));

        // A picture picked from the gallery.
        java.io.File picture = java.io.File.createTempFile("pick", ".png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        chat.findViewById(R.id.input_bar_btn_image).performClick();
        Intent pick = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the temp file's URI to the pick request, so the chat sends an
        // image message at index 23.
        org.robolectric.Shadows.shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        assertTrue(Host.waitFor(() -> ChatTestSupport.historyOf(ZHOU, id).size() == 24));
        assertTrue(ChatTestSupport.historyOf(ZHOU, id).get(23) instanceof cn.leancloud.im.v2.messages.AVIMImageMessage);
    }

    @Test
    public void emojiFromThePanelIsSent() {
        LCIMConversationActivity chat = openChat();
        LCIMConversationFragment fragment = chat.conversationFragment;
        String id = fragment.imConversation.getConversationId();
        // The packs are downloaded and unpacked first.
        assertTrue(Host.waitFor(() -> fragment.inputBottomBar.emojiGridView.getAdapter() != null
                && fragment.inputBottomBar.emojiGridView.getAdapter().getCount() > 0));
        chat.findViewById(R.id.input_bar_btn_emoji).performClick();
        android.widget.GridView grid = chat.findViewById(R.id.input_bar_emoji_grid);
        // The first cell is built straight from the adapter and clicked, which sends an emoji
        // message carrying an image and a path.
        android.view.View cell = grid.getAdapter().getView(0, null, grid);
        cell.performClick();
        assertTrue(Host.waitFor(() -> ChatTestSupport.historyOf(ZHOU, id).size() == 2));
        cn.leancloud.chatkit.entity.AVIMEmojiMessage sent =
                (cn.leancloud.chatkit.entity.AVIMEmojiMessage) ChatTestSupport.historyOf(ZHOU, id).get(1);
        assertTrue(sent.getImage() != null && sent.getPath() != null);
    }

    /**
     * Searches depth-first and returns the first EditText found, or null when the tree has none.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
