/*
 * Tests two card submit screens under Robolectric: PersonCardSubmitActivity creating a flash card
 * from the map entry, the same screen editing an existing flash card, and
 * PersonNormalSubmitActivity publishing a normal card. The camera, crop and location results are
 * passed straight to onActivityResult with their request codes. Pickers are launched through
 * PersonCardSetActivityTest.picker, and their results come back through handBack. Results are
 * checked on the server's stored card, found by newestCard, or on the edited card object itself.
 */
package com.selmetix.im.activity.card;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import cn.belrovio.model.PersonCardTopicEntity;
import cn.belrovio.model.SelectLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonCardSubmitActivityTest {
    static final String USER = "5f3a1c2b9d4e6f7a8b9c0d01";

    @Before
    public void setUp() throws Exception {
        Host.signOut();
        Host.signIn(USER, 1);
        PersonCardSetActivityTest.freshStorage();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Hands the picker's result back to the screen that started it for the given request. */
    static void handBack(PersonNormalSubmitActivity submit, int request, Activity picker) {
        // The picker must have finished, so its result code and intent are set before being passed
        // on.
        assertTrue(picker.isFinishing());
        submit.onActivityResult(request, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
    }

    @Test
    public void flashCardWithTimePlaceCluesAndQuestion() throws Exception {
        // As MapCardDetailActivity and MapLocationlFragment start it.
        PersonCardTopicEntity.ListBean topic = new PersonCardTopicEntity.ListBean();
        topic.set_id("0");
        topic.setCardType(2);
        Intent open = new Intent().putExtra("isMapCard", true).putExtra("Topic", topic);
        PersonCardSubmitActivity submit = Host.launch(PersonCardSubmitActivity.class, open).get();

        // The photo.
        PersonCardSetActivityTest.click(submit.findViewById(R.id.imageView));
        PersonCardSetActivityTest.click(PersonCardSetActivityTest.latestPopup().getContentView().findViewById(R.id.select_camera));
        Intent camera = Shadows.shadowOf(submit).getNextStartedActivity();
        PersonCardSetActivityTest.picture(new java.io.File(cn.leancloud.chatkit.LeanCloudApp.tempImagePath));
        // The camera result is passed in directly with REQUEST_TAKE_PIC, after which the screen
        // starts the crop.
        submit.onActivityResult(PersonCardSubmitActivity.REQUEST_TAKE_PIC, Activity.RESULT_OK, new Intent());
        Intent crop = Shadows.shadowOf(submit).getNextStartedActivity();
        android.net.Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        PersonCardSetActivityTest.picture(new java.io.File(output.getPath()));
        // After the crop result, the screen decodes the written picture into photoBitmap.
        submit.onActivityResult(cn.belrovio.utils.crop.Crop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output));
        assertTrue(submit.photoBitmap != null);

        // The time span: the picker's sure button with the span it offers.
        PersonCardSetActivityTest.click(submit.findViewById(R.id.time_tv));
        // The sure button accepts the span the picker offers by default, which must end after it
        // starts.
        PersonCardSetActivityTest.click(PersonCardSetActivityTest.latestPopup().getContentView().findViewById(R.id.sure));
        assertTrue(submit.endTime > submit.startTime);

        // The place, as SelectLocationActivity returns it.
        PersonCardSetActivityTest.click(submit.findViewById(R.id.place_tv));
        Intent place = Shadows.shadowOf(submit).getNextStartedActivity();
        assertEquals("com.selmetix.im.activity.map.SelectLocationActivity", place.getComponent().getClassName());
        SelectLocation location = new SelectLocation();
        location.setTitle("三里屯太古里");
        location.setCurrentLatitude(39.93);
        location.setCurrentLongitude(116.45);
        // The location returns under "Location"; its title becomes the card's location.
        submit.onActivityResult(PersonNormalSubmitActivity.REQUEST_SELECT_LOCATION, Activity.RESULT_OK,
                new Intent().putExtra("Location", location));

        // The clues: a tip tapped, one typed, one long-pressed away.
        PersonCardSetActivityTest.click(submit.findViewById(R.id.clues_tv));
        CardSettingCluesActivity clues = PersonCardSetActivityTest.picker(submit, CardSettingCluesActivity.class);
        ListView groups = clues.findViewById(R.id.listView);
        // The clue tips come from the server in 3 groups, so the test waits for them before
        // building a row.
        Host.waitFor(() -> groups.getAdapter().getCount() == 3);
        View row = groups.getAdapter().getView(0, null, groups);
        GridView tips = row.findViewById(R.id.grid_view);
        // Tapping the tip at index 1 in the first group adds 黑色外套, before the two typed clues.
        tips.getAdapter().getView(1, null, tips).performClick();
        ((EditText) clues.findViewById(R.id.edit_tv)).setText("戴眼镜");
        // The done action on the keyboard adds the typed text as a clue.
        clues.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((EditText) clues.findViewById(R.id.edit_tv)).setText("红围巾");
        clues.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("黑色外套", "戴眼镜", "红围巾"), clues.cluesList);
        // Long-pressing the third clue and confirming removes it, which leaves the 2 clues the
        // card's information array holds.
        clues.flowLayout.getChildAt(2).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.submit).performClick();
        PersonCardSetActivityTest.click(clues.findViewById(R.id.right_btn));
        handBack(submit, PersonNormalSubmitActivity.REQUEST_SET_CLUES, clues);

        // The question.
        PersonCardSetActivityTest.click(submit.findViewById(R.id.prove_tv));
        CardSettingQuestionActivity question = PersonCardSetActivityTest.picker(submit, CardSettingQuestionActivity.class);
        // The question and answer fields are filled directly; right_btn then finishes the screen
        // with them.
        question.qusetionEt.setText("我手里拿着什么？");
        question.answerEt.setText("咖啡");
        PersonCardSetActivityTest.click(question.findViewById(R.id.right_btn));
        handBack(submit, PersonNormalSubmitActivity.REQUEST_SET_QUESTION, question);

        PersonCardSetActivityTest.click(submit.findViewById(R.id.submit_btn));
        // Publishing is asynchronous, and the screen sets RESULT_OK once it succeeds.
        Host.waitFor(() -> Shadows.shadowOf(submit).getResultCode() == Activity.RESULT_OK);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(submit).getResultCode());
        JsonObject card = PersonCardSetActivityTest.newestCard(USER);
        assertEquals("0", card.get("topic").getAsString());
        JsonObject extra = card.getAsJsonObject("extraInfo");
        assertEquals("三里屯太古里", extra.get("location").getAsString());
        // extraInfo keeps the exact startTime the screen chose, along with the place title and the
        // answer.
        assertEquals(submit.startTime, extra.get("startTime").getAsLong());
        assertEquals(2, extra.getAsJsonArray("information").size());
        assertEquals("咖啡", extra.getAsJsonArray("questions").get(0).getAsJsonObject().get("a").getAsString());
        assertTrue(card.getAsJsonObject("media").get("url").getAsString().startsWith(Host.server().baseUrl()));
    }

    @Test
    public void editsTheRunningFlashCard() {
        // The user's running flash card, as MeetingCardDetailActivity holds it from getAccident.
        long now = System.currentTimeMillis();
        // Builds the user's running flash card, one hour long, in the stored shape, and puts it in
        // the store under edit-me.
        JsonObject card = new JsonObject();
        card.addProperty("user", USER);
        card.addProperty("topic", "0");
        card.addProperty("cardType", 2);
        card.add("media", com.google.gson.JsonParser.parseString("{\"url\":\"http://h/a.png\"}"));
        card.add("extraInfo", com.google.gson.JsonParser.parseString("{\"startTime\":" + now + ",\"endTime\":" + (now + 3600000)
                + ",\"location\":\"西单\",\"geo\":{\"lat\":39.9,\"lon\":116.3},\"information\":[\"短发\"],"
                + "\"questions\":[{\"q\":\"几点到？\",\"a\":\"八点\"}],\"locationDesc\":\"门口\"}"));
        card.addProperty("createdAt", now);
        card.addProperty("_id", "edit-me");
        card.addProperty("open", 1);
        card.addProperty("status", 1);
        card.addProperty("__v", 0);
        card.addProperty("mediaCensor", 0);
        card.addProperty("mediaType", 0);
        // The stand-in fills its cards from the seed on first use.
        standin.server.CardRoutes.cardCount(Host.server().store, USER);
        java.util.Map<String, JsonObject> cards = Host.server().store.state("cards", java.util.LinkedHashMap::new);
        cards.put("edit-me", card);
        JsonObject accident = new JsonObject();
        // The copy handed to the screen has topic as an object with _id and name, as
        // AccidentEntity expects, while the stored card keeps the plain "0".
        JsonObject shown = card.deepCopy();
        shown.add("topic", com.google.gson.JsonParser.parseString("{\"_id\":\"0\",\"name\":\"偶遇卡\"}"));
        accident.add("card", shown);
        // Gson maps the JSON tree onto AccidentEntity, so field names must match that class.
        cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity entity = new com.google.gson.Gson().fromJson(accident,
                cn.leancloud.chatkit.okhttp.entity.im.AccidentEntity.class);

        PersonCardSubmitActivity submit = Host.launch(PersonCardSubmitActivity.class,
                new Intent().putExtra("AccidentEntity", entity)).get();
        // The edit title shows the screen took the entity as an existing card to change.
        assertEquals("修改闪现卡", ((android.widget.TextView) submit.findViewById(R.id.title_tv)).getText().toString());

        PersonCardSetActivityTest.click(submit.findViewById(R.id.prove_tv));
        CardSettingQuestionActivity question = PersonCardSetActivityTest.picker(submit, CardSettingQuestionActivity.class);
        // The question screen opens prefilled with the card's current question.
        assertEquals("几点到？", question.qusetionEt.getText().toString());
        question.answerEt.setText("九点");
        PersonCardSetActivityTest.click(question.findViewById(R.id.right_btn));
        handBack(submit, PersonNormalSubmitActivity.REQUEST_SET_QUESTION, question);

        PersonCardSetActivityTest.click(submit.findViewById(R.id.submit_btn));
        Host.waitFor(() -> Shadows.shadowOf(submit).getResultCode() == Activity.RESULT_OK);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(submit).getResultCode());
        // card is the object put in the store, and it is read after the submit: __v goes from 0 to
        // 1, and the answer becomes 九点. The location, the single clue and the media URL stay
        // unchanged.
        JsonObject extra = card.getAsJsonObject("extraInfo");
        assertEquals(1, card.get("__v").getAsInt());
        assertEquals("九点", extra.getAsJsonArray("questions").get(0).getAsJsonObject().get("a").getAsString());
        assertEquals("西单", extra.get("location").getAsString());
        assertEquals(1, extra.getAsJsonArray("information").size());
        assertEquals("http://h/a.png", card.getAsJsonObject("media").get("url").getAsString());
    }

    @Test
    public void normalCardSubmitWithTopicAndText() throws Exception {
        // As PersonCardSetActivity.setSubmit would start it: the photo file and the card type.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "temp.jpg");
        PersonCardSetActivityTest.picture(photo);
        PersonNormalSubmitActivity submit = Host.launch(PersonNormalSubmitActivity.class,
                new Intent().putExtra("Photo", photo.getPath()).putExtra("Topic", 0).putExtra("isMapCard", false)).get();
        // Submitting without a topic is refused with a toast.
        PersonCardSetActivityTest.click(submit.findViewById(R.id.submit_btn));
        assertEquals("请选择话题", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        PersonCardSetActivityTest.click(submit.findViewById(R.id.topic_layout));
        // The topic list arrives from the server and shows in an AlertDialog. Item 1 is 旅行, stored
        // as t02.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ListView names = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);
        assertEquals("旅行", submit.topic.getName());
        submit.editTv.setText("周末去海边");
        // Publishing here goes through right_layout. The typed text is stored as the card's
        // remark.
        PersonCardSetActivityTest.click(submit.findViewById(R.id.right_layout));
        Host.waitFor(() -> Shadows.shadowOf(submit).getResultCode() == Activity.RESULT_OK);
        JsonObject card = PersonCardSetActivityTest.newestCard(USER);
        assertEquals("t02", card.get("topic").getAsString());
        assertEquals("周末去海边", card.get("remark").getAsString());
    }
}
