package cn.belrovio.okhttp.adapter;

/**
 * Lenient Gson adapters for the app's entities: the same ones as chatkit's
 * (BOOLEAN, INTERGER, LONG, DOUBLE, FLOAT, STRING).
 */
public class GsonTypeAdapterUtils extends cn.leancloud.chatkit.okhttp.adapter.GsonTypeAdapterUtils {
}
