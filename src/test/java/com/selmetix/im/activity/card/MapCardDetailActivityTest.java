/*
 * Drives MapCardDetailActivity from the three ways it is opened: a user id from the map or square,
 * a map card with a status, and card JSON carried in a chat message extra. Shared helpers sign in
 * with a saved profile and an open IM client, launch through Host while recording each controller,
 * and wait for cardDetailEntity before any assertion. closeAll, run in tearDown and reused by the
 * other card tests here, destroys every recorded screen and resets static state. Tests that change
 * server state restore it in finally blocks, so later tests see the seeded data.
 */
package com.selmetix.im.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.ReportBackActivity;
import com.selmetix.im.base.VoiceService;
import com.selmetix.im.fragment.map.MapLocationlFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.belrovio.event.VoiceEvent;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.activity.LCIMConversationActivity;
import cn.leancloud.chatkit.activity.LCIMConversationFragment;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity;
import cn.leancloud.chatkit.utils.ClickUtil;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.ShareActionUtils;
import cn.leancloud.chatkit.utils.event.MapCardEvent;

/**
 * The user card screen as the map, the square and a chat message open it, against the stand-in
 * server: the cards and who they belong to, the chat button by its label, and the "more" menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MapCardDetailActivityTest {
    static final String LIN = "5f3a1c2b9d4e6f7a8b9c0d01";   // woman: a photo card and a school card
    static final String ZHOU = "5f3a1c2b9d4e6f7a8b9c0d02";  // man: a photo card and a running meeting card

    @Before
    public void setUp() {
        Host.signOut();
        // Static timestamps survive between tests in one JVM, so they are reset before each test.
        ClickUtil.lastClickTime = 0;
        MapLocationlFragment.validTime = 0;
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Static so that closeAll, also called from other test classes, sees every screen started
     * through launch; it is emptied on each teardown.
     */
    static final List<ActivityController<?>> launched = new ArrayList<>();

    /** Launches as Host does and remembers the screen, to close it (and its event subscriptions) after the test. */
    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Host.launch(cls, intent);
        launched.add(c);
        return c.get();
    }

    static void closeAll() {
        for (ActivityController<?> c : launched) {
            // Runs each screen through the lifecycle in order, down to destroyed.
            c.pause().stop().destroy();
        }
        launched.clear();
        // Closes the IM client that signIn opened, then idles the main looper so callbacks it
        // posted run before the next test.
        LCChatKit.getInstance().close(null);
        ShadowLooper.idleMainLooper();
        // openChatCards sets this static name, and clearing it keeps it from reaching a later
        // test.
        LCIMConversationFragment.reverseName = "";
        MapLocationlFragment.validTime = 0;
        Host.signOut();
    }

    /** Signs in as the login screen leaves it: session, the user's info, the IM client open. */
    static void signIn(String id) {
        Host.signIn(id, 1);
        UserShared.saveUserInfo(Host.context(),
                com.selmetix.im.base.okhttp.ApiClient.userApi.getUserInfo().blockingFirst().getData());
        LCChatKit.getInstance().open(id, null);
        // Idling lets the client's main-thread callbacks run before the caller opens a screen.
        ShadowLooper.idleMainLooper();
    }

    /** The square's author tap and the map's person tap: the user's cards, chat offered. */
    static MapCardDetailActivity openPerson(String userId) {
        Intent intent = new Intent(Host.context(), MapCardDetailActivity.class);
        intent.putExtra("UserId", userId);
        intent.putExtra("AvatarUrl", Host.server().baseUrl() + "/seed/avatar.png");
        // openPerson passes status -1 and openMapCard passes 0; the tests assert different chat
        // labels on the two paths.
        intent.putExtra("MapCardStatus", -1);
        return loaded(intent);
    }

    /** The map's card list (MapCardListAdapter) for a card not met yet. */
    static MapCardDetailActivity openMapCard(String userId, String cardId, int position) {
        Intent intent = new Intent(Host.context(), MapCardDetailActivity.class);
        intent.putExtra("CardId", cardId);
        intent.putExtra("UserId", userId);
        intent.putExtra("AvatarUrl", "");
        // This position reappears in the MapCardEvent that MapEvents records, for example 3 in
        // womanWithoutAFlashCardGoesToMeet.
        intent.putExtra("Postion", position);
        intent.putExtra("MeetCount", 0);
        intent.putExtra("MapCardStatus", 0);
        return loaded(intent);
    }

    static MapCardDetailActivity loaded(Intent intent) {
        MapCardDetailActivity a = launch(MapCardDetailActivity.class, intent);
        // Every assertion reads the loaded card, so the helper waits for cardDetailEntity and
        // fails the test if it never arrives.
        assertTrue(Host.waitFor(() -> a.cardDetailEntity != null));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the item of the "more" menu that carries the label. */
    static void clickMenu(MapCardDetailActivity a, int id, String label) {
        a.rightBtn.performClick();
        // The menu is a PopupWindow, taken through the application shadow as the latest one shown.
        PopupWindow pop = Shadows.shadowOf(a.getApplication()).getLatestPopupWindow();
        TextView item = pop.getContentView().findViewById(id);
        // Checking the label first makes a changed menu fail here rather than tapping the wrong
        // item.
        assertEquals(label, item.getText().toString());
        item.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void squareAuthorShowsTheUsersCards() {
        signIn(ZHOU);
        MapCardDetailActivity a = openPerson(LIN);
        assertEquals("林小鹿,29,白羊座", a.titleTv.getText().toString());
        assertTrue(a.descTv.getText().toString().startsWith("我们都"));
        assertEquals("美食", text(a, R.id.tv_one));
        assertEquals("我的学校", text(a, R.id.tv_two));
        assertEquals(View.VISIBLE, a.findViewById(R.id.button_two).getVisibility());
        assertEquals("和她聊天", a.chatTv.getText().toString());
        // The gallery lays each card out by its type: the school card shows its school.
        assertEquals(2, a.mAdapter.getItemCount());
        // findViewHolderForAdapterPosition gives null for an item not laid out, so this relies on
        // the gallery having bound position 1.
        View school = a.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("中国人民大学", ((TextView) school.findViewById(R.id.search_school)).getText().toString());
    }

    /**
     * Two cards in the message JSON: a photo card (cardType 0) with a remark, and a voice card
     * (cardType 1) with duration 5.
     */
    private static final String CARDS = "[{\"_id\":\"p1\",\"cardType\":0,\"media\":{\"url\":\"http://127.0.0.1:9/p1.png\"},\"remark\":\"好吃\","
            + "\"topic\":{\"_id\":\"t03\",\"name\":\"美食\"}},"
            + "{\"_id\":\"v1\",\"cardType\":1,\"media\":{\"url\":\"http://127.0.0.1:9/v1.mp3\",\"duration\":5},"
            + "\"topic\":{\"_id\":\"1\",\"name\":\"我的声音\"}}]";

    static MapCardDetailActivity openChatCards(String extra) {
        // On the chat-message path the title comes from this static name, which closeAll clears
        // afterwards.
        LCIMConversationFragment.reverseName = "林小鹿";
        Intent intent = new Intent(Host.context(), MapCardDetailActivity.class);
        intent.putExtra("AvatarUrl", "");
        intent.putExtra(extra, CARDS);
        MapCardDetailActivity a = launch(MapCardDetailActivity.class, intent);
        // The cards come from the extra rather than a server load, so one looper idle is enough
        // for the screen to bind them.
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void cardsCarriedByAChatMessageShowWithoutTheMenu() {
        signIn(ZHOU);
        // Both message kinds carry the same JSON and must show the same cards, the same title and
        // the hidden menu.
        for (String extra : new String[]{"AVIMCardPersonMessage", "AVIMCardCouplePersonMessage"}) {
            MapCardDetailActivity a = openChatCards(extra);
            assertEquals(2, a.mAdapter.getItemCount());
            assertEquals("林小鹿", a.titleTv.getText().toString());
            assertEquals("美食", text(a, R.id.tv_one));
            assertEquals("我的声音", text(a, R.id.tv_two));
            // INVISIBLE rather than GONE: the right button keeps its space but cannot be seen.
            assertEquals(View.INVISIBLE, a.rightBtn.getVisibility());
            View photo = a.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("好吃", ((TextView) photo.findViewById(R.id.detail_tv)).getText().toString());
        }
    }

    @Test
    public void voiceCardPlaysAndStopsThroughTheVoiceService() {
        signIn(ZHOU);
        MapCardDetailActivity a = openChatCards("AVIMCardPersonMessage");
        // The voice card is the second: its topic button brings it up.
        a.findViewById(R.id.button_two).performClick();
        ShadowLooper.idleMainLooper();
        View voice = a.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        // Registers a 5000 ms length for the voice URL, matching the card's duration of 5, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/v1.mp3"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));

        voice.findViewById(R.id.play_btn).performClick();
        ShadowLooper.idleMainLooper();
        Intent start = Shadows.shadowOf(a.getApplication()).getNextStartedService();
        assertEquals(VoiceService.class.getName(), start.getComponent().getClassName());
        // The first tap sends type 0, the play request; the second tap below sends -1.
        assertEquals(0, ((VoiceEvent) start.getSerializableExtra("VoiceEvent")).getType());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.gif_play).getVisibility());

        // The service plays the card and reports its progress each second.
        org.robolectric.android.controller.ServiceController<VoiceService> service =
                Robolectric.buildService(VoiceService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // Advancing the clock 2.5 s gives two whole-second progress reports, so the seek bar reads
        // 2 and the label reads 2s.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, ((SeekBar) voice.findViewById(R.id.voice_seekBar)).getProgress());
        assertEquals("2s", ((TextView) voice.findViewById(R.id.time_tv)).getText().toString());

        voice.findViewById(R.id.play_btn).performClick();
        ShadowLooper.idleMainLooper();
        Intent stop = Shadows.shadowOf(a.getApplication()).getNextStartedService();
        assertEquals(-1, ((VoiceEvent) stop.getSerializableExtra("VoiceEvent")).getType());
        // Robolectric records started services but does not run them, so the stop intent is
        // delivered by hand; the player is then released to null.
        service.get().onStartCommand(stop, 0, 2);
        assertEquals(null, service.get().mediaPlayer);
        assertEquals(View.GONE, voice.findViewById(R.id.gif_play).getVisibility());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.gif_stop).getVisibility());
    }

    @Test
    public void chatLabelOpensTheConversation() {
        signIn(ZHOU);
        MapCardDetailActivity a = openPerson(LIN);
        a.chatBtn.performClick();
        Intent chat = null;
        // The conversation opens only after the IM calls complete, so the loop idles the looper
        // and checks for a started activity for up to five seconds of wall time.
        for (long end = System.currentTimeMillis() + 5000; chat == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            chat = Shadows.shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(chat);
        assertEquals(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION, chat.getAction());
        assertEquals(LIN, chat.getStringExtra(LCIMConstants.REVERSE_ID));
        assertEquals(ZHOU, chat.getStringExtra(LCIMConstants.CURRENT_ID));
        assertNotNull(chat.getStringExtra(LCIMConstants.CONVERSATION_ID));
        // Resolving through the package manager shows that the action-only intent reaches
        // LCIMConversationActivity through the manifest.
        ResolveInfo to = a.getPackageManager().resolveActivity(chat, 0);
        assertEquals(LCIMConversationActivity.class.getName(), to.activityInfo.name);
    }

    @Test
    public void manWithoutAFlashCardIsOfferedToPublishOne() {
        signIn(ZHOU);
        // With no card id on the map path, the button starts PersonCardSubmitActivity for a result
        // instead of a chat.
        MapCardDetailActivity a = openMapCard(LIN, null, 0);
        assertEquals("发布闪现卡", a.chatTv.getText().toString());
        a.chatBtn.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult submit = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PersonCardSubmitActivity.class.getName(), submit.intent.getComponent().getClassName());
        assertEquals(MapCardDetailActivity.REQUEST_SUBMIT_CARD, submit.requestCode);
        assertTrue(submit.intent.getBooleanExtra("isMapCard", false));
        // Feeding RESULT_OK back through the activity's result handling switches the button to the
        // chat label.
        Shadows.shadowOf(a).receiveResult(submit.intent, Activity.RESULT_OK, null);
        assertEquals("和她聊天", a.chatTv.getText().toString());
    }

    @Test
    public void womanWithoutAFlashCardGoesToMeet() {
        signIn(LIN);
        // ZHOU's running flash card, fetched through the API the map uses, supplies a real card id
        // for the map path.
        AccidentEntity accident = cn.leancloud.chatkit.okhttp.ApiClient.leanApi.getAccident(ZHOU).blockingFirst().getData();
        String cardId = accident.getCard().get_id();
        MapEvents listener = new MapEvents();
        EventBus.getDefault().register(listener);
        // The server's meet log is measured here so that the finally block can trim whatever
        // entries this test adds.
        List<JsonObject> meets = Host.server().store.state("meets", ArrayList::new);
        int before = meets.size();
        try {
            MapCardDetailActivity a = openMapCard(ZHOU, cardId, 3);
            assertEquals("去偶遇", a.chatTv.getText().toString());
            a.chatBtn.performClick();
            assertTrue(Host.waitFor(a::isFinishing));
            Intent meet = Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(MeetingCardDetailActivity.class.getName(), meet.getComponent().getClassName());
            assertEquals(ZHOU, meet.getStringExtra("UserId"));
            assertEquals(1, meet.getIntExtra("MapCardStatus", 0));
            assertEquals(1, meet.getIntExtra("MeetCount", 0));
            // Position 3, passed to openMapCard, comes back on a posted MapCardEvent exactly once.
            assertEquals(List.of(3), listener.positions);
        } finally {
            EventBus.getDefault().unregister(listener);
            // Removes from the end down to the recorded size, leaving earlier meets untouched.
            while (meets.size() > before) {
                meets.remove(meets.size() - 1);
            }
        }
    }

    @Test
    public void meetingAnEndedCardShowsTheServersAnswerAndStays() {
        signIn(LIN);
        String cardId = cn.leancloud.chatkit.okhttp.ApiClient.leanApi.getAccident(ZHOU).blockingFirst().getData().getCard().get_id();
        MapCardDetailActivity a = openMapCard(ZHOU, cardId, 3);
        // This is the server's live JSON for the card, so setting status 0 changes what the server
        // answers for it.
        JsonObject card = Host.server().store.<Map<String, JsonObject>>state("cards", LinkedHashMap::new).get(cardId);
        card.addProperty("status", 0);
        try {
            a.chatBtn.performClick();
            assertTrue(Host.waitFor(() -> "名片已失效".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
            // After the server refuses, the screen shows the answer as a toast, stays open and
            // starts nothing.
            assertFalse(a.isFinishing());
            assertEquals(null, Shadows.shadowOf(a).getNextStartedActivity());
        } finally {
            // Putting status 1 back keeps ZHOU's card running for other tests.
            card.addProperty("status", 1);
        }
    }

    /**
     * Registered on the default EventBus for a single test, it collects each MapCardEvent's
     * position in arrival order.
     */
    public static class MapEvents {
        final List<Integer> positions = new ArrayList<>();

        @Subscribe
        public void onEvent(MapCardEvent e) {
            positions.add(e.getPostion());
        }
    }

    @Test
    public void moreMenuSharesToThePickedPlatform() {
        signIn(ZHOU);
        MapCardDetailActivity a = openPerson(LIN);
        clickMenu(a, R.id.select_orignal, "分享");
        android.app.AlertDialog board = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", Shadows.shadowOf(board).getTitle().toString());
        // Item 0 picks SHARE_MEDIA.WEIXIN, which ShareActionUtils keeps in its static shareMedia
        // field.
        Shadows.shadowOf(board).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareActionUtils.shareMedia);

        // Sharing to QQ asks for storage first.
        clickMenu(a, R.id.select_orignal, "分享");
        Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(SHARE_MEDIA.QQ, ShareActionUtils.shareMedia);
        // The storage prompt is an appcompat AlertDialog, so its positive button is reached
        // through that class.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(a).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Refused: the screen says what the permission is for.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("允许手机读取照片权限", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void moreMenuBlocksTheOwnerAfterConfirming() {
        signIn(ZHOU);
        MapCardDetailActivity a = openPerson(LIN);
        clickMenu(a, R.id.select_camera, "屏蔽TA");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定屏蔽TA", ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
        confirm.findViewById(R.id.submit).performClick();
        // The wait ends when a different dialog replaces the confirmation, which is the success
        // notice shown after the server answers.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != confirm));
        assertEquals("屏蔽成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        // Each user maps to the users they hold a relation with; the check below removes LIN from
        // ZHOU's map as it reads it, so later tests start without the block.
        Map<String, Map<String, JsonObject>> relations = Host.server().store.state("relations", LinkedHashMap::new);
        // The server now holds the owner as removed by the signed-in user (status -1).
        assertEquals(-1, relations.get(ZHOU).remove(LIN).get("status").getAsInt());
    }

    @Test
    public void moreMenuReportsTheCardOnTheReportScreen() {
        signIn(ZHOU);
        MapCardDetailActivity a = openPerson(LIN);
        clickMenu(a, R.id.select_image, "举报");
        Intent report = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("ReportAction", report.getAction());
        // The report carries the first card's id as reverseId, not the user id.
        assertEquals(a.cardList.get(0).get_id(), report.getStringExtra("reverseId"));
        ResolveInfo to = a.getPackageManager().resolveActivity(report, 0);
        assertEquals(ReportBackActivity.class.getName(), to.activityInfo.name);
    }
}
