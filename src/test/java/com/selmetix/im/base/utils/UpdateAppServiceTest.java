/*
 * Checks the app-update flow from end to end. The login screen's version check against the server
 * seed shows an update dialog, and its button starts UpdateAppService. The service downloads the
 * package, reports progress through UpdateEvent and opens the installer. setUp raises the seed's
 * Android version to 1.2 so an update is offered, and tearDown puts the released value back.
 * keepUpdateFolderOnThisStorage makes the download folder reachable from this test's storage.
 */
package com.selmetix.im.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import java.util.ArrayList;
import java.util.List;

import cn.belrovio.event.UpdateEvent;
import cn.leancloud.chatkit.widgets.FileUtils;

/** The version check offers a newer version on the login screen; the update service downloads it with progress and installs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppServiceTest {
    /**
     * This is the seed's android version object itself, edited in place so the server answers with
     * the changed values; released holds the value to restore.
     */
    private JsonObject versionOf;
    private String released;
    /**
     * Progress values in the order they arrive. The list is guarded by its own lock because a
     * default (POSTING) subscriber runs on the thread that posted the event, which may be the
     * download thread.
     */
    private final List<Integer> progress = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        Host.signOut();
        versionOf = Host.server().store.seed.getAsJsonObject("version").getAsJsonObject("android");
        released = versionOf.get("version").getAsString();
        versionOf.addProperty("version", "1.2");
        EventBus.getDefault().register(this);
        keepUpdateFolderOnThisStorage();
    }

    /**
     * FileUtils.UPDATEPATH is fixed when the class loads, under the external storage of the test
     * that loaded it; Robolectric gives each test another one. A phone keeps one storage, so the
     * folder is linked to this test's storage, where the FileProvider looks.
     */
    private static void keepUpdateFolderOnThisStorage() throws IOException {
        // app is the parent of the update folder, fixed when FileUtils loaded; here is a folder of
        // the same name under the current external storage.
        File app = new File(FileUtils.UPDATEPATH).getParentFile();
        File here = new File(Environment.getExternalStorageDirectory(), app.getName());
        here.mkdirs();
        // The two are already the same folder, either directly or through a link an earlier test
        // made, so there is nothing to do.
        if (app.getCanonicalFile().equals(here.getCanonicalFile())) {
            return;
        }
        // A link left by an earlier test is removed as a link, and its target is left alone.
        if (Files.isSymbolicLink(app.toPath())) {
            Files.delete(app.toPath());
        } else if (app.exists()) {
            try (Stream<Path> walk = Files.walk(app.toPath())) {
                // A child path sorts after its parent, so reverse order deletes each file before
                // the folder that holds it.
                walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        app.getParentFile().mkdirs();
        // Makes the old path resolve to this test's folder, so files written through
        // FileUtils.UPDATEPATH end up where the FileProvider looks.
        Files.createSymbolicLink(app.toPath(), here.toPath());
    }

    @After
    public void tearDown() {
        versionOf.addProperty("version", released);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UpdateEvent event) {
        synchronized (progress) {
            progress.add(event.getRadio());
        }
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        LoginActivity login = Host.launch(LoginActivity.class, new Intent(Host.context(), LoginActivity.class)).get();
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the offered version, 1.2 as set in setUp, and a visible cancel button
        // marks the update as optional.
        assertTrue(((TextView) dialog.findViewById(R.id.update_version)).getText().toString().contains("1.2"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_cancel).getVisibility()); // optional
        dialog.findViewById(R.id.update_btn).performClick();

        // Robolectric records a started service without running it. The test therefore builds the
        // service from the recorded intent and starts it by hand, with flags 0 and start id 1.
        Intent start = Shadows.shadowOf(login).getNextStartedService();
        assertNotNull(start);
        assertEquals(UpdateAppService.class.getName(), start.getComponent().getClassName());
        UpdateAppService service = Robolectric.buildService(UpdateAppService.class, start).create().startCommand(0, 1).get();
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes each intent it returns, so the one-element array lets
        // the lambda keep the intent it polled.
        assertTrue(Host.waitFor(() -> (started[0] = Shadows.shadowOf(service).getNextStartedActivity()) != null));
        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must be non-empty and carry the version in its name, and the
        // progress must have reached 100.
        assertTrue(service.tempFile.length() > 0);
        assertTrue(new File(service.tempFile.getPath()).getName().contains("1.2"));
        synchronized (progress) {
            assertTrue(progress.contains(100));
        }
    }

    @Test
    public void anUpdateBelowTheMinimumVersionCannotBeDismissed() {
        String minimum = versionOf.get("minVersion").getAsString();
        // A minimum of 1.2 makes the offered version mandatory. The finally block restores the
        // seed's minimum even when an assertion fails, because the seed outlives this test.
        versionOf.addProperty("minVersion", "1.2");
        try {
            Host.launch(LoginActivity.class, new Intent(Host.context(), LoginActivity.class));
            assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.update_cancel).getVisibility());
            assertFalse(Shadows.shadowOf(dialog).isCancelable());
        } finally {
            versionOf.addProperty("minVersion", minimum);
        }
    }
}
