package cn.leancloud.chatkit.event;

/**
 * BUS 通信：输入栏事件：eventAction 是动作，tag 是输入栏的 TAG（会话 id），
 * 据此只有该会话的界面会处理。
 */
public class LCIMInputBottomBarEvent {

    public int eventAction;
    public Object tag;

    public LCIMInputBottomBarEvent(int action, Object tag) {
        eventAction = action;
        this.tag = tag;
    }
}
