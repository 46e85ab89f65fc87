/*
 * Extends BaseView with one argument-free changeStatus callback and nothing else.
 */
package cn.leancloud.chatkit.presenter.view;

public interface ConversationActivityView extends BaseView {

    void changeStatus();
}
