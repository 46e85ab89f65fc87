// Stand-in for the app's backend servers (map): users' last reported locations (seeded from
// seed.json "locations"), realtime updates, nearby users, cards and meeting cards ("accidents") by
// great-circle distance, the invisibility (20001) and location magnet (20000) cards and the
// meeting records on meeting cards.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MapRoutes {
    /** How far "nearby" reaches. */
    static final double NEAR_METERS = 10000;
    /** A user counts as online while the last location report is this recent. */
    static final long ONLINE_MS = 30 * 60000L;

    private MapRoutes() {
    }

    public static void register(StandInServer s) {
        Store st = s.store;
        CardRoutes.route(s, "POST", "/api/user/realtime", req -> realtime(st, req));
        CardRoutes.route(s, "GET", "/api/user/nearSphere", req -> nearUsers(st, req));
        CardRoutes.route(s, "GET", "/api/card/nearSphere", req -> nearCards(st, req, false));
        CardRoutes.route(s, "GET", "/api/card/nearSphereAccidents", req -> nearCards(st, req, true));
        CardRoutes.route(s, "POST", "/api/prop/geo", req -> SocialRoutes.useMapCard(st, req.requireUser(), SocialRoutes.MAGNET, req));
        CardRoutes.route(s, "POST", "/api/prop/geoHide", req -> SocialRoutes.useMapCard(st, req.requireUser(), SocialRoutes.INVISIBLE, req));
        CardRoutes.route(s, "GET", "/api/prop/mineValid", req -> mineValid(st, req));
        CardRoutes.route(s, "POST", "/api/action/meet", req -> meet(st, req));
    }

    /* ------------------------------------------------------------------ state */

    /** userId -> {lat, lon, updatedAt}. */
    static Map<String, JsonObject> locations(Store st) {
        return st.state("locations", () -> {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            if (st.seed.has("locations")) {
                long now = System.currentTimeMillis();
                for (JsonElement e : st.seed.getAsJsonArray("locations")) {
                    JsonObject l = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("lat", l.get("lat").getAsDouble());
                    o.addProperty("lon", l.get("lon").getAsDouble());
                    o.addProperty("updatedAt", now - (l.has("ageMinutes") ? l.get("ageMinutes").getAsLong() : 0) * 60000L);
                    m.put(l.get("user").getAsString(), o);
                }
            }
            return m;
        });
    }

    /** Meeting records {_id, user, target, card, createdAt}. */
    static List<JsonObject> meets(Store st) {
        return st.state("meets", ArrayList::new);
    }

    /** Where others see the user: the magnet point while a magnet card runs, else the last report. */
    static double[] shownAt(Store st, String userId) {
        JsonObject magnet = SocialRoutes.activeProp(st, userId, SocialRoutes.MAGNET);
        if (magnet != null) {
            JsonArray c = magnet.getAsJsonObject("extraInfo").getAsJsonArray("coordinates");
            return new double[]{c.get(1).getAsDouble(), c.get(0).getAsDouble()};
        }
        JsonObject l = locations(st).get(userId);
        return l == null ? null : new double[]{l.get("lat").getAsDouble(), l.get("lon").getAsDouble()};
    }

    /** Meters between the two users' shown locations, or -1 when one is unknown. */
    static double distance(Store st, String a, String b) {
        double[] pa = shownAt(st, a), pb = shownAt(st, b);
        return pa == null || pb == null ? -1 : Store.distanceMeters(pa[0], pa[1], pb[0], pb[1]);
    }

    static long lastSeen(Store st, String userId) {
        JsonObject u = st.users.get(userId);
        long t = u != null && u.has("lastLoginAt") && !u.get("lastLoginAt").isJsonNull() ? u.get("lastLoginAt").getAsLong() : 0;
        JsonObject l = locations(st).get(userId);
        return Math.max(t, l == null ? 0 : l.get("updatedAt").getAsLong());
    }

    static boolean online(Store st, String userId) {
        return System.currentTimeMillis() - lastSeen(st, userId) < ONLINE_MS;
    }

    /** {_id, nickname, avatar, gender, age, astroName, lastLoginAt} of a user (AvatarEntity and the user beans). */
    static JsonObject brief(Store st, String userId) {
        JsonObject u = st.users.get(userId);
        JsonObject o = new JsonObject();
        o.addProperty("_id", userId);
        o.addProperty("nickname", u == null ? "" : CardRoutes.str(u, "nickname"));
        o.addProperty("avatar", u == null ? "" : CardRoutes.str(u, "avatar"));
        o.addProperty("gender", intOf(u, "gender"));
        o.addProperty("age", intOf(u, "age"));
        o.addProperty("astroName", u == null || CardRoutes.str(u, "astroName") == null ? "" : CardRoutes.str(u, "astroName"));
        o.addProperty("lastLoginAt", lastSeen(st, userId));
        return o;
    }

    static int intOf(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return 0;
        }
        try {
            return (int) o.get(key).getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** What two users share, for "我们都…": the same star sign, hometown or job, else being near. */
    static String common(Store st, String a, String b) {
        JsonObject ua = st.users.get(a), ub = st.users.get(b);
        for (String[] k : new String[][]{{"astroName", "是"}, {"hometown", "来自"}, {"job", "是"}}) {
            String va = CardRoutes.str(ua, k[0]), vb = CardRoutes.str(ub, k[0]);
            if (va != null && !va.isEmpty() && va.equals(vb)) {
                return k[1] + va;
            }
        }
        double d = distance(st, a, b);
        if (d >= 0 && d <= NEAR_METERS) {
            return "在" + (d < 1000 ? (int) d + "米" : String.format("%.1f公里", d / 1000)) + "范围内";
        }
        return "在寻找有趣的人";
    }

    static double[] point(Request req) throws ApiError {
        String lat = req.str("lat"), lon = req.str("lon");
        if (lat == null || lon == null) {
            throw new ApiError(4001, "缺少位置");
        }
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lon)};
        } catch (NumberFormatException e) {
            throw new ApiError(4001, "位置无效");
        }
    }

    /* ------------------------------------------------------------------ routes */

    private static Object realtime(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        double[] p = point(req);
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lon", p[1]);
        o.addProperty("updatedAt", System.currentTimeMillis());
        locations(st).put(me, o);
        return null;
    }

    /** MapListEntity: other users shown within NEAR_METERS of the point, nearest first; invisible users are left out. */
    private static Object nearUsers(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        double[] p = point(req);
        List<JsonObject> out = new ArrayList<>();
        for (String uid : new ArrayList<>(locations(st).keySet())) {
            if (uid.equals(me) || !st.users.containsKey(uid) || SocialRoutes.activeProp(st, uid, SocialRoutes.INVISIBLE) != null
                    || SocialRoutes.blocked(st, me, uid)) {
                continue;
            }
            double[] at = shownAt(st, uid);
            double d = Store.distanceMeters(p[0], p[1], at[0], at[1]);
            if (d > NEAR_METERS) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("distance", d);
            o.addProperty("specialCard", CardRoutes.runningMeetingCard(st, uid) != null ? 1 : 0);
            o.addProperty("updatedAt", locations(st).get(uid).get("updatedAt").getAsLong());
            o.add("user", brief(st, uid));
            JsonArray coords = new JsonArray();
            coords.add(at[1]);
            coords.add(at[0]);
            o.add("coordinates", coords);
            out.add(o);
        }
        out.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        return CardRoutes.listOf(out);
    }

    /**
     * MapCardListEntity. accidents: running meeting cards whose place (extraInfo.geo, else the
     * owner's location) is near the point; otherwise the other card types of users near the point.
     * Nearest first; met = 1 when the signed-in user has a meeting record on the card.
     */
    private static Object nearCards(Store st, Request req, boolean accidents) throws ApiError {
        String me = req.requireUser();
        double[] p = point(req);
        List<Object[]> found = new ArrayList<>();
        for (JsonObject c : CardRoutes.cards(st).values()) {
            String owner = CardRoutes.str(c, "user");
            boolean meeting = c.get("cardType").getAsInt() == CardRoutes.MEETING;
            if (owner.equals(me) || meeting != accidents || !CardRoutes.active(c) || SocialRoutes.blocked(st, me, owner)) {
                continue;
            }
            double[] at = null;
            JsonObject geo = c.getAsJsonObject("extraInfo").getAsJsonObject("geo");
            if (meeting && geo != null && geo.has("lat") && geo.has("lon")) {
                at = new double[]{geo.get("lat").getAsDouble(), geo.get("lon").getAsDouble()};
            } else if (SocialRoutes.activeProp(st, owner, SocialRoutes.INVISIBLE) == null) {
                at = shownAt(st, owner);
            }
            if (at == null) {
                continue;
            }
            double d = Store.distanceMeters(p[0], p[1], at[0], at[1]);
            if (d <= NEAR_METERS) {
                found.add(new Object[]{d, c});
            }
        }
        found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        List<JsonObject> out = new ArrayList<>();
        for (Object[] f : found) {
            JsonObject c = (JsonObject) f[1];
            JsonObject o = CardRoutes.render(st, c);
            String id = CardRoutes.str(c, "_id");
            int met = 0;
            for (JsonObject m : meets(st)) {
                if (id.equals(CardRoutes.str(m, "card")) && me.equals(CardRoutes.str(m, "user"))) {
                    met = 1;
                }
            }
            o.addProperty("met", met);
            o.add("user", brief(st, CardRoutes.str(c, "user")));
            out.add(o);
        }
        return CardRoutes.listOf(out);
    }

    /** MineValidEntity: the signed-in user's running invisibility or magnet card. */
    private static Object mineValid(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (int type : new int[]{SocialRoutes.MAGNET, SocialRoutes.INVISIBLE}) {
            JsonObject p = SocialRoutes.activeProp(st, me, type);
            if (p != null) {
                out.add(p.deepCopy());
            }
        }
        return CardRoutes.listOf(out);
    }

    /** Meeting record {targetId, actionType 5, info {cid}} → MeetCountEntity of the card. */
    static Object meet(Store st, Request req) throws ApiError {
        String me = req.requireUser();
        JsonObject info = CardRoutes.obj(req, "info");
        String cid = CardRoutes.str(info, "cid");
        JsonObject c = cid == null ? null : CardRoutes.cards(st).get(cid);
        if (c == null) {
            throw new ApiError(3001, "名片不存在");
        }
        if (!CardRoutes.active(c)) {
            throw new ApiError(3005, "名片已失效");
        }
        JsonObject m = new JsonObject();
        m.addProperty("_id", st.newId());
        m.addProperty("user", me);
        m.addProperty("target", CardRoutes.str(c, "user"));
        m.addProperty("card", cid);
        m.addProperty("createdAt", System.currentTimeMillis());
        meets(st).add(m);
        CardRoutes.view(st, cid, me);
        SocialRoutes.count(st, me, "a5");
        JsonObject o = new JsonObject();
        o.addProperty("meetCount", CardRoutes.meetCount(st, cid));
        return o;
    }
}
