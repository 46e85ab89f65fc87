/*
 * Covers sign-in paths other than the plain phone code: WeChat with phone binding, an invitation
 * string on the clipboard, reactivating a deleted account, and server errors shown inline. setUp
 * signs out, empties the clipboard and keeps deep copies of the two user records the tests change.
 * tearDown puts those copies back and clears the WeChat openid property, the static loginType and
 * the SMS records, so each test starts from the same server data.
 */
package com.selmetix.im.activity;

import static com.selmetix.im.activity.LauncherTest.follow;
import static com.selmetix.im.activity.LauncherTest.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.UserShared;

/** Sign-in by WeChat, by an invitation on the clipboard, recovery of a deleted account, and the inline errors. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Ids of the user records the tests change; only these are snapshotted and restored.
     */
    private static final String[] TOUCHED = {"5f3a1c2b9d4e6f7a8b9c0d02", "5f3a1c2b9d4e6f7a8b9c0d03"};
    private final java.util.Map<String, JsonObject> saved = new java.util.HashMap<>();

    @Before
    public void setUp() {
        Host.signOut();
        Host.server();
        MainActivity.loginType = 0;
        clipboard().setText("");
        for (String id : TOUCHED) {
            // deepCopy keeps the saved copy apart from the live JsonObject, which the tests edit.
            saved.put(id, Host.server().store.users.get(id).deepCopy());
        }
    }

    @After
    public void tearDown() {
        // The WeChat test puts its openid in this system property, and it is cleared after every
        // test.
        System.clearProperty("umeng.wechat.openid");
        MainActivity.loginType = 0;
        // putAll replaces the changed records with the saved copies.
        Host.server().store.users.putAll(saved);
        LauncherTest.forgetSmsCodes();
    }

    static ClipboardManager clipboard() {
        return (ClipboardManager) Host.context().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    static LoginActivity login() {
        return Host.launch(LoginActivity.class, new Intent(Host.context(), LoginActivity.class)).get();
    }

    static void assertLandsOnMain(android.app.Activity from) {
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the started intent for the check that follows the
        // wait.
        assertTrue(Host.waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** An unknown WeChat id binds a phone through the code screen; the next WeChat sign-in goes straight in. */
    @Test
    public void weChatSignInBindsAPhoneThenSignsInDirectly() throws Exception {
        // Installing a package under AppUtils.WECHAT_PACKAGE makes WeChat count as installed to
        // the shadow package manager.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = AppUtils.WECHAT_PACKAGE;
        Shadows.shadowOf(Host.context().getPackageManager()).installPackage(weChat);
        System.setProperty("umeng.wechat.openid", "wx-open-0002");

        LoginActivity login = login();
        login.findViewById(R.id.weichat_iv).performClick();
        LoginFirstActivity first = follow(login, LoginFirstActivity.class);
        // The unknown openid leads to LoginFirstActivity, which carries it and asks for a phone to
        // bind.
        assertEquals("wx-open-0002", first.openid);
        first.mobileEt.setText("13800000002");
        first.getCodeLayout.performClick();
        LoginActivityByCode byCode = follow(first, LoginActivityByCode.class);
        byCode.verificationCodeView.editText.setText(smsCode("13800000002"));
        assertLandsOnMain(byCode);
        assertEquals("5f3a1c2b9d4e6f7a8b9c0d02", LoginShared.getLoginShared(byCode).getId());

        // The openid is now bound to a phone, so after signing out the WeChat tap goes straight to
        // MainActivity without the code screen.
        Host.signOut();
        login = login();
        login.findViewById(R.id.weichat_iv).performClick();
        assertLandsOnMain(login);
        assertEquals("周一舟", UserShared.getUserInfo(login).getNickname());
    }

    /** "smf#STATE#" on the clipboard signs in a new account that still has to bind a phone. */
    @Test
    public void invitationOnTheClipboardSignsIn() {
        // No tap is made: the screen reads the clipboard when it is launched.
        clipboard().setText("smf#LXL2026#");
        LoginActivity login = login();
        assertLandsOnMain(login);
        // This sign-in sets both the static loginType and the saved login status to -1.
        assertEquals(-1, MainActivity.loginType);
        assertEquals(-1, LoginShared.getLoginShared(login).getStatus());
        assertTrue(LoginShared.isLogin(login));
    }

    /** A deleted account asks to be reactivated; "激活" recovers it and opens the tabs. */
    @Test
    public void deletedAccountIsRecovered() throws Exception {
        JsonObject user = Host.server().store.users.get("5f3a1c2b9d4e6f7a8b9c0d03");
        // The record is edited in place to status -2 before the screen opens; tearDown restores
        // it.
        user.addProperty("status", -2);
        LoginActivity login = login();
        login.mobileEt.setText("13800000003");
        login.findViewById(R.id.login_btn).performClick();
        LoginActivityByCode byCode = follow(login, LoginActivityByCode.class);
        byCode.verificationCodeView.editText.setText(smsCode("13800000003"));
        // Waits until the latest dialog is showing and has a submit view, which marks the
        // reactivation dialog.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.submit) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submit).performClick();
        assertLandsOnMain(byCode);
        // The server writes status 1 into the same JsonObject held in user.
        assertEquals(1, user.get("status").getAsInt());
    }

    /** Server errors show inline: a second code too soon on the login screen, a wrong code on the code screen. */
    @Test
    public void serverErrorsShowInline() throws Exception {
        LoginActivity login = login();
        login.mobileEt.setText("13800000004");
        login.findViewById(R.id.get_code_btn).performClick();
        LoginActivityByCode byCode = follow(login, LoginActivityByCode.class);
        // A second request for the same phone within the server's minute is refused, and the error
        // shows on the login screen.
        login.findViewById(R.id.get_code_btn).performClick();
        assertTrue(Host.waitFor(() -> login.codeError.getVisibility() == View.VISIBLE));
        assertEquals("验证码发送太频繁", login.codeError.getText().toString());

        String code = smsCode("13800000004");
        // Enters a code that surely differs from the real one: 1111 when the code is 0000, and
        // 0000 otherwise.
        byCode.verificationCodeView.editText.setText(code.equals("0000") ? "1111" : "0000");
        assertTrue(Host.waitFor(() -> byCode.codeError.getVisibility() == View.VISIBLE));
        assertEquals("验证码有误", byCode.codeError.getText().toString());
    }
}
