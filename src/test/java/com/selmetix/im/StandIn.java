package com.selmetix.im;

import standin.server.StandInServer;

/**
 * Starts the stand-in server (stubs/standin/server) once in this process, on a free port of
 * 127.0.0.1, and points the app's settings at it before the app's first request.
 */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
            cn.leancloud.chatkit.okhttp.Configs.BaseUrl = server.baseUrl() + "/";
            cn.leancloud.chatkit.okhttp.Configs.EmojiUrl = server.baseUrl() + "/emoji/";
        }
        return server;
    }
}
