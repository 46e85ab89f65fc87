package com.selmetix.im.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.leancloud.chatkit.LCChatKit;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It hands out itself as a static Context, keeps the list of created activities
 * (so exit, exitOther and exitLogin can finish them), holds the permission groups the screens
 * request through BaseActivity.initPermission, and initialises the chat kit, which no other code
 * sets up.
 */
public class ImApp extends Application {

    public static final String TAG = "ImApp";

    private static ImApp instance;

    /**
     * Set to 1 by the login, registration and setting screens.
     */
    public static int currentActivityIndex = 0;

    public static String[] cameraPermission = {
            Manifest.permission.CAMERA
    };
    public static String[] externalPermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static String[] locationPermission = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public static String[] audioPermission = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Every activity between its onCreate and onDestroy, oldest first.
     */
    public List<Activity> activityList = new ArrayList<>();

    public static ImApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }
        });
        initSdk();
    }

    /**
     * Initialises the chat kit: it keeps this Context for LeanCloudApp, registers the custom IM
     * message types and the kit's message handlers.
     */
    private void initSdk() {
        LCChatKit.getInstance().init(this);
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Finishes every activity except the newest one, the screen that calls this from its
     * onCreate (the login screen after a logout or an expired session).
     */
    public void exitOther() {
        List<Activity> others = new ArrayList<>(activityList);
        if (others.isEmpty()) {
            return;
        }
        Activity current = others.remove(others.size() - 1);
        for (Activity activity : others) {
            if (activity != current) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the login and registration screens except the newest one, the caller. The account
     * itself stays signed in: registration goes on with the saved token.
     */
    public void exitLogin() {
        List<Activity> others = new ArrayList<>(activityList);
        if (others.isEmpty()) {
            return;
        }
        Activity current = others.remove(others.size() - 1);
        for (Activity activity : others) {
            if (activity == current) {
                continue;
            }
            String name = activity.getClass().getSimpleName();
            if (name.startsWith("Login") || name.startsWith("Register")) {
                activity.finish();
            }
        }
    }
}
