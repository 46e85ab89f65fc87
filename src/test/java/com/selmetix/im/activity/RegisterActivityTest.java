package com.selmetix.im.activity;

import static com.selmetix.im.activity.LauncherTest.follow;
import static com.selmetix.im.activity.LauncherTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.card.JobsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.leancloud.chatkit.okhttp.ShareRegisterUtils;

/** Registration steps 1 and 2: profile with the birthday picker, then hometown, job, height and weight. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    static final String USER = "5f3a1c2b9d4e6f7a8b9c0d04";

    @Before
    public void setUp() {
        Host.signOut();
        Host.signIn(USER, 0);
    }

    /** Confirms the popup picker that was shown last, at its preset values. */
    static void confirmLatestPopup() {
        PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.sure).performClick();
    }

    @Test
    public void profileThenHometownJobAndSizesLeadToStep3() {
        RegisterActivity step1 = Host.launch(RegisterActivity.class, new Intent(Host.context(), RegisterActivity.class)).get();
        assertEquals(View.INVISIBLE, step1.nicknameError.getVisibility());
        step1.nicknameEt.setText("林小鹿");
        tap(step1.findViewById(R.id.woman_check));
        tap(step1.findViewById(R.id.birthday_et));
        confirmLatestPopup();
        assertEquals("1997-01-01", step1.birthdayEt.getText().toString());
        tap(step1.findViewById(R.id.get_code_layout));
        assertTrue(Host.waitFor(() -> step1.nicknameError.getVisibility() == View.VISIBLE));

        step1.nicknameEt.setText("默默");
        tap(step1.findViewById(R.id.get_code_layout));
        RegisterActivity2 step2 = follow(step1, RegisterActivity2.class);
        JsonObject user = Host.server().store.users.get(USER);
        assertEquals("默默", user.get("nickname").getAsString());
        assertEquals(2, user.get("gender").getAsInt());
        assertEquals("1997-01-01", user.get("birthday").getAsString());
        assertEquals("默默", ShareRegisterUtils.getStringValue(step2, ShareRegisterUtils.username));

        tap(step2.findViewById(R.id.place_tv));
        confirmLatestPopup();
        assertFalse(step2.placeStr == null || step2.placeStr.isEmpty());
        tap(step2.findViewById(R.id.height_tv));
        confirmLatestPopup();
        tap(step2.findViewById(R.id.weight_tv));
        confirmLatestPopup();
        assertTrue(step2.height > 0 && step2.weight > 0);

        tap(step2.findViewById(R.id.job_tv));
        Intent pick = Shadows.shadowOf(step2).getNextStartedActivityForResult().intent;
        JobsListActivity jobs = Host.launch(JobsListActivity.class, pick).get();
        ListView list = jobs.listView2;
        assertTrue(Host.waitFor(() -> list.getAdapter().getCount() > 0));
        String job = (String) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        assertTrue(jobs.isFinishing());
        Shadows.shadowOf(step2).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(jobs).getResultIntent());
        assertEquals(job, step2.jobStr);
        assertTrue(step2.loginBtn.isEnabled());

        tap(step2.loginBtn);
        Intent next = Shadows.shadowOf(step2).getNextStartedActivity();
        assertEquals(RegisterActivity3.class.getName(), next.getComponent().getClassName());
        assertEquals(step2.placeStr, next.getStringExtra("place"));
        assertEquals(job, ShareRegisterUtils.getStringValue(step2, ShareRegisterUtils.job));
    }
}
