/*
 * Callbacks that hand a square screen its list entries, star lists, banners and record results;
 * several of them pass back an int positionType with the result.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.SquareStarEntity;
import cn.belrovio.widget.view.BaseView;
import cn.leancloud.chatkit.presenter.model.BannerEntity;
import cn.leancloud.chatkit.presenter.model.SquareEntity;

import java.util.List;

public interface SquareListView extends BaseView {

    void getList(List<SquareEntity.ListBean> userList, Boolean allList);

    void getSquareStarList(List<SquareStarEntity.ListBean> list, int positionType);

    void getActionRecord(int positionType);

    void cancelRecord(int positionType);

    void getBannerList(List<BannerEntity.ListBean> list);

}
