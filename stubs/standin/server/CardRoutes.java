// Stand-in for the app's backend servers (cards): the cards users publish (photo 0, voice 1,
// meeting/flash 2, school 6) with their topics, media, extraInfo and questions; publish, modify,
// remove, end, details, one's own cards, a user's cards; the topic, clue, subject, job and school
// lists. Cards live in the store as JSON objects {_id, user, cardType, topic (topic id), media,
// mediaType, remark, open, status (1 valid, 0 ended), createdAt, extraInfo, __v, mediaCensor};
// each answer is shaped the way the entity class of that call declares its fields.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CardRoutes {
    /** Card types as the app numbers them. */
    static final int PHOTO = 0, VOICE = 1, MEETING = 2, SCHOOL = 6;

    private CardRoutes() {
    }

    public static void register(StandInServer s) {
        Store st = s.store;
        CardRoutes.route(s, "POST", "/api/card/publish", req -> publish(st, req));
        CardRoutes.route(s, "POST", "/api/card/modify", req -> modify(st, req));
        CardRoutes.route(s, "POST", "/api/card/remove", req -> remove(st, req));
        CardRoutes.route(s, "POST", "/api/card/invalid", req -> invalid(st, req));
        CardRoutes.route(s, "GET", "/api/card/info", req -> info(st, req));
        CardRoutes.route(s, "GET", "/api/card/mine", req -> mine(st, req));
        CardRoutes.route(s, "GET", "/api/match/mineCards", req -> userCards(st, req));
        CardRoutes.route(s, "POST", "/api/card/find", req -> find(st, req));
        CardRoutes.route(s, "GET", "/api/card/accident", req -> accident(st, req));
        CardRoutes.route(s, "GET", "/api/topic/list", req -> topics(st));
        CardRoutes.route(s, "GET", "/api/card/information", req -> list(st.seed.getAsJsonArray("clues")));
        CardRoutes.route(s, "GET", "/api/subject/list", req -> list(st.seed.getAsJsonArray("subjects")));
        CardRoutes.route(s, "GET", "/api/subject/jobs", req -> list(st.seed.getAsJsonArray("jobs")));
        CardRoutes.route(s, "POST", "/api/school/search", req -> searchSchool(st, req));
        CardRoutes.route(s, "GET", "/api/match/cards", req -> matchCards(st, req));
        CardRoutes.route(s, "GET", "/api/match/list", req -> matchList(st, req));
    }

    /**
     * Registers a route whose answer names seed pictures by absolute URL: seed data names them by
     * path ("/seed/…", served by MediaRoutes), which the app can only load with the host in front.
     */
    static void route(StandInServer s, String method, String path, Handler h) {
        s.route(method, path, req -> {
            Object out = h.handle(req);
            return out instanceof JsonElement ? absolute(s.baseUrl(), ((JsonElement) out).deepCopy()) : out;
        });
    }

    private static JsonElement absolute(String base, JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                x.setValue(absolute(base, x.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(base, a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/seed/")) {
            return new com.google.gson.JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    /* ------------------------------------------------------------------ state */

    /** cardId -> card, in publishing order; seeded from seed.json "cards". */
    static Map<String, JsonObject> cards(Store st) {
        return st.state("cards", () -> {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            if (st.seed.has("cards")) {
                long now = System.currentTimeMillis();
                for (JsonElement e : st.seed.getAsJsonArray("cards")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    // Seed cards carry their age in minutes rather than a date, so they stay recent.
                    long created = now - (c.has("ageMinutes") ? c.remove("ageMinutes").getAsLong() : 0) * 60000L;
                    c.addProperty("createdAt", created);
                    if (!c.has("_id")) {
                        c.addProperty("_id", st.newId());
                    }
                    JsonObject extra = c.has("extraInfo") ? c.getAsJsonObject("extraInfo") : new JsonObject();
                    if (extra.has("hours")) {
                        // A seed meeting card runs from its creation for the given hours.
                        long hours = extra.remove("hours").getAsLong();
                        extra.addProperty("startTime", created);
                        extra.addProperty("endTime", created + hours * 3600000L);
                    }
                    c.add("extraInfo", extra);
                    JsonObject topic = topic(st, str(c, "topic"));
                    if (!c.has("cardType") && topic != null) {
                        c.addProperty("cardType", topic.get("cardType").getAsInt());
                    }
                    normalise(c);
                    m.put(c.get("_id").getAsString(), c);
                }
            }
            return m;
        });
    }

    /** cardId -> ids of the users who have seen the card. */
    static Map<String, Set<String>> views(Store st) {
        return st.state("cardViews", LinkedHashMap::new);
    }

    static void view(Store st, String cardId, String userId) {
        JsonObject c = cards(st).get(cardId);
        if (c == null || userId == null || userId.equals(str(c, "user"))) {
            return;
        }
        views(st).computeIfAbsent(cardId, k -> new HashSet<>()).add(userId);
    }

    static boolean viewed(Store st, String cardId, String userId) {
        Set<String> v = views(st).get(cardId);
        return v != null && v.contains(userId);
    }

    private static void normalise(JsonObject c) {
        defaultInt(c, "cardType", PHOTO);
        defaultInt(c, "open", 1);
        defaultInt(c, "status", 1);
        defaultInt(c, "__v", 0);
        defaultInt(c, "mediaCensor", 0);
        c.addProperty("mediaType", c.get("cardType").getAsInt() == VOICE ? 1 : 0);
        if (!c.has("media")) {
            c.add("media", new JsonObject());
        }
        if (!c.has("extraInfo")) {
            c.add("extraInfo", new JsonObject());
        }
    }

    private static void defaultInt(JsonObject o, String key, int v) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            o.addProperty(key, v);
        }
    }

    /** A meeting card counts while it is valid and its end time has not passed; other cards while valid. */
    static boolean active(JsonObject c) {
        if (c.get("status").getAsInt() != 1) {
            return false;
        }
        if (c.get("cardType").getAsInt() == MEETING) {
            JsonObject extra = c.getAsJsonObject("extraInfo");
            return extra.has("endTime") && extra.get("endTime").getAsLong() > System.currentTimeMillis();
        }
        return true;
    }

    /** The user's cards, newest first; meeting cards only while running when onlyActive. */
    static List<JsonObject> cardsOf(Store st, String userId, boolean onlyActive) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cards(st).values()) {
            if (userId.equals(str(c, "user")) && (!onlyActive || active(c))) {
                out.add(c);
            }
        }
        out.sort((a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
        return out;
    }

    /** The user's running meeting card (the newest), or null. */
    static JsonObject runningMeetingCard(Store st, String userId) {
        for (JsonObject c : cardsOf(st, userId, true)) {
            if (c.get("cardType").getAsInt() == MEETING) {
                return c;
            }
        }
        return null;
    }

    /** Number of cards a user has (for profile counters). */
    public static int cardCount(Store st, String userId) {
        return cardsOf(st, userId, false).size();
    }

    static JsonObject topic(Store st, String topicId) {
        if (topicId != null && st.seed.has("topics")) {
            for (JsonElement e : st.seed.getAsJsonArray("topics")) {
                if (topicId.equals(str(e.getAsJsonObject(), "_id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** {_id, name, tags} of the card's topic; an unknown topic keeps its id and an empty name. */
    static JsonObject topicOf(Store st, JsonObject card) {
        String id = str(card, "topic");
        JsonObject t = topic(st, id);
        JsonObject out = new JsonObject();
        out.addProperty("_id", id);
        out.addProperty("name", t == null ? "" : str(t, "name"));
        out.add("tags", t != null && t.has("tags") ? t.get("tags").deepCopy() : new JsonArray());
        return out;
    }

    /** Number of meeting records made on the card. */
    static int meetCount(Store st, String cardId) {
        int n = 0;
        for (JsonObject m : MapRoutes.meets(st)) {
            if (cardId.equals(str(m, "card"))) {
                n++;
            }
        }
        return n;
    }

    /**
     * The card as the card entities declare it (PersonCardEntity.ListBean and its relatives): topic
     * as {_id, name, tags}, counts computed; "user" is left for the caller (an id or an object).
     */
    static JsonObject render(Store st, JsonObject c) {
        JsonObject o = new JsonObject();
        String id = str(c, "_id");
        o.addProperty("_id", id);
        o.addProperty("cardType", c.get("cardType").getAsInt());
        o.addProperty("mediaType", c.get("mediaType").getAsInt());
        o.addProperty("mediaCensor", c.get("mediaCensor").getAsInt());
        o.add("media", c.get("media").deepCopy());
        o.add("topic", topicOf(st, c));
        JsonObject extra = c.getAsJsonObject("extraInfo").deepCopy();
        o.add("extraInfo", extra);
        o.add("information", extra.has("information") ? extra.get("information").deepCopy() : new JsonArray());
        o.add("tags", o.getAsJsonObject("topic").get("tags").deepCopy());
        o.addProperty("remark", c.has("remark") && !c.get("remark").isJsonNull() ? c.get("remark").getAsString() : "");
        o.addProperty("open", c.get("open").getAsInt());
        o.addProperty("status", active(c) ? 1 : 0);
        Set<String> v = views(st).get(id);
        o.addProperty("views", v == null ? 0 : v.size());
        o.addProperty("stars", SquareRoutes.starCount(st, id));
        o.addProperty("meetCount", meetCount(st, id));
        o.addProperty("createdAt", c.get("createdAt").getAsLong());
        o.addProperty("__v", c.get("__v").getAsInt());
        return o;
    }

    static JsonObject listOf(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("list", a);
        return o;
    }

    static JsonObject list(JsonArray seedList) {
        JsonObject o = new JsonObject();
        o.add("list", seedList == null ? new JsonArray() : seedList.deepCopy());
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Request req, String key) {
        JsonElement e = req.body.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonObject ownCard(Store st, Request req, String me) throws ApiError {
        String id = req.str("cardId");
        JsonObject c = id == null ? null : cards(st).get(id);
        if (c == null) {
            throw new ApiError(3001, "名片不存在");
        }
        if (!me.equals(str(c, "user"))) {
            throw new ApiError(3002, "不是你的名片");
        }
        return c;
    }

    /* ------------------------------------------------------------------ routes */

    private static Object publish(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        JsonObject media = obj(req, "media");
        if (media == null || str(media, "url") == null) {
            throw new ApiError(3003, "请上传名片内容");
        }
        String topicId = req.str("topicId");
        JsonObject topic = topic(st, topicId);
        if (topic == null) {
            throw new ApiError(3004, "话题不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("_id", st.newId());
        c.addProperty("user", me);
        c.addProperty("cardType", topic.get("cardType").getAsInt());
        c.addProperty("topic", topicId);
        c.add("media", media.deepCopy());
        if (req.str("remark") != null) {
            c.addProperty("remark", req.str("remark"));
        }
        c.addProperty("open", req.integer("open", 1));
        c.addProperty("createdAt", System.currentTimeMillis());
        JsonObject extra = obj(req, "extraInfo");
        c.add("extraInfo", extra == null ? new JsonObject() : extra.deepCopy());
        normalise(c);
        if (c.get("cardType").getAsInt() == MEETING) {
            // One meeting card runs at a time: a new one ends the one before.
            JsonObject old = runningMeetingCard(st, me);
            if (old != null) {
                old.addProperty("status", 0);
            }
        }
        cards(st).put(str(c, "_id"), c);
        SocialRoutes.count(st, me, "publish");
        return null;
    }

    private static Object modify(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        JsonObject c = ownCard(st, req, me);
        JsonObject media = obj(req, "media");
        if (media != null) {
            c.add("media", media.deepCopy());
        }
        String topicId = req.str("topicId");
        if (topicId != null) {
            JsonObject topic = topic(st, topicId);
            if (topic == null) {
                throw new ApiError(3004, "话题不存在");
            }
            c.addProperty("topic", topicId);
            c.addProperty("cardType", topic.get("cardType").getAsInt());
        }
        JsonObject extra = obj(req, "extraInfo");
        if (extra != null) {
            c.add("extraInfo", extra.deepCopy());
        }
        if (req.str("remark") != null) {
            c.addProperty("remark", req.str("remark"));
        }
        c.addProperty("__v", c.get("__v").getAsInt() + 1);
        normalise(c);
        return null;
    }

    private static Object remove(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        JsonObject c = ownCard(st, req, me);
        String id = str(c, "_id");
        cards(st).remove(id);
        views(st).remove(id);
        SquareRoutes.stars(st).removeIf(x -> id.equals(str(x, "card")));
        return null;
    }

    private static Object invalid(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        JsonObject c = ownCard(st, req, me);
        c.addProperty("status", 0);
        if (c.get("cardType").getAsInt() == MEETING) {
            c.getAsJsonObject("extraInfo").addProperty("endTime", System.currentTimeMillis());
        }
        return null;
    }

    /** CardInfoEntity: card {…, topic and user as ids, geo as {type, coordinates [lon, lat]}}. */
    private static Object info(Store st, Request req) throws ApiError {
        req.requireUser();
        String id = req.str("cardId");
        JsonObject c = id == null ? null : cards(st).get(id);
        if (c == null) {
            throw new ApiError(3001, "名片不存在");
        }
        JsonObject card = render(st, c);
        card.addProperty("topic", str(c, "topic"));
        card.addProperty("user", str(c, "user"));
        JsonObject geo = c.getAsJsonObject("extraInfo").getAsJsonObject("geo");
        if (geo != null && geo.has("lat") && geo.has("lon")) {
            JsonObject g = new JsonObject();
            g.addProperty("type", "Point");
            JsonArray coords = new JsonArray();
            coords.add(geo.get("lon").getAsDouble());
            coords.add(geo.get("lat").getAsDouble());
            g.add("coordinates", coords);
            card.add("geo", g);
        }
        JsonObject o = new JsonObject();
        o.add("card", card);
        return o;
    }

    /** PersonCardEntity: the signed-in user's cards, newest first. */
    private static Object mine(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cardsOf(st, me, false)) {
            out.add(render(st, c));
        }
        return listOf(out);
    }

    /** PersonCardEntity: the cards of the user named by userId (the signed-in user when absent). */
    private static Object userCards(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        String userId = req.str("userId");
        if (userId == null || !st.users.containsKey(userId)) {
            userId = me;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cardsOf(st, userId, true)) {
            out.add(render(st, c));
        }
        return listOf(out);
    }

    /** PersonCoupleEntity: the cards named in cardIds, in that order. */
    private static Object find(Store st, Request req) throws ApiError {
        req.requireUser();
        List<JsonObject> out = new ArrayList<>();
        JsonElement ids = req.body.get("cardIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                JsonObject c = cards(st).get(e.getAsString());
                if (c != null) {
                    out.add(render(st, c));
                }
            }
        }
        return listOf(out);
    }

    /** AccidentEntity: the user's running meeting card, or card null. */
    private static Object accident(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        String userId = req.str("userId");
        if (userId == null || userId.isEmpty()) {
            userId = me;
        }
        JsonObject c = runningMeetingCard(st, userId);
        JsonObject o = new JsonObject();
        o.add("card", c == null ? null : render(st, c));
        return o;
    }

    /** PersonCardTopicEntity: every topic (the screens group or filter them by cardType). */
    private static Object topics(Store st) {
        List<JsonObject> out = new ArrayList<>();
        if (st.seed.has("topics")) {
            for (JsonElement e : st.seed.getAsJsonArray("topics")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("_id", str(t, "_id"));
                o.addProperty("name", str(t, "name"));
                o.addProperty("cardType", t.get("cardType").getAsInt());
                o.addProperty("thumbnail", str(t, "thumbnail"));
                out.add(o);
            }
        }
        return listOf(out);
    }

    /** SchoolEntity: the seed schools whose name contains the keyword. */
    private static Object searchSchool(Store st, Request req) {
        String kw = req.str("keyword");
        JsonArray out = new JsonArray();
        if (st.seed.has("schools")) {
            for (JsonElement e : st.seed.getAsJsonArray("schools")) {
                if (kw == null || kw.trim().isEmpty() || e.getAsString().contains(kw.trim())) {
                    out.add(e.getAsString());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", out);
        return o;
    }

    /**
     * MapCardDetailEntity: what both users share (desc), the owner and the owner's cards (running
     * ones). Looking at them counts as seeing them.
     */
    private static Object matchCards(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        String userId = req.str("userId");
        if (userId == null || !st.users.containsKey(userId)) {
            throw new ApiError(2004, "用户不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cardsOf(st, userId, true)) {
            view(st, str(c, "_id"), me);
            out.add(render(st, c));
        }
        JsonObject o = listOf(out);
        o.addProperty("desc", MapRoutes.common(st, me, userId));
        o.add("user", MapRoutes.brief(st, userId));
        return o;
    }

    /**
     * MatchEntity: up to three other users with cards, of the gender the signed-in user wants to
     * meet (favGender 1 or 2; anything else takes both), not blocked either way, in random order;
     * matrixName is one of the seed "matrixNames".
     */
    private static Object matchList(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        int fav = MapRoutes.intOf(st.users.get(me), "favGender");
        List<JsonObject> out = new ArrayList<>();
        for (String uid : shuffled(new ArrayList<>(st.users.keySet()))) {
            if (out.size() >= 3) {
                break;
            }
            JsonObject u = st.users.get(uid);
            if (uid.equals(me) || SocialRoutes.blocked(st, me, uid) || SocialRoutes.blocked(st, uid, me)
                    || ((fav == 1 || fav == 2) && MapRoutes.intOf(u, "gender") != fav)) {
                continue;
            }
            List<JsonObject> cs = new ArrayList<>();
            for (JsonObject c : cardsOf(st, uid, true)) {
                if (c.get("cardType").getAsInt() != MEETING) {
                    cs.add(render(st, c));
                }
            }
            if (cs.isEmpty()) {
                continue;
            }
            JsonObject user = MapRoutes.brief(st, uid);
            user.addProperty("astro", MapRoutes.intOf(u, "astro"));
            user.addProperty("birthday", str(u, "birthday"));
            user.addProperty("online", MapRoutes.online(st, uid) ? 1 : 0);
            JsonObject o = new JsonObject();
            o.add("user", user);
            o.addProperty("desc", MapRoutes.common(st, me, uid));
            JsonArray a = new JsonArray();
            cs.forEach(a::add);
            o.add("cards", a);
            out.add(o);
        }
        JsonObject o = listOf(out);
        JsonArray names = st.seed.has("matrixNames") ? st.seed.getAsJsonArray("matrixNames") : new JsonArray();
        o.addProperty("matrixName", names.size() == 0 ? "" : names.get((int) (Math.random() * names.size())).getAsString());
        return o;
    }

    static <T> List<T> shuffled(List<T> l) {
        List<T> c = new ArrayList<>(l);
        Collections.shuffle(c);
        return c;
    }
}
