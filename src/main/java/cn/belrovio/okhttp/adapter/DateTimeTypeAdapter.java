package cn.belrovio.okhttp.adapter;

/** Reads and writes dates as chatkit's DateTimeTypeAdapter does. */
public class DateTimeTypeAdapter extends cn.leancloud.chatkit.okhttp.adapter.DateTimeTypeAdapter {
}
