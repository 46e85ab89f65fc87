/*
 * Opens the person tab of MainActivity as a signed-in user and checks what it shows and what it
 * starts. openTab signs in LIN, registers a service conversation, launches the activity, taps the
 * mine radio and waits until the title holds the user's nickname. Each test then taps tiles or the
 * avatar menu and reads the next started activity from the activity's shadow. The avatar test
 * plays the album pick and the crop result back into the activity, then waits for the server's
 * user record to hold an uploaded avatar URL.
 */
package com.selmetix.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.MainActivity;
import com.selmetix.im.activity.PersonPhotoActivity;
import com.selmetix.im.activity.PersonSettingActivity;
import com.selmetix.im.activity.PropsCardListActivity;
import com.selmetix.im.activity.SettingActivity;
import com.selmetix.im.activity.card.PersonCardListActivity;

import cn.leancloud.im.v2.AVIMStandInServer;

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

/** The person tab of the main screen: profile, tiles, avatar change. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {
    /**
     * LIN is the id of the user signed in for every test, read back from the server's store.
     */
    static final String LIN = "5f3a1c2b9d4e6f7a8b9c0d01";

    MainActivity main;
    PersonFragment person;

    @Before
    public void openTab() {
        Host.signOut();
        Host.signIn(LIN, 1);
        AVIMStandInServer.registerServiceConversation(null, "小助手", null);
        main = Host.launch(MainActivity.class, new Intent()).get();
        main.findViewById(R.id.radio_mine).performClick();
        person = main.personFragment;
        // Waiting on the title means the profile has loaded from the server before any test reads
        // the tab.
        assertTrue(Host.waitFor(() -> "林小鹿".equals(person.titleTv.getText().toString())));
    }

    /** Lets ButterKnife's click debounce (a post to the main looper) run before the next test. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    private Class<?> openTile(int position) {
        ShadowActivity shadow = Shadows.shadowOf(main);
        // Cleared first so the intent read back is the one this tap started, not one left by an
        // earlier tap.
        shadow.clearNextStartedActivities();
        // Builds the grid cell for the position through the adapter instead of laying out the
        // grid; tapping its root_view starts that tile's screen.
        person.mAdapter.getView(position, null, person.gridView).findViewById(R.id.root_view).performClick();
        return classOf(shadow.getNextStartedActivity());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void profileAndTiles() {
        assertTrue(person.contentTv.getText().toString().startsWith("女，"));
        // Tiles 0 to 3 lead, in order, to the cards list, the props list, the offline list and the
        // settings screen.
        assertEquals(PersonCardListActivity.class, openTile(0));
        assertEquals(PropsCardListActivity.class, openTile(1));
        assertEquals(com.selmetix.im.activity.OfflineListActivity.class, openTile(2));
        assertEquals(SettingActivity.class, openTile(3));
        main.findViewById(R.id.edit_info).performClick();
        assertEquals(PersonSettingActivity.class, classOf(Shadows.shadowOf(main).getNextStartedActivity()));
    }

    private PopupWindow menu() {
        person.photoView.performClick();
        // Tapping the photo shows a popup window; the application's shadow keeps the latest one
        // shown.
        PopupWindow popup = Shadows.shadowOf((android.app.Application) Host.context()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    @Test
    public void avatarFromAlbumIsCroppedUploadedAndSaved() throws Exception {
        // Storage permission is granted before choosing, so picking an album image goes ahead.
        Shadows.shadowOf((android.app.Application) Host.context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu().getContentView().findViewById(R.id.select_image).performClick();
        ShadowActivity shadow = Shadows.shadowOf(main);
        // The album pick is started for a result; its intent is needed to address the reply.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File picked = new File(main.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the PNG file's uri as the picked image, after which the activity starts the crop
        // for a result.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop screen writes the square to the output it was given.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop app runs here, so the test writes the square image itself to the output uri the
        // crop intent carries.
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // An avatar URL under the server's base url means the upload finished and the profile was
        // saved.
        assertTrue(Host.waitFor(() -> Host.server().store.users.get(LIN).get("avatar").getAsString()
                .startsWith(Host.server().baseUrl())));
        String avatar = Host.server().store.users.get(LIN).get("avatar").getAsString();
        assertTrue(avatar, avatar.endsWith(".png"));
        // Saving the avatar leaves the nickname as it was.
        assertEquals("林小鹿", Host.server().store.users.get(LIN).get("nickname").getAsString());
    }

    @Test
    public void avatarMenuShowsThePhoto() {
        // The select_orignal menu item opens the photo screen.
        menu().getContentView().findViewById(R.id.select_orignal).performClick();
        assertEquals(PersonPhotoActivity.class, classOf(Shadows.shadowOf(main).getNextStartedActivity()));
    }
}
