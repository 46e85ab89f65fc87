package cn.leancloud.chatkit.widgets.edittext;

/**
 * Told by a CleanableEditText with its view id and current text: on every change when set with
 * setCallBack, and after the clear icon empties it when set with setCleanableCallBack.
 */
public interface CleanableCallBack {

    void callBack(int id, String content);
}
