package cn.belrovio.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies for the API: a map of parameters written as a JSON object. Values that are
 * beans are written field by field under their field names; null values are left out.
 */
public class JsonFormatUtils {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static final Gson gson = new Gson();

    public static final Gson formatGson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The map as a compact JSON body, keys in the map's order.
     */
    public static RequestBody getJson(Map map) {
        return RequestBody.create(JSON, gson.toJson(map));
    }

    /**
     * The map as a pretty-printed (formatted) JSON body; the same object as getJson.
     */
    public static RequestBody getFormatJson(Map map) {
        return RequestBody.create(JSON, formatGson.toJson(map));
    }
}
