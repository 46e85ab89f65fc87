/*
 * Robolectric tests of the custom chat bubbles. ZHOU sends question, accident and person-card
 * messages to ME through ChatTestSupport; then ME signs in, opens the chat and waits until the
 * list holds the bubbles. The tests tap buttons inside the bubbles, then check the replies that
 * land in ZHOU's copy of the history, the dialog, or the started intent. ChatTestSupport.reset
 * runs before and after each test, so messages and sessions do not carry over between tests.
 */
package cn.leancloud.chatkit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.leancloud.chatkit.entity.AVIMAccidentMessage;
import cn.leancloud.chatkit.entity.AVIMCardPersonMessage;
import cn.leancloud.chatkit.entity.AVIMQuestionMessage;
import cn.leancloud.chatkit.entity.AVIMQuestionReplyMessage;
import cn.leancloud.chatkit.viewholder.custom.LCIMChatItemPersonCardHolder;
import cn.leancloud.im.v2.AVIMMessage;

/** The bubbles' buttons: answering a question and an accident, and a school card showing its school layout and opening the card detail. */
@RunWith(RobolectricTestRunner.class)
public class ChatBubblesTest {
    /**
     * Fixed 24-character hex ids serve as the client ids of both ends.
     */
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
     * Works on whatever dialog was shown last, so it must follow the tap that opens the answer
     * dialog.
     */
    private static void answerInDialog(String answer) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.answer_et)).setText(answer);
        dialog.findViewById(R.id.submit).performClick();
    }

    /**
     * The list is laid out first, because findViewHolderForAdapterPosition finds only holders that
     * exist. settle then runs the work the click posted.
     */
    private static void tap(RecyclerView list, int position, int viewId) {
        ChatTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        ChatTestSupport.settle();
    }

    @Test
    public void questionAccidentAndPersonCard() {
        AVIMQuestionMessage question = new AVIMQuestionMessage();
        question.setQuestion("你最想去哪个城市生活？");
        ChatTestSupport.send(ZHOU, ME, question);
        AVIMAccidentMessage accident = new AVIMAccidentMessage();
        accident.setQuestions("第一次见面在哪里？");
        ChatTestSupport.send(ZHOU, ME, accident);
        AVIMCardPersonMessage card = new AVIMCardPersonMessage();
        card.setList("[{\"_id\":\"c1\",\"cardType\":6}]");
        ChatTestSupport.send(ZHOU, ME, card);
        // Signing in after sending means all three messages are already in the history when the
        // chat opens.
        Host.signIn(ME, 1);
        LCIMConversationActivity chat = ChatTestSupport.openChat(ME, ZHOU, "周一舟").get();
        LCIMConversationFragment fragment = chat.conversationFragment;
        String id = fragment.imConversation.getConversationId();
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 3));

        tap(fragment.recyclerView, 0, R.id.answer_btn);
        answerInDialog("大理");
        // The reply is the fourth entry, index 3, after the three sent messages. It carries the
        // question text and the typed answer.
        assertTrue(Host.waitFor(() -> ChatTestSupport.historyOf(ZHOU, id).size() == 4));
        AVIMMessage reply = ChatTestSupport.historyOf(ZHOU, id).get(3);
        assertEquals("你最想去哪个城市生活？", ((AVIMQuestionReplyMessage) reply).getQuestion());
        assertEquals("大理", ((AVIMQuestionReplyMessage) reply).getAnswer());

        // Position 1 is the accident bubble, and its reply carries the accident's question.
        tap(fragment.recyclerView, 1, R.id.answer_btn);
        answerInDialog("图书馆");
        assertTrue(Host.waitFor(() -> ChatTestSupport.historyOf(ZHOU, id).size() == 5));
        List<AVIMMessage> history = ChatTestSupport.historyOf(ZHOU, id);
        assertEquals("第一次见面在哪里？", ((AVIMQuestionReplyMessage) history.get(4)).getQuestion());
        assertEquals("图书馆", ((AVIMQuestionReplyMessage) history.get(4)).getAnswer());

        ChatTestSupport.layout(fragment.recyclerView);
        // The card list holds one card of type 6, so the first slot shows its school layout.
        assertEquals(View.VISIBLE, ((LCIMChatItemPersonCardHolder) fragment.recyclerView.findViewHolderForAdapterPosition(2)).schoolLayout1.getVisibility());
        tap(fragment.recyclerView, 2, R.id.locationView);
        Intent detail = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals("com.selmetix.im.activity.card.MapCardDetailActivity", detail.getComponent().getClassName());
        // The detail screen receives the card message's raw list JSON unchanged.
        assertEquals(card.getList(), detail.getStringExtra("AVIMCardPersonMessage"));
    }

    @Test
    public void emptyAccidentAnswerKeepsTheDialogOpen() {
        AVIMAccidentMessage accident = new AVIMAccidentMessage();
        accident.setQuestions("第一次见面在哪里？");
        ChatTestSupport.send(ZHOU, ME, accident);
        Host.signIn(ME, 1);
        LCIMConversationFragment fragment = ChatTestSupport.openChat(ME, ZHOU, "周一舟").get().conversationFragment;
        String id = fragment.imConversation.getConversationId();
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 1));

        tap(fragment.recyclerView, 0, R.id.answer_btn);
        // An empty answer keeps the dialog showing, and ZHOU's history stays at the one accident
        // message.
        answerInDialog("");
        ChatTestSupport.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ChatTestSupport.historyOf(ZHOU, id).size());
    }

    @Test
    public void personCardWithNoCardsShowsNoSlot() {
        AVIMCardPersonMessage card = new AVIMCardPersonMessage();
        // An empty JSON list hides even the first card slot.
        card.setList("[]");
        ChatTestSupport.send(ZHOU, ME, card);
        Host.signIn(ME, 1);
        LCIMConversationFragment fragment = ChatTestSupport.openChat(ME, ZHOU, "周一舟").get().conversationFragment;
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 1));

        ChatTestSupport.layout(fragment.recyclerView);
        LCIMChatItemPersonCardHolder holder = (LCIMChatItemPersonCardHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, holder.cardLayout1.getVisibility());
    }
}
