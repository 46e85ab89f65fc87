package cn.leancloud.chatkit.presenter.contract;

/**
 * Chat detail screen: the other user's profile and blocking them.
 */
public interface IChatDetailPresenter {
    void getUserInfo(String targetId);

    void changeStatus(String targetId, int type);

    void cancelDisposable();
}
