/*
 * Opens the square tab of MainActivity and checks the feed, stars, the screens its taps open,
 * paging and the red point. setUp signs in ME, grants location and sets SquareUtils' stored value
 * to 0. openSquareTab then launches the activity, taps the map radio and waits until both the feed
 * and the banner have loaded. Cards and stars are made beforehand through SquareTestSupport, which
 * calls the app's own API against Host's server. next() idles the looper and pops the next started
 * intent, and rows are read only after row() forces a layout so their view holders exist.
 */
package com.selmetix.im.fragment;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.CommonWebViewActivity;
import com.selmetix.im.activity.MainActivity;
import com.selmetix.im.activity.MapActivity;
import com.selmetix.im.activity.SquareStarListActivity;
import com.selmetix.im.activity.SquareTopicListActivity;
import com.selmetix.im.activity.card.MapCardDetailActivity;
import com.selmetix.im.activity.card.PersonCardDetailActivity;
import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.utils.SquareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import cn.belrovio.event.EventUtils;
import cn.leancloud.chatkit.presenter.model.SquareEntity;
import cn.leancloud.im.v2.AVIMStandInServer;

import static com.selmetix.im.fragment.SquareTestSupport.ME;
import static com.selmetix.im.fragment.SquareTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The square tab of MainActivity: feed, banner, stars, the taps that open other screens, paging. */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() {
        Host.signOut();
        Host.signIn(ME, 1);
        Shadows.shadowOf((Application) Host.context())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Starts each test from a stored value of 0; the red-point test later sets it to the
        // current star total.
        SquareUtils.setValue(Host.context(), 0);
    }

    private SquareFragment openSquareTab() {
        AVIMStandInServer.registerServiceConversation(null, "系统消息", null);
        main = Host.launch(MainActivity.class, new Intent(Host.context(), MainActivity.class)).get();
        // The map radio opens the square tab, which is page 1 of the view pager.
        main.findViewById(R.id.radio_map).performClick();
        SquareFragment square = main.squareFragment;
        // Both lists must be filled so the banner header and the card rows exist.
        assertTrue(Host.waitFor(() -> !square.squareList.isEmpty() && !square.bannerList.isEmpty()));
        return square;
    }

    private Intent next() {
        // Lets ButterKnife's debounced click listeners take clicks again.
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = Shadows.shadowOf(main);
        Intent intent = shadow.getNextStartedActivity();
        // Fails right here if the last tap started no screen.
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void feedStarsAndTheScreensItOpens() {
        // The newest card of the square is another user's.
        SquareTestSupport.asOther(() -> SquareTestSupport.publish(1));
        SquareFragment square = openSquareTab();
        assertEquals(1, main.viewpager.getCurrentItem());
        int index = 0;
        SquareEntity.ListBean card = square.squareList.get(index);
        int stars = card.getSquareStars();
        // The banner is the list's header, so row i is at adapter position i + 1.
        View row = row(square.recyclerView, index + 1);
        assertEquals(card.getUser().getNickname(), ((TextView) row.findViewById(R.id.name_tv)).getText().toString());

        row.findViewById(R.id.stars_iv).performClick();
        // The first tap stars the card; the wait covers the server round trip.
        assertTrue(Host.waitFor(() -> card.getSquareStared() == 1));
        assertEquals(stars + 1, card.getSquareStars());
        // The row is taken again after the change, since the adapter may rebind it to a different
        // view.
        row = row(square.recyclerView, index + 1);
        assertEquals("" + (stars + 1), ((TextView) row.findViewById(R.id.stars_tv)).getText().toString());
        assertEquals(R.mipmap.heart_icon, Shadows.shadowOf(((ImageView) row.findViewById(R.id.stars_iv)).getDrawable()).getCreatedFromResId());

        // A second tap takes the star back, returning the count to its start and the icon to the
        // empty heart.
        row.findViewById(R.id.stars_iv).performClick();
        assertTrue(Host.waitFor(() -> card.getSquareStared() == 0));
        row = row(square.recyclerView, index + 1);
        assertEquals("" + stars, ((TextView) row.findViewById(R.id.stars_tv)).getText().toString());
        assertEquals(R.mipmap.heart_un_icon, Shadows.shadowOf(((ImageView) row.findViewById(R.id.stars_iv)).getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.card_layout).performClick();
        Intent detail = next();
        assertEquals(PersonCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getSerializableExtra("PersonDetail"));
        row.findViewById(R.id.label_layout).performClick();
        Intent topic = next();
        assertEquals(SquareTopicListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(card.getTopic().get_id(), topic.getStringExtra("topicId"));
        row.findViewById(R.id.person_layout).performClick();
        Intent person = next();
        assertEquals(MapCardDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(card.getUser().get_id(), person.getStringExtra("UserId"));

        // Called directly with index 1 of bannerList rather than by tapping the banner.
        square.OnBannerClick(1);
        Intent web = next();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(square.bannerList.get(1).getUrl(), web.getStringExtra("web_view_extra_url"));
        square.rootView.findViewById(R.id.left_btn).performClick();
        assertEquals(MapActivity.class.getName(), next().getComponent().getClassName());
        square.rootView.findViewById(R.id.right_btn).performClick();
        assertEquals(SquareStarListActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndSquareEventReloads() {
        // 21 cards on top of what the store already holds give more than one 20-card page.
        SquareTestSupport.publish(21);
        SquareFragment square = openSquareTab();
        assertEquals(20, square.squareList.size());
        // Counts every card of the square by walking all pages with the createdAt cursor.
        int total = SquareTestSupport.squareCardsOf(null).size();
        scrollToTheEnd(square);
        // One scroll to the end loads one more page of at most 20, so the list reaches min(total,
        // 40).
        assertTrue(Host.waitFor(() -> square.squareList.size() == Math.min(total, 40)));
        // Keeps scrolling, at most 10 times, until the foot view shows, waiting for each load to
        // finish; the list then holds every card.
        for (int i = 0; i < 10 && square.footView.getVisibility() != View.VISIBLE; i++) {
            scrollToTheEnd(square);
            assertTrue(Host.waitFor(() -> !square.squareAdapter.loading));
        }
        assertEquals(total, square.squareList.size());

        // A card published elsewhere reloads the first page, and paging works again from there.
        EventUtils.refreshSquareEvent();
        assertTrue(Host.waitFor(() -> square.squareList.size() == 20));
        assertEquals(View.GONE, square.footView.getVisibility());
        scrollToTheEnd(square);
        assertTrue(Host.waitFor(() -> square.squareList.size() > 20));
    }

    private static void scrollToTheEnd(SquareFragment square) {
        RecyclerView rv = square.recyclerView;
        // row() on the last adapter position scrolls and lays out the list so that position is
        // bound; the idle scroll state is then passed straight to the listener.
        row(rv, rv.getAdapter().getItemCount() - 1);
        square.onScrollListener.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void redPointShowsWhenTheStarTotalGrew() {
        ArrayList<String> mine = SquareTestSupport.squareCardsOf(ME);
        // OTHER stars ME's newest card, so ME's star total is above the stored 0 and the red point
        // shows.
        SquareTestSupport.starAsOther(new ArrayList<>(mine.subList(0, 1)));
        SquareFragment square = openSquareTab();
        assertTrue(Host.waitFor(() -> square.redPoint.getVisibility() == View.VISIBLE));

        // Reads the current total straight from the API; once it is stored, refreshStarList finds
        // no growth and hides the point.
        int total = ApiClient.userApi.getStarList(1).blockingFirst().getData().getTotal();
        SquareUtils.setValue(Host.context(), total);
        square.refreshStarList();
        assertTrue(Host.waitFor(() -> square.redPoint.getVisibility() == View.INVISIBLE));
    }
}
