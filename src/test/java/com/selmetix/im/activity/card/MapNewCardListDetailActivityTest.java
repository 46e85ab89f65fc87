/*
 * Opens MapNewCardListDetailActivity with the signed-in user's match list from the server, one
 * MapCardDetailFragment per match, and taps the first card's chat button. The test checks three
 * things: the server records a relation to the matched user, the chat starts for a result with
 * that user as REVERSE_ID, and a RESULT_OK reply finishes the screen. Screens and the IM client
 * are torn down through MapCardDetailActivityTest.closeAll.
 */
package com.selmetix.im.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.fragment.mapDetail.MapCardDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.event.MatchEntity;

/**
 * The cover flow of matched people's cards. Nothing in the app starts this screen; it is opened
 * here with the extras its initData reads, holding the home tab's match list.
 */
@RunWith(RobolectricTestRunner.class)
public class MapNewCardListDetailActivityTest {
    static final String LIN = MapCardDetailActivityTest.LIN;

    @Before
    public void setUp() {
        Host.signOut();
    }

    @After
    public void tearDown() {
        MapCardDetailActivityTest.closeAll();
    }

    @Test
    public void chatButtonRecordsTheActionAndOpensTheChat() {
        MapCardDetailActivityTest.signIn(LIN);
        MatchEntity match = com.selmetix.im.base.okhttp.ApiClient.userApi.getMatchList().blockingFirst().getData();
        assertFalse(match.getList().isEmpty());
        Intent intent = new Intent(Host.context(), MapNewCardListDetailActivity.class);
        intent.putExtra("CardList", new ArrayList<>(match.getList()));
        intent.putExtra("index", 0);
        MapNewCardListDetailActivity a = MapCardDetailActivityTest.launch(MapNewCardListDetailActivity.class, intent);
        // One fragment per match entry.
        assertEquals(match.getList().size(), a.mViewList.size());
        MapCardDetailFragment first = a.mViewList.get(0);
        // The fragment's view exists only after it is created, so the name check waits for it.
        assertTrue(Host.waitFor(() -> first.getView() != null));
        String target = match.getList().get(0).getUser().get_id();
        assertEquals(match.getList().get(0).getUser().getNickname(), first.nameTv.getText().toString());

        Map<String, Map<String, JsonObject>> relations = Host.server().store.state("relations", LinkedHashMap::new);
        // Notes whether LIN already had a relation to the target, so the cleanup deletes only a
        // relation this test created.
        boolean talked = relations.containsKey(LIN) && relations.get(LIN).containsKey(target);
        try {
            first.getView().findViewById(com.selmetix.im.R.id.chat_btn).performClick();
            // The relation appearing shows that the tap sent the chat action to the server.
            assertTrue(Host.waitFor(() -> relations.containsKey(LIN) && relations.get(LIN).containsKey(target)));
            ShadowActivity.IntentForResult chat = null;
            // Polls for up to five seconds of wall time, idling the looper on each pass, for the
            // chat started for a result.
            for (long end = System.currentTimeMillis() + 5000; chat == null && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
                chat = Shadows.shadowOf(a).getNextStartedActivityForResult();
            }
            assertNotNull(chat);
            assertEquals(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION, chat.intent.getAction());
            assertEquals(target, chat.intent.getStringExtra(LCIMConstants.REVERSE_ID));
            Shadows.shadowOf(a).receiveResult(chat.intent, Activity.RESULT_OK, null);
            assertTrue(a.isFinishing());
        } finally {
            if (talked) {
                return;
            }
            // Deletes both directions of the new relation; the target's side may be absent, hence
            // the check.
            relations.get(LIN).remove(target);
            if (relations.containsKey(target)) {
                relations.get(target).remove(LIN);
            }
        }
    }
}
