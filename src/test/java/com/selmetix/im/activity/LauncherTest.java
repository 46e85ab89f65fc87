package com.selmetix.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.selmetix.im.Host;
import com.selmetix.im.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.ShareRegisterUtils;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.im.v2.AVIMStandInServer;

/**
 * The launcher from the manifest: signed out it lands on the login screen; after a sign-in by
 * SMS code it lands on the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void setUp() {
        Host.signOut();
        Host.server();
        MainActivity.loginType = 0;
        // The IM service has the app's system conversation, which the tabs look up.
        AVIMStandInServer.registerServiceConversation(null, "系统通知", null);
        ((ClipboardManager) Host.context().getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
    }

    @After
    public void tearDown() {
        forgetSmsCodes();
    }

    /** Codes sent in a test would hold back another code to the same phone for a minute. */
    static void forgetSmsCodes() {
        Host.server().store.state("sms", HashMap::new).clear();
    }

    /** The MAIN/LAUNCHER activity of the manifest, launched as the phone would. */
    static Activity launcher() throws Exception {
        Context context = Host.context();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        assertFalse(found.isEmpty());
        String name = found.get(0).activityInfo.name;
        main.setClassName(context, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Host.launch(Class.forName(name).asSubclass(Activity.class), main).get();
    }

    /** Waits for the activity to start another and launches that one. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent[] next = new Intent[1];
        assertTrue(Host.waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Host.launch(expected, next[0]).get();
    }

    /** Taps a view and lets the main looper run, as ButterKnife's click debounce needs before the next tap. */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The SMS code that the stand-in server last sent to the phone. */
    static String smsCode(String phone) throws Exception {
        Map<String, Object> sms = Host.server().store.state("sms", HashMap::new);
        Object sent = sms.get(phone);
        Field code = sent.getClass().getDeclaredField("code");
        code.setAccessible(true);
        return (String) code.get(sent);
    }

    @Test
    public void signedOutLandsOnLoginAndSmsSignInLandsOnTabs() throws Exception {
        Activity start = launcher();
        assertTrue(start.isFinishing());
        LoginActivity login = follow(start, LoginActivity.class);
        assertEquals(View.INVISIBLE, login.phoneError.getVisibility());
        assertEquals(View.INVISIBLE, login.codeError.getVisibility());

        login.mobileEt.setText("13800000001");
        assertTrue(login.getCodeLayout.isEnabled());
        login.findViewById(R.id.get_code_btn).performClick();
        LoginActivityByCode byCode = follow(login, LoginActivityByCode.class);
        assertFalse(byCode.getCodeBt.isEnabled());

        byCode.verificationCodeView.editText.setText(smsCode("13800000001"));
        MainActivity main = follow(byCode, MainActivity.class);
        assertTrue(byCode.isFinishing());
        assertTrue(LoginShared.isLogin(main));
        assertEquals("5f3a1c2b9d4e6f7a8b9c0d01", UserShared.getUserInfo(main).get_id());
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.radio_main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.radiogroup).getVisibility());
    }

    /** Signed in with registration unfinished, the launcher resumes at the step the saved fields name. */
    @Test
    public void unfinishedRegistrationResumesAtItsStep() throws Exception {
        Host.signIn("5f3a1c2b9d4e6f7a8b9c0d04", 0);
        assertNextStarted(launcher(), RegisterActivity.class);
        ShareRegisterUtils.setStringValue(Host.context(), ShareRegisterUtils.username, "陈默");
        assertNextStarted(launcher(), RegisterActivity2.class);
        ShareRegisterUtils.setStringValue(Host.context(), ShareRegisterUtils.location, "北京市 北京市 东城区");
        assertNextStarted(launcher(), RegisterActivity3.class);
    }

    static void assertNextStarted(Activity from, Class<? extends Activity> expected) {
        assertTrue(from.isFinishing());
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }
}
