package cn.belrovio.widget.listener;

/**
 * Called by TimerButton when its countdown has run out.
 */
public interface TimeListener {
    public void timeEnd();
}
