/*
 * Main screen callbacks: friend list entries, CurrentFocusEntity status, VersionEntity data, the
 * data-free updateInfo, and two int-position callbacks, friendByState and checkLogin.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.VersionEntity;
import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.presenter.model.CurrentFocusEntity;
import cn.leancloud.chatkit.presenter.model.FriendListEntity;

import java.util.List;

public interface MainView extends BaseView {
    void getHelloList(List<FriendListEntity.ListBean> list);

    void getCpStatus(CurrentFocusEntity data);

    void updateInfo();

    void formatVersion(VersionEntity data);

    void friendByState(int pos);

    void checkLogin(int pos);
}
