package cn.belrovio.widget.customview;

/**
 * Called by VerificationCodeView each time the user changes the typed code.
 */
public interface OnTextWatcher {
    public void onTextWatcher();
}
