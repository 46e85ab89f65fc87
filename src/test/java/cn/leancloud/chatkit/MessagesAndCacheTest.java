/*
 * Checks the shared conversation cache's order: newest insert first, a repeated insert moving an
 * id to the front, and a delete removing it. The test works on the singleton instance.
 */
package cn.leancloud.chatkit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;

/** The order of the chat list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndCacheTest {

    @Test
    public void theNewestConversationComesFirst() throws Exception {
        LCIMConversationItemCache cache = LCIMConversationItemCache.getInstance();
        cache.insertConversation("conv-a");
        // The pauses keep consecutive inserts from getting the same clock reading, so the expected
        // order does not depend on a tie.
        Thread.sleep(5);
        cache.insertConversation("conv-b");
        Thread.sleep(5);
        cache.insertConversation("conv-c");
        assertEquals(Arrays.asList("conv-c", "conv-b", "conv-a"), cache.getSortedConversationList());

        Thread.sleep(5);
        // Re-inserting conv-a puts it ahead of conv-c, and deleting conv-b leaves two entries.
        cache.insertConversation("conv-a");
        cache.deleteConversation("conv-b");
        assertEquals(Arrays.asList("conv-a", "conv-c"), cache.getSortedConversationList());
    }
}
