/*
 * Robolectric tests that drive MainActivity against the local server reached through Host. Each
 * test seeds server state, signs in and launches, then checks views, static utilities or server
 * records. setUp clears the static state that outlives a test and pauses the Choreographer, so
 * frames run only as the main looper's clock moves. launch holds main-thread Rx results until 100
 * ms of frames have run, then releases them in arrival order. await and click move that clock 20
 * ms per step; tearDown removes the Rx hook and destroys the launched controller.
 */
package com.selmetix.im.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.card.PersonCardSetActivity;
import com.selmetix.im.base.utils.ChatService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowClipboardManager;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.progress.ProgressDownloader;
import cn.leancloud.chatkit.utils.ChatListUtils;
import cn.leancloud.chatkit.utils.ChatUtils;
import cn.leancloud.chatkit.utils.RedPointUtils;
import cn.leancloud.chatkit.utils.ShareEmoijiUtils;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMStandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main shell: tabs, session check, couple countdown, hello list, invitation, sex, emoji, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Id of the signed-in user; OTHER is the partner in the couple seed and the target in the
     * hello seed.
     */
    static final String ME = "5f3a1c2b9d4e6f7a8b9c0d01";
    static final String OTHER = "5f3a1c2b9d4e6f7a8b9c0d02";

    @Before
    public void setUp() {
        // The home tab's fan turns for ever: frames come only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // Signing out first gives open a clean sign-in; tests that call launch directly sign in
        // themselves.
        Host.signOut();
        // Seeds that earlier tests put into the server's relations and couples would otherwise
        // show up in this test's answers.
        Host.server().store.state("relations", LinkedHashMap::new).clear();
        Host.server().store.state("couples", ArrayList::new).clear();
        // These static holders keep values across tests in the same process, so each one is
        // emptied or nulled here.
        RedPointUtils.clearUserList();
        ChatListUtils.conversationChatMap.clear();
        cn.leancloud.chatkit.utils.ShareHelpUtils.avimConversation = null;
        MainActivity.avimClient = null;
        MainActivity.updateStatus = 1; // no update dialog over the screens under test
        // Granted up front so the screen's location and audio checks pass without a permission
        // prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Drops the main-thread scheduler hook that launch installs, so later code posts Rx
        // results normally.
        RxAndroidPlugins.reset();
        // Screens of one test must not hear the next test's events (EventBus is static).
        if (launched != null) {
            // Running animations end first: the animation clock is shared with the next test.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            // The lifecycle is stepped down in order from resumed to destroyed.
            launched.pause().stop().destroy();
            launched = null;
        }
    }

    /**
     * Set by launch so tearDown can destroy it; null when nothing was launched in the current
     * test.
     */
    static ActivityController<MainActivity> launched;

    /**
     * Signs in ME and launches; tests that must change the sign-in first call launch themselves.
     */
    static MainActivity open(Intent intent) {
        Host.signIn(ME, 1);
        return launch(intent);
    }

    /** Answers for the main thread wait here while held (see launch). */
    static final List<Runnable> HELD = new ArrayList<>();
    /**
     * While true, main-thread Rx tasks go into HELD instead of the looper; it is read and written
     * only under HELD's lock, since Rx may hand tasks over from background threads.
     */
    static boolean holding;

    /**
     * Launches the launcher as Host.launch does, but lets the first frames lay the pager out
     * (making the four pages) before the server's answers reach the main thread: on a phone the
     * first frame comes long before them, while here the frames wait for the test's clock.
     */
    public static MainActivity launch(Intent intent) {
        // All released and unheld tasks go through this handler to the main looper.
        Handler main = new Handler(Looper.getMainLooper());
        // Every request for the main-thread scheduler now gets an executor-backed scheduler that
        // either queues the task in HELD or posts it to the main looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.from(task -> {
            synchronized (HELD) {
                if (holding) {
                    HELD.add(task);
                    return;
                }
            }
            main.post(task);
        }));
        // Holding starts before the launch, so answers produced during onCreate are caught.
        synchronized (HELD) {
            holding = true;
        }
        launched = Host.launch(MainActivity.class, intent);
        MainActivity activity = launched.get();
        // With the Choreographer paused, these 100 ms of looper time are what let the first frames
        // lay the pager out.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        synchronized (HELD) {
            holding = false;
            // Held tasks are posted in the order they arrived, and only after the pages exist.
            for (Runnable task : HELD) {
                main.post(task);
            }
            HELD.clear();
        }
        // Runs the released answers and the frames they trigger before the activity is handed
        // back.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return activity;
    }

    /**
     * Host.waitFor that also moves the clock a frame per round: a pending layout holds back
     * the main thread's messages until its frame has run.
     */
    public static boolean await(BooleanSupplier condition) {
        // The deadline is 10 s of wall time, while each round moves the looper clock by 20 ms; a
        // condition met on the third round returns after 60 ms of looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The real-time sleep lets background threads, such as server calls, make progress
                // between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        // One last check after the deadline counts a condition that became true during the final
        // sleep.
        return condition.getAsBoolean();
    }

    /** A tap; ButterKnife takes one tap per pass of the main looper. */
    public static void click(View view) {
        view.performClick();
        // Without this idle a second click in a row would be dropped.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    @Test
    public void tabsSwitchPagesAndThePublishButtonOpensTheCardScreen() {
        MainActivity main = open(new Intent());
        // Each radio button moves the pager to its tab's page, checked right after the click.
        click(main.findViewById(R.id.radio_chat));
        assertEquals(MainActivity.TAB_CHAT, main.viewpager.getCurrentItem());
        click(main.findViewById(R.id.radio_map));
        assertEquals(MainActivity.TAB_MAP, main.viewpager.getCurrentItem());
        click(main.findViewById(R.id.radio_mine));
        assertEquals(MainActivity.TAB_MINE, main.viewpager.getCurrentItem());
        click(main.findViewById(R.id.radio_main));
        assertEquals(MainActivity.TAB_MAIN, main.viewpager.getCurrentItem());

        // A button's index in this array is the card type the next screen must receive in the
        // "Type" extra.
        int[] buttons = {R.id.normal_card, R.id.voice_card, R.id.school_card};
        for (int type = 0; type < 3; type++) {
            // The popup closes after each choice, so it is opened again on every round.
            click(main.findViewById(R.id.radio_button));
            PopupWindow pop = main.cardPopwindow;
            assertTrue(pop.isShowing());
            pop.getContentView().findViewById(buttons[type]).performClick();
            assertFalse(pop.isShowing());
            // getNextStartedActivity consumes the intent, so each round sees only the screen its
            // own tap started.
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(PersonCardSetActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(type, next.getIntExtra("Type", -1));
        }
    }

    @Test
    public void sessionCheckOpensImAndFindsTheHelperConversation() {
        MainActivity main = open(new Intent());
        // The session check runs off the main thread, so the test waits for the "sys" entry in the
        // conversation map.
        assertTrue(await(() -> ChatListUtils.conversationChatMap.get("sys") != null));
        AVIMConversation sys = ChatListUtils.conversationChatMap.get("sys");
        assertEquals(AVIMStandInServer.SYSTEM_CONVERSATION_NAME, sys.get("name"));
        assertEquals(AVIMStandInServer.SYSTEM_CONVERSATION_NAME, ChatListUtils.getSystemEntity().getTarget().getNickname());
        // The static client is opened for the signed-in user.
        assertEquals(ME, MainActivity.avimClient.getClientId());
        assertFalse(main.isFinishing());
    }

    @Test
    public void sessionCheckCode1002SignsOut() {
        Host.signIn(ME, 1);
        // Replaces the session with a token the server does not know; the session check is
        // expected to answer with code 1002.
        LoginShared.login(Host.context(), "stale-token");
        LoginShared.accessToken = "stale-token";
        // Uses launch rather than open, because open would call Host.signIn again after the stale
        // token is set.
        MainActivity main = launch(new Intent());
        // Code 1002 finishes the screen, opens LoginActivity and clears the saved login.
        assertTrue(await(main::isFinishing));
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LoginShared.isLogin(Host.context()));
    }

    @Test
    public void coupleStatusAndTheOneSecondCountdown() {
        JsonObject couple = new JsonObject();
        JsonArray users = new JsonArray();
        users.add(ME);
        users.add(OTHER);
        couple.add("users", users);
        // The couple expires one hour from now, so the countdown starts near 01:00:00.
        couple.addProperty("expireAt", System.currentTimeMillis() + 3_600_000L);
        Host.server().store.<List<JsonObject>>state("couples", ArrayList::new).add(couple);

        MainActivity main = open(new Intent());
        // Opening the screen starts ChatService, which is taken from the application's
        // started-service queue.
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChatService.class.getName(), service.getComponent().getClassName());
        // focusEntity is set once the couple status answer arrives; it turns the static
        // refreshCpStatus flag on and shows the couple panel.
        assertTrue(await(() -> main.focusEntity != null));
        assertTrue(MainActivity.refreshCpStatus);
        assertEquals(View.VISIBLE, main.mainFragment.cpLayout.getVisibility());

        // A separate ChatService instance is started here to drive the countdown ticks.
        Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        long before = ChatUtils.lockTimes;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second of looper time is one tick, lowering lockTimes by 1000 ms; with just under an
        // hour left the label reads 00:59:ss.
        assertEquals(before - 1000, ChatUtils.lockTimes);
        assertTrue(main.mainFragment.validTime.getText().toString().matches("00:59:\\d\\d"));

        // Expired: the next tick leaves focus mode once.
        ChatUtils.lockTimes = 500;
        // With 500 ms left, less than one tick, this tick ends the couple state: the flag clears
        // and the panel hides.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(MainActivity.refreshCpStatus);
        assertEquals(View.GONE, main.mainFragment.cpLayout.getVisibility());
    }

    @Test
    public void helloListFillsTheChatTabAndTheRedPoint() {
        JsonObject hello = new JsonObject();
        hello.addProperty("_id", "r1");
        hello.addProperty("user", ME);
        hello.addProperty("target", OTHER);
        // A hello from ME to OTHER with status 0, stored under relations[ME][OTHER].
        hello.addProperty("status", 0);
        hello.addProperty("createdAt", System.currentTimeMillis());
        hello.addProperty("updatedAt", System.currentTimeMillis());
        Map<String, JsonObject> mine = new LinkedHashMap<>();
        mine.put(OTHER, hello);
        Host.server().store.<Map<String, Map<String, JsonObject>>>state("relations", LinkedHashMap::new).put(ME, mine);

        MainActivity main = open(new Intent());
        // OTHER's id reaching the red point list shows that the hello answer was handled; the red
        // point and the chat tab's single hello entry follow from it.
        assertTrue(await(() -> RedPointUtils.getUserList().contains(OTHER)));
        assertEquals(View.VISIBLE, main.redPoint.getVisibility());
        assertEquals(1, main.chatFragment.helloList.size());
    }

    /**
     * The platform tells clipboard listeners of a change later, on the main thread (Robolectric's
     * shadow calls them at once, inside setPrimaryClip).
     */
    @Implements(ClipboardManager.class)
    public static class ShadowLaterClipboard extends ShadowClipboardManager {
        /**
         * Static, so each test that uses this shadow clears it before registering anything.
         */
        static final List<ClipboardManager.OnPrimaryClipChangedListener> LISTENERS = new ArrayList<>();

        @Implementation
        @Override
        protected void addPrimaryClipChangedListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
            // Listeners are only recorded and not passed to the parent shadow, so they hear
            // changes only through the deferred posts below.
            LISTENERS.add(listener);
        }

        @Implementation
        @Override
        protected void setPrimaryClip(ClipData clip) {
            // The clip is stored first, so a listener running later reads the new value.
            super.setPrimaryClip(clip);
            // Each listener gets its own main-looper post, so none of them runs inside
            // setPrimaryClip.
            for (ClipboardManager.OnPrimaryClipChangedListener listener : new ArrayList<>(LISTENERS)) {
                new Handler(Looper.getMainLooper()).post(listener::onPrimaryClipChanged);
            }
        }
    }

    @Test
    @Config(shadows = ShadowLaterClipboard.class)
    public void clipboardInvitationAddsTheFriendAndOpensTheChatTab() {
        ClipboardManager clip = (ClipboardManager) Host.context().getSystemService(Context.CLIPBOARD_SERVICE);
        // No listener is registered when the clip is set, so the screen must read the clip itself
        // during launch.
        ShadowLaterClipboard.LISTENERS.clear();
        // The invitation text comes from between the "#" marks: "smf#ZYZ2026#" gives the code
        // "ZYZ2026".
        clip.setPrimaryClip(ClipData.newPlainText("", "smf#ZYZ2026#"));
        MainActivity main = open(new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof cn.belrovio.widget.MarkdetDialogue);
        assertEquals("ZYZ2026", main.invitation);
        // Confirming the invitation adds the friend and switches to the chat tab once the server
        // answers.
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(await(() -> main.viewpager.getCurrentItem() == MainActivity.TAB_CHAT));
        assertTrue(main.radioChat.isChecked());
    }

    @Test
    public void preferredSexDialogSavesTheFavouriteGender() {
        // The "SexType" extra of 1 makes the screen open the preferred-sex dialog at launch.
        MainActivity main = open(new Intent().putExtra("SexType", 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.selmetix.im.widget.SelectSexDialog);
        dialog.findViewById(R.id.man_check).performClick();
        dialog.findViewById(R.id.submit).performClick();
        // Choosing the man option and confirming stores favGender 1 on the signed-in user on the
        // server.
        assertTrue(await(() -> Host.server().store.users.get(ME).has("favGender")
                && Host.server().store.users.get(ME).get("favGender").getAsInt() == 1));
        assertFalse(main.isFinishing());
    }

    @Test
    public void emojiSyncDownloadsUnzipsAndSavesTheVersion() {
        // A saved emoji version of 0 makes the sync download, unzip and then save version 1.
        ShareEmoijiUtils.setSharePreferencee(Host.context(), 0);
        open(new Intent());
        assertTrue(await(() -> ShareEmoijiUtils.getSharePreference(Host.context()) == 1));
        File dir = new File(ProgressDownloader.DOWNLOAD_EMOJI_PATH, "default");
        assertTrue(dir.isDirectory() && dir.list().length > 0);
        // The downloaded archive is deleted after unzipping, leaving only the "default" folder.
        assertFalse(new File(ProgressDownloader.DOWNLOAD_EMOJI_PATH, "emoji.zip").exists());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = open(new Intent());
        // The first back press shows the exit hint toast without finishing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press right after the first finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
