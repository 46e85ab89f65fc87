package cn.leancloud.chatkit.presenter.contract;

/**
 * The chat screen's host activity: blocking the other user.
 */
public interface IConversationAcitvityPresenter {
    void cancelDisposable();

    void changeStatus(String targetId);
}
