package cn.belrovio.widget;

import android.content.Context;
import android.os.Bundle;

/**
 * Question about the people chosen in the love market (an invitation found on the clipboard):
 * sure adds them, cancel declines. The same two-button dialog as MapRightDialog, except that the
 * user must answer with a button: back and outside touches do not close it.
 */
public class MarkdetDialogue extends MapRightDialog {

    public MarkdetDialogue(Context context, String content, String sure, String cancel) {
        super(context, content, sure, cancel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }
}
