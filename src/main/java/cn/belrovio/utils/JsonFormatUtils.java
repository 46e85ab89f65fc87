package cn.belrovio.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Request bodies for the API: a map of parameters written as a JSON object. Values that are
 * beans are written field by field under their field names; null values are left out.
 */
public class JsonFormatUtils extends cn.leancloud.chatkit.presenter.utils.JsonFormatUtils {

    public static final Gson formatGson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The map as a pretty-printed (formatted) JSON body; the same object as getJson.
     */
    public static RequestBody getFormatJson(Map map) {
        return RequestBody.create(JSON, formatGson.toJson(map));
    }
}
