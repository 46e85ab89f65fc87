// Stand-in for the app's backend servers (square): the public feed of open photo, voice and school
// cards, paged by the createdAt of the last card shown and filtered by topic; stars given to cards
// (action records 6 star / 7 unstar, see SocialRoutes) with the list and total of stars one's own
// cards received; the banners; a user's space (qzone) with the cards each side has seen.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class SquareRoutes {
    /** Page size, as Configs.pageLimit in the app. */
    static final int PAGE = 20;

    private SquareRoutes() {
    }

    public static void register(StandInServer s) {
        Store st = s.store;
        CardRoutes.route(s, "GET", "/api/square/list", req -> square(st, req));
        CardRoutes.route(s, "GET", "/api/square/stars", req -> starList(st, req));
        CardRoutes.route(s, "GET", "/api/square/banner", req -> CardRoutes.list(st.seed.getAsJsonArray("banners")));
        CardRoutes.route(s, "GET", "/api/user/space", req -> space(st, req));
    }

    /** Star records {_id, user (who starred), owner, card, createdAt}, oldest first. */
    static List<JsonObject> stars(Store st) {
        return st.state("stars", ArrayList::new);
    }

    static int starCount(Store st, String cardId) {
        int n = 0;
        for (JsonObject x : stars(st)) {
            if (cardId.equals(CardRoutes.str(x, "card"))) {
                n++;
            }
        }
        return n;
    }

    static boolean starred(Store st, String cardId, String userId) {
        for (JsonObject x : stars(st)) {
            if (cardId.equals(CardRoutes.str(x, "card")) && userId.equals(CardRoutes.str(x, "user"))) {
                return true;
            }
        }
        return false;
    }

    /** Action 6: stars each card of the list once; action 7 takes the stars back. */
    static void star(Store st, String me, List<String> cardIds, boolean on) throws ApiError {
        for (String cardId : cardIds) {
            JsonObject c = CardRoutes.cards(st).get(cardId);
            if (c == null) {
                throw new ApiError(3001, "名片不存在");
            }
            if (on) {
                if (!starred(st, cardId, me)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("_id", st.newId());
                    x.addProperty("user", me);
                    x.addProperty("owner", CardRoutes.str(c, "user"));
                    x.addProperty("card", cardId);
                    x.addProperty("createdAt", System.currentTimeMillis());
                    stars(st).add(x);
                }
            } else {
                stars(st).removeIf(x -> cardId.equals(CardRoutes.str(x, "card")) && me.equals(CardRoutes.str(x, "user")));
            }
        }
    }

    static boolean onSquare(JsonObject c) {
        int type = c.get("cardType").getAsInt();
        return c.get("open").getAsInt() == 1 && CardRoutes.active(c)
                && (type == CardRoutes.PHOTO || type == CardRoutes.VOICE || type == CardRoutes.SCHOOL);
    }

    /** SquareEntity: open cards older than createTime (0 = newest), of the topic when one is given. */
    private static Object square(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        long cursor = 0;
        String ct = req.str("createTime");
        if (ct != null && !ct.isEmpty()) {
            cursor = (long) Double.parseDouble(ct);
        }
        String topicId = req.str("topicId");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : CardRoutes.cards(st).values()) {
            if (onSquare(c) && (cursor <= 0 || c.get("createdAt").getAsLong() < cursor)
                    && (topicId == null || topicId.isEmpty() || topicId.equals(CardRoutes.str(c, "topic")))
                    && !SocialRoutes.blocked(st, me, CardRoutes.str(c, "user"))) {
                all.add(c);
            }
        }
        all.sort((a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject c : all.subList(0, Math.min(PAGE, all.size()))) {
            JsonObject o = CardRoutes.render(st, c);
            String id = CardRoutes.str(c, "_id");
            o.addProperty("squareStars", starCount(st, id));
            o.addProperty("squareStared", starred(st, id, me) ? 1 : 0);
            o.add("user", MapRoutes.brief(st, CardRoutes.str(c, "user")));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("limit", PAGE);
        o.add("list", list);
        return o;
    }

    /** SquareStarEntity: stars given to the signed-in user's cards, newest first, a page of PAGE. */
    private static Object starList(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        int page = Math.max(1, req.integer("page", 1));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject x : stars(st)) {
            if (me.equals(CardRoutes.str(x, "owner"))) {
                mine.add(0, x);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, mine.size()); i++) {
            JsonObject x = mine.get(i);
            JsonObject c = CardRoutes.cards(st).get(CardRoutes.str(x, "card"));
            JsonObject card = new JsonObject();
            card.addProperty("_id", CardRoutes.str(c, "_id"));
            card.addProperty("cardType", c.get("cardType").getAsInt());
            card.add("media", c.get("media").deepCopy());
            card.addProperty("mediaType", c.get("mediaType").getAsInt());
            JsonObject o = new JsonObject();
            o.add("card", card);
            o.addProperty("createdAt", x.get("createdAt").getAsLong());
            o.add("user", MapRoutes.brief(st, CardRoutes.str(x, "user")));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", mine.size());
        o.add("list", list);
        return o;
    }

    /**
     * QzoneEntity for userId: desc (what both have in common), distance in km (0 when a location is
     * missing), mine.viewedCards = my cards the other has seen, target.viewedCards = the other's
     * cards I have seen and target.unViewedCardCount the rest.
     */
    private static Object space(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        String other = req.str("userId");
        if (other == null || !st.users.containsKey(other)) {
            throw new ApiError(2004, "用户不存在");
        }
        JsonArray mineSeen = new JsonArray();
        for (JsonObject c : CardRoutes.cardsOf(st, me, true)) {
            if (CardRoutes.viewed(st, CardRoutes.str(c, "_id"), other)) {
                mineSeen.add(qzoneCard(st, c));
            }
        }
        JsonArray otherSeen = new JsonArray();
        int unseen = 0;
        for (JsonObject c : CardRoutes.cardsOf(st, other, true)) {
            if (CardRoutes.viewed(st, CardRoutes.str(c, "_id"), me)) {
                otherSeen.add(qzoneCard(st, c));
            } else {
                unseen++;
            }
        }
        JsonObject mine = new JsonObject();
        mine.add("viewedCards", mineSeen);
        JsonObject target = new JsonObject();
        target.addProperty("unViewedCardCount", unseen);
        target.add("viewedCards", otherSeen);
        JsonObject o = new JsonObject();
        o.addProperty("desc", MapRoutes.common(st, me, other));
        double m = MapRoutes.distance(st, me, other);
        o.addProperty("distance", m < 0 ? 0 : m / 1000.0);
        o.add("mine", mine);
        o.add("target", target);
        return o;
    }

    private static JsonObject qzoneCard(Store st, JsonObject c) {
        JsonObject o = CardRoutes.render(st, c);
        o.addProperty("user", CardRoutes.str(c, "user"));
        o.add("deletedAt", null);
        return o;
    }

    static List<String> ids(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }
}
