/*
 * Opens one topic's feed with the extras the square passes, then checks that the title shows the
 * topic name and every loaded card belongs to topic t02. It then stars the first card, which the
 * other user posted, and waits for that card's starred flag and count to change. Finally it taps
 * the card's person area, which opens the poster's card detail with their user id. Before each run
 * the test signs out and signs in as the fixed user.
 */
package com.selmetix.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.card.MapCardDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.leancloud.chatkit.presenter.model.SquareEntity;

import static com.selmetix.im.fragment.SquareTestSupport.ME;
import static com.selmetix.im.fragment.SquareTestSupport.OTHER;
import static com.selmetix.im.fragment.SquareTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One topic's feed, opened with the extras the square's topic tap passes. */
@RunWith(RobolectricTestRunner.class)
public class SquareTopicListActivityTest {

    @Before
    public void setUp() {
        Host.signOut();
        Host.signIn(ME, 1);
    }

    @Test
    public void showsOnlyTheTopicsCardsAndStarsThem() {
        Intent intent = new Intent(Host.context(), SquareTopicListActivity.class);
        intent.putExtra("topicId", "t02");
        intent.putExtra("topicName", "旅行");
        SquareTopicListActivity topic = Host.launch(SquareTopicListActivity.class, intent).get();
        assertEquals("旅行", ((TextView) topic.findViewById(R.id.title_tv)).getText().toString());
        // Cards arrive asynchronously; the loop below checks them only once at least one has
        // loaded.
        assertTrue(Host.waitFor(() -> !topic.squareList.isEmpty()));
        for (SquareEntity.ListBean b : topic.squareList) {
            assertEquals("t02", b.getTopic().get_id());
        }
        assertEquals(View.VISIBLE, topic.footView.getVisibility());

        SquareEntity.ListBean card = topic.squareList.get(0);
        assertEquals(OTHER, card.getUser().get_id());
        // The star count before the tap, used to expect exactly one more.
        int stars = card.getSquareStars();
        View first = row(topic.recyclerView, 0);
        first.findViewById(R.id.stars_iv).performClick();
        // Polls the entity captured before the tap, so the change must appear on that object: flag
        // 1 and a count one higher.
        assertTrue(Host.waitFor(() -> card.getSquareStared() == 1 && card.getSquareStars() == stars + 1));
        first.findViewById(R.id.person_layout).performClick();
        Intent person = Shadows.shadowOf(topic).getNextStartedActivity();
        assertEquals(MapCardDetailActivity.class.getName(), person.getComponent().getClassName());
        // The detail screen gets the poster's id through the UserId extra.
        assertEquals(OTHER, person.getStringExtra("UserId"));
    }
}
