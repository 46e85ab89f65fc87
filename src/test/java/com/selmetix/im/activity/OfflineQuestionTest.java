/*
 * Tests of the truth-question screens, OfflineListActivity and OfflineActivity, against Host's
 * server. haveQuestions stores a fresh list as the user's questions on the server and keeps the
 * same object in mine, so the tests read the server's adds, edits and removals from it. Each test
 * launches the list, follows the intent it starts into the editor, submits, and confirms dialogs
 * with clickSure. The cap is nine questions: the add label shows the count out of 9, and a full
 * list disables the add button.
 */
package com.selmetix.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.fragment.ChatTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.SocialRoutes;

/** Truth questions: the own list (at most nine), adding with a suggestion, editing, withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class OfflineQuestionTest {
    static final String ME = "5f3a1c2b9d4e6f7a8b9c0d01";

    /**
     * The very list stored on the server under ME; the tests read server writes through it.
     */
    private List<JsonObject> mine;

    @Before
    public void setUp() {
        ChatTestSupport.reset();
        Host.signIn(ME, 1);
    }

    @After
    public void tearDown() {
        ChatTestSupport.reset();
    }

    /** Gives the user n questions on the server. */
    private void haveQuestions(int n) {
        SocialRoutes.questionCount(Host.server().store, ME);
        Map<String, List<JsonObject>> all = Host.server().store.state("questions", LinkedHashMap::new);
        mine = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            JsonObject q = new JsonObject();
            // Ids come from the store, and texts carry their index, so row 0 holds "问题0".
            q.addProperty("_id", Host.server().store.newId());
            q.addProperty("question", "问题" + i);
            q.addProperty("answer", "答案" + i);
            mine.add(q);
        }
        // Replaces any earlier list of ME's with this one.
        all.put(ME, mine);
    }

    private static void clickSure() {
        // Confirms the newest dialog, then idles so the click's effects run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addQuestionFromSuggestion() {
        haveQuestions(2);
        OfflineListActivity list = Host.launch(OfflineListActivity.class, new Intent()).get();
        assertTrue(Host.waitFor(() -> list.list.size() == 2));
        // The label shows the current count against the cap of nine.
        assertEquals("(2/9)添加真心话问答", list.submitBtn.getText().toString());
        list.submitBtn.performClick();
        Intent add = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(OfflineActivity.class.getName(), add.getComponent().getClassName());

        OfflineActivity offline = Host.launch(OfflineActivity.class, add).get();
        offline.findViewById(R.id.recommand_tv).performClick();
        ListView suggestions = offline.showMenuPopwindow.listView;
        // Suggestions load asynchronously; the first item is picked once the adapter has rows.
        assertTrue(Host.waitFor(() -> suggestions.getAdapter().getCount() > 0));
        ChatTestSupport.settle();
        suggestions.performItemClick(null, 0, 0);
        String picked = offline.questionEt.getText().toString();
        assertFalse(picked.isEmpty());
        offline.answerEt.setText("看海");
        offline.findViewById(R.id.submit_btn).performClick();
        assertTrue(Host.waitFor(() -> mine.size() == 3));
        // The new third entry keeps the picked question and the suggestion's questionId "rq01".
        assertEquals(picked, mine.get(2).get("question").getAsString());
        assertEquals("rq01", mine.get(2).get("questionId").getAsString());
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickSure();
        // Confirming the success dialog finishes the editor.
        assertTrue(offline.isFinishing());

        // Handing RESULT_OK back to the list makes it reload, so it shows three rows.
        Shadows.shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        assertTrue(Host.waitFor(() -> list.list.size() == 3));
    }

    @Test
    public void fullListEditsAndWithdraws() {
        haveQuestions(9);
        OfflineListActivity list = Host.launch(OfflineListActivity.class, new Intent()).get();
        assertTrue(Host.waitFor(() -> list.list.size() == 9));
        // With nine questions the add button is disabled.
        assertFalse(list.submitBtn.isEnabled());

        // Tapping a row edits it.
        ChatTestSupport.layout(list.listView);
        // The edit area of row 0 opens the editor filled with that row's question.
        list.listView.getChildAt(0).findViewById(R.id.edit_layout).performClick();
        Intent edit = Shadows.shadowOf(list).getNextStartedActivity();
        OfflineActivity offline = Host.launch(OfflineActivity.class, edit).get();
        assertEquals("问题0", offline.questionEt.getText().toString());
        offline.answerEt.setText("新答案");
        offline.findViewById(R.id.submit_btn).performClick();
        // Saving updates the answer of entry 0 on the server in place.
        assertTrue(Host.waitFor(() -> "新答案".equals(mine.get(0).get("answer").getAsString())));

        // A long press withdraws one, and the add button comes back.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, list.listView.getChildAt(1), 1, 1);
        clickSure();
        assertTrue(Host.waitFor(() -> mine.size() == 8 && list.list.size() == 8));
        assertEquals("(8/9)添加真心话问答", list.submitBtn.getText().toString());
        // Dropping below nine enables the add button again, with the label at 8/9.
        assertTrue(list.submitBtn.isEnabled());
    }
}
