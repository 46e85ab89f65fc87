/*
 * Tests the card list screen under Robolectric: it deletes one of the signed-in user's cards
 * through the detail screen and another by a long press in the grid. The helpers write cards
 * straight into the server's card map, which the screens then load over the network. position
 * finds a card's index in the list's loaded cardList, so the waits can poll until a card appears
 * or disappears. Every grid click must come after the list has loaded, because grid positions are
 * indexes into cardList.
 */
package com.selmetix.im.activity.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.fragment.card.CardVoiceDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.leancloud.chatkit.okhttp.entity.im.PersonCardEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonCardListActivityTest {
    static final String USER = "5f3a1c2b9d4e6f7a8b9c0d05";

    @Before
    public void setUp() {
        // Each test signs out and back in as USER, the owner that card() stamps on every card it
        // writes.
        Host.signOut();
        Host.signIn(USER, 1);
    }

    /** Puts a card of the user on the stand-in, as publishing it would. */
    static void card(String id, String topic, int type, String media) {
        // Builds a card record in the server's stored shape. mediaType is 1 only when type is 1
        // and 0 otherwise: card("x", "2", 6, ...) stores mediaType 0. open and status are always
        // 1.
        JsonObject c = new JsonObject();
        c.addProperty("_id", id);
        c.addProperty("user", USER);
        c.addProperty("topic", topic);
        c.addProperty("cardType", type);
        // media is given as JSON text, such as {"url":...,"duration":4}, and is parsed into a
        // tree, so malformed text throws here.
        c.add("media", JsonParser.parseString(media));
        c.addProperty("open", 1);
        c.addProperty("status", 1);
        c.addProperty("createdAt", System.currentTimeMillis());
        c.add("extraInfo", new JsonObject());
        c.addProperty("__v", 0);
        c.addProperty("mediaCensor", 0);
        c.addProperty("mediaType", type == 1 ? 1 : 0);
        // Writing under the card's own id means a second card() with the same id replaces the
        // first.
        cards().put(id, c);
    }

    static Map<String, JsonObject> cards() {
        // The stand-in fills its cards from the seed on first use.
        standin.server.CardRoutes.cardCount(Host.server().store, USER);
        // This is the map the server reads on each request, so cards put here show up on the next
        // load. The LinkedHashMap supplier is used only if the state does not exist yet, and it
        // keeps insertion order.
        return Host.server().store.state("cards", java.util.LinkedHashMap::new);
    }

    static int position(PersonCardListActivity list, String id) {
        // A linear scan by get_id. It returns -1 when the card is absent, which the removal waits
        // rely on.
        for (int i = 0; i < list.cardList.size(); i++) {
            if (id.equals(list.cardList.get(i).get_id())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void myCardsOpenDetailAndDelete() {
        card("mine-voice", "1", 1, "{\"url\":\"http://h/v.aac\",\"duration\":4}");
        card("mine-school", "2", 6, "{\"url\":\"http://h/s.png\"}");
        // As the "my cards" tile of the person page starts it.
        PersonCardListActivity list = Host.launch(PersonCardListActivity.class, new Intent()).get();
        // Positions are taken only after the loaded list holds the card; before that the index
        // would be -1 or stale.
        Host.waitFor(() -> position(list, "mine-school") >= 0);
        GridView grid = list.findViewById(R.id.gridView);

        // The voice card opens in the voice detail, which deletes it.
        int voice = position(list, "mine-voice");
        // A null view is enough, because position and id are both just the index into cardList.
        grid.performItemClick(null, voice, voice);
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        // The list marks this detail as allowed to delete. The second part of the test launches
        // the detail without this flag.
        assertTrue(open.getBooleanExtra("Delete", false));
        // Robolectric only records the started intent, so the detail is launched by hand with that
        // exact intent.
        PersonCardDetailActivity detail = Host.launch(PersonCardDetailActivity.class, open).get();
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.card_detail_layout) instanceof CardVoiceDetailFragment);
        PersonCardSetActivityTest.click(detail.findViewById(R.id.right_btn));
        Dialog ask = ShadowDialog.getLatestDialog();
        PersonCardSetActivityTest.click(ask.findViewById(R.id.submit));
        Host.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(detail).getResultCode());
        assertFalse(cards().containsKey("mine-voice"));
        // The detail's result is not delivered back automatically, so the list gets
        // REQUEST_CARD_DETAIL with RESULT_OK by hand, after which it is expected to drop the card.
        list.onActivityResult(PersonCardListActivity.REQUEST_CARD_DETAIL, Activity.RESULT_OK, null);
        Host.waitFor(() -> position(list, "mine-voice") < 0);
        assertEquals(-1, position(list, "mine-voice"));

        // Opened elsewhere without "Delete", the school card shows in the school detail and cannot be deleted.
        int school = position(list, "mine-school");
        // The entity goes under "PersonDetail" with no "Delete" extra, which is the case where the
        // delete button must not be visible.
        PersonCardDetailActivity other = Host.launch(PersonCardDetailActivity.class,
                new Intent().putExtra("PersonDetail", list.cardList.get(school))).get();
        assertTrue(other.getSupportFragmentManager().findFragmentById(R.id.card_detail_layout)
                instanceof com.selmetix.im.fragment.card.CardSchoolDetailFragment);
        assertTrue(other.findViewById(R.id.right_btn).getVisibility() != android.view.View.VISIBLE);

        // A long press deletes the school card here.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, school, school);
        PersonCardSetActivityTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        Host.waitFor(() -> position(list, "mine-school") < 0);
        assertEquals(-1, position(list, "mine-school"));
        assertFalse(cards().containsKey("mine-school"));
    }
}
