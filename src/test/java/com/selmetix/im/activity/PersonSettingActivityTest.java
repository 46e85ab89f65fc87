/*
 * Tests of the profile form PersonSettingActivity for user SU, signed in with
 * SettingActivityTest.signInWithProfile, whose stored profile fills the form. setUp launches a
 * fresh form for each test. The @After method runs pending main-looper work, then writes the
 * seeded nickname and job back onto the server user, because the save test changes the job and
 * later tests read the seeded values.
 */
package com.selmetix.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import cn.leancloud.chatkit.okhttp.LoginShared;

/** The profile form, reached from the person tab's edit button. */
@RunWith(RobolectricTestRunner.class)
public class PersonSettingActivityTest {
    static final String SU = "5f3a1c2b9d4e6f7a8b9c0d03";

    PersonSettingActivity form;

    @Before
    public void setUp() {
        SettingActivityTest.signInWithProfile(SU);
        form = Host.launch(PersonSettingActivity.class, new Intent()).get();
    }

    @After
    public void idle() {
        // Pending main-looper work runs before the server user is restored.
        ShadowLooper.idleMainLooper();
        JsonObject user = Host.server().store.users.get(SU);
        user.addProperty("nickname", "苏晚晴");
        user.addProperty("job", "设计师");
    }

    @Test
    public void formIsFilledPickedAndSaved() {
        assertEquals("苏晚晴", form.nicknameEt.getText().toString());
        assertEquals("1999-12-03", form.birthdayEt.getText().toString());
        assertEquals("四川省-成都市-武侯区", form.placeTv.getText().toString());
        assertEquals("162cm", form.heightTv.getText().toString());
        // The height picker opens on the stored height.
        form.heightTv.performClick();
        ShadowLooper.idleMainLooper();
        View picker = Shadows.shadowOf((Application) Host.context()).getLatestPopupWindow().getContentView();
        picker.findViewById(R.id.sure).performClick();
        assertEquals("162cm", form.heightTv.getText().toString());
        // The job list hands back the chosen job.
        form.jobTv.performClick();
        ShadowActivity shadow = Shadows.shadowOf(form);
        // The job list is started for a result and gets the current job in the "Job" extra.
        ShadowActivity.IntentForResult jobs = shadow.getNextStartedActivityForResult();
        assertEquals(com.selmetix.im.activity.card.JobsListActivity.class.getName(), jobs.intent.getComponent().getClassName());
        assertEquals("设计师", jobs.intent.getStringExtra("Job"));
        // The job list's result carries the chosen job in "Subject", which becomes the job field's
        // text.
        shadow.receiveResult(jobs.intent, Activity.RESULT_OK, new Intent().putExtra("Subject", "摄影师"));
        assertEquals("摄影师", form.jobTv.getText().toString());
        ShadowLooper.idleMainLooper();
        form.rightBtn.performClick();
        // Saving writes the new job and keeps the stored height of 162 on the server.
        assertTrue(Host.waitFor(() -> "摄影师".equals(Host.server().store.users.get(SU).get("job").getAsString())));
        assertEquals(162, Host.server().store.users.get(SU).get("height").getAsInt());
        assertTrue(Host.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        // Confirming the success dialog finishes the form, and the saved login status is then 1.
        SettingActivityTest.confirm("修改成功").sureBtn.performClick();
        assertTrue(form.isFinishing());
        assertEquals(1, LoginShared.getLoginShared(form).getStatus());
    }

    @Test
    public void emptyNicknameIsRefusedAndATakenOneIsShown() {
        form.nicknameEt.setText("");
        // An empty nickname is refused at once, with the error text set during the click.
        form.rightBtn.performClick();
        assertEquals("请输入昵称", form.nicknameError.getText().toString());
        assertEquals(View.VISIBLE, form.nicknameError.getVisibility());
        ShadowLooper.idleMainLooper();
        form.nicknameEt.setText("林小鹿");
        // A nickname already in use is rejected only after the server answers, so the test waits;
        // the stored nickname stays unchanged.
        form.rightBtn.performClick();
        assertTrue(Host.waitFor(() -> "该昵称已被使用".equals(form.nicknameError.getText().toString())));
        assertEquals("苏晚晴", Host.server().store.users.get(SU).get("nickname").getAsString());
    }
}
