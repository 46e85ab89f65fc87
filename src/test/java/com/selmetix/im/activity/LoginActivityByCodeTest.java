/*
 * Checks the code screen's resend cycle. After a code is requested, the resend button is disabled
 * and back is hidden; 61 seconds of main-looper time re-enable both. A resend then issues a fresh
 * code that signs in and starts MainActivity. The SMS records are cleared after the test.
 */
package com.selmetix.im.activity;

import static com.selmetix.im.activity.LauncherTest.follow;
import static com.selmetix.im.activity.LauncherTest.smsCode;
import static com.selmetix.im.activity.LauncherTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selmetix.im.Host;
import com.selmetix.im.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** The code screen: the countdown, then a new code on resend, which signs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityByCodeTest {

    @Before
    public void setUp() {
        Host.signOut();
        Host.server();
        MainActivity.loginType = 0;
    }

    @After
    public void tearDown() {
        LauncherTest.forgetSmsCodes();
    }

    @Test
    public void countdownEndsThenResendSendsANewCode() throws Exception {
        LoginActivity login = Host.launch(LoginActivity.class, new Intent(Host.context(), LoginActivity.class)).get();
        login.mobileEt.setText("13800000005");
        // tap idles the main looper after the click, as ButterKnife's debounce needs before later
        // taps.
        tap(login.findViewById(R.id.get_code_btn));
        LoginActivityByCode byCode = follow(login, LoginActivityByCode.class);
        // The screen shows the phone number in groups of 3, 4 and 4 digits.
        assertEquals("短信验证码已发送至 138 0000 0005", byCode.phoneMsgTv.getText().toString());
        assertFalse(byCode.getCodeBt.isEnabled());
        assertEquals(View.INVISIBLE, byCode.backBtn.getVisibility());

        // Sixty-one seconds is just past a minute, so the tick that ends the countdown has run.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(byCode.getCodeBt.isEnabled());
        assertEquals(View.VISIBLE, byCode.backBtn.getVisibility());

        // the server's minute between two codes has passed as well
        LauncherTest.forgetSmsCodes();
        tap(byCode.getCodeBt);
        // The resend goes to the server first, so the button's return to disabled is awaited.
        assertTrue(Host.waitFor(() -> !byCode.getCodeBt.isEnabled()));
        assertEquals(View.INVISIBLE, byCode.backBtn.getVisibility());
        // smsCode reads the latest code stored for the phone, which is the code from the resend.
        byCode.verificationCodeView.editText.setText(smsCode("13800000005"));
        Intent[] next = new Intent[1];
        // Filling in every digit submits the code by itself; no button is tapped.
        assertTrue(Host.waitFor(() -> (next[0] = Shadows.shadowOf(byCode).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
