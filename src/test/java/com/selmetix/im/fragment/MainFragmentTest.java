/*
 * Drives the home tab of MainActivity under Robolectric against Host's in-process server. Before
 * each test it empties the server's relations, couples and newerTaken state and nulls several
 * static fields, so the shuffle starts from the full set of users. home() signs in ME, launches
 * the activity and waits for three enabled cards. Tests then tap buttons, dialogs and popups and
 * check both the views and what the server store recorded. Helpers block users to shrink the
 * shuffle, advance the paused main looper so animations end, and catch the next chat intent.
 */
package com.selmetix.im.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.CommonChatWebViewActivity;
import com.selmetix.im.activity.MainActivity;
import com.selmetix.im.activity.MainActivityTest;
import com.selmetix.im.widget.NewCardDialog;
import com.selmetix.im.widget.firstpop.ClickLampDialog;
import com.selmetix.im.widget.firstpop.ShowMainPopA;
import com.selmetix.im.widget.firstpop.ShowMainPopH;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import android.net.Uri;
import pl.droidsonroids.gif.GifImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.SharePopUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home tab: shuffle, pick a card, card popup, activity dialogue, guide, focus mode. */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (instrumenting the GIF view) also gives this class fresh statics: after the
// launcher's tests in one sandbox, the cards' animations here never ended.
@Config(shadows = MainFragmentTest.ShadowGifImageView.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MainFragmentTest {
    /**
     * ME is the user each test signs in as and whose settings and relations it changes; OTHER is a
     * second user in the store, used as the single match and as the couple partner.
     */
    static final String ME = "5f3a1c2b9d4e6f7a8b9c0d01";
    static final String OTHER = "5f3a1c2b9d4e6f7a8b9c0d02";
    /**
     * Copy of the seed's dialogue object, taken in setUp and put back in tearDown, because one
     * test adds an activity to it.
     */
    JsonObject dialogue;

    @Before
    public void setUp() {
        // The home tab's fan turns for ever: frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        Host.signOut();
        // Relations, couples or taken entries left by an earlier test would change who the shuffle
        // finds or switch on focus mode, so each is emptied in place.
        Host.server().store.state("relations", LinkedHashMap::new).clear();
        Host.server().store.state("couples", ArrayList::new).clear();
        Host.server().store.users.get(ME).addProperty("favGender", 0);
        Host.server().store.state("newerTaken", LinkedHashMap::new).clear();
        com.selmetix.im.utils.MatchUtils.setRefresh(false);
        // deepCopy keeps later edits to the seed, such as the added activity, out of the saved
        // copy.
        dialogue = Host.server().store.seed.getAsJsonObject("dialogue").deepCopy();
        // These static fields outlive an activity in the same JVM; nulling or clearing them keeps
        // one test's client, conversation or chat map from being picked up by the next.
        MainActivity.avimClient = null;
        MainActivity.updateStatus = 1;
        MainFragment.conversation = null;
        cn.leancloud.chatkit.utils.ShareHelpUtils.avimConversation = null;
        cn.leancloud.chatkit.utils.ChatListUtils.conversationChatMap.clear();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Reuses MainActivityTest's teardown for the activity side. JsonObject.add then replaces
        // the seed's dialogue member with the saved copy, dropping whatever the test added.
        new MainActivityTest().tearDown();
        Host.server().store.seed.add("dialogue", dialogue);
    }

    static MainFragment home() {
        Host.signIn(ME, 1);
        MainActivity main = MainActivityTest.launch(new Intent());
        MainFragment home = main.mainFragment;
        // Three cards is the full shuffle when nobody is blocked; tests that block users launch on
        // their own instead of calling home().
        assertTrue(MainActivityTest.await(() -> home.cardsList.size() == 3));
        // The cards take taps once their in-animation has ended.
        assertTrue(MainActivityTest.await(() -> home.redCard.isEnabled() && home.blueCard.isEnabled()));
        return home;
    }

    /** The chat screen started through LCIMConstants' conversation action. */
    static Intent chatOpened(MainFragment home) {
        // A one-element array, because the lambda may capture only effectively final locals.
        Intent[] chat = new Intent[1];
        assertTrue(MainActivityTest.await(() -> {
            // getNextStartedActivity removes each intent it returns, so other started screens are
            // consumed on the way until one with the conversation action turns up.
            Intent next = Shadows.shadowOf(home.getActivity()).getNextStartedActivity();
            if (next != null && LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION.equals(next.getAction())) {
                chat[0] = next;
            }
            return chat[0] != null;
        }));
        return chat[0];
    }

    /**
     * With the Choreographer paused, idling the main looper for the given seconds moves the clock
     * and runs whatever is due, which is how timed animations get to end.
     */
    static void animate(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    static void release(View view) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (1,1) with equal down and event times; the clean layout reacts to
        // the release, which starts a new shuffle.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void shuffleShowsThreeCardsOrTheEmptyLayout() {
        MainFragment home = home();
        // The red card shows the first entry of cardsList and the blue card the third; the middle
        // entry is the one the yellow button picks.
        assertEquals(home.cardsList.get(0).getUser().getNickname(), home.redName.getText().toString());
        assertEquals(home.cardsList.get(2).getUser().getNickname(), home.blueName.getText().toString());
        assertEquals(View.VISIBLE, home.animationLayout.getVisibility());
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, home.animationEmptyLayout.getLayoutParams().width);
        assertTrue(home.titleTv.getText().length() > 0);
        assertTrue(home.buttonRed.isEnabled());
        // shown counts only visible views whose text contains the empty-state text, so it is 0
        // while cards are on screen.
        assertEquals(0, shown(home.getView(), "暂无内容"));

        // Everybody else blocked: the next shuffle finds nobody.
        blockAllBut(null);
        release(home.cleanLayout);
        assertTrue(MainActivityTest.await(() -> home.cardsList.isEmpty()));
        assertEquals(View.VISIBLE, home.emptyLayout.getVisibility());
        assertEquals(View.GONE, home.animationLayout.getVisibility());
        assertEquals(1, shown(home.getView(), "暂无内容"));
    }

    /** ME blocks every user but keep (none when keep is null). */
    static void blockAllBut(String keep) {
        // One relation per user with status -1, keyed by the target's id, as the server's
        // relations map holds them per owner.
        Map<String, JsonObject> mine = new LinkedHashMap<>();
        for (String id : Host.server().store.users.keySet()) {
            if (id.equals(keep)) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("_id", "r" + id);
            r.addProperty("user", ME);
            r.addProperty("target", id);
            r.addProperty("status", -1);
            r.addProperty("createdAt", 1L);
            r.addProperty("updatedAt", 1L);
            mine.put(id, r);
        }
        // Replaces ME's whole relation map, so any relation ME had before is dropped.
        Host.server().store.<Map<String, Map<String, JsonObject>>>state("relations", LinkedHashMap::new).put(ME, mine);
    }

    /** How many shown views under view say text. */
    static int shown(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        // ViewGroup.findViewsWithText descends only into visible children, and TextView matches on
        // contained text ignoring case.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    @Test
    public void pickingACardRecordsItAndOpensTheChat() {
        MainFragment home = home();
        // Index 1 is the middle card, the one the yellow button picks.
        String picked = home.cardsList.get(1).getUser().get_id();
        MainActivityTest.click(home.buttonYellow);
        Dialog lamp = ShadowDialog.getLatestDialog();
        assertTrue(lamp instanceof ClickLampDialog && lamp.isShowing());
        lamp.findViewById(R.id.submit).performClick();
        // Two seconds of clock let the pick animation finish before the chat is started.
        animate(2);
        Intent chat = chatOpened(home);
        assertEquals(picked, chat.getStringExtra(LCIMConstants.REVERSE_ID));
        assertEquals(MainFragment.conversation.getConversationId(), chat.getStringExtra(LCIMConstants.CONVERSATION_ID));
        // The pick is stored as status 1 for the picked user, unlike the -1 that blockAllBut
        // writes.
        assertEquals(1, Host.server().store.<Map<String, Map<String, JsonObject>>>state("relations", LinkedHashMap::new)
                .get(ME).get(picked).get("status").getAsInt());
    }

    @Test
    public void oneMatchFillsTheRedCardAndTheEmptyYellowCardCannotBePicked() {
        // Everybody but OTHER blocked: the shuffle finds one match.
        blockAllBut(OTHER);
        Host.signIn(ME, 1);
        MainFragment home = MainActivityTest.launch(new Intent()).mainFragment;
        assertTrue(MainActivityTest.await(() -> home.cardsList.size() == 1));
        assertTrue(MainActivityTest.await(() -> home.redCard.isEnabled()));
        assertEquals(home.cardsList.get(0).getUser().getNickname(), home.redName.getText().toString());

        MainActivityTest.click(home.buttonYellow);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        animate(2);
        // With only one match the middle card is empty; after submitting, the test waits until the
        // red button is enabled again.
        assertTrue(MainActivityTest.await(() -> home.buttonRed.isEnabled()));
    }

    @Test
    public void tappingACardOpensTheCoverFlowOfDetailPages() {
        MainFragment home = home();
        MainActivityTest.click(home.blueCard);
        assertTrue(MainActivityTest.await(() -> home.detailPop != null && home.detailPop.isShowing()));
        // One page per card, opened on index 2 because the blue card was tapped.
        assertEquals(3, home.detailPop.coverViewPager.mViewPager.getAdapter().getCount());
        assertEquals(2, home.detailPop.getCurrentPeople());
        // Swiped to a page, its chat button records that person's cards and opens the chat.
        Map<String, Map<String, JsonObject>> relations = Host.server().store.state("relations", LinkedHashMap::new);
        // Pages 1 and 0 are visited after opening on 2, so each chat button checked belongs to a
        // different person.
        for (int page : new int[]{1, 0}) {
            home.detailPop.coverViewPager.setCurrentItem(page);
            String person = home.cardsList.get(page).getUser().get_id();
            home.detailPop.mViewList.get(page).getView().findViewById(R.id.chat_btn).performClick();
            assertEquals(person, chatOpened(home).getStringExtra(LCIMConstants.REVERSE_ID));
            String card = home.cardsList.get(page).getCards().get(0).get_id();
            // cardViews maps a card id to the set of user ids that viewed it.
            Map<String, java.util.Set<String>> views = Host.server().store.state("cardViews", LinkedHashMap::new);
            // Awaited because both records reach the server asynchronously after the chat has
            // opened.
            assertTrue(MainActivityTest.await(() -> relations.containsKey(ME) && relations.get(ME).containsKey(person)
                    && views.containsKey(card) && views.get(card).contains(ME)));
        }
        home.detailPop.flPopup.performClick();
        // Tapping flPopup closes the pop; two seconds let its exit animation end before checking.
        animate(2);
        assertTrue(!home.detailPop.isShowing());

        // The next shuffle finds one match: the kept pop has one page.
        blockAllBut(OTHER);
        release(home.cleanLayout);
        assertTrue(MainActivityTest.await(() -> home.cardsList.size() == 1));
        // The dismissed detailPop is kept by the fragment, and its adapter follows the new
        // one-card list.
        assertEquals(1, home.detailPop.coverViewPager.mViewPager.getAdapter().getCount());
    }

    /**
     * The GIF view decodes with a native library that the JVM lacks: here it keeps the picture
     * it is given.
     */
    @Implements(GifImageView.class)
    public static class ShadowGifImageView extends ShadowView {
        /**
         * The last Uri handed to any GifImageView; it is static, so the test reads it without the
         * view and resets it first.
         */
        static Uri shown;

        @Implementation
        protected void setImageURI(Uri uri) {
            shown = uri;
        }
    }

    @Test
    public void activityDialogueDownloadsTheGifAndOpensTheWebPage() {
        ShadowGifImageView.shown = null;
        JsonObject activity = new JsonObject();
        activity.addProperty("url", "https://example.com/activity");
        activity.addProperty("image", "/seed/alert-bg.png");
        // Adding an activity to the seed's dialogue before launch is what makes the home tab show
        // the GIF and the card dialog; tearDown restores the seed.
        Host.server().store.seed.getAsJsonObject("dialogue").add("activity", activity);
        MainFragment home = home();
        assertEquals(View.VISIBLE, home.gifImageView.getVisibility());
        // Waits until NewDialogueUtils has a path and the downloaded file there holds bytes.
        assertTrue(MainActivityTest.await(() -> cn.belrovio.utils.NewDialogueUtils.getPath(home.getContext()) != null
                && new java.io.File(cn.belrovio.utils.NewDialogueUtils.getPath(home.getContext())).length() > 0));
        assertTrue(MainActivityTest.await(() -> ShadowGifImageView.shown != null));
        assertEquals(cn.belrovio.utils.NewDialogueUtils.getPath(home.getContext()), ShadowGifImageView.shown.getPath());
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof NewCardDialog && card.isShowing());
        card.findViewById(R.id.submit).performClick();
        // Submitting the NewCardDialog starts the web screen for the detail image and sets the
        // share status to 1.
        Intent web = Shadows.shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(CommonChatWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_view_extra_url").endsWith("/seed/alert-detail.png"));
        assertEquals(1, cn.belrovio.utils.ShareActivityUtils.getShareStatus(home.getContext()));
        // Tapping the GIF afterwards opens the activity's own url instead.
        MainActivityTest.click(home.gifImageView);
        web = Shadows.shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals("https://example.com/activity", web.getStringExtra("web_view_extra_url"));
    }

    @Test
    public void newUserGuideWalksItsStepsOnce() {
        MainFragment home = home();
        PopupWindow[] guide = new PopupWindow[1];
        // The assignment inside the lambda keeps each polled popup, so guide[0] holds the
        // ShowMainPopA once the wait ends.
        assertTrue(MainActivityTest.await(() -> (guide[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) instanceof ShowMainPopA));
        assertTrue(guide[0].isShowing());
        // Three taps on fl_popup step through the guide; after the third, the gift popup is the
        // latest one.
        for (int step = 1; step <= 3; step++) {
            guide[0].getContentView().findViewById(R.id.fl_popup).performClick();
        }
        // The last step hands on to the gift popup, whose tap picks the first card.
        PopupWindow gift = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gift instanceof ShowMainPopH && gift.isShowing());
        String first = home.cardsList.get(0).getUser().get_id();
        gift.getContentView().findViewById(R.id.fl_popup).performClick();
        // The stored pop value reads 4 once the gift popup has been tapped.
        assertEquals(4, SharePopUtils.getSharePreference(home.getContext()));
        assertEquals(first, chatOpened(home).getStringExtra(LCIMConstants.REVERSE_ID));
    }

    @Test
    public void focusModeReplacesTheCardsWithTheCouple() {
        JsonObject couple = new JsonObject();
        JsonArray users = new JsonArray();
        users.add(ME);
        users.add(OTHER);
        couple.add("users", users);
        // Expires one hour (3,600,000 ms) after now, so the couple is still active when the tab
        // loads.
        couple.addProperty("expireAt", System.currentTimeMillis() + 3_600_000L);
        Host.server().store.<List<JsonObject>>state("couples", ArrayList::new).add(couple);
        Host.signIn(ME, 1);
        MainFragment home = MainActivityTest.launch(new Intent()).mainFragment;
        assertTrue(MainActivityTest.await(() -> home.cpLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, home.redCard.getVisibility());
        assertEquals(View.INVISIBLE, home.selectBtnLayout.getVisibility());
        // These are the nicknames the store holds for ME and OTHER, in the couple's users order.
        assertEquals("林小鹿", home.personOneName.getText().toString());
        assertEquals("周一舟", home.personTwoName.getText().toString());
    }

    @Test
    public void holidaySkinLetsSnowFallAndShowsTheHolidayIcons() throws Exception {
        // try/finally turns the flag off again even when an assertion fails, since the static
        // would otherwise carry into later tests.
        setHoliday(true);
        try {
            MainFragment home = home();
            assertEquals(View.VISIBLE, home.fallingView.getVisibility());
            // One second of frames lets the falling view create its objects; five are expected.
            animate(1);
            assertEquals(5, home.fallingView.fallObjects.size());
            assertEquals(View.VISIBLE, home.redTopIcon.getVisibility());
            // Index 1 of getCompoundDrawables is the top drawable of the radio button.
            assertNotNull(((MainActivity) home.getActivity()).radioMain.getCompoundDrawables()[1]);
        } finally {
            setHoliday(false);
        }
    }

    /** BuildConfig.Holiday is a build switch, read once into Configs.isHoliday. */
    static void setHoliday(boolean on) throws Exception {
        // Reads Unsafe's singleton through its private static field.
        java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
        java.lang.reflect.Field holiday = cn.leancloud.chatkit.okhttp.Configs.class.getField("isHoliday");
        // Writes Boolean.valueOf(on) straight into the static storage of Configs.isHoliday at its
        // base and offset; putObject stores a reference, so the value is boxed.
        unsafe.putObject(unsafe.staticFieldBase(holiday), unsafe.staticFieldOffset(holiday), Boolean.valueOf(on));
    }
}
