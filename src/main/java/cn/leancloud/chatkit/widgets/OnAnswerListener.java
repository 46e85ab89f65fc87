package cn.leancloud.chatkit.widgets;

/**
 * Callbacks of AnswerDialog: the typed answer, or cancel.
 */
public interface OnAnswerListener {

    void selectAnswer(String answer);

    void selectCancel();
}
