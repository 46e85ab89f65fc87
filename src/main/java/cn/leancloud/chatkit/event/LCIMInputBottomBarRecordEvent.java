/*
 * Carries a finished recording from the input bar over the bus; the base event keeps action and
 * tag.
 */
package cn.leancloud.chatkit.event;

/**
 * BUS 通信：输入栏录音完成事件，携带录音文件路径和时长（秒）。
 */
public class LCIMInputBottomBarRecordEvent extends LCIMInputBottomBarEvent {

    public String audioPath;
    public int audioDuration;

    public LCIMInputBottomBarRecordEvent(int action, String path, int duration, Object tag) {
        super(action, tag);
        audioDuration = duration;
        audioPath = path;
    }
}
