/*
 * Tests the card publishing screen PersonCardSetActivity under Robolectric for a photo card, a
 * voice card, a school card and a resubmit after a refused publish. Each test signs in, resets the
 * external storage paths, registers a service conversation on the IM server and grants the media
 * permissions. The screen is then driven by taps, by camera and crop results built here, and by
 * picker activities whose results are handed back by hand. After publishing, newestCard reads the
 * user's last stored card from the server, and the test checks that card's fields. Several static
 * helpers here are also used by the other card tests.
 */
package com.selmetix.im.activity.card;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.MainActivity;
import com.selmetix.im.activity.SchoolSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonCardSetActivityTest {
    static final String USER = "5f3a1c2b9d4e6f7a8b9c0d01";

    @Before
    public void setUp() throws Exception {
        Host.signOut();
        Host.signIn(USER, 1);
        freshStorage();
        // The IM server holds the app's helper conversation from the start (MainActivity looks it up).
        cn.leancloud.im.v2.AVIMStandInServer.registerServiceConversation(null, "什么风小助手", null);
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before any screen starts, so the camera, recording and
        // storage checks find them already granted.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The camera's file lies in external storage, which Robolectric makes anew for each test, while the
     * app computes its path and FileProvider its roots once per process.
     */
    static void freshStorage() throws Exception {
        // The temp image path is rebuilt against this test's external storage directory. Otherwise
        // it would keep pointing into the directory of the test that first computed it.
        cn.leancloud.chatkit.LeanCloudApp.tempImagePath = new File(android.os.Environment.getExternalStorageDirectory(),
                "selmetix/picture/temp_image.jpg").getPath();
        // FileProvider keeps its path roots in a static cache. Clearing it makes the roots get
        // resolved again against the new storage directory, so camera URIs match where picture()
        // writes.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Writes a small picture to the file, as the camera or the crop screen would. */
    static void picture(File file) throws Exception {
        // The result of mkdirs is ignored; if the directory is missing afterwards, the
        // FileOutputStream below throws.
        file.getParentFile().mkdirs();
        // A 30x40 bitmap filled with a single colour and written as PNG. Any file name works,
        // since the image decoders read the content.
        Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A tap, then the main looper runs (ButterKnife's click debouncing lets the next tap through then). */
    static void click(View view) {
        // Running the main looper after the tap executes whatever the click handler posted, so
        // assertions see its effects.
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    static PopupWindow latestPopup() {
        // Menus such as the camera/album chooser and the publish menu are popups. Tests tap items
        // inside this popup's content view.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static JsonObject newestCard(String user) {
        // Keeps the last match while iterating in map order, so the result is the user's most
        // recently stored card; it is null if the user has none.
        JsonObject found = null;
        // The stand-in fills its cards from the seed on first use.
        standin.server.CardRoutes.cardCount(Host.server().store, USER);
        Map<String, JsonObject> cards = Host.server().store.state("cards", java.util.LinkedHashMap::new);
        for (JsonObject c : cards.values()) {
            if (user.equals(c.get("user").getAsString())) {
                found = c;
            }
        }
        return found;
    }

    @Test
    public void photoCardFromThePublishButton() throws Exception {
        // Created only: laying out the whole main screen under Robolectric takes minutes.
        org.robolectric.android.controller.ActivityController<MainActivity> shell =
                org.robolectric.Robolectric.buildActivity(MainActivity.class, new Intent()).create();
        MainActivity main = shell.get();
        // The publish button opens a popup, and its normal_card item is expected to start the set
        // screen with Type 0.
        click(main.findViewById(R.id.radio_button));
        click(latestPopup().getContentView().findViewById(R.id.normal_card));
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(0, open.getIntExtra("Type", -1));
        shell.destroy(); // its EventBus registrations go with it
        PersonCardSetActivity set = Host.launch(PersonCardSetActivity.class, open).get();
        // The default topic arrives from the server, so the test waits until the fragment has one
        // before checking that it is t01.
        Host.waitFor(() -> set.cardNormalFragment.getTopic() != null);
        assertEquals("t01", set.cardNormalFragment.getTopic().get_id());

        // The photo: tap it, take one with the camera, crop it, upload it.
        click(set.cardNormalFragment.imageViewLayout);
        // The camera choice must start ACTION_IMAGE_CAPTURE. The picture is then written to the
        // temp path, where the app expects the camera's output.
        click(latestPopup().getContentView().findViewById(R.id.select_camera));
        Intent camera = Shadows.shadowOf(set).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(new File(cn.leancloud.chatkit.LeanCloudApp.tempImagePath));
        // receiveResult matches the intent to its request code and calls onActivityResult, which
        // should start the crop.
        Shadows.shadowOf(set).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = Shadows.shadowOf(set).getNextStartedActivity();
        // The check is aspect_y * 3 == 4800, so aspect_y is 1600. With aspect_x at 1200, the ratio
        // is 1200:1600, which is 3:4.
        assertEquals(1200 * 4, crop.getIntExtra("aspect_y", 0) * 3); // 3:4
        assertEquals(1200, crop.getIntExtra("aspect_x", 0));
        // The crop's output URI is where the crop screen would write; writing a picture there and
        // returning that URI stands for the crop.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        Shadows.shadowOf(set).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // isPhotoUrl turns true once the photo is uploaded, and avatar then holds a URL on the
        // server.
        Host.waitFor(() -> set.cardNormalFragment.isPhotoUrl);
        assertTrue(set.avatar.startsWith(Host.server().baseUrl()));
        assertTrue(set.rightLayout.isEnabled());

        // Another topic, chat only (the tip explains it), then publish.
        android.widget.ListView topics = set.cardNormalFragment.listView;
        // The row is built fresh from the adapter, not taken from the laid-out list. Its child at
        // index 2 is the topic shown as #美食, stored later as t03.
        android.view.ViewGroup row = (android.view.ViewGroup) topics.getAdapter().getView(0, null, topics);
        click(((android.view.ViewGroup) row.findViewById(R.id.topic_layout)).getChildAt(2));
        assertEquals("#美食", set.cardNormalFragment.selectTv.getText().toString());
        click(set.cardNormalFragment.getView().findViewById(R.id.show_tip));
        assertNotNull(ShadowDialog.getLatestDialog());
        // The tip is dismissed because the wait after publishing needs the latest dialog to be
        // showing; a tip left open would end that wait early.
        ShadowDialog.getLatestDialog().dismiss();
        // Choosing chat only is what makes the stored card have open 0.
        click(set.cardNormalFragment.getView().findViewById(R.id.select_chat));
        click(set.rightLayout);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JsonObject card = newestCard(USER);
        assertEquals("t03", card.get("topic").getAsString());
        assertEquals(0, card.get("open").getAsInt());
        assertEquals(set.avatar, card.getAsJsonObject("media").get("url").getAsString());

        // The success dialog; its sure button refreshes the square and closes the screen.
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("人设卡添加成功", ((android.widget.TextView) done.findViewById(R.id.dialog_content)).getText().toString());
        // The test itself subscribes so that onSquare counts SquareEvents. Unregistering in
        // finally keeps a failed assertion from leaving it on the default bus for later tests.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        try {
            click(done.findViewById(R.id.submit));
            // Advancing the looper 3.1 s runs any delayed tasks. squareEvents must then be exactly
            // 1, so the tap alone posted a single event.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS); // no auto-confirm on top
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        assertEquals(1, squareEvents);
        assertTrue(set.isFinishing());
    }

    @Test
    public void voiceCardRecordPlayDeleteAndPublish() throws Exception {
        // isOpen is static and outlives the screen. Even with it set to 0, the card is expected
        // with open 1, so this visit must not take it over.
        PersonCardSetActivity.isOpen = 0; // an earlier visit chose chat only
        PersonCardSetActivity set = Host.launch(PersonCardSetActivity.class, new Intent().putExtra("Type", 1)).get();
        // One button records, stops, plays and pauses, depending on the current state.
        View record = set.findViewById(R.id.take_photo);
        // Under one second: discarded.
        click(record);
        // The take is under one second, so after the second tap nothing is kept: the state is
        // NONE_STATE, voicePath is null and publish stays disabled.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        click(record);
        assertEquals(com.selmetix.im.utils.Constant.NONE_STATE, com.selmetix.im.utils.Constant.MEDIA_STATE);
        assertEquals(null, com.selmetix.im.base.widget.AudioRecorder.voicePath);
        assertTrue(!set.rightLayout.isEnabled());

        // Three seconds: kept; it plays, pauses, is deleted, then recorded again.
        click(record);
        // The take must pass one second of real time to be kept. The looper advance drives the
        // counted duration: 3100 ms gives 3 here, and 2100 ms later gives 2.
        Thread.sleep(1100); // the fragment measures the take by the wall clock
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS);
        click(record);
        String path = com.selmetix.im.base.widget.AudioRecorder.voicePath;
        assertNotNull(path);
        assertEquals(3, set.cardVoiceFragment.getDuration());
        assertTrue(set.rightLayout.isEnabled());
        assertEquals(View.VISIBLE, set.takeVoiceDelete.getVisibility());
        // ShadowMediaPlayer needs media info for the path before it can play it: a 3000 ms
        // duration and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(path),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        click(record);
        assertEquals("点击暂停", set.stateTv.getText().toString());
        click(record);
        assertEquals("点击播放", set.stateTv.getText().toString());
        // Deleting clears voicePath and disables publish again. The next take is 2 seconds long,
        // which is the duration the card stores.
        click(set.takeVoiceDelete);
        assertEquals(null, com.selmetix.im.base.widget.AudioRecorder.voicePath);
        assertTrue(!set.rightLayout.isEnabled());
        click(record);
        Thread.sleep(1100);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        click(record);
        // What the recorder wrote.
        path = com.selmetix.im.base.widget.AudioRecorder.voicePath;
        // Publishing uploads the file at voicePath, so a few fixed bytes are written there to make
        // it exist.
        new File(path).getParentFile().mkdirs();
        java.nio.file.Files.write(new File(path).toPath(), new byte[]{(byte) 0xff, (byte) 0xf1, 0x50, (byte) 0x80, 0x02, 0x1f, (byte) 0xfc});

        click(set.rightLayout);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JsonObject card = newestCard(USER);
        // The voice card's topic is stored as "1", and its duration as 2 from the second take.
        assertEquals("1", card.get("topic").getAsString());
        assertEquals(2, card.getAsJsonObject("media").get("duration").getAsInt());
        // This visit showed the square chosen, and the card goes there.
        assertEquals(1, card.get("open").getAsInt());
        String url = card.getAsJsonObject("media").get("url").getAsString();
        // The URL is passed as the failure message, so a mismatch shows the actual value.
        assertTrue(url, url.startsWith(Host.server().baseUrl() + "/files/voice/"));
    }

    /** Takes a photo with the camera and gives the screen the cropped picture, as the two screens would. */
    static void cameraAndCrop(PersonCardSetActivity set) throws Exception {
        // The camera item must already have been tapped, so that the next started activity is the
        // capture intent. This repeats the photo test's camera and crop steps without checking the
        // crop's size.
        Intent camera = Shadows.shadowOf(set).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(new File(cn.leancloud.chatkit.LeanCloudApp.tempImagePath));
        Shadows.shadowOf(set).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = Shadows.shadowOf(set).getNextStartedActivity();
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        Shadows.shadowOf(set).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
    }

    /** Launches the picker the screen started and hands its result back. */
    static <T extends Activity> T picker(Activity from, Class<T> cls) {
        // The picker is launched with the intent the screen started, so it sees the same extras.
        // Its result still has to be passed back by hand.
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Host.launch(cls, started).get();
    }

    @Test
    public void schoolCardWithSubjectAndSchoolPickers() throws Exception {
        // Type 2 opens the school form in cardSchoolFragment.
        PersonCardSetActivity set = Host.launch(PersonCardSetActivity.class, new Intent().putExtra("Type", 2)).get();
        View form = set.cardSchoolFragment.getView();
        click(form.findViewById(R.id.photo_layout));
        click(latestPopup().getContentView().findViewById(R.id.select_camera));
        cameraAndCrop(set);
        // avatar becomes non-empty once the cropped photo has been uploaded.
        Host.waitFor(() -> set.avatar.length() > 0);
        ((android.widget.EditText) form.findViewById(R.id.username_tv)).setText("小鹿");

        // The subject: filtered locally, picked from the rows.
        click(form.findViewById(R.id.subject_tv));
        SubjectListActivity subjects = picker(set, SubjectListActivity.class);
        // The subject list comes from the server and holds 5 types. Typing 工程 then filters it
        // locally to 4 entries.
        Host.waitFor(() -> subjects.subjectTypeList.size() == 5);
        ((android.widget.EditText) subjects.findViewById(R.id.search_Et)).setText("工程");
        assertEquals(4, subjects.searchList.size());
        android.widget.ListView rows = subjects.findViewById(R.id.listView3);
        // Tapping the first filtered row finishes the picker with that subject; the stored card
        // later shows 软件工程.
        rows.performItemClick(null, 0, 0);
        assertTrue(subjects.isFinishing());
        set.onActivityResult(PersonCardSetActivity.REQUEST_SEARCH_SUBJECT, Shadows.shadowOf(subjects).getResultCode(),
                Shadows.shadowOf(subjects).getResultIntent());

        // The school: searched on the stand-in as the user types.
        click(form.findViewById(R.id.search_school));
        SchoolSearchActivity schools = picker(set, SchoolSearchActivity.class);
        ((android.widget.EditText) schools.findViewById(R.id.search_word)).setText("北京");
        android.widget.ListView found = schools.findViewById(R.id.listView);
        // The school list is searched on the server as the user types. The adapter then holds one
        // row more than the 4 results.
        Host.waitFor(() -> found.getAdapter().getCount() == 4 + 1);
        found.performItemClick(null, 1, 1);
        assertTrue(schools.isFinishing());
        set.onActivityResult(PersonCardSetActivity.REQUEST_SEARCH_SCHOOL, Shadows.shadowOf(schools).getResultCode(),
                Shadows.shadowOf(schools).getResultIntent());
        // Publish turns on only once the form has its photo, name, subject and school.
        assertTrue(set.rightLayout.isEnabled());

        click(set.rightLayout);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JsonObject card = newestCard(USER);
        assertEquals("2", card.get("topic").getAsString());
        assertEquals(set.avatar, card.getAsJsonObject("media").get("url").getAsString());
        JsonObject extra = card.getAsJsonObject("extraInfo");
        // The school form's fields go into extraInfo as subject, school and name.
        assertEquals("软件工程", extra.get("subject").getAsString());
        assertEquals("北京师范大学", extra.get("school").getAsString());
        assertEquals("小鹿", extra.get("name").getAsString());
    }

    @Test
    public void submitWorksAgainAfterAFailedPublish() throws Exception {
        // The controller is kept so the test can drive the screen's lifecycle around the camera
        // visit.
        org.robolectric.android.controller.ActivityController<PersonCardSetActivity> controller =
                Host.launch(PersonCardSetActivity.class, new Intent().putExtra("Type", 2));
        PersonCardSetActivity set = controller.get();
        View form = set.cardSchoolFragment.getView();
        ((android.widget.EditText) form.findViewById(R.id.username_tv)).setText("小鹿");
        // Subject and school are given straight to onActivityResult, under the extras "Subject"
        // and "School" that the pickers return.
        set.onActivityResult(PersonCardSetActivity.REQUEST_SEARCH_SUBJECT, Activity.RESULT_OK, new Intent().putExtra("Subject", "英语"));
        set.onActivityResult(PersonCardSetActivity.REQUEST_SEARCH_SCHOOL, Activity.RESULT_OK, new Intent().putExtra("School", "南京大学"));
        // No photo yet (the user has no avatar): the stand-in refuses the card.
        click(set.rightLayout);
        // The refusal comes back asynchronously, so the test waits for its toast before going on.
        Host.waitFor(() -> "请上传名片内容".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("请上传名片内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The photo (the screen is left for the camera and comes back), then Submit again.
        click(form.findViewById(R.id.photo_layout));
        click(latestPopup().getContentView().findViewById(R.id.select_camera));
        // Pausing, stopping, restarting and resuming the screen mimics leaving it for the camera.
        // Submit must still work after this and after the failed publish.
        controller.pause().stop();
        controller.restart().start().resume();
        cameraAndCrop(set);
        Host.waitFor(() -> set.avatar.length() > 0);
        click(set.rightLayout);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The card that is finally stored carries the photo uploaded after the refusal.
        assertEquals(set.avatar, newestCard(USER).getAsJsonObject("media").get("url").getAsString());
    }

    /**
     * Counts the SquareEvents received while the photo test is registered on the bus.
     */
    int squareEvents;

    /**
     * EventBus finds subscriber methods by this annotation; the method must be public and take the
     * event type.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onSquare(cn.leancloud.chatkit.utils.event.SquareEvent event) {
        squareEvents++;
    }
}
