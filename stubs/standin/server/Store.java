// Stand-in for the app's backend servers (all server state): the seed data, the users, the
// session tokens and one state holder per domain. Every route runs while holding this object's lock.
package standin.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

public final class Store {
    public final JsonObject seed;
    public Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Object> states = new HashMap<>();
    private long counter;

    Store(JsonObject seed) {
        this.seed = seed;
    }

    /** 24 hex digits, the shape of the ids the app keeps (_id, IM client ids). */
    public synchronized String newId() {
        counter++;
        return String.format("%08x%016x", System.currentTimeMillis() / 1000 & 0xffffffffL, counter);
    }

    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public synchronized String userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Drops every token of the user (sign-out on account deletion). */
    synchronized void revokeTokens(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T state(String name, Supplier<T> init) {
        Object s = states.get(name);
        if (s == null) {
            s = init.get();
            states.put(name, s);
        }
        return (T) s;
    }

    public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000.0;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = Math.toRadians(lat2 - lat1), dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public void log(String line) {
        System.err.println("[stand-in] " + line);
    }
}
