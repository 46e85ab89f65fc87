// Stand-in for the app's backend servers (accounts): SMS codes (the SMS gateway is not available,
// so the text it would send goes to the log), login by SMS code, by third-party id and by
// invitation state, binding of WeChat/QQ ids, the session check, the own profile and its changes,
// the preferred gender, account deletion and recovery, and the registration status.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;

public final class AccountRoutes {
    /** A phone number: 11 digits starting with 1. */
    static final String PHONE = "1\\d{10}";
    /** Another code for the same phone is refused within this time (1009). */
    static final long SMS_INTERVAL_MS = 60_000L;
    /** A code is accepted for this long after it was sent. */
    static final long SMS_VALID_MS = 5 * 60_000L;

    /** Registration status (LoginEntity / UserInfo status). */
    static final int STATUS_NO_PHONE = -1;
    static final int STATUS_UNFINISHED = 0;
    static final int STATUS_REGISTERED = 1;
    static final int STATUS_BANNED = 2;
    static final int STATUS_DELETED = -2;

    static final String[] ASTRO_NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A code sent to a phone. */
    static final class Sms {
        String code;
        long sentAt;
    }

    private AccountRoutes() {
    }

    public static void register(final StandInServer s) {
        final Store store = s.store;
        for (JsonObject u : store.users.values()) {
            completeProfile(u);
        }

        s.route("POST", "/api/user/sms", req -> {
            String phone = checkedPhone(req.str("phone"));
            Map<String, Sms> sms = smsCodes(store);
            Sms last = sms.get(phone);
            long now = System.currentTimeMillis();
            if (last != null && now - last.sentAt < SMS_INTERVAL_MS) {
                throw new ApiError(1009, "验证码发送太频繁");
            }
            Sms code = new Sms();
            code.code = String.format("%04d", RANDOM.nextInt(10000));
            code.sentAt = now;
            sms.put(phone, code);
            store.log("SMS to " + phone + ": 【验证码】" + code.code + "，5分钟内有效，请勿泄露给他人。");
            JsonObject out = new JsonObject();
            out.addProperty("code", code.code);
            return out;
        });

        s.route("POST", "/api/user/login/sms", req -> {
            String phone = checkedPhone(req.str("phone"));
            checkCode(store, phone, req.str("phoneCaptcha"));
            JsonObject user = userByPhone(store, phone);
            if (user == null) {
                user = newUser(store, STATUS_UNFINISHED);
                user.addProperty("phone", phone);
            }
            String uniqueId = req.str("uniqueId");
            if (uniqueId != null && req.str("type") != null) {
                bind(store, user, uniqueId, req.integer("type", 0), req.str("nickname"));
            }
            return login(store, user, store.issueToken(id(user)));
        });

        s.route("POST", "/api/user/login/oauth", req -> {
            JsonObject user = userByOauth(store, req.str("uniqueId"), req.integer("type", 0));
            if (user == null) {
                throw new ApiError(1010, "请先绑定手机号");
            }
            return login(store, user, store.issueToken(id(user)));
        });

        s.route("POST", "/api/user/oauth/bind", req -> {
            JsonObject user = store.users.get(req.requireUser());
            bind(store, user, req.str("uniqueId"), req.integer("type", 0), req.str("nickname"));
            return login(store, user, req.headers.get("x-token"));
        });

        // 邀请码登录: the state names the inviting user. The device (x-clientid) that signs in with it
        // gets an account of its own, without a phone until registration binds one.
        s.route("POST", "/api/user/login/state", req -> {
            String state = req.str("state");
            JsonObject invitation = invitation(store, state);
            if (invitation == null) {
                throw new ApiError(1011, "邀请码无效");
            }
            Map<String, String> invited = store.state("invitedDevices", HashMap::new);
            String key = state + "|" + req.headers.get("x-clientid");
            JsonObject user = invited.get(key) == null ? null : store.users.get(invited.get(key));
            if (user == null) {
                user = newUser(store, STATUS_NO_PHONE);
                account(store, id(user)).addProperty("invitedBy", invitation.get("userId").getAsString());
                invited.put(key, id(user));
            }
            return login(store, user, store.issueToken(id(user)));
        });

        // The app reads the code of a successful answer: 1002 means the session is no longer valid.
        s.rawRoute("GET", "/api/user/checkLogin", (req, ex) -> checkLogin(store, req, ex));

        s.route("POST", "/api/user/recover", req -> {
            JsonObject user = store.users.get(req.requireUser());
            if (user.get("status").getAsInt() == STATUS_DELETED) {
                JsonObject account = account(store, id(user));
                int before = account.has("statusBeforeDelete") ? account.get("statusBeforeDelete").getAsInt()
                        : STATUS_REGISTERED;
                user.addProperty("status", before);
                account.remove("statusBeforeDelete");
                store.log("account " + id(user) + " recovered");
            }
            return null;
        });

        s.route("POST", "/api/user/delete", req -> {
            JsonObject user = store.users.get(req.requireUser());
            int status = user.get("status").getAsInt();
            if (status != STATUS_DELETED) {
                JsonObject account = account(store, id(user));
                account.addProperty("statusBeforeDelete", status);
                account.addProperty("deleteReason", req.str("reason"));
                account.addProperty("deletedAt", System.currentTimeMillis());
                user.addProperty("status", STATUS_DELETED);
            }
            store.revokeTokens(id(user));
            store.log("account " + id(user) + " deleted: " + req.str("reason"));
            return null;
        });

        // The counts on the person tab come from the cards, props and questions kept by the other routes.
        s.route("GET", "/api/user/info", req -> {
            String userId = req.requireUser();
            JsonObject user = store.users.get(userId);
            user.addProperty("cardCount", CardRoutes.cardCount(store, userId));
            user.addProperty("propCount", SocialRoutes.propCount(store, userId));
            user.addProperty("questionCount", SocialRoutes.questionCount(store, userId));
            return user.deepCopy();
        });

        s.route("POST", "/api/user/update", req -> {
            JsonObject user = store.users.get(req.requireUser());
            updateProfile(store, user, req);
            return null;
        });

        s.route("POST", "/api/user/favGender", req -> {
            JsonObject user = store.users.get(req.requireUser());
            user.addProperty("favGender", req.integer("favGender", 0));
            return null;
        });
    }

    /* ------------------------------------------------------------------ rules */

    private static void checkLogin(Store store, Request req, HttpExchange ex) throws IOException {
        JsonObject out;
        if (!StandInServer.signed(req)) {
            out = StandInServer.failure(1001, "签名错误");
        } else {
            out = new JsonObject();
            out.addProperty("success", true);
            if (req.userId == null) {
                out.addProperty("code", 1002);
                out.addProperty("msg", "请重新登录");
            } else {
                out.addProperty("code", 0);
                out.addProperty("msg", "ok");
            }
            out.add("data", JsonNull.INSTANCE);
        }
        store.log("GET /api/user/checkLogin -> " + out.get("code"));
        StandInServer.answerJson(ex, 200, out);
    }

    /** profile changes: name, avatar, gender, birthday, hometown, job, height, weight, phone (with its code). */
    static void updateProfile(Store store, JsonObject user, Request req) throws ApiError {
        String name = req.str("name");
        if (name != null) {
            for (JsonObject other : store.users.values()) {
                if (other != user && other.has("nickname") && name.equals(str(other, "nickname"))) {
                    throw new ApiError(2002, "昵称已被占用");
                }
            }
        }
        String phone = req.str("phone");
        if (phone != null && !phone.equals(str(user, "phone"))) {
            checkedPhone(phone);
            checkCode(store, phone, req.str("phoneCaptcha"));
            JsonObject owner = userByPhone(store, phone);
            if (owner != null && owner != user) {
                throw new ApiError(1008, "该手机号已被其他账号使用");
            }
            user.addProperty("phone", phone);
        }
        if (name != null) {
            user.addProperty("nickname", name);
        }
        for (String key : new String[]{"avatar", "hometown", "job"}) {
            if (req.str(key) != null) {
                user.addProperty(key, req.str(key));
            }
        }
        if (req.str("gender") != null) {
            user.addProperty("gender", req.integer("gender", 0));
        }
        for (String key : new String[]{"height", "weight"}) {
            if (req.str(key) != null) {
                user.addProperty(key, Float.parseFloat(req.str(key)));
            }
        }
        String birthday = req.str("birthday");
        if (birthday != null) {
            user.addProperty("birthday", birthday);
        }
        completeProfile(user);
    }

    /**
     * Fills the fields derived from the others: age and star sign from the birthday, and the
     * registration status (-1 no phone, 0 profile unfinished, 1 registered; banned and deleted
     * accounts keep theirs). Missing fields get the values the app expects for "none".
     */
    static void completeProfile(JsonObject user) {
        if (!user.has("oauth") || !user.get("oauth").isJsonArray()) {
            user.add("oauth", new JsonArray());
        }
        for (String key : new String[]{"favGender", "cardCount", "propCount", "questionCount", "gender", "astro", "age"}) {
            if (!user.has(key)) {
                user.addProperty(key, 0);
            }
        }
        String birthday = str(user, "birthday");
        if (birthday != null) {
            try {
                LocalDate date = LocalDate.parse(birthday);
                int age = Period.between(date, LocalDate.now()).getYears();
                int astro = astro(date.getMonthValue(), date.getDayOfMonth());
                user.addProperty("age", Math.max(age, 0));
                user.addProperty("astro", astro);
                user.addProperty("astroName", ASTRO_NAMES[astro - 1]);
            } catch (DateTimeParseException notADate) {
                // a birthday in another form leaves age and star sign as they were
            }
        }
        int status = user.has("status") ? user.get("status").getAsInt() : STATUS_UNFINISHED;
        if (status == STATUS_NO_PHONE || status == STATUS_UNFINISHED || status == STATUS_REGISTERED) {
            if (str(user, "phone") == null) {
                status = STATUS_NO_PHONE;
            } else if (status != STATUS_REGISTERED) {
                boolean complete = true;
                for (String key : new String[]{"nickname", "avatar", "birthday", "hometown", "job"}) {
                    complete &= str(user, key) != null && !str(user, key).isEmpty();
                }
                complete &= user.get("gender").getAsInt() == 1 || user.get("gender").getAsInt() == 2;
                complete &= user.has("height") && user.get("height").getAsFloat() > 0;
                complete &= user.has("weight") && user.get("weight").getAsFloat() > 0;
                status = complete ? STATUS_REGISTERED : STATUS_UNFINISHED;
            }
        }
        user.addProperty("status", status);
    }

    /** 1 白羊座 (Mar 21 - Apr 19), 2 金牛座, ... 10 摩羯座 (Dec 22 - Jan 19), 11 水瓶座, 12 双鱼座. */
    static int astro(int month, int day) {
        // the sign a month starts in, and the day of the month the next sign begins
        int[] signAtMonthStart = {10, 11, 12, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        int[] nextSignDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int sign = signAtMonthStart[month - 1];
        return day >= nextSignDay[month - 1] ? sign % 12 + 1 : sign;
    }

    static String checkedPhone(String phone) throws ApiError {
        if (phone == null || !phone.matches(PHONE)) {
            throw new ApiError(1007, "手机号不正确");
        }
        return phone;
    }

    /** The code last sent to the phone, within its time; it can be used once. */
    static void checkCode(Store store, String phone, String code) throws ApiError {
        Map<String, Sms> sms = smsCodes(store);
        Sms sent = sms.get(phone);
        if (sent == null || sent.code == null || code == null || !sent.code.equals(code.trim())
                || System.currentTimeMillis() - sent.sentAt > SMS_VALID_MS) {
            throw new ApiError(1003, "验证码有误");
        }
        sent.code = null;
    }

    static Map<String, Sms> smsCodes(Store store) {
        return store.state("sms", HashMap::new);
    }

    /** Private account data the profile doesn't show (deletion, inviter). */
    static JsonObject account(Store store, String userId) {
        Map<String, JsonObject> accounts = store.state("accounts", HashMap::new);
        return accounts.computeIfAbsent(userId, k -> new JsonObject());
    }

    static JsonObject invitation(Store store, String state) {
        if (state == null || !store.seed.has("invitations")) {
            return null;
        }
        for (JsonElement e : store.seed.getAsJsonArray("invitations")) {
            if (state.equals(e.getAsJsonObject().get("state").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject newUser(Store store, int status) {
        JsonObject user = new JsonObject();
        user.addProperty("_id", store.newId());
        user.addProperty("status", status);
        user.addProperty("createdAt", System.currentTimeMillis());
        completeProfile(user);
        user.addProperty("status", status);
        store.users.put(id(user), user);
        store.log("new account " + id(user));
        return user;
    }

    static JsonObject userByPhone(Store store, String phone) {
        for (JsonObject u : store.users.values()) {
            if (phone.equals(str(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    static JsonObject userByOauth(Store store, String uniqueId, int type) {
        if (uniqueId == null) {
            return null;
        }
        for (JsonObject u : store.users.values()) {
            for (JsonElement e : u.getAsJsonArray("oauth")) {
                JsonObject o = e.getAsJsonObject();
                if (uniqueId.equals(str(o, "uniqueId")) && o.get("type").getAsInt() == type) {
                    return u;
                }
            }
        }
        return null;
    }

    /** Binds a WeChat (0) / QQ (1) id to the user: one entry per type, one user per id. */
    static void bind(Store store, JsonObject user, String uniqueId, int type, String nickname) throws ApiError {
        if (uniqueId == null) {
            throw new ApiError(1012, "缺少第三方账号");
        }
        JsonObject owner = userByOauth(store, uniqueId, type);
        if (owner != null && owner != user) {
            throw new ApiError(1011, "该账号已绑定其他手机号");
        }
        JsonArray oauth = user.getAsJsonArray("oauth");
        for (int i = oauth.size() - 1; i >= 0; i--) {
            if (oauth.get(i).getAsJsonObject().get("type").getAsInt() == type) {
                oauth.remove(i);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("uniqueId", uniqueId);
        o.addProperty("type", type);
        o.addProperty("nickname", nickname);
        oauth.add(o);
    }

    static JsonObject login(Store store, JsonObject user, String token) {
        user.addProperty("lastLoginAt", System.currentTimeMillis());
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("id", id(user));
        out.addProperty("status", user.get("status").getAsInt());
        return out;
    }

    static String id(JsonObject user) {
        return user.get("_id").getAsString();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
