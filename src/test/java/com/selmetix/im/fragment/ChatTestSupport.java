/*
 * Helpers that the chat tests call in a set order. reset comes first, then relate puts relations
 * on the server and openChatTab signs in and shows the chat list. say, send, historyOf or openChat
 * then act as other clients. Most helpers run a chain of asynchronous IM callbacks and block in
 * Host.waitFor until the last callback sets a flag or holder. settle and layout let the main
 * looper catch up and give RecyclerViews their rows.
 */
package com.selmetix.im.fragment;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selmetix.im.Host;
import com.selmetix.im.R;
import com.selmetix.im.activity.MainActivity;

import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.entity.AVIMTextMessage;
import cn.leancloud.chatkit.utils.ChatListUtils;
import cn.leancloud.chatkit.utils.ChatMapUtils;
import cn.leancloud.chatkit.utils.ShareHelpUtils;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMStandInServer;

/** Shared set-up of the chat tests: relations on the stand-in server, the chat tab, a second IM client. */
public final class ChatTestSupport {
    /**
     * Name under which openChatTab registers the helper conversation.
     */
    public static final String HELPER = "什么风小助手";

    private ChatTestSupport() {
    }

    /** Clears the sign-in, the IM stand-in and the statics the chat screens keep. */
    public static void reset() {
        Host.signOut();
        // Screens of earlier tests are never destroyed: they would still hear the events.
        java.util.Map<Object, ?> subscribers = org.robolectric.util.ReflectionHelpers.getField(
                org.greenrobot.eventbus.EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new java.util.ArrayList<>(subscribers.keySet())) {
            if (subscriber instanceof android.app.Activity || subscriber instanceof androidx.fragment.app.Fragment) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
            }
        }
        // The IM stand-in forgot the handlers the app registered when it started.
        LCChatKit.getInstance().init(Host.context());
        // Empties the relations map in place, creating it if absent, so relate fills this same
        // object.
        Host.server().store.state("relations", LinkedHashMap::new).clear();
        ChatFragment.chatList.clear();
        ChatFragment.chatRefreshList.clear();
        ChatListUtils.conversationChatMap.clear();
        ChatListUtils.selectPosition = -1;
        ChatListUtils.systemEntity = new cn.leancloud.chatkit.presenter.model.FriendListEntity.ListBean();
        ChatMapUtils.chatHashMap.clear();
        ShareHelpUtils.avimConversation = null;
        // This must be null before openChatTab, which waits for it to become non-null; a leftover
        // client would end that wait at once.
        MainActivity.avimClient = null;
        // Deletes every cached conversation, so the sorted list starts empty for the next test.
        for (String id : LCIMConversationItemCache.getInstance().getSortedConversationList()) {
            LCIMConversationItemCache.getInstance().deleteConversation(id);
        }
    }

    /** Puts a relation from user to target with the given status (1 chatting, 0 hello) on the server. */
    @SuppressWarnings("unchecked")
    public static void relate(String user, String target, int status, long updatedAt) {
        // Builds the record with the fields a relation document carries, using updatedAt as
        // createdAt as well.
        JsonObject r = new JsonObject();
        r.addProperty("_id", Host.server().store.newId());
        r.addProperty("user", user);
        r.addProperty("target", target);
        r.addProperty("createdAt", updatedAt);
        r.addProperty("updatedAt", updatedAt);
        r.addProperty("status", status);
        r.addProperty("__v", 0);
        Map<String, Map<String, JsonObject>> all = Host.server().store.state("relations", LinkedHashMap::new);
        // Records are stored under user, then target, so relating the same pair again replaces the
        // earlier record. Only the user's side is written.
        all.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(target, r);
    }

    /** Signs in, registers the helper conversation, launches MainActivity and taps the chat tab. */
    public static MainActivity openChatTab(String userId) {
        // The helper conversation is registered before sign-in and launch, so it is there when
        // MainActivity starts loading.
        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("name", HELPER);
        attrs.put("avatarURL", "http://127.0.0.1/helper.png");
        AVIMStandInServer.registerServiceConversation(null, HELPER, attrs);
        Host.signIn(userId, 1);
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Host.launch(MainActivity.class, new android.content.Intent()).get();
        // The wait's result is not checked; the tab click goes ahead either way.
        Host.waitFor(() -> MainActivity.avimClient != null);
        main.findViewById(R.id.radio_chat).performClick();
        // Lets the chat tab's first requests land before the caller reads the list.
        settle();
        return main;
    }

    /** Opens a second client (the other user) and sends a text to the pair's conversation. */
    public static void say(String from, String to, String text) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        send(from, to, message);
    }

    /** Opens the sender's client and sends the message to the pair's conversation. */
    public static void send(String from, String to, cn.leancloud.im.v2.AVIMMessage message) {
        // Each sender gets a client of its own, separate from the signed-in user's. The chain
        // opens it, creates a conversation with to as its member and sends, and only the last
        // callback sets done.
        AVIMClient other = AVIMClient.getInstance(from);
        boolean[] done = new boolean[1];
        other.open(new cn.leancloud.im.v2.callback.AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, cn.leancloud.im.v2.AVIMException e) {
                client.createConversation(Arrays.asList(to), from + " & " + to, null,
                        new cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation conversation, cn.leancloud.im.v2.AVIMException e) {
                                conversation.sendMessage(message, new cn.leancloud.im.v2.callback.AVIMConversationCallback() {
                                    @Override
                                    public void done(cn.leancloud.im.v2.AVIMException e) {
                                        done[0] = true;
                                    }
                                });
                            }
                        });
            }
        });
        // Blocks the test thread until the send callback has run, so the message is on the server
        // before the caller checks the list.
        Host.waitFor(() -> done[0]);
    }

    /** Lets the answers already on their way land (server threads, main looper). */
    public static void settle() {
        // Idles the main looper every 20 ms for about 400 ms, roughly 20 rounds, so answers posted
        // from server threads in the meantime get run. An interrupt ends the wait early.
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // One more idle for work posted during the last sleep.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Opens the signed-in user's client and the chat with other, with the extras a conversation row hands on. */
    public static org.robolectric.android.controller.ActivityController<cn.leancloud.chatkit.activity.LCIMConversationActivity> openChat(
            String me, String other, String otherName) {
        AVIMConversation[] found = new AVIMConversation[1];
        LCChatKit.getInstance().open(me, new cn.leancloud.im.v2.callback.AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, cn.leancloud.im.v2.AVIMException e) {
                client.createConversation(Arrays.asList(other), me + " & " + other, null,
                        new cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation conversation, cn.leancloud.im.v2.AVIMException e2) {
                                found[0] = conversation;
                            }
                        });
            }
        });
        Host.waitFor(() -> found[0] != null);
        // Uses the same action and extras a conversation row sends, so the conversation screen
        // opens as if that row were clicked. The avatar is left empty.
        android.content.Intent intent = new android.content.Intent(cn.leancloud.chatkit.utils.LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION)
                .putExtra(cn.leancloud.chatkit.utils.LCIMConstants.CONVERSATION_ID, found[0].getConversationId())
                .putExtra(cn.leancloud.chatkit.utils.LCIMConstants.REVERSE_ID, other)
                .putExtra(cn.leancloud.chatkit.utils.LCIMConstants.CURRENT_ID, me)
                .putExtra(cn.leancloud.chatkit.utils.LCIMConstants.REVERSE_NAME, otherName)
                .putExtra(cn.leancloud.chatkit.utils.LCIMConstants.REVERSE_AVATAR, "");
        return Host.launch(cn.leancloud.chatkit.activity.LCIMConversationActivity.class, intent);
    }

    /** The conversation's history as the given client reads it. */
    public static java.util.List<cn.leancloud.im.v2.AVIMMessage> historyOf(String clientId, String conversationId) {
        java.util.List<cn.leancloud.im.v2.AVIMMessage> out = new java.util.ArrayList<>();
        boolean[] done = new boolean[1];
        AVIMClient.getInstance(clientId).open(new cn.leancloud.im.v2.callback.AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, cn.leancloud.im.v2.AVIMException e) {
                // Reads at most 100 messages, enough for the counts the tests compare.
                client.getConversation(conversationId).queryMessages(100,
                        new cn.leancloud.im.v2.callback.AVIMMessagesQueryCallback() {
                            @Override
                            public void done(java.util.List<cn.leancloud.im.v2.AVIMMessage> list, cn.leancloud.im.v2.AVIMException e) {
                                out.addAll(list);
                                done[0] = true;
                            }
                        });
            }
        });
        Host.waitFor(() -> done[0]);
        // If the wait ends before the callback runs, the list is returned as filled so far, which
        // may be empty.
        return out;
    }

    /** Picks an item of the latest (appcompat) list dialog. */
    public static void pickItem(int which) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Handles both appcompat and framework alert dialogs; any other kind of dialog fails the
        // cast.
        android.widget.ListView items = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // Builds a row view from the adapter and clicks it with position and id both set to which.
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Lays the list out so that its rows exist. */
    public static void layout(View list) {
        // Exact 1080 by 1920 specs give the list a fixed size, so it creates and binds as many
        // rows as fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
