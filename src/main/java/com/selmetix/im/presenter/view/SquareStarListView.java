/*
 * Single callback delivering star-list entries together with a user id and a boxed refresh flag.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.SquareStarEntity;
import cn.belrovio.widget.view.BaseView;

import java.util.List;

public interface SquareStarListView extends BaseView {

    void getList(List<SquareStarEntity.ListBean> userList, int userId, Boolean refresh);


}
