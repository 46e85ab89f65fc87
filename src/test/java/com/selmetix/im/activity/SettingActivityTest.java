/*
 * Covers the settings screen and the screens it opens, signed in as one fixed user whose stored
 * profile is also saved locally. Setup installs two package entries in the shadow package manager
 * before each test. Teardown clears the system properties that the rebind step sets, empties the
 * user's oauth list and resets favGender to 2, so each test starts from the same binding state.
 * Static helpers read the class of the next started activity, check the latest confirm dialog and
 * find an oauth entry by type. signInWithProfile is also used by other tests.
 */
package com.selmetix.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;

import cn.leancloud.chatkit.okhttp.EntityUtils;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.widgets.CommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** Settings, match setting and security screens, reached from the person tab's settings tile. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    static final String ZHOU = "5f3a1c2b9d4e6f7a8b9c0d02";

    /** Signs in as the user and keeps the profile the person tab would have saved. */
    static void signInWithProfile(String userId) {
        // Signs out first so nothing from an earlier session remains.
        Host.signOut();
        Host.signIn(userId, 1);
        JsonObject user = Host.server().store.users.get(userId);
        // Converts the server's JSON into UserInfo and saves it locally, so screens that read the
        // local profile see the server's values.
        UserShared.saveUserInfo(Host.context(), EntityUtils.gson.fromJson(user, UserInfo.class));
    }

    static Class<?> next(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        // Each call consumes one queued intent and fails if the activity started nothing.
        assertNotNull(intent);
        try {
            // Resolving the class lets callers compare against a class literal.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static CommonDialog confirm(String content) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog);
        // Checking the message text keeps a different confirm dialog from passing the test.
        assertEquals(content, ((CommonDialog) dialog).dialogContent.getText().toString());
        return (CommonDialog) dialog;
    }

    static JsonObject oauth(String userId, int type) {
        // Returns the first oauth entry with the given type, or null when there is none. Type 0 is
        // checked after the first bind row and type 1 after the second.
        JsonArray list = Host.server().store.users.get(userId).getAsJsonArray("oauth");
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Before
    public void setUp() {
        signInWithProfile(ZHOU);
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // Both packages are registered as installed before the settings screen is launched.
            Shadows.shadowOf(Host.context().getPackageManager()).installPackage(info);
        }
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
        System.clearProperty("umeng.wechat.openid");
        System.clearProperty("umeng.wechat.name");
        JsonObject user = Host.server().store.users.get(ZHOU);
        user.add("oauth", new JsonArray());
        user.addProperty("favGender", 2);
    }

    @Test
    public void bindAndRebindWeChatAndQq() {
        SettingActivity setting = Host.launch(SettingActivity.class, new Intent()).get();
        assertEquals("未绑定", setting.weichatTv.getText().toString());
        setting.weixinLayout.performClick();
        // The latest toast text is the failure message, so a failed bind shows the screen's own
        // reason.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), Host.waitFor(() -> oauth(ZHOU, 0) != null));
        assertTrue(Host.waitFor(() -> "wechat user".equals(setting.weichatTv.getText().toString())));
        setting.qqLayout.performClick();
        // The second bind row stores type 1 and shows its account name.
        assertTrue(Host.waitFor(() -> oauth(ZHOU, 1) != null && "qq user".equals(setting.qqTv.getText().toString())));
        // Bound already: a change asks first, then authorizes again with the other account.
        System.setProperty("umeng.wechat.openid", "wx_other");
        System.setProperty("umeng.wechat.name", "周的新微信");
        setting.weixinLayout.performClick();
        // Idling lets the confirm dialog be shown before it is looked up.
        ShadowLooper.idleMainLooper();
        confirm("更改微信绑定？").sureBtn.performClick();
        assertTrue(Host.waitFor(() -> "wx_other".equals(oauth(ZHOU, 0).get("uniqueId").getAsString())));
        assertTrue(Host.waitFor(() -> "周的新微信".equals(setting.weichatTv.getText().toString())));
    }

    @Test
    public void matchGenderCacheAboutHelpAndLogout() throws Exception {
        SettingActivity setting = Host.launch(SettingActivity.class, new Intent()).get();
        // favGender 2 from teardown and the fixture shows as 女.
        assertEquals("女", setting.matchTv.getText().toString());
        assertEquals("已开启", setting.messageTv.getText().toString());
        setting.messageLayout.performClick();
        // The notifications row opens the system notification settings for the app.
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                Shadows.shadowOf(setting).getNextStartedActivity().getAction());
        ShadowLooper.idleMainLooper();
        // Match setting: man, saved on the server, handed back to the settings row.
        setting.findViewById(R.id.match_layout).performClick();
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(setting).getNextStartedActivityForResult();
        MatchSettingActivity match = Host.launch(MatchSettingActivity.class, forResult.intent).get();
        match.findViewById(R.id.man_check).performClick();
        // The tap saves favGender 1 on the server and in the local profile; both are polled
        // because saving is asynchronous.
        assertTrue(Host.waitFor(() -> Host.server().store.users.get(ZHOU).get("favGender").getAsInt() == 1));
        assertTrue(Host.waitFor(() -> UserShared.getUserInfo(match).getFavGender() == 1));
        match.findViewById(R.id.back_btn).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(match).getResultCode());
        // The result is handed back by hand because both activities were launched separately.
        Shadows.shadowOf(setting).receiveResult(forResult.intent, Activity.RESULT_OK, Shadows.shadowOf(match).getResultIntent());
        assertEquals("男", setting.matchTv.getText().toString());
        // Cache: a file in the cache dir is counted, then cleared after the confirm.
        File junk = new File(setting.getCacheDir(), "junk.bin");
        // 300 KB of zeros makes the cache non-empty; onResume recomputes the size shown, so it no
        // longer starts with 0.
        java.nio.file.Files.write(junk.toPath(), new byte[300 * 1024]);
        ShadowLooper.idleMainLooper();
        setting.onResume();
        assertFalse(setting.cacheTv.getText().toString(), setting.cacheTv.getText().toString().startsWith("0"));
        setting.settingCleanCache.performClick();
        ShadowLooper.idleMainLooper();
        // The confirm text includes the size string that the screen computed.
        confirm("清除缓存：" + setting.cacheSize).sureBtn.performClick();
        assertTrue(Host.waitFor(() -> !junk.exists()));
        // About and help.
        setting.settingAbout.performClick();
        assertEquals(AboutUsActivity.class, next(setting));
        ShadowLooper.idleMainLooper();
        // About is launched from a fresh intent; only the recorded class is checked above.
        AboutUsActivity about = Host.launch(AboutUsActivity.class, new Intent()).get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_tv)).getText().toString());
        setting.settingHelp.performClick();
        assertEquals(HelpListActivity.class, next(setting));
        ShadowLooper.idleMainLooper();
        // Logout: the login screen, nothing of the session left.
        setting.settingQuit.performClick();
        ShadowLooper.idleMainLooper();
        confirm("确认退出当前账号？").sureBtn.performClick();
        assertEquals(LoginActivity.class, next(setting));
        assertTrue(setting.isFinishing());
        // Both the login store and the user store must report signed out.
        assertFalse(LoginShared.isLogin(setting));
        assertFalse(UserShared.isLogin(setting));
    }

    @Test
    public void securityDeletesTheAccountWithAReason() {
        SettingActivity setting = Host.launch(SettingActivity.class, new Intent()).get();
        setting.findViewById(R.id.security_layout).performClick();
        assertEquals(SecurityActivity.class, next(setting));
        ShadowLooper.idleMainLooper();
        SecurityActivity security = Host.launch(SecurityActivity.class, new Intent()).get();
        // The status is saved here and restored in finally, because deleting the account changes
        // the status stored for this shared user.
        int status = Host.server().store.users.get(ZHOU).get("status").getAsInt();
        try {
            security.findViewById(R.id.cancel_layout).performClick();
            PopupWindow popup = Shadows.shadowOf((Application) Host.context()).getLatestPopupWindow();
            // Takes the first reason row; tapping it leads to the confirm dialog.
            TextView reason = popup.getContentView().findViewById(R.id.title_tv1);
            String reasonText = reason.getText().toString();
            reason.performClick();
            confirm("账号注销会有30天保护期，之后将清除所有相关数据，请确认是否注销当前账号").sureBtn.performClick();
            assertTrue(Host.waitFor(security::isFinishing));
            assertEquals(LoginActivity.class, next(security));
            // Only a change of status is required, not a particular value.
            assertTrue(Host.server().store.users.get(ZHOU).get("status").getAsInt() != status);
            assertFalse(LoginShared.isLogin(security));
            assertFalse(reasonText.isEmpty());
        } finally {
            Host.server().store.users.get(ZHOU).addProperty("status", status);
        }
    }

    @Test
    public void debugRowsAreHiddenInReleaseAndReachTheGuide() {
        SettingActivity setting = Host.launch(SettingActivity.class, new Intent()).get();
        for (int id : new int[]{R.id.setting_test, R.id.setting_test1, R.id.setting_test2}) {
            // All three debug rows are hidden, yet performClick still runs their listeners.
            assertEquals(android.view.View.GONE, setting.findViewById(id).getVisibility());
        }
        setting.findViewById(R.id.setting_test).performClick();
        assertEquals(GuideActivity.class, next(setting));
        ShadowLooper.idleMainLooper();
        // A non-zero step makes the reset to 0 observable.
        cn.leancloud.chatkit.utils.SharePopUtils.currentStep = 3;
        setting.findViewById(R.id.setting_test1).performClick();
        assertEquals(0, cn.leancloud.chatkit.utils.SharePopUtils.currentStep);
    }
}
