/*
 * Event object that carries only the clicked AVIMMessage in its public message field.
 */
package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMMessage;

public class LCIMQuestionItemClickEvent {

    public AVIMMessage message;
}
