/*
 * Exercises the lovers' space screen for a signed-in user and a stored chat partner. One card of
 * each side is marked, in the server's "cardViews" state, as viewed by the other side. The test
 * then follows the screen's taps. The partner's card opens QzoneCardListActivity, and its single
 * card opens PersonCardDetailActivity without delete. The partner's avatar opens
 * PhotoQzoneActivity with the avatar URL. setUp signs out and back in as ME, so every run starts
 * from the same session.
 */
package com.selmetix.im.activity.card;

import android.content.Intent;
import android.view.View;

import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.PhotoQzoneActivity;
import com.selmetix.im.base.okhttp.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import cn.leancloud.chatkit.activity.LCIMConversationFragment;
import cn.leancloud.chatkit.okhttp.UserInfo;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.chatkit.presenter.model.AvatarEntity;
import cn.leancloud.chatkit.utils.ChatUtils;

import static com.selmetix.im.fragment.SquareTestSupport.ME;
import static com.selmetix.im.fragment.SquareTestSupport.OTHER;
import static com.selmetix.im.fragment.SquareTestSupport.squareCardsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The lovers' space. Nothing in the app starts LoversQzoneActivity; it reads the chat partner that
 * a chat screen stores (LCIMConversationFragment.setReverseId → ChatUtils.setReverse), so the test
 * stores the partner that way and launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoversQzoneActivityTest {

    @Before
    public void setUp() {
        Host.signOut();
        Host.signIn(ME, 1);
    }

    @Test
    public void spaceOfBothSidesOpensTheirCardsAndTheAvatar() {
        // The partner's basic profile comes from the same user API the app calls, so the name and
        // avatar asserted later match what the screen loads.
        AvatarEntity other = ApiClient.userApi.getBasic(OTHER).blockingFirst().getData();
        UserInfo mine = new UserInfo();
        mine.setNickname("我自己");
        // Saving it locally makes the screen's own-name label read this nickname rather than
        // whatever an earlier test stored.
        UserShared.saveUserInfo(Host.context(), mine);
        // One card of mine seen by the partner, one card of the partner seen by me.
        Map<String, Set<String>> views = Host.server().store.state("cardViews", LinkedHashMap::new);
        // computeIfAbsent keeps any viewers already recorded for the card, and because the value
        // is a set, OTHER is counted once even if present.
        views.computeIfAbsent(squareCardsOf(ME).get(0), k -> new HashSet<>()).add(OTHER);
        views.computeIfAbsent(squareCardsOf(OTHER).get(0), k -> new HashSet<>()).add(ME);
        // Both the stored partner and the static avatar are set, matching what a chat screen
        // leaves behind for this screen to read.
        ChatUtils.setReverse(other.getAvatar(), OTHER, other.getNickname());
        LCIMConversationFragment.reverseAvatar = other.getAvatar();

        LoversQzoneActivity space = Host.launch(LoversQzoneActivity.class,
                new Intent(Host.context(), LoversQzoneActivity.class)).get();
        assertTrue(Host.waitFor(() -> space.qzoneEntity != null && space.avatarEntity != null));
        assertEquals(other.getNickname(), space.otherOneName.getText().toString());
        assertEquals("我自己", space.mineOneName.getText().toString());
        // Each side has exactly one card viewed by the other, so both counters read (1).
        assertEquals("已被解锁(1)", space.mineOneTv.getText().toString());
        assertEquals("已解锁(1)", space.otherOneTv.getText().toString());
        assertEquals(View.VISIBLE, space.mineGridView.getVisibility());
        assertEquals(View.VISIBLE, space.otherGridView.getVisibility());
        assertFalse(space.descTv.getText().toString().isEmpty());

        // A tap on the partner's card opens the partner's unlocked cards.
        space.otherAdapter.getView(0, null, space.otherGridView).findViewById(R.id.root_view).performClick();
        Intent list = Shadows.shadowOf(space).getNextStartedActivity();
        assertEquals(QzoneCardListActivity.class.getName(), list.getComponent().getClassName());
        QzoneCardListActivity cards = Host.launch(QzoneCardListActivity.class, list).get();
        assertEquals(other.getNickname() + "的人设卡", ((android.widget.TextView) cards.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(1, cards.gridView.getAdapter().getCount());
        cards.gridView.performItemClick(null, 0, 0);
        Intent detail = Shadows.shadowOf(cards).getNextStartedActivity();
        assertEquals(PersonCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default passed here is true, so reading false proves the intent sets Delete to false
        // explicitly.
        assertFalse(detail.getBooleanExtra("Delete", true));
        // Launching the detail screen from the captured intent checks that it starts from it.
        Host.launch(PersonCardDetailActivity.class, detail);

        space.findViewById(R.id.left_person).performClick();
        // Lets ButterKnife's debounced click listeners take clicks again.
        ShadowLooper.idleMainLooper();
        Intent photo = Shadows.shadowOf(space).getNextStartedActivity();
        assertEquals(PhotoQzoneActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(other.getAvatar(), photo.getStringExtra("imageUrl"));
    }
}
