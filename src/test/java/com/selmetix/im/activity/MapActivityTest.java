package com.selmetix.im.activity;

import android.Manifest;
import android.content.Intent;

import com.selmetix.im.Host;
import com.selmetix.im.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    static final String MAN = "5f3a1c2b9d4e6f7a8b9c0d02";

    @Before
    public void setUp() {
        Host.signOut();
        Shadows.shadowOf((android.app.Application) Host.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void opensWithStockCoupleAndNearbyUsers() {
        com.selmetix.im.fragment.map.MapLocationlFragmentTest.signIn(MAN);
        // SquareFragment.openMap: a plain intent for the class.
        Intent next = new Intent(Host.context(), MapActivity.class);
        MapActivity map = Host.launch(MapActivity.class, next).get();
        assertTrue(Host.waitFor(() -> map.magicEntity != null && map.focusEntity != null && map.getCardValid));
        assertTrue(Host.waitFor(() -> !map.mapListlFragment.allMapList.isEmpty()));
        map.findViewById(R.id.map_list_title).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, map.viewpager.getCurrentItem());
        map.findViewById(R.id.map_title).performClick();
        assertEquals(0, map.viewpager.getCurrentItem());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
