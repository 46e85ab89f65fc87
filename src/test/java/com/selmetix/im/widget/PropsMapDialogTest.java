/*
 * Tests using props from MapActivity's props button: the invisibility card, and the magnet card
 * used through a universal card with a place picked in MagicLocationActivity. setUp puts a fixed
 * prop stock on the server store for one man and stops every running prop. tearDown stops them
 * again, because the store and MapActivity's static countdown fields are shared across tests. open
 * waits for the activity's three initial loads before any dialog is opened.
 */
package com.selmetix.im.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.MapActivity;
import com.selmetix.im.activity.map.MagicLocationActivity;
import com.selmetix.im.fragment.map.MapLocationlFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.widgets.CommonDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Props on the map (PropsMapDialog from MapActivity's props button). */
@RunWith(RobolectricTestRunner.class)
public class PropsMapDialogTest {
    /**
     * The same user id MapLocationlFragmentTest uses for a man without a meeting card.
     */
    static final String MAN = "5f3a1c2b9d4e6f7a8b9c0d04";
    ActivityController<MapActivity> controller;

    @Before
    public void setUp() {
        Host.signOut();
        Shadows.shadowOf((Application) Host.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        cn.leancloud.chatkit.utils.MainTabUtils.gpsOpen = true;
        // Static countdown and validity fields are cleared, so no time from an earlier test
        // remains.
        MapActivity.disapperTimes = 0;
        MapActivity.cardVaild = 0;
        // The user holds one invisibility card, no magnet card and one universal card; no card runs.
        Map<String, Map<Integer, Integer>> stock = Host.server().store.state("propStock", LinkedHashMap::new);
        Map<Integer, Integer> mine = new LinkedHashMap<>();
        mine.put(20001, 1);
        mine.put(20000, 0);
        mine.put(0, 1);
        stock.put(MAN, mine);
        // Marks every prop as not running, for all users, not only this one.
        for (JsonObject p : props()) {
            p.addProperty("status", 0);
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        for (JsonObject p : props()) {
            p.addProperty("status", 0);
        }
        // Later classes start signed out.
        Host.signOut();
    }

    static List<JsonObject> props() {
        return Host.server().store.state("props", ArrayList::new);
    }

    /**
     * The first running prop of this user with the given type, or null when none runs.
     */
    static JsonObject running(int type) {
        for (JsonObject p : props()) {
            if (MAN.equals(p.get("user").getAsString()) && p.get("propType").getAsInt() == type && p.get("status").getAsInt() == 1) {
                return p;
            }
        }
        return null;
    }

    MapActivity open() {
        MapLocationlFragmentTest.signIn(MAN);
        controller = Host.launch(MapActivity.class, new Intent(Host.context(), MapActivity.class));
        MapActivity map = controller.get();
        // Waits until all three initial loads have landed, so the props button acts on the final
        // state.
        assertTrue(Host.waitFor(() -> map.disapperEntity != null && map.getCardValid && map.getLocation));
        return map;
    }

    /**
     * Clicks the props button and idles. It then asserts the newest dialog is the props dialog.
     */
    static PropsMapDialog openProps(MapActivity map) {
        map.findViewById(R.id.props_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PropsMapDialog);
        return (PropsMapDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void invisibilityCardRunsCountsDownAndIsEnded() {
        MapActivity map = open();
        PropsMapDialog dialog = openProps(map);
        assertEquals(20001, dialog.oneList.getType());
        dialog.oneTv.performClick();
        // Waits for both the activity and the server to show the invisibility card running.
        assertTrue(Host.waitFor(() -> map.cardType == 20001 && running(20001) != null));
        assertEquals("隐身卡倒计时", map.mapCardTitle.getText().toString());
        assertTrue(map.rightDialog.isShowing());
        assertEquals(android.view.View.VISIBLE, map.showCardLayout.getVisibility());
        assertNotNull(map.locationlFragment.myMarker);

        // The second ticker counts down and locks the button; the button then offers to end the card.
        long before = MapActivity.disapperTimes;
        // One tick of the second ticker takes 1000 ms off the remaining time (for example 60000
        // becomes 59000) and locks the button.
        EventUtil.refreshTimeEvent();
        assertTrue(map.isLock);
        assertEquals(before - 1000, MapActivity.disapperTimes);
        // With a card running, the props button opens a confirmation dialog instead of the props
        // dialog. Submit ends the card.
        map.findViewById(R.id.props_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertTrue(Host.waitFor(() -> running(20001) == null && map.showCardLayout.getVisibility() == android.view.View.GONE));
        assertTrue(!map.isLock);
    }

    @Test
    public void magnetCardThroughTheUniversalCardMovesTheUserToAPickedPoint() {
        MapActivity map = open();
        PropsMapDialog dialog = openProps(map);
        assertEquals(20000, dialog.twoList.getType());
        // No magnet card of its own: the image arms the universal card.
        dialog.twoImage.performClick();
        dialog.twoTv.performClick();
        assertTrue(Host.waitFor(() -> Shadows.shadowOf(map).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(map).getNextStartedActivityForResult();
        assertEquals(MagicLocationActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(MapActivity.REQUEST_SELECT_LOCATION, pick.requestCode);
        // The universal card was used up: its stock went from 1 to 0.
        assertEquals(0, (int) Host.server().store.<Map<String, Map<Integer, Integer>>>state("propStock", LinkedHashMap::new).get(MAN).get(0));

        // The picker: a tap on the map in the same city, then confirm.
        ActivityController<MagicLocationActivity> picker = Host.launch(MagicLocationActivity.class, pick.intent);
        MagicLocationActivity magic = picker.get();
        // cityCode is known once the picker has its own location.
        assertTrue(Host.waitFor(() -> magic.cityCode != null));
        LatLng target = new LatLng(39.9200, 116.4100);
        Point p = magic.aMap.getProjection().toScreenLocation(target);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the projected point act as a tap that places tempMarker.
        magic.mMapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        magic.mMapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        assertTrue(Host.waitFor(() -> magic.tempMarker != null));
        magic.findViewById(R.id.right_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(magic.isFinishing());
        // Confirming finishes the picker with RESULT_OK and the picked place in the result intent.
        Intent result = Shadows.shadowOf(magic).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(magic).getResultCode());
        picker.pause().stop().destroy();

        // Delivers the picker's result to MapActivity as if it had returned.
        Shadows.shadowOf(map).receiveResult(pick.intent, Activity.RESULT_OK, result);
        assertTrue(Host.waitFor(() -> map.cardType == 20000 && running(20000) != null));
        // The coordinates are stored longitude first, then latitude, as the two checks below read
        // them.
        com.google.gson.JsonArray c = running(20000).getAsJsonObject("extraInfo").getAsJsonArray("coordinates");
        assertEquals(target.longitude, c.get(0).getAsDouble(), 1e-3);
        assertEquals(target.latitude, c.get(1).getAsDouble(), 1e-3);
        assertEquals("地点磁力卡倒计时", map.mapCardTitle.getText().toString());
        // The own marker is now placed at the picked point and flagged as not a real fix.
        assertTrue(map.locationlFragment.isMarked && map.locationlFragment.isLatlngFake);
        assertEquals(target.latitude, map.locationlFragment.myMarker.getPosition().latitude, 1e-3);
    }
}
