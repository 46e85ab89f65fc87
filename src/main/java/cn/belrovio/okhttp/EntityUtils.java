/*
 * Builds one shared Gson that routes Date, boxed Boolean, Integer, Double, Float, Long and String
 * through custom adapters. It writes null fields instead of dropping them and maps JSON keys to
 * field names unchanged.
 */
package cn.belrovio.okhttp;

import cn.belrovio.okhttp.adapter.DateTimeTypeAdapter;
import cn.belrovio.okhttp.adapter.GsonTypeAdapterUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * 解析用的Gson
 */
public final class EntityUtils {

    /**
     * IDENTITY naming means keys such as _id must match field names exactly; no case or underscore
     * conversion is applied.
     */
    public static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTimeTypeAdapter())
            .registerTypeAdapter(Boolean.class, GsonTypeAdapterUtils.BOOLEAN)
            .registerTypeAdapter(Integer.class, GsonTypeAdapterUtils.INTERGER)
            .registerTypeAdapter(Double.class, GsonTypeAdapterUtils.DOUBLE)
            .registerTypeAdapter(Float.class, GsonTypeAdapterUtils.FLOAT)
            .registerTypeAdapter(Long.class, GsonTypeAdapterUtils.LONG)
            .registerTypeAdapter(String.class, GsonTypeAdapterUtils.STRING)
            .serializeNulls() // 为null也加入解析
            .setFieldNamingStrategy(FieldNamingPolicy.IDENTITY)
            .create();

}
