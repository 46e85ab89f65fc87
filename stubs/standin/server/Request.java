// Stand-in for the app's backend servers (one parsed request): query, JSON body, multipart form
// fields and file, headers, and the user the x-token belongs to.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class Request {
    public String method, path;
    public Map<String, String> query = new HashMap<>();
    public JsonObject body = new JsonObject();
    public Map<String, String> form = new HashMap<>();
    public byte[] fileBytes;
    public Map<String, String> headers = new HashMap<>();
    public String userId;

    /** Body key, else query key, else null. JSON objects and arrays come back as their JSON text. */
    public String str(String key) {
        JsonElement e = body.get(key);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return query.get(key);
    }

    public int integer(String key, int def) {
        String s = str(key);
        if (s == null || s.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException ex) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException ex2) {
                return def;
            }
        }
    }

    public String requireUser() throws ApiError {
        if (userId == null) {
            throw new ApiError(1002, "请重新登录");
        }
        return userId;
    }
}
