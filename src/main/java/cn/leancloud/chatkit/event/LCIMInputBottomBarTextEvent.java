/*
 * Carries the text to send over the bus; the base event keeps action and tag.
 */
package cn.leancloud.chatkit.event;

/**
 * BUS 通信：输入栏发送文本事件，携带要发送的文本。
 */
public class LCIMInputBottomBarTextEvent extends LCIMInputBottomBarEvent {

    public String sendContent;

    public LCIMInputBottomBarTextEvent(int action, String content, Object tag) {
        super(action, tag);
        sendContent = content;
    }
}
