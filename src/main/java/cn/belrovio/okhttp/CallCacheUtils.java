/*
 * Keeps two static lists of OkHttp calls so they can be cancelled together. addCall and
 * addOkHttpCall register calls that are not already cancelled, clearCallCache cancels and empties
 * both lists, and isCallCache reports whether either list holds anything. The lists are plain
 * ArrayLists shared process-wide, with no locking around them.
 */
package cn.belrovio.okhttp;

import cn.belrovio.widget.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CallCacheUtils {

    public static final String TAG = "CallCacheUtils";

    public static List<Call> callCache = new ArrayList<>();

    public static List<Call> okhttpCache = new ArrayList<>();

    public static void addCall(Call call) {
        // Already-cancelled calls are skipped, but duplicates are not checked, so the same call
        // can be added twice.
        if (!call.isCanceled()) {
            callCache.add(call);
        }
    }

    public static void addOkHttpCall(Call call) {
        if (!call.isCanceled()) {
            okhttpCache.add(call);
        }
    }

    public static void clearCallCache() {
        LogUtils.d(TAG, "CallCacheUtils clearCache" + callCache);
        if (callCache.size() > 0) {
            for (Call call : callCache) {
                call.cancel();
            }
            callCache.clear();
        }
        if (okhttpCache.size() > 0) {
            for (Call call : okhttpCache) {
                call.cancel();
            }
            okhttpCache.clear();
        }
    }

    /**
     * Returns a boxed Boolean that is true when either list is non-empty; a null list counts as
     * empty.
     */
    public static Boolean isCallCache() {
        if (callCache != null && callCache.size() > 0) {
            return true;
        } else {
            if (okhttpCache != null && okhttpCache.size() > 0) {
                return true;
            }
        }
        return false;
    }
}
