/*
 * Exercises the props card screen against the local test server. Setup signs in as a fixed user
 * with a saved profile, launches the screen, and waits until its three card categories and more
 * than one task have loaded. Stock levels are read straight from the server's "propStock" state,
 * keyed first by user and then by card type, so each test can compare a count before and after a
 * tap. One test goes from the guide dialog through the detail dialog to the exchange dialog to
 * trade a universal card. The other test seeds task counters, reloads through the presenter and
 * claims a reward.
 */
package com.selmetix.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.widget.CardChangeDialog;
import com.selmetix.im.widget.CommonDetailDialog;
import com.selmetix.im.widget.CommonListViewDialog;
import com.selmetix.im.widget.RewardCardDialog;

import cn.belrovio.widget.view.ReadCardDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

/** The props list, reached from the person tab's props tile: exchange a universal card, take a task reward. */
@RunWith(RobolectricTestRunner.class)
public class PropsCardListActivityTest {
    static final String XU = "5f3a1c2b9d4e6f7a8b9c0d05";

    PropsCardListActivity props;

    @Before
    public void setUp() {
        SettingActivityTest.signInWithProfile(XU);
        props = Host.launch(PropsCardListActivity.class, new Intent()).get();
        // Both tests index into these lists, so setup fails early if the load never completes.
        assertTrue(Host.waitFor(() -> props.cardList.size() == 3 && props.taskList.size() > 1));
    }

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static int stock(int type) {
        // The state map is created on first use, with the LinkedHashMap supplier, if the server
        // has none yet.
        Map<String, Map<Integer, Integer>> all = Host.server().store.state("propStock", LinkedHashMap::new);
        // Returns 0 when the user has no entry for the type; it throws NullPointerException if the
        // user has no stock map at all.
        return all.get(XU).getOrDefault(type, 0);
    }

    @Test
    public void universalCardIsExchangedAndTheGuideShows() {
        // The last task row is expected to carry the next-round title.
        assertEquals("下一轮", props.taskList.get(props.taskList.size() - 1).getTitle());
        props.findViewById(R.id.right_btn).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof ReadCardDialog);
        assertEquals("道具卡使用说明", ((ReadCardDialog) guide).titleTv.getText().toString());
        guide.dismiss();
        // The universal category's only card.
        View row = props.propsListAdapter.getView(2, null, props.listView);
        GridView grid = row.findViewById(R.id.gridView);
        // Building the row and its grid cell through getView and clicking the cell opens the
        // detail dialog without laying out the list.
        grid.getAdapter().getView(0, null, grid).performClick();
        CommonDetailDialog detail = (CommonDetailDialog) ShadowDialog.getLatestDialog();
        detail.changebtn.performClick();
        CardChangeDialog change = (CardChangeDialog) ShadowDialog.getLatestDialog();
        int before = stock(30000);
        // Picks the second cell of the exchange grid as the card to receive. After confirming, the
        // stock of type 30000 should rise by one, type 0 should stay at zero, and the universal
        // card count shown should drop to zero.
        change.gridView.getAdapter().getView(1, null, change.gridView).findViewById(R.id.imageView).performClick();
        change.sureBtn.performClick();
        // The exchange goes through the server asynchronously, so the count is polled rather than
        // read once.
        assertTrue(Host.waitFor(() -> stock(30000) == before + 1));
        assertEquals(0, stock(0));
        assertTrue(Host.waitFor(() -> props.cardList.get(2).getList().get(0).getCards() == 0));
    }

    @Test
    public void finishedTaskGivesItsReward() {
        Map<String, Map<String, Integer>> counters = Host.server().store.state("counters", LinkedHashMap::new);
        Map<String, Integer> mine = new LinkedHashMap<>();
        for (String key : new String[]{"publish", "a6", "a1", "a2"}) {
            mine.put(key, 1);
        }
        // Replaces the user's counters with a count of 1 for each of the four keys; after the
        // reload, currentTask is expected to become 1.
        counters.put(XU, mine);
        props.presenter.getMineCard();
        assertTrue(Host.waitFor(() -> props.currentTask == 1));
        int before = stock(20001);
        props.taskListAdapter.getView(0, null, props.horizontalListview).findViewById(R.id.root_view).performClick();
        CommonListViewDialog task = (CommonListViewDialog) ShadowDialog.getLatestDialog();
        assertEquals("新手任务", task.titleTv.getText().toString());
        task.rewardBtn.performClick();
        // The reward dialog appears only after the server answers, so it is polled.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RewardCardDialog));
        RewardCardDialog reward = (RewardCardDialog) ShadowDialog.getLatestDialog();
        assertEquals("隐身卡×1 交换卡×1", reward.rewardTv.getText().toString());
        // Read once without polling, because the reward dialog has already appeared by this point.
        assertEquals(before + 1, stock(20001));
        assertTrue(Host.waitFor(() -> props.taskList.get(0).isTaken()));
    }
}
