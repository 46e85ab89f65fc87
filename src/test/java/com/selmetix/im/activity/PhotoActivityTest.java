/*
 * Drives the in-app web pages and the image viewers through Robolectric and checks what each
 * screen shows. The web test starts each web screen through its static starter and takes the
 * intent that the plain activity recorded. It then launches that intent, so the title and the URL
 * given to the starter can be read back from the views. The viewer test writes one image file,
 * opens three viewer classes with it under the "imageUrl" extra, and checks that each one decodes
 * a bitmap; it then counts the rows of the rights list.
 */
package com.selmetix.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmetix.im.Host;
import com.selmetix.im.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The web pages, the photo viewers and the permission list. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @After
    public void idle() {
        // Runs the pending main-thread tasks so that work posted during one test cannot reach the
        // next test's assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void webPagesOpenTheirUrlWithTheirTitle() {
        Activity from = Host.launch(Activity.class, new Intent()).get();
        String url = Host.server().baseUrl() + "/agreement.html";
        CommonWebViewActivity.startWebView(from, "《用户使用协议》", url);
        // The starter only records the intent on the calling activity's shadow, so the test
        // launches the screen by hand from that intent.
        Intent open = Shadows.shadowOf(from).getNextStartedActivity();
        CommonWebViewActivity web = Host.launch(CommonWebViewActivity.class, open).get();
        assertEquals("《用户使用协议》", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        // The shadow web view keeps the last URL passed to it for loading, so this checks that the
        // exact string given to the starter reached the view.
        assertEquals(url, Shadows.shadowOf(web.webView).getLastLoadedUrl());
        // The query suffix makes the second URL differ from the first, so the assertion below
        // proves that this screen loaded its own address.
        CommonChatWebViewActivity.startWebView(from, "活动", url + "?card=1");
        open = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(CommonChatWebViewActivity.class.getName(), open.getComponent().getClassName());
        CommonChatWebViewActivity chatWeb = Host.launch(CommonChatWebViewActivity.class, open).get();
        assertEquals(url + "?card=1", Shadows.shadowOf(chatWeb.webView).getLastLoadedUrl());
    }

    @Test
    public void photoViewersShowTheImageAndRightsListsSix() throws Exception {
        Activity from = Host.launch(Activity.class, new Intent()).get();
        ArrayList<String> files = FeedBackActivityTest.images(from, 1);
        for (Class<? extends Activity> viewer : new Class[]{PhotoActivity.class, PhotoQzoneActivity.class, PhotoListActivity.class}) {
            Activity shown = Host.launch(viewer, new Intent().putExtra("imageUrl", files.get(0))).get();
            ImageView photo = shown.findViewById(R.id.person_photo);
            // The class name is the failure message, so a failure shows which of the three viewers
            // showed no bitmap.
            assertTrue(viewer.getName(), photo.getDrawable() instanceof BitmapDrawable);
            assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
        }
        RightsShowActivity rights = Host.launch(RightsShowActivity.class, new Intent()).get();
        ListView list = rights.listView;
        // Six rows are expected from the adapter.
        assertEquals(6, list.getAdapter().getCount());
    }
}
