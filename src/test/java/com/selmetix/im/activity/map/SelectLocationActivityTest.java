/*
 * Drives the map place pickers under Robolectric and checks what they hand back. Each test
 * launches a picker, waits for its location and its nearby list, taps the map through tap, and
 * presses the confirm button. The result intent's "Location" extra and the LocationEvent caught by
 * onEvent are then compared with the tapped point. setUp signs a user in, grants fine location and
 * registers this instance on EventBus, and tearDown undoes all of it.
 */
package com.selmetix.im.activity.map;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.selmetix.im.Host;
import com.selmetix.im.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.belrovio.model.SelectLocation;
import cn.leancloud.chatkit.utils.event.LocationEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The place pickers: the fix with POIs near it, keyword search, a tapped marker, confirm. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocationActivityTest {
    /**
     * Last LocationEvent received. JUnit builds a new instance for each test, so this starts null
     * in every test and stays null unless a picker posts one.
     */
    LocationEvent posted;

    @Subscribe
    public void onEvent(LocationEvent event) {
        posted = event;
    }

    @Before
    public void setUp() {
        Host.signOut();
        Host.signIn("5f3a1c2b9d4e6f7a8b9c0d02", 1);
        Shadows.shadowOf((Application) Host.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Registers onEvent so that the LocationEvent posted on confirm lands in posted.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Clears the error property the second test sets, so it does not carry into later tests.
        System.clearProperty(AMapLocationClient.PROPERTY_ERROR);
        // Later classes start signed out.
        Host.signOut();
    }

    /**
     * Turns a map coordinate into a screen tap. The coordinate is projected to pixels with the
     * map's current projection, so the pixel depends on where the picker has moved the camera. A
     * down and an up then go to the same pixel, 50 ms apart and with no movement between them.
     */
    static void tap(MapView view, AMap map, LatLng at) {
        Point p = map.getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        // Runs the queued main-thread work, so the picker has handled the tap before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void picksATappedPlaceNearTheFixAndReturnsIt() {
        // PersonNormalSubmitActivity.selectPlace starts it with the place chosen so far (none).
        ActivityController<SelectLocationActivity> c = Host.launch(SelectLocationActivity.class,
                new Intent(Host.context(), SelectLocationActivity.class));
        SelectLocationActivity pick = c.get();
        // Waits until the picker has a location and has filled its list with places near it. The
        // size is kept to show that the search below narrows the list.
        assertTrue(Host.waitFor(() -> pick.defaultLatLng != null && !pick.schoolList.isEmpty()));
        int nearby = pick.schoolList.size();

        ((EditText) pick.findViewById(R.id.et_shuru)).setText("地铁");
        assertTrue(Host.waitFor(() -> pick.schoolList.size() < nearby && !pick.schoolList.isEmpty()));
        assertTrue(pick.schoolList.get(0).toString().contains("地铁"));

        // A tap more than 500 m away is refused; one nearby places the marker.
        tap(pick.mMapView, pick.aMap, new LatLng(39.9200, 116.3975));
        assertNull(pick.tempMarker);
        assertEquals("闪现卡只能在附近500米", ShadowToast.getTextOfLatestToast());
        LatLng near = new LatLng(39.9100, 116.3990);
        tap(pick.mMapView, pick.aMap, near);
        assertNotNull(pick.tempMarker);

        // Confirming finishes with RESULT_OK, returns a SelectLocation under "Location" and also
        // posts a LocationEvent. Both must match the tapped point to within 1e-4 degree, about 11
        // m of latitude.
        pick.findViewById(R.id.right_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pick).getResultCode());
        SelectLocation back = (SelectLocation) Shadows.shadowOf(pick).getResultIntent().getSerializableExtra("Location");
        assertEquals(near.latitude, back.getCurrentLatitude(), 1e-4);
        assertEquals(near.longitude, back.getCurrentLongitude(), 1e-4);
        assertNotNull(posted);
        assertEquals(near.latitude, posted.getLatitude(), 1e-4);
        // Runs the rest of the lifecycle so this picker does not stay alive past the test.
        c.pause().stop().destroy();
    }

    @Test
    public void withoutAFixTheLocateButtonAndAFarTapDoNothing() {
        // Set before any picker is launched, because the pickers start locating as they open;
        // tearDown clears it.
        System.setProperty(AMapLocationClient.PROPERTY_ERROR, "12");
        // The magnet card's picker: locating failed, the user taps "locate me".
        ActivityController<MagicLocationActivity> magic = Host.launch(MagicLocationActivity.class,
                new Intent(Host.context(), MagicLocationActivity.class));
        magic.get().findViewById(R.id.location_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The only check is that the button leaves the screen open.
        assertTrue(!magic.get().isFinishing());
        magic.pause().stop().destroy();

        // The flash card's picker: with no fix, a tap far away places no marker.
        ActivityController<SelectLocationActivity> c = Host.launch(SelectLocationActivity.class,
                new Intent(Host.context(), SelectLocationActivity.class));
        SelectLocationActivity pick = c.get();
        // There is no waitFor here: with no location there is nothing to wait for, and the far tap
        // must still leave tempMarker null.
        tap(pick.mMapView, pick.aMap, new LatLng(39.9200, 116.3975));
        assertNull(pick.tempMarker);
        c.pause().stop().destroy();
    }

    @Test
    public void chatPlacePostsTheTappedPlace() {
        // Nothing in the app starts this screen yet; it is opened as the system would.
        ActivityController<SelectChatLocationActivity> c = Host.launch(SelectChatLocationActivity.class,
                new Intent(Host.context(), SelectChatLocationActivity.class));
        SelectChatLocationActivity pick = c.get();
        // Waits for this picker's location (latLng here) and its nearby list, as the first test
        // does, before tapping.
        assertTrue(Host.waitFor(() -> pick.latLng != null && !pick.schoolList.isEmpty()));
        LatLng at = new LatLng(39.9077, 116.3975);
        tap(pick.mMapView, pick.aMap, at);
        // The tapped place's title is filled in after the tap returns. The test waits for it
        // before confirming, then expects the same title in the posted event.
        assertTrue(Host.waitFor(() -> pick.currentTitle != null && pick.currentTitle.length() > 0));
        pick.findViewById(R.id.right_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(posted);
        assertEquals(at.latitude, posted.getLatitude(), 1e-4);
        assertEquals(pick.currentTitle, posted.getTitle());
        SelectLocation back = (SelectLocation) Shadows.shadowOf(pick).getResultIntent().getSerializableExtra("Location");
        assertEquals(at.longitude, back.getCurrentLongitude(), 1e-4);
        c.pause().stop().destroy();
    }
}
