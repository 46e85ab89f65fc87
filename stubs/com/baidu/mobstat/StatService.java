// Stand-in for Baidu Mobile Stats' com.baidu.mobstat.StatService: nothing is reported; the user id given is kept.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    private static volatile String userId;

    private StatService() {
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }
}
