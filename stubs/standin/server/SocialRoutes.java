// Stand-in for the app's backend servers (people and props): prop cards (stock per type, universal
// cards, tasks and their rewards, the newcomer gift), the couple (focus, cp card 30000) and card
// exchange (10000) requests with their answers and states, the relations between users (friend
// status, remove/block, the chat and hello lists), the action records, truth questions (one's own,
// offline, unlocked, recommended), a user's basic profile and the home dialogue.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SocialRoutes {
    /** Prop types as CardUtils numbers them; 0 is the universal card. */
    static final int UNIVERSAL = 0, EXCHANGE = 10000, MAGNET = 20000, INVISIBLE = 20001, CP = 30000;
    /** Relation states: -1 removed/blocked, 0 greeted but not answered (hello list), 1 chatting (friend). */
    static final int REMOVED = -1, HELLO = 0, FRIEND = 1;
    static final int MAX_QUESTIONS = 9;

    private SocialRoutes() {
    }

    public static void register(StandInServer s) {
        Store st = s.store;
        CardRoutes.route(s, "GET", "/api/prop/mine", req -> propCard(st, req.requireUser()));
        CardRoutes.route(s, "POST", "/api/prop/takeTaskCard", req -> takeTask(st, req));
        CardRoutes.route(s, "POST", "/api/prop/universal", req -> universal(st, req));
        CardRoutes.route(s, "POST", "/api/prop/newerTask", req -> newerTask(st, req));
        CardRoutes.route(s, "POST", "/api/prop/invalid", req -> invalidProp(st, req));
        CardRoutes.route(s, "POST", "/api/prop/focus", req -> request(st, req, CP));
        CardRoutes.route(s, "POST", "/api/prop/exchange", req -> request(st, req, EXCHANGE));
        CardRoutes.route(s, "POST", "/api/prop/focusAccept", req -> answer(st, req, CP, true));
        CardRoutes.route(s, "POST", "/api/prop/focusReject", req -> answer(st, req, CP, false));
        CardRoutes.route(s, "POST", "/api/prop/exchangeAccept", req -> answer(st, req, EXCHANGE, true));
        CardRoutes.route(s, "POST", "/api/prop/exchangeReject", req -> answer(st, req, EXCHANGE, false));
        CardRoutes.route(s, "POST", "/api/prop/currentFocus", req -> currentFocus(st, req));
        CardRoutes.route(s, "GET", "/api/friend/status", req -> friendStatus(st, req));
        CardRoutes.route(s, "POST", "/api/friend/changeStatus", req -> changeStatus(st, req));
        CardRoutes.route(s, "POST", "/api/friend/remove", req -> removeFriend(st, req));
        CardRoutes.route(s, "GET", "/api/friend/list", req -> friendList(st, req));
        CardRoutes.route(s, "POST", "/api/friend/state", req -> friendByState(st, req));
        CardRoutes.route(s, "POST", "/api/action/record", req -> record(st, req));
        CardRoutes.route(s, "GET", "/api/question/mine", req -> questionList(st, req.requireUser(), null, true));
        CardRoutes.route(s, "POST", "/api/question/add", req -> addQuestion(st, req));
        CardRoutes.route(s, "POST", "/api/question/edit", req -> editQuestion(st, req));
        CardRoutes.route(s, "POST", "/api/question/remove", req -> removeQuestion(st, req));
        CardRoutes.route(s, "GET", "/api/question/offline", req -> questionList(st, req.requireUser(), req.str("userId"), false));
        CardRoutes.route(s, "GET", "/api/question/unlock", req -> questionList(st, req.requireUser(), req.str("userId"), true));
        CardRoutes.route(s, "GET", "/api/question/recommend", req -> CardRoutes.list(st.seed.getAsJsonArray("recommendQuestions")));
        CardRoutes.route(s, "GET", "/api/user/basic", req -> basic(st, req));
        CardRoutes.route(s, "GET", "/api/app/dialogue", req -> dialogue(st));
    }

    /* ------------------------------------------------------------------ state */

    private static JsonObject rules(Store st) {
        return st.seed.has("propRules") ? st.seed.getAsJsonObject("propRules") : new JsonObject();
    }

    private static long hours(Store st, String key, long def) {
        JsonObject r = rules(st);
        return (r.has(key) ? r.get(key).getAsLong() : def) * 3600000L;
    }

    /** userId -> prop type -> cards in stock; a user starts with seed "propRules".start. */
    static Map<Integer, Integer> stock(Store st, String userId) {
        Map<String, Map<Integer, Integer>> all = st.state("propStock", LinkedHashMap::new);
        return all.computeIfAbsent(userId, k -> {
            Map<Integer, Integer> m = new LinkedHashMap<>();
            JsonObject start = rules(st).getAsJsonObject("start");
            if (start != null) {
                for (Map.Entry<String, JsonElement> e : start.entrySet()) {
                    m.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
                }
            }
            return m;
        });
    }

    /** Number of prop cards a user holds (for profile counters). */
    public static int propCount(Store st, String userId) {
        int n = 0;
        for (int v : stock(st, userId).values()) {
            n += v;
        }
        return n;
    }

    /** Used props {_id, user, propType, status (1 running, 0 ended), cardStatus, createdAt, usedAt, expireAt, title, extraInfo, __v}. */
    static List<JsonObject> props(Store st) {
        return st.state("props", ArrayList::new);
    }

    static JsonObject activeProp(Store st, String userId, int type) {
        long now = System.currentTimeMillis();
        for (int i = props(st).size() - 1; i >= 0; i--) {
            JsonObject p = props(st).get(i);
            if (userId.equals(CardRoutes.str(p, "user")) && p.get("propType").getAsInt() == type
                    && p.get("status").getAsInt() == 1 && p.get("expireAt").getAsLong() > now) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject prop(Store st, String id) throws ApiError {
        for (JsonObject p : props(st)) {
            if (p.get("_id").getAsString().equals(id)) {
                return p;
            }
        }
        throw new ApiError(4004, "道具不存在");
    }

    private static void spend(Store st, String me, int type) throws ApiError {
        Map<Integer, Integer> stock = stock(st, me);
        int n = stock.getOrDefault(type, 0);
        if (n <= 0) {
            throw new ApiError(4002, "道具卡不足");
        }
        stock.put(type, n - 1);
        count(st, me, "prop");
    }

    private static JsonObject newProp(Store st, String me, int type, long expireAt, JsonObject extra) {
        long now = System.currentTimeMillis();
        JsonObject p = new JsonObject();
        p.addProperty("_id", st.newId());
        p.addProperty("user", me);
        p.addProperty("propType", type);
        p.addProperty("status", 1);
        p.addProperty("createdAt", now);
        p.addProperty("usedAt", now);
        p.addProperty("expireAt", expireAt);
        p.add("extraInfo", extra);
        p.addProperty("__v", 0);
        props(st).add(p);
        return p;
    }

    /** userId -> counter name ("publish", "prop", "a1".."a7" for action types) -> count; the tasks read them. */
    static void count(Store st, String userId, String key) {
        Map<String, Map<String, Integer>> all = st.state("counters", LinkedHashMap::new);
        all.computeIfAbsent(userId, k -> new LinkedHashMap<>()).merge(key, 1, Integer::sum);
    }

    private static int counter(Store st, String userId, String key) {
        Map<String, Map<String, Integer>> all = st.state("counters", LinkedHashMap::new);
        Map<String, Integer> m = all.get(userId);
        return m == null ? 0 : m.getOrDefault(key, 0);
    }

    private static Set<Integer> taken(Store st, String name, String userId) {
        Map<String, Set<Integer>> all = st.state(name, LinkedHashMap::new);
        return all.computeIfAbsent(userId, k -> new HashSet<>());
    }

    /** userId -> targetId -> relation {_id, user, target, status, createdAt, updatedAt}. */
    private static Map<String, Map<String, JsonObject>> relations(Store st) {
        return st.state("relations", LinkedHashMap::new);
    }

    static JsonObject relation(Store st, String a, String b) {
        Map<String, JsonObject> m = relations(st).get(a);
        return m == null ? null : m.get(b);
    }

    /** a has removed/blocked b. */
    static boolean blocked(Store st, String a, String b) {
        JsonObject r = relation(st, a, b);
        return r != null && r.get("status").getAsInt() == REMOVED;
    }

    private static JsonObject setRelation(Store st, String a, String b, int status) {
        long now = System.currentTimeMillis();
        JsonObject r = relation(st, a, b);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("_id", st.newId());
            r.addProperty("user", a);
            r.addProperty("target", b);
            r.addProperty("createdAt", now);
            r.addProperty("__v", 0);
            relations(st).computeIfAbsent(a, k -> new LinkedHashMap<>()).put(b, r);
        }
        r.addProperty("status", status);
        r.addProperty("updatedAt", now);
        return r;
    }

    /** a talks to b: a's side becomes a chat (unless a removed b), b gets a hello when b has no relation yet. */
    private static void talk(Store st, String a, String b) {
        JsonObject mine = relation(st, a, b);
        if (mine == null || mine.get("status").getAsInt() == HELLO) {
            setRelation(st, a, b, FRIEND);
        } else {
            mine.addProperty("updatedAt", System.currentTimeMillis());
        }
        JsonObject theirs = relation(st, b, a);
        if (theirs == null) {
            setRelation(st, b, a, HELLO);
        } else if (theirs.get("status").getAsInt() != REMOVED) {
            theirs.addProperty("updatedAt", System.currentTimeMillis());
        }
    }

    /** userId -> truth questions {_id, question, answer, questionId}; seeded from seed "truths" {user, question, answer}. */
    private static Map<String, List<JsonObject>> questions(Store st) {
        return st.state("questions", () -> {
            Map<String, List<JsonObject>> m = new LinkedHashMap<>();
            if (st.seed.has("truths")) {
                for (JsonElement e : st.seed.getAsJsonArray("truths")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject q = new JsonObject();
                    q.addProperty("_id", st.newId());
                    q.addProperty("question", CardRoutes.str(t, "question"));
                    q.addProperty("answer", CardRoutes.str(t, "answer"));
                    m.computeIfAbsent(CardRoutes.str(t, "user"), k -> new ArrayList<>()).add(q);
                }
            }
            return m;
        });
    }

    /** Number of truth questions a user has (for profile counters). */
    public static int questionCount(Store st, String userId) {
        List<JsonObject> l = questions(st).get(userId);
        return l == null ? 0 : l.size();
    }

    /** viewer -> ids of questions the viewer has unlocked (action 3). */
    private static Set<String> unlocked(Store st, String viewer) {
        Map<String, Set<String>> all = st.state("unlockedQuestions", LinkedHashMap::new);
        return all.computeIfAbsent(viewer, k -> new HashSet<>());
    }

    private static String user(Store st, Request req, String key) throws ApiError {
        String id = req.str(key);
        if (id == null || !st.users.containsKey(id)) {
            throw new ApiError(2004, "用户不存在");
        }
        return id;
    }

    /** Another user than the signed-in one. */
    private static String other(Store st, Request req, String me) throws ApiError {
        String id = user(st, req, "targetId");
        if (id.equals(me)) {
            throw new ApiError(4010, "不能对自己操作");
        }
        return id;
    }

    /* ------------------------------------------------------------------ props */

    /**
     * PropsCardEntity: the seed "propCategories" with each card's stock, the seed "tasks" with their
     * progress (finish, taken, list[].finish), currentTask = the first unfinished task and current =
     * its items' progress.
     */
    static Object propCard(Store st, String me) {
        Map<Integer, Integer> stock = stock(st, me);
        JsonArray cats = new JsonArray();
        if (st.seed.has("propCategories")) {
            for (JsonElement e : st.seed.getAsJsonArray("propCategories")) {
                JsonObject cat = e.getAsJsonObject().deepCopy();
                int index = 0;
                for (JsonElement x : cat.getAsJsonArray("list")) {
                    JsonObject card = x.getAsJsonObject();
                    card.addProperty("cards", stock.getOrDefault(card.get("type").getAsInt(), 0));
                    card.addProperty("index", index++);
                }
                cats.add(cat);
            }
        }
        JsonArray tasks = new JsonArray();
        int currentTask = -1;
        JsonArray current = new JsonArray();
        Set<Integer> taken = taken(st, "tasksTaken", me);
        JsonArray seedTasks = st.seed.has("tasks") ? st.seed.getAsJsonArray("tasks") : new JsonArray();
        for (int i = 0; i < seedTasks.size(); i++) {
            JsonObject t = seedTasks.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("title", CardRoutes.str(t, "title"));
            o.addProperty("img", CardRoutes.str(t, "img"));
            o.addProperty("props", CardRoutes.str(t, "props"));
            boolean all = true;
            JsonArray items = new JsonArray();
            JsonArray progress = new JsonArray();
            for (JsonElement x : t.getAsJsonArray("list")) {
                JsonObject item = x.getAsJsonObject();
                int target = item.get("target").getAsInt();
                int done = Math.min(target, counter(st, me, CardRoutes.str(item, "count")));
                JsonObject io = new JsonObject();
                io.addProperty("info", CardRoutes.str(item, "info"));
                io.addProperty("target", target);
                io.addProperty("finish", done >= target);
                items.add(io);
                progress.add(done);
                all &= done >= target;
            }
            o.addProperty("finish", all);
            o.addProperty("taken", taken.contains(i));
            o.add("list", items);
            tasks.add(o);
            if (!all && currentTask < 0) {
                currentTask = i;
                current = progress;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("currentTask", currentTask < 0 ? seedTasks.size() : currentTask);
        o.add("current", current);
        o.add("list", cats);
        o.add("tasks", tasks);
        return o;
    }

    /** {index}: takes a finished task's reward (seed task "reward": type -> cards) once. */
    private static Object takeTask(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        int index = req.integer("index", -1);
        JsonArray seedTasks = st.seed.has("tasks") ? st.seed.getAsJsonArray("tasks") : new JsonArray();
        if (index < 0 || index >= seedTasks.size()) {
            throw new ApiError(4005, "任务不存在");
        }
        JsonObject t = seedTasks.get(index).getAsJsonObject();
        for (JsonElement x : t.getAsJsonArray("list")) {
            JsonObject item = x.getAsJsonObject();
            if (counter(st, me, CardRoutes.str(item, "count")) < item.get("target").getAsInt()) {
                throw new ApiError(4006, "任务还没有完成");
            }
        }
        if (!taken(st, "tasksTaken", me).add(index)) {
            throw new ApiError(4007, "奖励已经领取过了");
        }
        Map<Integer, Integer> stock = stock(st, me);
        for (Map.Entry<String, JsonElement> e : t.getAsJsonObject("reward").entrySet()) {
            stock.merge(Integer.parseInt(e.getKey()), e.getValue().getAsInt(), Integer::sum);
        }
        return propCard(st, me);
    }

    /** {type}: turns one universal card into a card of that type. */
    private static Object universal(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        int type = req.integer("type", -1);
        if (type != EXCHANGE && type != MAGNET && type != INVISIBLE && type != CP) {
            throw new ApiError(4008, "道具类型无效");
        }
        Map<Integer, Integer> stock = stock(st, me);
        int n = stock.getOrDefault(UNIVERSAL, 0);
        if (n <= 0) {
            throw new ApiError(4002, "万能卡不足");
        }
        stock.put(UNIVERSAL, n - 1);
        stock.merge(type, 1, Integer::sum);
        return null;
    }

    /** {type}: PropsShowEntity; the newcomer gift of seed "newerGifts"[type] ([[propType, cards], …]) is given once. */
    private static Object newerTask(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        int type = req.integer("type", 0);
        JsonArray props = new JsonArray();
        JsonObject gifts = st.seed.has("newerGifts") ? st.seed.getAsJsonObject("newerGifts") : new JsonObject();
        if (gifts.has(String.valueOf(type)) && taken(st, "newerTaken", me).add(type)) {
            Map<Integer, Integer> stock = stock(st, me);
            for (JsonElement e : gifts.getAsJsonArray(String.valueOf(type))) {
                JsonArray pair = e.getAsJsonArray();
                stock.merge(pair.get(0).getAsInt(), pair.get(1).getAsInt(), Integer::sum);
                props.add(pair.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.add("props", props);
        return o;
    }

    /** Magnet {lon, lat} or invisibility card: spends one and runs it (ending a running map card). */
    static Object useMapCard(Store st, String me, int type, Request req) throws ApiError {
        JsonObject extra = new JsonObject();
        JsonArray coords = new JsonArray();
        if (type == MAGNET) {
            double[] p = MapRoutes.point(req);
            coords.add(p[1]);
            coords.add(p[0]);
        }
        extra.add("coordinates", coords);
        spend(st, me, type);
        for (int t : new int[]{MAGNET, INVISIBLE}) {
            JsonObject running = activeProp(st, me, t);
            if (running != null) {
                running.addProperty("status", 0);
            }
        }
        return newProp(st, me, type, System.currentTimeMillis() + hours(st, "mapCardHours", 2), extra).deepCopy();
    }

    /** {propId}: ends a running prop of one's own, or a pending request sent to one. */
    private static Object invalidProp(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        JsonObject p = prop(st, req.str("propId"));
        if (!me.equals(CardRoutes.str(p, "user")) && !me.equals(CardRoutes.str(p.getAsJsonObject("extraInfo"), "user"))) {
            throw new ApiError(4009, "不是你的道具");
        }
        p.addProperty("status", 0);
        p.addProperty("expireAt", Math.min(p.get("expireAt").getAsLong(), System.currentTimeMillis()));
        return null;
    }

    /* ------------------------------------------------------------------ couple and exchange */

    /** The running couple {_id, users [a, b], expireAt} the user is in, or null. */
    private static JsonObject couple(Store st, String userId) {
        List<JsonObject> couples = st.state("couples", ArrayList::new);
        long now = System.currentTimeMillis();
        for (JsonObject c : couples) {
            if (c.get("expireAt").getAsLong() > now && SquareRoutes.ids(c.get("users")).contains(userId)) {
                return c;
            }
        }
        return null;
    }

    /** {userId}: spends a cp (30000) or exchange (10000) card on a request to userId → FocusCardEntity. */
    private static Object request(Store st, Request req, int type) throws ApiError {
        String me = req.requireUser();
        String target = user(st, req, "userId");
        if (target.equals(me)) {
            throw new ApiError(4010, "不能对自己使用");
        }
        if (blocked(st, target, me)) {
            throw new ApiError(4011, "对方已将你移除");
        }
        if (type == CP && (couple(st, me) != null || couple(st, target) != null)) {
            throw new ApiError(4012, "正在心动中");
        }
        spend(st, me, type);
        JsonObject extra = new JsonObject();
        extra.addProperty("status", 0);
        extra.addProperty("user", target);
        JsonObject p = newProp(st, me, type, System.currentTimeMillis() + hours(st, "answerHours", 24), extra);
        p.addProperty("cardStatus", 0);
        p.addProperty("title", type == CP ? "cp卡" : "交换卡");
        talk(st, me, target);
        return p.deepCopy();
    }

    /**
     * {propId}: the receiver accepts (cardStatus 1) or refuses (2) a pending request in time. An
     * accepted cp card makes the two a couple for "coupleHours"; an accepted exchange lets each see
     * the other's cards and answers ExchangeCardEntity.
     */
    private static Object answer(Store st, Request req, int type, boolean accept) throws ApiError {
        String me = req.requireUser();
        JsonObject p = prop(st, req.str("propId"));
        JsonObject extra = p.getAsJsonObject("extraInfo");
        if (p.get("propType").getAsInt() != type || !me.equals(CardRoutes.str(extra, "user"))) {
            throw new ApiError(4009, "不是给你的道具");
        }
        if (p.get("cardStatus").getAsInt() != 0) {
            throw new ApiError(4013, "已经处理过了");
        }
        long now = System.currentTimeMillis();
        if (p.get("status").getAsInt() != 1 || p.get("expireAt").getAsLong() <= now) {
            throw new ApiError(4014, "已经超时");
        }
        String from = CardRoutes.str(p, "user");
        if (accept && type == CP && (couple(st, me) != null || couple(st, from) != null)) {
            throw new ApiError(4012, "正在心动中");
        }
        p.addProperty("cardStatus", accept ? 1 : 2);
        extra.addProperty("status", accept ? 1 : 2);
        extra.addProperty("updateAt", now);
        talk(st, me, from);
        if (!accept) {
            return null;
        }
        if (type == CP) {
            JsonObject c = new JsonObject();
            c.addProperty("_id", st.newId());
            JsonArray users = new JsonArray();
            users.add(from);
            users.add(me);
            c.add("users", users);
            c.addProperty("expireAt", now + hours(st, "coupleHours", 72));
            List<JsonObject> couples = st.state("couples", ArrayList::new);
            couples.add(c);
            return null;
        }
        JsonArray theirCards = new JsonArray(), myCards = new JsonArray();
        for (JsonObject c : CardRoutes.cardsOf(st, from, true)) {
            CardRoutes.view(st, CardRoutes.str(c, "_id"), me);
            theirCards.add(CardRoutes.str(c, "_id"));
        }
        for (JsonObject c : CardRoutes.cardsOf(st, me, true)) {
            CardRoutes.view(st, CardRoutes.str(c, "_id"), from);
            myCards.add(CardRoutes.str(c, "_id"));
        }
        extra.add("cards", theirCards);
        extra.add("exchangeCards", myCards);
        return p.deepCopy();
    }

    /** {userId}: CurrentFocusEntity of that user (the signed-in user when absent): isFocus, expireAt, both users. */
    private static Object currentFocus(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        String userId = req.str("userId");
        if (userId == null || !st.users.containsKey(userId)) {
            userId = me;
        }
        JsonObject c = couple(st, userId);
        JsonObject o = new JsonObject();
        JsonArray users = new JsonArray();
        o.addProperty("isFocus", c != null);
        o.addProperty("expireAt", c == null ? 0 : c.get("expireAt").getAsLong());
        if (c != null) {
            for (String u : SquareRoutes.ids(c.get("users"))) {
                users.add(MapRoutes.brief(st, u));
            }
        }
        o.add("focusUsers", users);
        return o;
    }

    /* ------------------------------------------------------------------ relations */

    /** StatusEntity: mine = my relation to targetId, target = its relation to me (-1 removed, 0 none/hello, 1 chatting). */
    private static Object friendStatus(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        String target = user(st, req, "targetId");
        JsonObject a = relation(st, me, target), b = relation(st, target, me);
        JsonObject o = new JsonObject();
        o.addProperty("mine", a == null ? HELLO : a.get("status").getAsInt());
        o.addProperty("target", b == null ? HELLO : b.get("status").getAsInt());
        return o;
    }

    /** {targetId, status}: sets my relation to the target. */
    private static Object changeStatus(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        String target = other(st, req, me);
        int status = req.integer("status", FRIEND);
        if (status != REMOVED && status != HELLO && status != FRIEND) {
            throw new ApiError(4015, "状态无效");
        }
        setRelation(st, me, target, status);
        return null;
    }

    /**
     * {targetId}: removes and blocks the target (it leaves my lists; it can no longer reach me).
     * MapCardDetailActivity blocks with the id of the card shown, so a card id stands for its owner.
     */
    private static Object removeFriend(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        JsonObject card = req.str("targetId") == null ? null : CardRoutes.cards(st).get(req.str("targetId"));
        if (card != null) {
            req.body.addProperty("targetId", CardRoutes.str(card, "user"));
        }
        String target = other(st, req, me);
        setRelation(st, me, target, REMOVED);
        return null;
    }

    /**
     * {state}: the invitation code (seed "invitations" {state, userId}) makes its owner and the
     * signed-in user chat with each other → DataEntity count = 1 when that is new, else 0.
     */
    private static Object friendByState(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        String state = req.str("state");
        String owner = null;
        if (state != null && st.seed.has("invitations")) {
            for (JsonElement e : st.seed.getAsJsonArray("invitations")) {
                if (state.equals(CardRoutes.str(e.getAsJsonObject(), "state"))) {
                    owner = CardRoutes.str(e.getAsJsonObject(), "userId");
                }
            }
        }
        if (owner == null || !st.users.containsKey(owner)) {
            throw new ApiError(4017, "邀请码无效");
        }
        int count = 0;
        if (!owner.equals(me)) {
            JsonObject a = relation(st, me, owner), b = relation(st, owner, me);
            boolean already = a != null && a.get("status").getAsInt() == FRIEND && b != null && b.get("status").getAsInt() == FRIEND;
            if (!already) {
                setRelation(st, me, owner, FRIEND);
                setRelation(st, owner, me, FRIEND);
                count = 1;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        return o;
    }

    /** FriendListEntity: type 1 the users I chat with, type 0 those who greeted me unanswered; newest first. */
    private static Object friendList(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        int want = req.integer("type", FRIEND) == FRIEND ? FRIEND : HELLO;
        List<JsonObject> rels = new ArrayList<>();
        Map<String, JsonObject> m = relations(st).get(me);
        if (m != null) {
            for (JsonObject r : m.values()) {
                String t = CardRoutes.str(r, "target");
                if (r.get("status").getAsInt() == want && st.users.containsKey(t) && !blocked(st, t, me)) {
                    rels.add(r);
                }
            }
        }
        rels.sort((a, b) -> Long.compare(b.get("updatedAt").getAsLong(), a.get("updatedAt").getAsLong()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rels) {
            JsonObject o = r.deepCopy();
            JsonObject b = MapRoutes.brief(st, CardRoutes.str(r, "target"));
            JsonObject target = new JsonObject();
            target.addProperty("_id", CardRoutes.str(b, "_id"));
            target.addProperty("lastLoginAt", b.get("lastLoginAt").getAsLong());
            target.addProperty("avatar", CardRoutes.str(b, "avatar"));
            target.addProperty("nickname", CardRoutes.str(b, "nickname"));
            JsonObject c = couple(st, me);
            target.addProperty("isCpStatus", c != null && SquareRoutes.ids(c.get("users")).contains(CardRoutes.str(r, "target")));
            o.add("target", target);
            out.add(o);
        }
        return CardRoutes.listOf(out);
    }

    /**
     * {targetId, actionType, info}: 1 a chat opened from the target's cards (info.cardIds are seen),
     * 2 a message, 4 a greeting — each makes the chat mine and a hello for the target —; 3 unlocks
     * the target's question info.qid; 5 a meeting record (info.cid); 6 stars / 7 unstars the cards
     * info.cardIds of the target.
     */
    private static Object record(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        int type = req.integer("actionType", -1);
        JsonObject info = CardRoutes.obj(req, "info");
        switch (type) {
            case 1:
            case 2:
            case 4: {
                String target = other(st, req, me);
                if (info != null) {
                    for (String cardId : SquareRoutes.ids(info.get("cardIds"))) {
                        CardRoutes.view(st, cardId, me);
                    }
                }
                talk(st, me, target);
                break;
            }
            case 3: {
                String target = user(st, req, "targetId");
                String qid = CardRoutes.str(info, "qid");
                boolean found = false;
                List<JsonObject> qs = questions(st).get(target);
                if (qs != null) {
                    for (JsonObject q : qs) {
                        found |= q.get("_id").getAsString().equals(qid);
                    }
                }
                if (!found) {
                    throw new ApiError(5002, "问题不存在");
                }
                unlocked(st, me).add(qid);
                break;
            }
            case 5:
                MapRoutes.meet(st, req);
                return null;
            case 6:
            case 7:
                SquareRoutes.star(st, me, SquareRoutes.ids(info == null ? null : info.get("cardIds")), type == 6);
                break;
            default:
                throw new ApiError(4016, "操作类型无效");
        }
        count(st, me, "a" + type);
        return null;
    }

    /* ------------------------------------------------------------------ questions */

    /**
     * MyQuestionEntity / OfflineEntity. own: my questions, with answers. Otherwise the questions of
     * owner: unlockedOnly gives those I unlocked (with answers), else all of them, an answer only
     * where unlocked.
     */
    private static Object questionList(Store st, String me, String owner, boolean unlockedOnly) throws ApiError {
        boolean own = owner == null;
        if (own) {
            owner = me;
        } else if (!st.users.containsKey(owner)) {
            throw new ApiError(2004, "用户不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> qs = questions(st).get(owner);
        if (qs != null) {
            for (JsonObject q : qs) {
                boolean open = own || owner.equals(me) || unlocked(st, me).contains(q.get("_id").getAsString());
                if (unlockedOnly && !open) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("_id", q.get("_id").getAsString());
                o.addProperty("question", CardRoutes.str(q, "question"));
                o.addProperty("answer", open ? CardRoutes.str(q, "answer") : "");
                out.add(o);
            }
        }
        return CardRoutes.listOf(out);
    }

    private static JsonObject ownQuestion(Store st, String me, String qid) throws ApiError {
        List<JsonObject> qs = questions(st).get(me);
        if (qs != null) {
            for (JsonObject q : qs) {
                if (q.get("_id").getAsString().equals(qid)) {
                    return q;
                }
            }
        }
        throw new ApiError(5002, "真心话不存在");
    }

    private static String text(Request req, String key) throws ApiError {
        String v = req.str(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(5003, "请填写问题");
        }
        return v;
    }

    private static Object addQuestion(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        List<JsonObject> qs = questions(st).computeIfAbsent(me, k -> new ArrayList<>());
        if (qs.size() >= MAX_QUESTIONS) {
            throw new ApiError(5001, "最多添加" + MAX_QUESTIONS + "个真心话");
        }
        JsonObject q = new JsonObject();
        q.addProperty("_id", st.newId());
        q.addProperty("question", text(req, "question"));
        q.addProperty("answer", req.str("answer") == null ? "" : req.str("answer"));
        q.addProperty("questionId", req.str("questionId"));
        qs.add(q);
        return null;
    }

    private static Object editQuestion(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        JsonObject q = ownQuestion(st, me, req.str("qid"));
        q.addProperty("question", text(req, "question"));
        q.addProperty("answer", req.str("answer") == null ? "" : req.str("answer"));
        q.addProperty("questionId", req.str("questionId"));
        return null;
    }

    private static Object removeQuestion(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        JsonObject q = ownQuestion(st, me, req.str("qid"));
        questions(st).get(me).remove(q);
        return null;
    }

    /* ------------------------------------------------------------------ profile bits */

    /** AvatarEntity of userId. */
    private static Object basic(Store st, Request req) throws ApiError {
        req.requireUser();
        return MapRoutes.brief(st, user(st, req, "userId"));
    }

    /** DialogueEntity: the seed "dialogue" (activity banner and alert). */
    private static Object dialogue(Store st) {
        return st.seed.has("dialogue") ? st.seed.getAsJsonObject("dialogue").deepCopy() : new JsonObject();
    }
}
