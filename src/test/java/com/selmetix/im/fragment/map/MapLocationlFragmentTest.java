/*
 * Exercises the map tab of MapActivity under Robolectric: the own fix is reported to the server,
 * nearby users become clusters, the map buttons and the bottom card panel work, and meeting cards
 * open. Location fixes and errors reach AMapLocationClient through system properties, which
 * tearDown clears. State on the server store and static fields on MapLocationlFragment is shared
 * across tests, so setUp resets it and tests restore what they change. openMap and signIn are also
 * used by the list and props tests.
 */
package com.selmetix.im.fragment.map;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.MapActivity;
import com.selmetix.im.activity.card.MapCardDetailActivity;
import com.selmetix.im.widget.map.cluster.Cluster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.belrovio.model.RegionItemMan;
import cn.belrovio.widget.MapRightDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The map page of MapActivity: own location, nearby users as clusters, the map buttons. */
@RunWith(RobolectricTestRunner.class)
public class MapLocationlFragmentTest {
    /**
     * User ids present in the server store. The woman sees men nearby, and the man sees women.
     */
    static final String WOMAN = "5f3a1c2b9d4e6f7a8b9c0d01";
    static final String MAN = "5f3a1c2b9d4e6f7a8b9c0d02";

    @Before
    public void setUp() {
        Host.signOut();
        Shadows.shadowOf((Application) Host.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // These coordinates are static on the fragment, so they would otherwise carry the last
        // test's position into the next.
        MapLocationlFragment.currentLatitude = MapLocationlFragment.currentLongitude = 0;
        MapLocationlFragment.lastLatitude = MapLocationlFragment.lastLongitude = 0;
        cn.leancloud.chatkit.utils.MainTabUtils.gpsOpen = true;
    }

    @After
    public void tearDown() {
        // Null when a test failed before openMap, or in a test that never opened the map.
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
        System.clearProperty(AMapLocationClient.PROPERTY_LOCATION);
        System.clearProperty(AMapLocationClient.PROPERTY_ERROR);
        // Later classes start signed out.
        Host.signOut();
    }

    /**
     * Static so openMap can destroy the previous activity when a test opens the map a second time.
     */
    static org.robolectric.android.controller.ActivityController<MapActivity> opened;

    /** Signs in and keeps the user's profile as the login screens do (the map reads the gender from it). */
    public static void signIn(String user) {
        Host.signIn(user, 1);
        // Converts the user's stored JSON to UserInfo with the app's own Gson and puts it in the
        // shared static, where the map reads it.
        cn.leancloud.chatkit.okhttp.UserShared.userInfo = cn.leancloud.chatkit.okhttp.EntityUtils.gson
                .fromJson(Host.server().store.users.get(user), cn.leancloud.chatkit.okhttp.UserInfo.class);
    }

    /**
     * Signs in, destroys any map opened earlier, then launches a fresh MapActivity. It returns the
     * activity's map fragment.
     */
    static MapLocationlFragment openMap(String user) {
        signIn(user);
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        opened = Host.launch(MapActivity.class, new Intent(Host.context(), MapActivity.class));
        return opened.get().locationlFragment;
    }

    @SuppressWarnings("unchecked")
    static JsonObject reported(String user) {
        Map<String, JsonObject> locations = Host.server().store.state("locations", LinkedHashMap::new);
        return locations.get(user);
    }

    @Test
    public void locatesReportsAndTapsAManOnTheMap() {
        MapLocationlFragment page = openMap(WOMAN);
        // Waits until clusters are built, which needs both the own fix and the nearby users from
        // the server.
        assertTrue(Host.waitFor(() -> page.mClusterOverlay != null && !page.mClusterOverlay.mClusters.isEmpty()));
        assertTrue(page.locationTv.getText().toString().startsWith("当前位置："));
        // The first fix is uploaded to the server with this latitude. It is the same one the
        // re-centre button returns to below.
        assertEquals(39.908823, reported(WOMAN).get("lat").getAsDouble(), 1e-6);

        // The nearest user is the man 周一舟: his cluster opens his map card.
        Cluster man = null;
        // Takes the first cluster whose first item is a man. The null check ignores any later
        // matches.
        for (Cluster c : page.mClusterOverlay.mClusters) {
            if (man == null && c.getmClusterItems().get(0) instanceof RegionItemMan) {
                man = c;
            }
        }
        assertNotNull(man);
        // Converts the marker's map position to screen pixels, so the tap below lands on it.
        Point p = page.aMap.getProjection().toScreenLocation(man.getMarker().getPosition());
        tap(page.mMapView, p.x, p.y - 2);
        Intent opened = Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(MapCardDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MAN, opened.getStringExtra("UserId"));

        // Zoom buttons step the camera; the re-centre button brings back the own position.
        // (They step from the zoom of the last touch.)
        float zoom = page.maxZoom;
        page.getView().findViewById(R.id.big_btn).performClick();
        assertEquals(zoom + 1, page.aMap.getCameraPosition().zoom, 0.01);
        page.getView().findViewById(R.id.min_btn).performClick();
        assertEquals(zoom, page.aMap.getCameraPosition().zoom, 0.01);
        ShadowLooper.idleMainLooper();
        // The scale bar text always ends in a metre or kilometre unit, whatever the zoom.
        assertTrue(page.scaleView.text.endsWith("米") || page.scaleView.text.endsWith("公里"));
        // Moves the camera away first, so the re-centre click has an effect to check.
        page.aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.95, 116.45)));
        page.getView().findViewById(R.id.location_btn).performClick();
        assertEquals(39.908823, page.aMap.getCameraPosition().target.latitude, 1e-6);

        // Moved about 2 km: the next fix and the minute's check upload the new place (uploads
        // are at least 500 ms apart).
        sleep(500);
        // The next fix reads "latitude,longitude" from this property.
        System.setProperty(AMapLocationClient.PROPERTY_LOCATION, "39.9268,116.3975");
        // Advances the main looper by a minute, so the periodic check runs and sends the new
        // place.
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(Host.waitFor(() -> reported(WOMAN).get("lat").getAsDouble() > 39.92));
    }

    @Test
    public void aLocationErrorAsksForGpsAgainOnTheNextOpen() {
        // Makes the location client report this error code instead of a fix.
        System.setProperty(AMapLocationClient.PROPERTY_ERROR, "12");
        MapLocationlFragment page = openMap(MAN);
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MapRightDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        // Cancelling leaves GPS off, which the second open must notice.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        page.getActivity().finish();
        // GPS still off: the map asks at once when opened again.
        openMap(MAN);
        // Asserted without waiting: the dialog must already be showing once the launch returns.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MapRightDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aWomanSeesMenMeetingCardsTogglesRefreshesAndOpensOne() throws Exception {
        MapLocationlFragment page = openMap(WOMAN);
        // Waits for the meeting cards of nearby users to load into the grid.
        assertTrue(Host.waitFor(() -> !page.mapCardList.isEmpty()));
        assertEquals("附近闪现的男生，点击去偶遇！", page.titleTv.getText().toString());
        for (cn.belrovio.model.MapCardListEntity.ListBean card : page.mapCardList) {
            // Every card shown to the woman has cardType 2.
            assertEquals(2, card.getCardType());
        }
        // Builds cell 0 from the adapter and clicks its root_view, which holds the click listener.
        android.view.View cell = page.mapCardListAdapter.getView(0, null, page.gridView);
        cell.findViewById(R.id.root_view).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult opened =
                Shadows.shadowOf(page.getActivity()).getNextStartedActivityForResult();
        assertEquals(MapCardDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(page.mapCardList.get(0).get_id(), opened.intent.getStringExtra("CardId"));
        // Started for a result with this request code, so the card's status can be refreshed when
        // the user returns.
        assertEquals(MapLocationlFragment.REFRESH_CARD_STATUS, opened.requestCode);

        // The handle lowers and raises the panel.
        android.view.View handle = page.getView().findViewById(R.id.button);
        long t = SystemClock.uptimeMillis();
        // Each ACTION_UP on the handle toggles the panel. The first lowers it (isBottom true,
        // touchView gone), and the second raises it again.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(page.isBottom);
        assertEquals(android.view.View.GONE, page.touchView.getVisibility());
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(!page.isBottom);

        // Pulling the grid down loads the cards again (loads are at least 500 ms apart).
        sleep(500);
        // SwipeRefreshLayout keeps its refresh listener in the private mListener field with no
        // getter, so it is read by reflection and called directly.
        java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // Emptying the list first means the wait below passes only on a fresh load.
        page.mapCardList.clear();
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(page.refreshLayout)).onRefresh();
        assertTrue(Host.waitFor(() -> !page.mapCardList.isEmpty() && !page.refreshLayout.isRefreshing()));
    }

    @Test
    public void aManWithARunningMeetingCardSeesItsCountdownAndOpensIt() {
        MapLocationlFragment page = openMap(MAN);
        // accidentEntity holds the man's own running meeting card once it has loaded.
        assertTrue(Host.waitFor(() -> page.accidentEntity != null));
        assertEquals("附近的女生", page.titleTv.getText().toString());
        assertEquals(android.view.View.VISIBLE, page.myLayout.getVisibility());
        // The countdown ends in minutes and seconds, as two-digit fields after colons.
        assertTrue(page.timeTv.getText().toString().matches(".*:\\d\\d:\\d\\d"));
        page.getView().findViewById(R.id.detail_btn).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(com.selmetix.im.activity.card.MeetingCardDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MAN, opened.getStringExtra("UserId"));
    }

    @Test
    public void aManWithoutAMeetingCardIsOfferedToPublishOne() {
        // A man whose running meeting cards are ended for this test only.
        String other = "5f3a1c2b9d4e6f7a8b9c0d04";
        Map<String, JsonObject> cards = Host.server().store.state("cards", LinkedHashMap::new);
        java.util.List<JsonObject> ended = new java.util.ArrayList<>();
        for (JsonObject c : cards.values()) {
            // Sets every running (status 1) card of type 2 for that user to status 0, and
            // remembers each one.
            if (other.equals(c.get("user").getAsString()) && c.get("cardType").getAsInt() == 2 && c.get("status").getAsInt() == 1) {
                c.addProperty("status", 0);
                ended.add(c);
            }
        }
        try {
            MapLocationlFragment page = openMap(other);
            assertTrue(Host.waitFor(() -> page.accidentEntity != null));
            assertEquals(android.view.View.VISIBLE, page.titleBtn.getVisibility());
            long t = SystemClock.uptimeMillis();
            // A single ACTION_DOWN on the title button is enough to open the publish screen.
            page.titleBtn.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            Intent opened = Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
            assertEquals(com.selmetix.im.activity.card.PersonCardSubmitActivity.class.getName(), opened.getComponent().getClassName());
            // The isMapCard extra tells the publish screen that the card is for the map.
            assertTrue(opened.getBooleanExtra("isMapCard", false));
        } finally {
            for (JsonObject c : ended) {
                c.addProperty("status", 1);
            }
        }
    }

    /**
     * Wraps an interrupt in an AssertionError, so callers need no throws clause and the test
     * fails.
     */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends a down and then an up at the same point 50 ms apart, then idles so the click's work
     * runs.
     */
    static void tap(android.view.View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
