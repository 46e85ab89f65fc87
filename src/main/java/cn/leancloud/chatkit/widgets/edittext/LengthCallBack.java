package cn.leancloud.chatkit.widgets.edittext;

/**
 * Told after each text change of a CleanableEditText: the field's view id and the new text.
 */
public interface LengthCallBack {

    void callBack(int id, String text);
}
