package cn.belrovio.widget.view;

/**
 * Callbacks every presenter calls on its screen: error passes the server's message together with
 * its status code; toast reports a request that did not get through.
 */
public interface BaseView {

    void error(String error, int status);

    void toast();
}
