/*
 * Wraps one MatchEntity.ListBean.UserBean, which can stand alone here because UserBean is a static
 * nested class.
 */
package cn.leancloud.chatkit.utils.event;

import java.io.Serializable;

public class MainFragChatEvent implements Serializable {
    public MatchEntity.ListBean.UserBean userBean;

    public MainFragChatEvent(MatchEntity.ListBean.UserBean userBean) {
        this.userBean = userBean;
    }

    public MatchEntity.ListBean.UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(MatchEntity.ListBean.UserBean userBean) {
        this.userBean = userBean;
    }
}
