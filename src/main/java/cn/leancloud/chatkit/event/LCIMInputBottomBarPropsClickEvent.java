/*
 * Event object for input-bar clicks with an action, a tag and an int type. status and url are
 * public fields that neither constructor sets, so callers fill them in afterwards.
 */
package cn.leancloud.chatkit.event;

/**
 * BUS 通信：输入栏目录点击事件：点击事件及TAG
 */
public class LCIMInputBottomBarPropsClickEvent extends LCIMInputBottomBarEvent {

    public int status;
    public String url;
    public int type;

    public LCIMInputBottomBarPropsClickEvent(int eventAction, int type, Object tag) {
        super(eventAction, tag);
        this.type = type;
    }

    /**
     * Leaves type at its default of 0.
     */
    public LCIMInputBottomBarPropsClickEvent(int eventAction, Object tag){
        super(eventAction, tag);
    }

}
