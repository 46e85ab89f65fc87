/*
 * Checks that the offline conversation screen builds its list from messages already in history
 * when it opens. setUp resets the shared test state and signs in as ME. The open helper then
 * connects an IM client, creates a conversation with the other user and waits on the main looper
 * for the creation callback. It launches the activity with the extras initByIntent reads and
 * returns its fragment. Each test seeds messages through ChatTestSupport before calling open, so
 * the fragment's first load must already show them.
 */
package cn.leancloud.chatkit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selmetix.im.Host;
import com.selmetix.im.fragment.ChatTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.entity.AVIMAccidentMessage;
import cn.leancloud.chatkit.entity.AVIMOfflineQuestionMessage;
import cn.leancloud.chatkit.entity.AVIMQuestionReplyMessage;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMClientCallback;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

/**
 * The offline conversation, opened with the extras its initByIntent reads (nothing in the app starts
 * it): "off" shows each truth question as two bubbles, "love" the accident with the answer filled in, and the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class LCIMOfflineConversationActivityTest {
    /**
     * Both ids are fixed 24-hex-digit strings, and PropsInChatTest uses the same pair.
     */
    static final String ME = "5f3a1c2b9d4e6f7a8b9c0d01";
    static final String ZHOU = "5f3a1c2b9d4e6f7a8b9c0d02";

    @Before
    public void setUp() {
        // Resetting before sign-in keeps state from an earlier test out of this one; tearDown
        // resets again afterwards.
        ChatTestSupport.reset();
        // Host.signIn stores a session for ME with status 1, the same way the login screens do.
        Host.signIn(ME, 1);
    }

    @After
    public void tearDown() {
        ChatTestSupport.reset();
    }

    private LCIMOfflineConversationFragment open(String type) {
        // A one-slot array lets the anonymous callback hand back the conversation, since inner
        // classes can only capture effectively final locals.
        AVIMConversation[] found = new AVIMConversation[1];
        LCChatKit.getInstance().open(ME, new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                // The conversation is created inside the open callback because creating it needs
                // the connected client; its name joins both ids with " & ".
                client.createConversation(java.util.Arrays.asList(ZHOU), ME + " & " + ZHOU, null,
                        new AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation conversation, AVIMException e2) {
                                found[0] = conversation;
                            }
                        });
            }
        });
        // Both callbacks arrive on the main looper, so waitFor keeps idling it until the slot is
        // filled. If nothing arrives within ten seconds, waitFor returns false, which is ignored
        // here, and the next line throws a NullPointerException.
        Host.waitFor(() -> found[0] != null);
        // The extras name the conversation, both user ids, the other user's display name and the
        // message type that selects the list's mode.
        Intent intent = new Intent()
                .putExtra(LCIMConstants.CONVERSATION_ID, found[0].getConversationId())
                .putExtra(LCIMConstants.REVERSE_ID, ZHOU)
                .putExtra(LCIMConstants.CURRENT_ID, ME)
                .putExtra(LCIMConstants.REVERSE_NAME, "周一舟")
                .putExtra(LCIMConstants.MESSAGE_TYPE, type);
        // Host.launch runs create, then start, resume and visible unless the activity finished in
        // onCreate, and idles the looper before the fragment is read.
        return Host.launch(LCIMOfflineConversationActivity.class, intent).get().conversationFragment;
    }

    @Test
    public void offShowsQuestionAndAnswerBubbles() {
        // A question message from the other user, carrying its answer, the current time as its
        // send time and ME as its target.
        AVIMOfflineQuestionMessage question = new AVIMOfflineQuestionMessage();
        question.setQuestion("你最想去哪个城市生活？");
        question.setAnswer("大理");
        question.setMessageSendTime(System.currentTimeMillis());
        question.setTargetId(ME);
        ChatTestSupport.send(ZHOU, ME, question);
        // A plain text message follows the question in history.
        ChatTestSupport.say(ZHOU, ME, "不在这里");
        LCIMOfflineConversationFragment fragment = open("off");
        // With one question and one text message in history, the list is expected to hold exactly
        // two items, with the question first.
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 2));
        assertTrue(fragment.itemAdapter.messageList.get(0) instanceof AVIMOfflineQuestionMessage);
    }

    @Test
    public void loveShowsTheAccidentWithItsAnswer() {
        // The accident carries only its question, and the answer arrives separately in a reply
        // from ME.
        AVIMAccidentMessage accident = new AVIMAccidentMessage();
        accident.setQuestions("第一次见面在哪里？");
        ChatTestSupport.send(ZHOU, ME, accident);
        AVIMQuestionReplyMessage reply = new AVIMQuestionReplyMessage();
        // The reply repeats the accident's question text word for word.
        reply.setQuestion("第一次见面在哪里？");
        reply.setAnswer("图书馆");
        ChatTestSupport.send(ME, ZHOU, reply);
        LCIMOfflineConversationFragment fragment = open("love");
        // The accident is asked for 200 ms after the answer.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The list holds two items once both the accident and the reply have loaded.
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 2));
        // The adapter puts a list in front (as paging back needs), so the accident comes first here.
        assertTrue(fragment.itemAdapter.messageList.get(0) instanceof AVIMAccidentMessage);
        assertTrue(fragment.itemAdapter.messageList.get(1) instanceof AVIMQuestionReplyMessage);
        // The accident in the list must carry the reply's content as its answer, so the fragment
        // has matched the reply to the accident before showing it.
        assertEquals(reply.getContent(), ((AVIMAccidentMessage) fragment.itemAdapter.messageList.get(0)).getAnswer());
    }
}
