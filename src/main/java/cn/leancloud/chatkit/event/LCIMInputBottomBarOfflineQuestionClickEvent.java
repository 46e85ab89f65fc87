/*
 * Event object that carries a question, its answer and an integer type, and passes the action code
 * and tag up to LCIMInputBottomBarEvent.
 */
package cn.leancloud.chatkit.event;

/**问题推送*/
public class LCIMInputBottomBarOfflineQuestionClickEvent extends LCIMInputBottomBarEvent {

    public String question;
    public String answer;
    public int type;


    public LCIMInputBottomBarOfflineQuestionClickEvent(int eventAction, int type, String question, String answer, Object tag) {
        super(eventAction, tag);
        this.type = type;
        this.question = question;
        this.answer = answer;
    }
}
