package cn.belrovio.widget.dialogue;

/**
 * Called by UpdateDialogue when the user asks to update, with the version shown.
 */
public interface OnUpdateVersionListener {
    public void getUpdateVersion(String version);
}
