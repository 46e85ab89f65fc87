/*
 * Runs one end-to-end flow through the chat's props dialog against the server from Host. ME's
 * stock starts with one CP card, no exchange card and two cards under key 0, which the dialog
 * offers as the universal card. ME sends three cards, and after each one the test checks the other
 * user's history for 1, 2 and then 3 messages. The test then signs in as the other user, reopens
 * the same conversation, accepts the CP card and refuses the exchange card. Both answers are
 * confirmed through the server's prop records and through the result text on each row. The helpers
 * prop, tap and result read the server's records and the laid-out list rows.
 */
package cn.leancloud.chatkit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.fragment.ChatTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.leancloud.chatkit.entity.AVIMCardCpMessage;
import cn.leancloud.chatkit.entity.AVIMCardExchangeMessage;
import cn.leancloud.chatkit.presenter.model.FocusCardEntity;
import cn.leancloud.chatkit.okhttp.EntityUtils;
import cn.leancloud.chatkit.utils.CardUtils;
import cn.leancloud.chatkit.widgets.PropsDialog;
import org.robolectric.shadows.ShadowDialog;
import cn.leancloud.im.v2.AVIMMessage;

/** Prop cards in the chat: a CP card, then (through the universal card, once the stock is reloaded) a second CP card and an exchange card sent from the props dialog, then accepted and refused by the other side. */
@RunWith(RobolectricTestRunner.class)
public class PropsInChatTest {
    /**
     * The same fixed id pair as the offline conversation test.
     */
    static final String ME = "5f3a1c2b9d4e6f7a8b9c0d01";
    static final String ZHOU = "5f3a1c2b9d4e6f7a8b9c0d02";

    @Before
    public void setUp() {
        // There is no sign-in here, because the test signs in itself and switches users partway
        // through.
        ChatTestSupport.reset();
    }

    @After
    public void tearDown() {
        ChatTestSupport.reset();
    }

    /**
     * Searches the server's "props" list linearly by _id and returns null when no record matches,
     * so callers that chain get calls on the result expect the record to exist.
     */
    private static JsonObject prop(String id) {
        List<JsonObject> props = Host.server().store.state("props", ArrayList::new);
        for (JsonObject p : props) {
            if (id.equals(p.get("_id").getAsString())) {
                return p;
            }
        }
        return null;
    }

    private static void tap(RecyclerView list, int position, int viewId) {
        // Lays the list out first, because findViewHolderForAdapterPosition returns null for rows
        // that have not been laid out.
        ChatTestSupport.layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    private static String result(RecyclerView list, int position) {
        ChatTestSupport.layout(list);
        // Reads the result_tv text of a laid-out row.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.result_tv)).getText().toString();
    }

    @Test
    public void cardsAreSentThenAcceptedAndRefused() {
        Host.signIn(ME, 1);
        // Stock is keyed by user id, then by card type, mapping to a count.
        Map<String, Map<Integer, Integer>> stock = Host.server().store.state("propStock", LinkedHashMap::new);
        Map<Integer, Integer> mine = new LinkedHashMap<>();
        mine.put(CardUtils.cpCard, 1);
        mine.put(CardUtils.exchangeCard, 0);
        mine.put(0, 2);
        // The same map object is stored, so the later read of mine only sees the server's changes
        // if the server updates this map in place.
        stock.put(ME, mine);
        ActivityController<LCIMConversationActivity> chat = ChatTestSupport.openChat(ME, ZHOU, "周一舟");
        LCIMConversationFragment fragment = chat.get().conversationFragment;
        // The conversation id is used to read the other user's copy of the history.
        String id = fragment.imConversation.getConversationId();
        // The props dialog: the CP card is used from stock.
        chat.get().findViewById(R.id.input_bar_btn_props).performClick();
        // The dialog opens asynchronously, so the test waits until the latest dialog is a
        // PropsDialog.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PropsDialog));
        // The CP card is used straight from stock, and the first message reaches the other user's
        // history.
        ShadowDialog.getLatestDialog().findViewById(R.id.one_tv).performClick();
        assertTrue(Host.waitFor(() -> ChatTestSupport.historyOf(ZHOU, id).size() == 1));
        // The stock is reloaded: no CP card is left, and the universal card is offered for one.
        ChatTestSupport.settle();
        // Reopening the dialog after settle makes it show the reloaded stock.
        chat.get().findViewById(R.id.input_bar_btn_props).performClick();
        ChatTestSupport.settle();
        android.app.Dialog props = ShadowDialog.getLatestDialog();
        // The CP count now reads 0, and the button label offers the universal-card exchange
        // instead.
        assertEquals("0", ((TextView) props.findViewById(R.id.one_red_count)).getText().toString());
        assertEquals("用万能卡兑换并使用", ((TextView) props.findViewById(R.id.one_tv)).getText().toString());
        // The CP image is tapped before its button, and a second message is then expected in
        // history.
        props.findViewById(R.id.one_image).performClick();
        props.findViewById(R.id.one_tv).performClick();
        assertTrue(Host.waitFor(() -> ChatTestSupport.historyOf(ZHOU, id).size() == 2));
        // There is no exchange card: the universal card is turned into one and used.
        ChatTestSupport.settle();
        chat.get().findViewById(R.id.input_bar_btn_props).performClick();
        ChatTestSupport.settle();
        // Each reopen creates a new dialog, so the latest one is fetched again.
        props = ShadowDialog.getLatestDialog();
        // The second slot is the exchange card, and with none in stock it is paid for with the
        // last universal card.
        props.findViewById(R.id.two_image).performClick();
        props.findViewById(R.id.two_tv).performClick();
        assertTrue(Host.waitFor(() -> ChatTestSupport.historyOf(ZHOU, id).size() == 3));
        assertEquals(0, (int) mine.get(0));
        List<AVIMMessage> got = ChatTestSupport.historyOf(ZHOU, id);
        assertTrue(got.get(1) instanceof AVIMCardCpMessage);
        // Card ids are parsed from the JSON carried in the first message (CP) and the third
        // (exchange).
        String cpId = EntityUtils.gson.fromJson(((AVIMCardCpMessage) got.get(0)).getCoupleCard(), FocusCardEntity.class).get_id();
        String exId = EntityUtils.gson.fromJson(((AVIMCardExchangeMessage) got.get(2)).getExchangeCard(), FocusCardEntity.class).get_id();
        // The server's record for the first CP card names the other user under extraInfo.user.
        assertEquals(ZHOU, prop(cpId).getAsJsonObject("extraInfo").get("user").getAsString());
        // On the sender's side, the first row's result starts with the waiting-to-be-received
        // text.
        assertTrue(result(fragment.recyclerView, 0).startsWith("等待接收"));
        // The sender's chat is torn down fully before the session switches to the other user.
        chat.pause().stop().destroy();

        // 周一舟 opens the same chat and answers both cards.
        Host.signIn(ZHOU, 1);
        LCIMConversationFragment other = ChatTestSupport.openChat(ZHOU, ME, "林小鹿").get().conversationFragment;
        // The other user sees all three cards.
        assertTrue(Host.waitFor(() -> other.itemAdapter.getItemCount() == 3));
        tap(other.recyclerView, 0, R.id.accept_btn);
        // Accepting sets the CP record's cardStatus to 1.
        assertTrue(Host.waitFor(() -> prop(cpId).get("cardStatus").getAsInt() == 1));
        assertTrue(Host.waitFor(() -> "你已接受".equals(result(other.recyclerView, 0))));
        tap(other.recyclerView, 2, R.id.refused_btn);
        // Refusing the exchange card at row 2 sets its cardStatus to 2.
        assertTrue(Host.waitFor(() -> prop(exId).get("cardStatus").getAsInt() == 2));
        assertTrue(Host.waitFor(() -> "你已拒绝".equals(result(other.recyclerView, 2))));
    }
}
