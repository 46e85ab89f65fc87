/*
 * Event object that carries a question, its answer and an integer type, and forwards the action
 * code and tag to LCIMInputBottomBarEvent.
 */
package cn.leancloud.chatkit.event;

public class LCIMInputBottomBarQuestionClickEvent extends LCIMInputBottomBarEvent {

    public String question;
    public String answer;
    public int type;


    public LCIMInputBottomBarQuestionClickEvent(int eventAction, int type, String question, String answer, Object tag) {
        super(eventAction, tag);
        this.type = type;
        this.question = question;
        this.answer = answer;
    }
}
