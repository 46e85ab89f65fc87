package cn.leancloud.chatkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.entity.AVIMOfflineQuestionMessage;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.AVIMMessageManager;

/** The app's message types as the IM service hands them on, and the order of the chat list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndCacheTest {

    @Test
    public void aReceivedMessageBecomesItsCustomClass() {
        AVIMCardCpMessage sent = new AVIMCardCpMessage();
        sent.setCoupleCard("card-42");
        AVIMMessage received = new AVIMMessage("conv-1", "5f3a1c2b9d4e6f7a8b9c0d01");
        received.setContent(sent.getContent());

        AVIMMessage parsed = AVIMMessageManager.parseTypedMessage(received);

        assertTrue(parsed instanceof AVIMCardCpMessage);
        assertEquals("card-42", ((AVIMCardCpMessage) parsed).getCoupleCard());
        AVIMMessage other = new AVIMMessage("conv-1", "5f3a1c2b9d4e6f7a8b9c0d01");
        other.setContent(new AVIMOfflineQuestionMessage().getContent());
        assertTrue(AVIMMessageManager.parseTypedMessage(other) instanceof AVIMOfflineQuestionMessage);
    }

    @Test
    public void theNewestConversationComesFirst() throws Exception {
        LCIMConversationItemCache cache = LCIMConversationItemCache.getInstance();
        cache.insertConversation("conv-a");
        Thread.sleep(5);
        cache.insertConversation("conv-b");
        Thread.sleep(5);
        cache.insertConversation("conv-c");
        assertEquals(Arrays.asList("conv-c", "conv-b", "conv-a"), cache.getSortedConversationList());

        Thread.sleep(5);
        cache.insertConversation("conv-a");
        cache.deleteConversation("conv-b");
        assertEquals(Arrays.asList("conv-a", "conv-c"), cache.getSortedConversationList());
    }
}
