/*
 * Walks the registration flow across three screens against the test server. The signed-in user's
 * stored JSON is restored after each test, so profile writes do not leak into other tests. Step 1
 * fills nickname, gender and birthday and is submitted twice: first with a nickname that makes the
 * error label appear, then with one that is accepted. Step 2 is driven through its place, height,
 * weight and job pickers until its button leads to step 3. Step 3 is seeded through
 * ShareRegisterUtils as the earlier steps would leave it, then goes through the pick and crop
 * requests with a generated PNG before submitting.
 */
package com.selmetix.im.activity;

import static com.selmetix.im.activity.LauncherTest.follow;
import static com.selmetix.im.activity.LauncherTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.card.JobsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.belrovio.model.ProvinceEntity;
import cn.belrovio.utils.crop.Crop;
import cn.belrovio.widget.timerpicker.wheel.WheelView;
import cn.leancloud.chatkit.okhttp.LoginShared;

import cn.leancloud.chatkit.okhttp.ShareRegisterUtils;
import com.selmetix.im.widget.SelectLocationGoal;

/** Registration steps 1 and 2: profile with the birthday picker, then hometown, job, height and weight. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    static final String USER = "5f3a1c2b9d4e6f7a8b9c0d04";

    private JsonObject saved;

    @Before
    public void setUp() {
        Host.signOut();
        Host.signIn(USER, 0);
        // deepCopy keeps the snapshot apart from later edits to the stored object; tearDown puts
        // it back.
        saved = Host.server().store.users.get(USER).deepCopy();
    }

    @After
    public void tearDown() {
        Host.server().store.users.put(USER, saved);
    }

    /** Confirms the popup picker that was shown last, at its preset values. */
    static void confirmLatestPopup() {
        // The application shadow keeps the popup shown last; its confirm button accepts whatever
        // the wheels currently point at.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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
        // The birthday picker opens preset to this date, so confirming it unchanged yields
        // 1997-01-01.
        assertEquals("1997-01-01", step1.birthdayEt.getText().toString());
        tap(step1.findViewById(R.id.get_code_layout));
        // The error label shows only after the round trip to the server, hence the wait.
        assertTrue(Host.waitFor(() -> step1.nicknameError.getVisibility() == View.VISIBLE));

        step1.nicknameEt.setText("默默");
        tap(step1.findViewById(R.id.get_code_layout));
        RegisterActivity2 step2 = follow(step1, RegisterActivity2.class);
        JsonObject user = Host.server().store.users.get(USER);
        assertEquals("默默", user.get("nickname").getAsString());
        // The woman check is stored on the server as gender 2.
        assertEquals(2, user.get("gender").getAsInt());
        assertEquals("1997-01-01", user.get("birthday").getAsString());
        // Step 1 also saves the nickname locally, where later steps read it.
        assertEquals("默默", ShareRegisterUtils.getStringValue(step2, ShareRegisterUtils.username));

        // The whole national list; a place picked by name, which the picker opened again confirms
        // as is, then a municipality with its last district.
        tap(step2.findViewById(R.id.place_tv));
        SelectLocationGoal places = (SelectLocationGoal) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The province list is expected to hold 34 entries.
        assertEquals(34, places.provinceList.size());
        // Each pick selects an entry by name and fails if that name is not offered; the city and
        // district lists are expected to follow the wheel above them.
        pick(places.provinceWheel, places.provinceList, "江苏省");
        pick(places.cityWheel, places.cityList, "南京市");
        pick(places.districtWheel, places.districtList, "鼓楼区");
        confirmLatestPopup();
        assertEquals("江苏省-南京市-鼓楼区", step2.placeStr);
        tap(step2.findViewById(R.id.place_tv));
        confirmLatestPopup();
        assertEquals("江苏省-南京市-鼓楼区", step2.placeStr);
        tap(step2.findViewById(R.id.place_tv));
        places = (SelectLocationGoal) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pick(places.provinceWheel, places.provinceList, "重庆市");
        // The last district's name is not fixed here, so the check below only tests the prefix and
        // that the place has three parts.
        places.districtWheel.setCurrentItem(places.districtList.size() - 1);
        confirmLatestPopup();
        String place = step2.placeStr;
        assertTrue(place, place.startsWith("重庆市-重庆市-") && place.split("-").length == 3);
        tap(step2.findViewById(R.id.height_tv));
        confirmLatestPopup();
        tap(step2.findViewById(R.id.weight_tv));
        confirmLatestPopup();
        assertTrue(step2.height > 0 && step2.weight > 0);

        tap(step2.findViewById(R.id.job_tv));
        // The job screen is started for a result. The test launches it from the recorded intent
        // and later feeds its result intent back to step 2.
        Intent pick = Shadows.shadowOf(step2).getNextStartedActivityForResult().intent;
        JobsListActivity jobs = Host.launch(JobsListActivity.class, pick).get();
        ListView list = jobs.listView2;
        assertTrue(Host.waitFor(() -> list.getAdapter().getCount() > 0));
        String job = (String) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        // Tapping an item sets the result and finishes the job screen.
        assertTrue(jobs.isFinishing());
        Shadows.shadowOf(step2).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(jobs).getResultIntent());
        assertEquals(job, step2.jobStr);
        // The next button becomes enabled once place, sizes and job are all set.
        assertTrue(step2.loginBtn.isEnabled());

        tap(step2.loginBtn);
        Intent next = Shadows.shadowOf(step2).getNextStartedActivity();
        assertEquals(RegisterActivity3.class.getName(), next.getComponent().getClassName());
        // Step 3 gets the place as an extra, while the job is kept in ShareRegisterUtils.
        assertEquals(step2.placeStr, next.getStringExtra("place"));
        assertEquals(job, ShareRegisterUtils.getStringValue(step2, ShareRegisterUtils.job));
    }

    /** Step 3: the avatar is picked, cropped and uploaded, then the whole profile is sent and the tabs open. */
    @Test
    public void avatarUploadFinishesRegistration() throws Exception {
        Context context = Host.context();
        // Seeds the values that steps 1 and 2 would have stored, because step 3 reads the profile
        // from there and not from extras.
        ShareRegisterUtils.setStringValue(context, ShareRegisterUtils.username, "陈默");
        ShareRegisterUtils.setIntValue(context, ShareRegisterUtils.sex, 1);
        ShareRegisterUtils.setStringValue(context, ShareRegisterUtils.birthday, "1995-05-05");
        ShareRegisterUtils.setStringValue(context, ShareRegisterUtils.location, "北京市-北京市-东城区");
        ShareRegisterUtils.setStringValue(context, ShareRegisterUtils.job, "教师");
        ShareRegisterUtils.setFloatValue(context, ShareRegisterUtils.height, 175);
        ShareRegisterUtils.setFloatValue(context, ShareRegisterUtils.weight, 65);
        // Granting storage and camera up front keeps the photo chooser from stopping at a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        RegisterActivity3 step3 = Host.launch(RegisterActivity3.class, new Intent(context, RegisterActivity3.class)).get();
        tap(step3.findViewById(R.id.photo_layout));
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_image));
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(step3).getNextStartedActivityForResult();
        // The album request returns a file URI pointing to a freshly written PNG.
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        File photo = new File(context.getCacheDir(), "photo.png");
        writePng(photo);
        Shadows.shadowOf(step3).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult crop = Shadows.shadowOf(step3).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        // The crop request names its output URI; a PNG is written there before the crop result is
        // delivered, as a cropper would do.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(output.getPath()));
        Shadows.shadowOf(step3).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // avatar stays empty until the upload finishes, so the test polls for it.
        assertTrue(Host.waitFor(() -> !step3.avatar.isEmpty()));

        // Empties the started-activity queue so the poll below sees only what the submit starts.
        while (Shadows.shadowOf(step3).getNextStartedActivity() != null) {
            // the album and the crop screen were started before
        }
        tap(step3.findViewById(R.id.login_btn));
        // The one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        assertTrue(Host.waitFor(() -> (next[0] = Shadows.shadowOf(step3).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // SexType carries the seeded sex value of 1.
        assertEquals(1, next[0].getIntExtra("SexType", 0));
        JsonObject user = Host.server().store.users.get(USER);
        assertEquals(step3.avatar, user.get("avatar").getAsString());
        assertEquals("北京市-北京市-东城区", user.get("hometown").getAsString());
        assertEquals(1, LoginShared.getLoginShared(step3).getStatus());
        // The stored location is reset to an empty string once registration completes.
        assertEquals("", ShareRegisterUtils.getStringValue(step3, ShareRegisterUtils.location));
    }

    /**
     * Linear search on getN: the wheel is set to the first entry whose name matches. If none
     * matches, the AssertionError names the missing entry.
     */
    static void pick(WheelView wheel, List<ProvinceEntity> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).getN())) {
                wheel.setCurrentItem(i);
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    static void writePng(File file) throws Exception {
        // Creates the parent directory if needed, for example the crop output folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 blank ARGB bitmap compressed as PNG is enough for the image to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
