/*
 * Holds the Gson instance that the emoji Retrofit converter uses. It registers custom adapters for
 * Date, String and the boxed number and Boolean types, writes null fields explicitly and keeps
 * field names unchanged.
 */
package cn.leancloud.chatkit.okhttp;

import cn.leancloud.chatkit.okhttp.adapter.DateTimeTypeAdapter;
import cn.leancloud.chatkit.okhttp.adapter.GsonTypeAdapterUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * description: json util
 */
public final class EntityUtils {

    /**
     * serializeNulls writes null fields as JSON null instead of dropping them; IDENTITY means JSON
     * keys must match the Java field names exactly.
     */
    public final static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTimeTypeAdapter())
            .registerTypeAdapter(Boolean.class, GsonTypeAdapterUtils.BOOLEAN)
            .registerTypeAdapter(Integer.class, GsonTypeAdapterUtils.INTERGER)
            .registerTypeAdapter(Double.class, GsonTypeAdapterUtils.DOUBLE)
            .registerTypeAdapter(Float.class, GsonTypeAdapterUtils.FLOAT)
            .registerTypeAdapter(Long.class, GsonTypeAdapterUtils.LONG)
            .registerTypeAdapter(String.class, GsonTypeAdapterUtils.STRING)
            .serializeNulls()
            .setFieldNamingStrategy(FieldNamingPolicy.IDENTITY)
            .create();

}
