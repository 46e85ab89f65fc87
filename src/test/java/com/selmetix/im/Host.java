package com.selmetix.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cn.leancloud.chatkit.okhttp.LoginEntity;
import cn.leancloud.chatkit.okhttp.LoginShared;
import cn.leancloud.chatkit.okhttp.UserShared;
import cn.leancloud.im.v2.AVIMStandInServer;
import standin.server.StandInServer;

/**
 * What the tests share: the stand-in server (started once in this process on a free port of
 * 127.0.0.1, with the app's settings pointed at it before the first request), a clean sign-in
 * state, activities launched as the system would, and waiting for answers that arrive on the
 * main looper.
 */
public final class Host {
    private static StandInServer server;

    private Host() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
            cn.leancloud.chatkit.okhttp.Configs.BaseUrl = server.baseUrl() + "/";
            cn.leancloud.chatkit.okhttp.Configs.EmojiUrl = server.baseUrl() + "/emoji/";
        }
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Forgets the signed-in user that the app keeps in statics, and the IM service's state. */
    public static void signOut() {
        LoginShared.logout(context());
        UserShared.logout(context());
        LoginShared.isLogin = false;
        LoginShared.accessToken = null;
        LoginShared.loginEntity = null;
        UserShared.isLogin = false;
        UserShared.accessToken = null;
        UserShared.userInfo = null;
        AVIMStandInServer.reset();
        enableTaps();
    }

    /**
     * ButterKnife ignores taps until a runnable that it posts after each tap has run. A test that
     * ends before that runnable runs would leave every tap of the next test ignored.
     */
    private static void enableTaps() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in as a user of the stand-in server, the way the login screens store a session. */
    public static LoginEntity signIn(String userId, int status) {
        server();
        String token = server.store.issueToken(userId);
        LoginEntity entity = new LoginEntity();
        entity.setToken(token);
        entity.setId(userId);
        entity.setStatus(status);
        LoginShared.login(context(), token);
        LoginShared.saveLoginShared(context(), entity);
        UserShared.login(context(), token);
        return entity;
    }

    /** Creates an activity as the system would: one that finishes in onCreate goes no further. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        enableTaps();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }
}
