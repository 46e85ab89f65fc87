/*
 * Checks MeetingCardDetailActivity, the flash card screen, opened through a helper that waits for
 * both the card details and the accident entity. As owner (status -1), the tests check the
 * countdown and cancelling after confirmation, which posts one AccidentEvent and sets the server
 * card's status to 0. Editing goes through PersonCardSubmitActivity and is followed by a reload.
 * As another user (status 1), the tests check the chat intent and the way on to
 * MapCardDetailActivity. Server fields a test changes are put back in finally, and closeAll tears
 * down after each test.
 */
package com.selmetix.im.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.utils.ClickUtil;
import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.event.map.AccidentEvent;

/**
 * The flash card screen against the stand-in server: its owner's countdown, modify and cancel;
 * another user's way on to the cards and the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingCardDetailActivityTest {
    static final String LIN = MapCardDetailActivityTest.LIN;
    static final String ZHOU = MapCardDetailActivityTest.ZHOU;   // has a running flash card

    @Before
    public void setUp() {
        Host.signOut();
        // The static click timestamp is reset so a click left by an earlier test does not affect
        // this test's taps.
        ClickUtil.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        MapCardDetailActivityTest.closeAll();
    }

    /** As the map opens a flash card: one's own from its title bar, another's from the card list. */
    static MeetingCardDetailActivity open(String userId, int status) {
        Intent intent = new Intent(Host.context(), MeetingCardDetailActivity.class);
        intent.putExtra("UserId", userId);
        intent.putExtra("AvatarUrl", "");
        intent.putExtra("Postion", -1);
        // MeetCount 2 appears as the owner's count label "2".
        intent.putExtra("MeetCount", 2);
        intent.putExtra("MapCardStatus", status);
        MeetingCardDetailActivity a = MapCardDetailActivityTest.launch(MeetingCardDetailActivity.class, intent);
        // The two entities load separately, so the helper waits for both before handing the screen
        // back.
        assertTrue(Host.waitFor(() -> a.cardDetailEntity != null && a.accidentEntity != null));
        return a;
    }

    /**
     * Counts the AccidentEvents posted on the default EventBus while it is registered.
     */
    public static class Accidents {
        int count;

        @Subscribe
        public void onEvent(AccidentEvent e) {
            count++;
        }
    }

    @Test
    public void ownerSeesTheCountdownAndCancelsTheCard() {
        MapCardDetailActivityTest.signIn(ZHOU);
        MeetingCardDetailActivity a = open(ZHOU, -1);
        assertTrue(a.cancelBtn.isShown() && a.modifyBtn.isShown());
        assertEquals(View.GONE, a.chatBtn.getVisibility());
        assertEquals("2", a.showCount.getText().toString());
        assertEquals("地点：王府井大街", a.locationTv.getText().toString());
        assertEquals("地点说明：王府井书店门口", a.locationInfoTv.getText().toString());
        assertEquals("线索：黑色棒球帽, 白色T恤, 背双肩包", a.cluesTv.getText().toString());
        // Cleared first so that the check sees text written by the refresh below, not the initial
        // value.
        a.showTimes.setText("");
        EventUtil.refreshTimeEvent();
        ShadowLooper.idleMainLooper();
        // The pattern accepts only an hh:mm:ss countdown with 10 or 11 hours left; the text itself
        // serves as the failure message.
        assertTrue(a.showTimes.getText().toString(), a.showTimes.getText().toString().matches("1[01]:\\d\\d:\\d\\d"));

        Map<String, JsonObject> cards = Host.server().store.state("cards", LinkedHashMap::new);
        JsonObject card = cards.get(a.cardId);
        // Kept so the finally block can restore the card exactly: status 1 and this end time.
        long endTime = card.getAsJsonObject("extraInfo").get("endTime").getAsLong();
        Accidents accidents = new Accidents();
        EventBus.getDefault().register(accidents);
        try {
            a.cancelBtn.performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("是否取消闪现卡", ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
            confirm.findViewById(R.id.submit).performClick();
            assertTrue(Host.waitFor(a::isFinishing));
            // Exactly one AccidentEvent for the cancel, and the server now holds the card at
            // status 0.
            assertEquals(1, accidents.count);
            assertEquals(0, card.get("status").getAsInt());
        } finally {
            EventBus.getDefault().unregister(accidents);
            card.addProperty("status", 1);
            card.getAsJsonObject("extraInfo").addProperty("endTime", endTime);
        }
    }

    @Test
    public void ownerModifiesTheCardAndSeesItAgain() {
        MapCardDetailActivityTest.signIn(ZHOU);
        MeetingCardDetailActivity a = open(ZHOU, -1);
        a.modifyBtn.performClick();
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PersonCardSubmitActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(MeetingCardDetailActivity.REQUEST_CARD_EDIT_REFRESH, edit.requestCode);
        assertEquals(a.cardId, ((cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity)
                edit.intent.getSerializableExtra("AccidentEntity")).getCard().get_id());
        // Nulled so the wait below passes only when the result triggers a fresh load.
        a.accidentEntity = null;
        Shadows.shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertTrue(Host.waitFor(() -> a.accidentEntity != null));
    }

    @Test
    public void othersOpenTheCardsOrTheChat() {
        MapCardDetailActivityTest.signIn(LIN);
        MeetingCardDetailActivity a = open(ZHOU, 1);
        // isShown needs the view and all its parents visible, so both checks cover the whole
        // hierarchy.
        assertTrue(!a.cancelBtn.isShown() && !a.modifyBtn.isShown());
        assertTrue(a.rightArrow.isShown() && a.chatBtn.isShown());
        a.chatBtn.performClick();
        Intent chat = null;
        for (long end = System.currentTimeMillis() + 5000; chat == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            chat = Shadows.shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(chat);
        assertEquals(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION, chat.getAction());
        assertEquals(ZHOU, chat.getStringExtra(LCIMConstants.REVERSE_ID));
        assertNotNull(chat.getStringExtra(LCIMConstants.CONVERSATION_ID));

        a.detailLayout.performClick();
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MapCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ZHOU, detail.getStringExtra("UserId"));
        // The way on from the flash card passes status 2 to MapCardDetailActivity and finishes
        // this screen.
        assertEquals(2, detail.getIntExtra("MapCardStatus", 0));
        assertTrue(a.isFinishing());
    }
}
