/*
 * Checks the list of users who starred the signed-in user's square cards, loaded 20 per page by
 * page number. The test publishes 21 cards, stars them as another user, and reads the server's
 * total through the same API, so the expected counts come from the server rather than constants.
 * After the first page, the stored SquareUtils value should equal that total. Reaching the last
 * row and going idle loads page 2, and tapping a row's photo opens the starring user's card
 * detail.
 */
package com.selmetix.im.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.card.MapCardDetailActivity;
import com.selmetix.im.base.okhttp.ApiClient;
import com.selmetix.im.fragment.SquareTestSupport;
import com.selmetix.im.utils.SquareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import static com.selmetix.im.fragment.SquareTestSupport.ME;
import static com.selmetix.im.fragment.SquareTestSupport.OTHER;
import static com.selmetix.im.fragment.SquareTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Who starred my cards: opened as the square's right button does, paged by page number. */
@RunWith(RobolectricTestRunner.class)
public class SquareStarListActivityTest {

    @Before
    public void setUp() {
        Host.signOut();
        Host.signIn(ME, 1);
        // Resets the stored value to 0, so the check below sees the value that the screen writes.
        SquareUtils.setValue(Host.context(), 0);
    }

    @Test
    public void pagesThroughTheStarsAndOpensWhoStarred() {
        SquareTestSupport.publish(21);
        ArrayList<String> mine = SquareTestSupport.squareCardsOf(ME);
        SquareTestSupport.starAsOther(mine);
        int total = ApiClient.userApi.getStarList(1).blockingFirst().getData().getTotal();

        SquareStarListActivity stars = Host.launch(SquareStarListActivity.class,
                new Intent(Host.context(), SquareStarListActivity.class)).get();
        // 21 starred cards fill a whole first page of 20.
        assertTrue(Host.waitFor(() -> stars.starList.size() == 20));
        assertEquals(total, SquareUtils.getValue(Host.context()));
        assertEquals(View.GONE, stars.footView.getVisibility());

        RecyclerView rv = stars.recyclerView;
        row(rv, rv.getAdapter().getItemCount() - 1);
        // The scroll listener is called directly with the idle state to trigger the next page
        // load.
        stars.onScrollListener.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        // Page 2 adds up to 20 more rows, so the list holds the smaller of the total and 40.
        assertTrue(Host.waitFor(() -> stars.starList.size() == Math.min(total, 40)));
        assertEquals(2, stars.currentPage);

        row(rv, 0).findViewById(R.id.person_photo).performClick();
        Intent person = Shadows.shadowOf(stars).getNextStartedActivity();
        assertEquals(MapCardDetailActivity.class.getName(), person.getComponent().getClassName());
        // The starring user is the other account, passed as the UserId extra.
        assertEquals(OTHER, person.getStringExtra("UserId"));
    }
}
