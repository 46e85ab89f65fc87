/*
 * Drives the list tab of MapActivity under Robolectric against the app's in-process server. Each
 * test signs a user in through MapLocationlFragmentTest.signIn, launches the activity, switches to
 * the list, and idles the main looper after every click so posted UI work runs before the checks.
 * The first test filters by gender, sorts by distance and opens a row. The second checks where the
 * filter popup window is placed. Each test must assign the controller field, because tearDown
 * destroys it and signs out.
 */
package com.selmetix.im.fragment.map;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.MapActivity;
import com.selmetix.im.activity.card.MapCardDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.belrovio.CommonUtil;
import cn.leancloud.chatkit.presenter.model.MapListEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The list page of MapActivity: nearby users filtered and sorted, a row opens the user. */
@RunWith(RobolectricTestRunner.class)
public class MapListFragmentTest {
    /**
     * Set by every test. tearDown calls pause, stop and destroy on it, so a test that never
     * launched the activity would fail there.
     */
    ActivityController<MapActivity> controller;

    @Before
    public void setUp() {
        // Clears any session left by an earlier test, so the user signed in below is the only one.
        Host.signOut();
        // Grants fine location to the application through its shadow, so the activity runs with
        // location allowed.
        Shadows.shadowOf((Application) Host.context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A static flag that outlives a single test, so it is set again before each one.
        cn.leancloud.chatkit.utils.MainTabUtils.gpsOpen = true;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Later classes start signed out.
        Host.signOut();
    }

    @Test
    public void filtersSortsAndOpensARow() {
        MapLocationlFragmentTest.signIn(MapLocationlFragmentTest.WOMAN);
        controller = Host.launch(MapActivity.class, new Intent(Host.context(), MapActivity.class));
        MapActivity map = controller.get();
        MapListFragment list = map.mapListlFragment;
        // Host.waitFor returns a boolean, so the assertion fails rather than hangs if the first
        // load never fills allMapList.
        assertTrue(Host.waitFor(() -> !list.allMapList.isEmpty()));
        // The title click switches MapActivity from the map to the list; idling runs the switch.
        map.findViewById(R.id.map_list_title).performClick();
        ShadowLooper.idleMainLooper();

        // Filter: women only.
        list.getView().findViewById(R.id.watch_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.selectTypePop.isShowing());
        // In the type popup, position 2 is the women-only choice, as the label and the gender
        // check that follow confirm.
        pick(list.selectTypePop.getContentView(), 2);
        assertEquals("查看女生", list.watchTv.getText().toString());
        assertTrue(list.mapList.size() > 0);
        // Gender 2 is what the women filter keeps. The size check above stops this loop from
        // passing on an empty list.
        for (MapListEntity.ListBean row : list.mapList) {
            assertEquals(2, row.getUser().getGender());
        }

        // Sort: the most active and the nearest first.
        list.getView().findViewById(R.id.all_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.selectOrderPop.isShowing());
        // In the order popup, position 1 is the nearest-first choice.
        pick(list.selectOrderPop.getContentView(), 1);
        assertEquals("离我最近", list.orderTv.getText().toString());
        // Compares neighbours pairwise, so distances must be non-decreasing. Equal distances pass.
        for (int i = 1; i < list.mapList.size(); i++) {
            assertTrue(list.mapList.get(i - 1).getDistance() <= list.mapList.get(i).getDistance());
        }

        // A row opens the user's map card.
        View row = list.adapter.getView(0, null, list.listView);
        row.performClick();
        Intent opened = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals(MapCardDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The row starts MapCardDetailActivity for its own user, passed as the UserId extra.
        assertEquals(list.mapList.get(0).getUser().get_id(), opened.getStringExtra("UserId"));
    }

    @Test
    public void thePopsOpenUnderTheSelectMenu() {
        MapLocationlFragmentTest.signIn(MapLocationlFragmentTest.MAN);
        controller = Host.launch(MapActivity.class, new Intent(Host.context(), MapActivity.class));
        MapActivity map = controller.get();
        map.findViewById(R.id.map_list_title).performClick();
        ShadowLooper.idleMainLooper();
        MapListFragment list = map.mapListlFragment;
        list.getView().findViewById(R.id.watch_layout).performClick();
        ShadowLooper.idleMainLooper();
        // The popup is expected 84 dp plus the status bar below the window top. For example, at
        // density 2 with a 50 px status bar this is 168 + 50 = 218 px.
        int expected = CommonUtil.dip2px(map, 84) + CommonUtil.getStatusBarHeight(map);
        // The popup's root view carries the window manager's layout params, whose y is the placed
        // offset.
        android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams)
                list.selectTypePop.getContentView().getRootView().getLayoutParams();
        assertEquals(expected, lp.y);
    }

    /**
     * Clicks one item of a popup's ListView as a user tap would: the adapter's view for that
     * position is used, with the position passed as both position and id. It then idles so the
     * selection is applied.
     */
    static void pick(View pop, int position) {
        ListView items = pop.findViewById(R.id.listView);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        ShadowLooper.idleMainLooper();
    }
}
