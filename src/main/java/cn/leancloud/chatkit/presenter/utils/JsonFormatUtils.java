package cn.leancloud.chatkit.presenter.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies of the chat kit's API: a map of parameters written as one JSON object (values
 * that are beans, such as QidInfo, are written field by field; null values are left out).
 */
public class JsonFormatUtils {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static final Gson gson = new Gson();

    public static RequestBody getJson(Map map) {
        return RequestBody.create(JSON, gson.toJson(map));
    }
}
