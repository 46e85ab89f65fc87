package cn.leancloud.chatkit.widgets.edittext;

/**
 * Told after each text change of a CleanableEditText: the new length and the new text.
 */
public interface LengthCallBack {

    void callBack(int length, String text);
}
