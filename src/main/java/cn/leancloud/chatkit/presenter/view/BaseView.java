/*
 * Callbacks every view here inherits: error with status, loading text, dialog dismissal, toast.
 */
package cn.leancloud.chatkit.presenter.view;

public interface BaseView {

    void error(String error,int status);

    void dismissDialog();

    void loading(String loading);

    void toast();
}
