/*
 * Adds to BaseView a status change by int type and delivery of an AvatarEntity.
 */
package cn.leancloud.chatkit.presenter.view;

import cn.leancloud.chatkit.presenter.model.AvatarEntity;

public interface ChatDetailView extends BaseView {

    void changeStatus(int type);

    void getUserInfo(AvatarEntity entity);
}
