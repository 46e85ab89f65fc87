/*
 * Robolectric tests of MapActivity against Host's server. Each test signs in MAN through
 * MapLocationlFragmentTest.signIn, may first seed a couple or a running magnet card into server
 * state, launches, and waits with Host.waitFor for the asynchronous answers before asserting.
 * Seeds are removed in finally blocks, and the static cardVaild is reset, so later tests and
 * classes see the server's stock data. tearDown destroys the controller and signs out, matching
 * setUp, which starts signed out with both location permissions granted.
 */
package com.selmetix.im.activity;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.fragment.map.MapLocationlFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * Id of the signed-in user in every test here.
     */
    static final String MAN = "5f3a1c2b9d4e6f7a8b9c0d02";

    /**
     * Each test assigns the controller it launched, for tearDown to destroy.
     */
    org.robolectric.android.controller.ActivityController<MapActivity> controller;

    @org.junit.After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Later classes start signed out.
        Host.signOut();
    }

    @Before
    public void setUp() {
        Host.signOut();
        // Both location permissions are granted so the map's location requests go ahead without a
        // prompt.
        Shadows.shadowOf((android.app.Application) Host.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void opensWithStockCoupleAndNearbyUsers() {
        MapLocationlFragmentTest.signIn(MAN);
        // SquareFragment.openMap: a plain intent for the class.
        Intent next = new Intent(Host.context(), MapActivity.class);
        controller = Host.launch(MapActivity.class, next);
        MapActivity map = controller.get();
        // Without a couple, the magic and focus answers both arrive and getCardValid turns true.
        assertTrue(Host.waitFor(() -> map.magicEntity != null && map.focusEntity != null && map.getCardValid));
        // Nearby users fill the list page's allMapList.
        assertTrue(Host.waitFor(() -> !map.mapListlFragment.allMapList.isEmpty()));
        map.findViewById(R.id.map_list_title).performClick();
        // The list title switches the pager to page 1 only after the looper has run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, map.viewpager.getCurrentItem());
        map.findViewById(R.id.map_title).performClick();
        // The map title's switch back to page 0 is checked before idling.
        assertEquals(0, map.viewpager.getCurrentItem());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void aCoupleSeesBothPartnersInsteadOfThePages() {
        String woman = "5f3a1c2b9d4e6f7a8b9c0d03";
        List<JsonObject> couples = Host.server().store.state("couples", ArrayList::new);
        JsonObject couple = new JsonObject();
        couple.addProperty("_id", "test-couple");
        JsonArray users = new JsonArray();
        users.add(MAN);
        users.add(woman);
        couple.add("users", users);
        // Expires one hour from now, so the couple is still active while the map opens.
        couple.addProperty("expireAt", System.currentTimeMillis() + 3600_000L);
        couples.add(couple);
        try {
            MapLocationlFragmentTest.signIn(MAN);
            controller = Host.launch(MapActivity.class, new Intent(Host.context(), MapActivity.class));
            MapActivity map = controller.get();
            assertTrue(Host.waitFor(() -> map.focusEntity != null));
            // The panel follows the answer once the pages are laid out; the local stand-in can
            // answer before the first layout, so the answer is handed on again after it.
            map.setCpStatus(map.focusEntity);
            // While coupled, the couple panel replaces the pager and the two names come from the
            // two users' profiles.
            assertEquals(android.view.View.VISIBLE, map.cp_layout.getVisibility());
            assertEquals(android.view.View.GONE, map.viewpager.getVisibility());
            assertEquals("周一舟", map.personOneName.getText().toString());
            assertEquals("苏晚晴", map.personTwoName.getText().toString());
            // The countdown of the couple runs with the second ticker.
            cn.leancloud.chatkit.utils.EventUtil.refreshTimeEvent();
            assertTrue(map.validTime.getText().toString().length() > 0);
            // A couple leaves getCardValid false.
            assertTrue(!map.getCardValid);
        } finally {
            // Removing the seed restores the couples list for later tests.
            couples.remove(couple);
        }
    }

    @Test
    public void aRunningMagnetCardIsResumedAroundItsPoint() {
        List<JsonObject> props = Host.server().store.state("props", ArrayList::new);
        JsonObject magnet = runningMagnet("test-magnet");
        props.add(magnet);
        try {
            MapLocationlFragmentTest.signIn(MAN);
            controller = Host.launch(MapActivity.class, new Intent(Host.context(), MapActivity.class));
            MapActivity map = controller.get();
            // cardType matches the seed's propType 20000 once the running card is resumed.
            assertTrue(Host.waitFor(() -> map.cardType == 20000 && !map.mapListlFragment.allMapList.isEmpty()));
            assertEquals("test-magnet", map.cardPropId);
            assertEquals(android.view.View.VISIBLE, map.showCardLayout.getVisibility());
            // The resumed card places the user at the card's point instead of the real location;
            // coordinates are stored longitude first, so 39.92 is the latitude.
            assertTrue(map.locationlFragment.isLatlngFake);
            assertEquals(39.92, map.locationlFragment.myMarker.getPosition().latitude, 1e-6);
        } finally {
            props.remove(magnet);
            // cardVaild is static, so it is set back to 0 for later tests.
            MapActivity.cardVaild = 0;
        }
    }

    @Test
    public void aRunningMagnetCardIsNotChargedAgainWhenTheMapOpens() {
        List<JsonObject> props = Host.server().store.state("props", ArrayList::new);
        JsonObject magnet = runningMagnet("test-magnet-paid");
        props.add(magnet);
        try {
            MapLocationlFragmentTest.signIn(MAN);
            controller = Host.launch(MapActivity.class, new Intent(Host.context(), MapActivity.class));
            MapActivity map = controller.get();
            assertTrue(Host.waitFor(() -> map.cardType == 20000 && map.magicEntity != null && map.universalEntity != null));
            // propStock maps a user id to counts per prop type.
            Map<String, Map<Integer, Integer>> stock = Host.server().store.state("propStock", LinkedHashMap::new);
            // The card was paid for when it was used; resuming it leaves the counts as the server has them.
            assertEquals((int) stock.get(MAN).get(20000), map.magicEntity.getCards());
            // Type 0 is the universal card count shown by universalEntity.
            assertEquals((int) stock.get(MAN).get(0), map.universalEntity.getCards());
        } finally {
            props.remove(magnet);
            MapActivity.cardVaild = 0;
        }
    }

    /** A magnet card of MAN's, running for another hour around 116.41, 39.92. */
    private static JsonObject runningMagnet(String id) {
        // Status 1 and an expiry one hour ahead make the card count as running;
        // extraInfo.coordinates holds [longitude, latitude] = [116.41, 39.92].
        JsonObject magnet = new JsonObject();
        magnet.addProperty("_id", id);
        magnet.addProperty("user", MAN);
        magnet.addProperty("propType", 20000);
        magnet.addProperty("status", 1);
        magnet.addProperty("expireAt", System.currentTimeMillis() + 3600_000L);
        JsonObject extra = new JsonObject();
        JsonArray coordinates = new JsonArray();
        coordinates.add(116.4100);
        coordinates.add(39.9200);
        extra.add("coordinates", coordinates);
        magnet.add("extraInfo", extra);
        return magnet;
    }
}
