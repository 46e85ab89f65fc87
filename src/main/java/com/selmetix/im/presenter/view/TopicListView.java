/*
 * Single callback through which a loaded list of person-card topic entries is handed to the
 * implementing screen.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.PersonCardTopicEntity;
import cn.belrovio.widget.view.BaseView;

import java.util.List;

public interface TopicListView extends BaseView {

    void getTopicList(List<PersonCardTopicEntity.ListBean> mSubjectListEntity);


}
