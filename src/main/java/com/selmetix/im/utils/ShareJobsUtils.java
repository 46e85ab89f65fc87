package com.selmetix.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belrovio.model.PersonCardTopicListEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps the last topic groups of the card topic list as JSON in preferences, so the list can be
 * shown before the topic request answers. Returns null when nothing was saved yet.
 */
public class ShareJobsUtils {
    public static String shareName = "share_jobs";
    public static String shareKey = "topic_list";

    public static ArrayList<PersonCardTopicListEntity> getSharePreference(Context context) {
        SharedPreferences share = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
        String json = share.getString(shareKey, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<PersonCardTopicListEntity>>() {
        }.getType());
    }

    public static void setSharePreference(Context context, ArrayList<PersonCardTopicListEntity> list) {
        SharedPreferences share = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(shareKey, new Gson().toJson(list));
        editor.commit();
    }
}
