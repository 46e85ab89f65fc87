// Stand-in for the app's backend servers (help and feedback): the help articles of the seed with
// their "useful" counts, feedback and reports (kept in the store's "feedback" and "reports" lists),
// and the helper's welcome, posted through the in-process IM stand-in.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.AVIMStandInServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HelpRoutes {

    private HelpRoutes() {
    }

    public static void register(final StandInServer s) {
        final Store store = s.store;

        s.route("GET", "/api/help/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement g : store.seed.getAsJsonArray("helps")) {
                JsonObject group = g.getAsJsonObject();
                JsonArray sub = new JsonArray();
                for (JsonElement a : group.getAsJsonArray("sub")) {
                    JsonObject article = a.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("_id", article.get("_id"));
                    item.add("title", article.get("title"));
                    item.add("type", article.get("type"));
                    sub.add(item);
                }
                JsonObject out = new JsonObject();
                out.add("title", group.get("title"));
                out.add("sub", sub);
                list.add(out);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });

        s.route("GET", "/api/help/detail", req -> detail(store, article(store, req.str("id"))));

        // 有用: each user (or, signed out, each device) counts once.
        s.route("POST", "/api/help/stat", req -> {
            JsonObject article = article(store, req.str("id"));
            String voter = req.userId != null ? req.userId : "device:" + req.headers.get("x-clientid");
            stars(store, article.get("_id").getAsString()).add(voter);
            return detail(store, article);
        });

        // The helper's welcome, asked for by the chat tab of a new user: the helper conversation
        // greets that user alone with the seed's "welcome" text (a text message from "sys"), once.
        s.route("POST", "/api/message/load", req -> {
            String userId = req.requireUser();
            Set<String> welcomed = store.state("welcomed", HashSet::new);
            if (welcomed.add(userId)) {
                JsonObject text = new JsonObject();
                text.addProperty("_lctype", -1);
                text.addProperty("_lctext", store.seed.get("welcome").getAsString());
                AVIMMessage message = new AVIMMessage();
                message.setContent(text.toString());
                AVIMStandInServer.postMessage(AVIMStandInServer.helperConversationId(), "sys", userId, message);
            }
            return null;
        });

        s.route("POST", "/api/feedback", req -> {
            String userId = req.requireUser();
            JsonObject record = new JsonObject();
            record.addProperty("_id", store.newId());
            record.addProperty("userId", userId);
            record.add("images", images(req));
            record.addProperty("content", req.str("content"));
            record.addProperty("email", req.str("email"));
            record.addProperty("createdAt", System.currentTimeMillis());
            List<JsonObject> feedback = store.state("feedback", ArrayList::new);
            feedback.add(record);
            store.log("feedback from " + userId + ": " + req.str("content"));
            return null;
        });

        s.route("POST", "/api/report", req -> {
            String userId = req.requireUser();
            JsonObject record = new JsonObject();
            record.addProperty("_id", store.newId());
            record.addProperty("userId", userId);
            record.addProperty("targetId", req.str("targetId"));
            record.addProperty("reason", req.str("reason"));
            record.add("images", images(req));
            record.addProperty("createdAt", System.currentTimeMillis());
            List<JsonObject> reports = store.state("reports", ArrayList::new);
            reports.add(record);
            store.log("report from " + userId + " about " + req.str("targetId") + ": " + req.str("reason"));
            return null;
        });
    }

    static JsonObject article(Store store, String id) throws ApiError {
        if (id != null) {
            for (JsonElement g : store.seed.getAsJsonArray("helps")) {
                for (JsonElement a : g.getAsJsonObject().getAsJsonArray("sub")) {
                    if (id.equals(a.getAsJsonObject().get("_id").getAsString())) {
                        return a.getAsJsonObject();
                    }
                }
            }
        }
        throw new ApiError(404, "帮助不存在");
    }

    /** title, content, and star: the seed's count plus the votes given here. */
    static JsonObject detail(Store store, JsonObject article) {
        JsonObject out = new JsonObject();
        out.add("title", article.get("title"));
        out.add("content", article.get("content"));
        int seeded = article.has("star") ? article.get("star").getAsInt() : 0;
        out.addProperty("star", seeded + stars(store, article.get("_id").getAsString()).size());
        return out;
    }

    static Set<String> stars(Store store, String articleId) {
        Map<String, Set<String>> stars = store.state("helpStars", HashMap::new);
        return stars.computeIfAbsent(articleId, k -> new HashSet<>());
    }

    /** images: a JSON array of URLs (or one text). */
    private static JsonArray images(Request req) {
        JsonElement e = req.body.get("images");
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray().deepCopy();
        }
        JsonArray out = new JsonArray();
        if (e != null && !e.isJsonNull()) {
            out.add(e.getAsString());
        }
        return out;
    }
}
