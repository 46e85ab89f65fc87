/*
 * Drives the feedback and report screens under Robolectric and checks what reaches the server's
 * in-memory store. Before each test SU is signed in with a profile and storage permission is
 * granted. The tests write real PNG files into the activity's cache and feed their paths back,
 * either through the album picker's result intent or through a camera result. They then tap the
 * send button and poll the "feedback" or "reports" record list until it grows by one. The helpers
 * images, pickFromAlbum and records are package-private statics, so other tests in the package can
 * call them.
 */
package com.selmetix.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


/** Feedback (from help's feedback button) and report (from a chat's "ReportAction"). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * Account ids used as keys in the server's user and relation records: SU is the signed-in user
     * in every test here, and CHEN is the reported chat partner.
     */
    static final String SU = "5f3a1c2b9d4e6f7a8b9c0d03";
    static final String CHEN = "5f3a1c2b9d4e6f7a8b9c0d04";

    @Before
    public void setUp() {
        SettingActivityTest.signInWithProfile(SU);
        // Storage permission is granted before each test, so the image picking and camera steps
        // below run with it already held.
        Shadows.shadowOf((Application) Host.context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void idle() {
        // Runs whatever tasks the test left queued on the main looper, such as dialog dismissal or
        // finish callbacks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Writes count identical 30x30 PNG files named shot0.png up to shot(count-1).png into the
     * activity's cache directory and returns their absolute paths; with count 3 the list ends in
     * shot0.png, shot1.png and shot2.png. A second call in the same activity overwrites files of
     * the same name and returns the same paths.
     */
    static ArrayList<String> images(Activity activity, int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        // Every pixel gets one opaque colour, so each file holds the same image.
        bitmap.eraseColor(0xffcc6633);
        for (int i = 0; i < count; i++) {
            File file = new File(activity.getCacheDir(), "shot" + i + ".png");
            // try-with-resources closes the stream before the path is added, so the file is
            // complete when the screen reads it.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** Taps the add tile, picks the album, and hands back what the image selector would. */
    static void pickFromAlbum(Activity activity, android.widget.GridView grid, ArrayList<String> picked) {
        // The add tile is the adapter's last item, so getCount() - 1 picks it however many photos
        // are already shown; with no photos yet this is position 0, which the camera test uses
        // directly.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        // Tapping the tile opens a popup window, and its select_image entry starts the album
        // selector for a result.
        Shadows.shadowOf((Application) Host.context()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.select_image).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The started-for-result intent is taken off the shadow queue, and receiveResult hands it
        // back, so onActivityResult gets the picked paths under "select_result".
        Intent selector = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }

    static List<JsonObject> records(String name) {
        // Returns the named list from the server store and creates an empty ArrayList the first
        // time the name is asked for; tests compare its size before and after a send.
        return Host.server().store.state(name, ArrayList::new);
    }

    @Test
    public void feedbackWithImagesCounterAndEmail() throws Exception {
        // The feedback screen is opened through the help list's right button, so it gets the
        // intent the app itself builds.
        HelpListActivity help = Host.launch(HelpListActivity.class, new Intent()).get();
        help.findViewById(R.id.right_btn).performClick();
        Intent open = Shadows.shadowOf(help).getNextStartedActivity();
        FeedBackActivity feedback = Host.launch(FeedBackActivity.class, open).get();
        feedback.contentEt.setText("地图加载很慢");
        // The counter shows typed characters against a 2000 limit; the six-character text gives
        // 6/2000.
        assertEquals("6/2000", feedback.textNumber.getText().toString());
        feedback.emailEt.setText("su@example.com");
        pickFromAlbum(feedback, feedback.gridView, images(feedback, 3));
        // Three picked images show as 3/9; nine is the limit the second test fills.
        assertEquals("3/9", feedback.imageSize.getText().toString());
        // A photo opens the viewer; its delete button drops it.
        View first = feedback.selectAdapter.getView(0, null, feedback.gridView);
        // Clicking a photo tile opens PhotoActivity with that photo's path under "imageUrl".
        first.performClick();
        Intent viewer = Shadows.shadowOf(feedback).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(feedback.selectList.get(0), viewer.getStringExtra("imageUrl"));
        // Right after the delete tap, selectList still holds three paths; the record sent below
        // carries two images.
        first.findViewById(R.id.delete_btn).performClick();
        assertEquals(3, feedback.selectList.size());
        // before is read just ahead of the send, so the wait looks for exactly one new record, and
        // get(before) is that record.
        int before = records("feedback").size();
        feedback.rightBtn.performClick();
        // The upload is asynchronous; waitFor polls until the record appears, and the assert fails
        // if it never does.
        assertTrue(Host.waitFor(() -> records("feedback").size() == before + 1));
        JsonObject sent = records("feedback").get(before);
        assertEquals("地图加载很慢", sent.get("content").getAsString());
        assertEquals("su@example.com", sent.get("email").getAsString());
        assertEquals(2, sent.getAsJsonArray("images").size());
        // The success dialog is awaited first, because confirm looks it up by its message.
        assertTrue(Host.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        SettingActivityTest.confirm("问题反馈成功").sureBtn.performClick();
        // Confirming the success dialog finishes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackWithoutImagesAndWithNineImagesIsSent() throws Exception {
        // With text and no photos the send still creates a record, and its images array is empty.
        FeedBackActivity plain = Host.launch(FeedBackActivity.class, new Intent()).get();
        plain.contentEt.setText("只有文字");
        int before = records("feedback").size();
        plain.rightBtn.performClick();
        assertTrue(Host.waitFor(() -> records("feedback").size() == before + 1));
        assertEquals(0, records("feedback").get(before).getAsJsonArray("images").size());

        // A second screen fills all nine slots; its record is counted as before + 2, because this
        // test already sent one.
        FeedBackActivity full = Host.launch(FeedBackActivity.class, new Intent()).get();
        full.contentEt.setText("九张图");
        pickFromAlbum(full, full.gridView, images(full, 9));
        assertEquals("9/9", full.imageSize.getText().toString());
        full.rightBtn.performClick();
        assertTrue(Host.waitFor(() -> records("feedback").size() == before + 2));
        // get(before + 1) is the record from the full screen.
        assertEquals(9, records("feedback").get(before + 1).getAsJsonArray("images").size());
    }

    @Test
    public void reportFromTheChatRemovesTheFriend() throws Exception {
        // The report screen is reached through the implicit "ReportAction" intent with the
        // "ReportState" category; the resolver check shows that the manifest maps it to
        // ReportBackActivity. reverseId carries the reported user.
        Intent report = new Intent("ReportAction").addCategory("ReportState").putExtra("reverseId", CHEN);
        List<android.content.pm.ResolveInfo> found = Host.context().getPackageManager().queryIntentActivities(report, 0);
        assertEquals(ReportBackActivity.class.getName(), found.get(0).activityInfo.name);
        // Someone else was the last chat partner recorded; the reported user is the one removed.
        cn.leancloud.chatkit.utils.ChatUtils.reverseId = "5f3a1c2b9d4e6f7a8b9c0d01";
        ReportBackActivity screen = Host.launch(ReportBackActivity.class, report).get();
        screen.contentEt.setText("骚扰信息");
        pickFromAlbum(screen, screen.gridView, images(screen, 1));
        int before = records("reports").size();
        screen.rightBtn.performClick();
        assertTrue(Host.waitFor(() -> records("reports").size() == before + 1));
        JsonObject sent = records("reports").get(before);
        // targetId comes from the intent's reverseId and not from ChatUtils.reverseId, which was
        // set to another id above.
        assertEquals(CHEN, sent.get("targetId").getAsString());
        assertEquals(1, sent.getAsJsonArray("images").size());
        assertTrue(Host.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        SettingActivityTest.confirm("举报成功").sureBtn.performClick();
        assertTrue(screen.isFinishing());
        // reportSuccess is a static flag on the conversation screen; the last line sets it back to
        // false.
        assertTrue(cn.leancloud.chatkit.activity.LCIMConversationActivity.reportSuccess);
        // relations maps owner id to target id to record: the SU-to-CHEN record must have status
        // -1, and the record for the other partner, if there is one, must not.
        java.util.Map<String, java.util.Map<String, JsonObject>> relations =
                Host.server().store.state("relations", java.util.LinkedHashMap::new);
        assertEquals(-1, relations.get(SU).get(CHEN).get("status").getAsInt());
        JsonObject other = relations.get(SU).get("5f3a1c2b9d4e6f7a8b9c0d01");
        assertTrue(other == null || other.get("status").getAsInt() != -1);
        cn.leancloud.chatkit.activity.LCIMConversationActivity.reportSuccess = false;
    }

    @Test
    public void cameraPhotoIsAddedToTheFeedback() throws Exception {
        // Camera permission is added on top of the storage permission from setUp.
        Shadows.shadowOf((Application) Host.context()).grantPermissions(Manifest.permission.CAMERA);
        // The picture folder is fixed when the app first asks for it; this test's storage is put there.
        String pictures = cn.leancloud.chatkit.widgets.FileUtils.NEWS_PICTURE;
        // Cutting the trailing "selmetix/picture/" off NEWS_PICTURE gives the directory that path
        // was built on, and that directory becomes the shadow external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new File(pictures.substring(0, pictures.length() - "selmetix/picture/".length())).toPath());
        FeedBackActivity feedback = Host.launch(FeedBackActivity.class, new Intent()).get();
        // With no photos, the add tile sits at position 0.
        feedback.selectAdapter.getView(0, null, feedback.gridView).performClick();
        Shadows.shadowOf((Application) Host.context()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.select_camera).performClick();
        ShadowActivity shadow = Shadows.shadowOf(feedback);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its picture where it was told to.
        java.nio.file.Files.copy(new File(images(feedback, 1).get(0)).toPath(), new File(feedback.tempBitmap).toPath());
        // The result carries no data intent; the screen adds the file at tempBitmap, so the
        // counter reads 1/9 and selectList's first path exists on disk.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("1/9", feedback.imageSize.getText().toString());
        assertTrue(new File(feedback.selectList.get(0)).exists());
        feedback.contentEt.setText("拍照反馈");
        int before = records("feedback").size();
        feedback.rightBtn.performClick();
        assertTrue(Host.waitFor(() -> records("feedback").size() == before + 1));
        // The camera photo is uploaded like an album photo and appears as one image in the record.
        assertEquals(1, records("feedback").get(before).getAsJsonArray("images").size());
    }
}
