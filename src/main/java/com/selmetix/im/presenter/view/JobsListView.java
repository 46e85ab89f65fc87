/*
 * Receives a list of SubjectsEntity.SubjectEntity items from a presenter, beyond BaseView.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.SubjectsEntity;
import cn.belrovio.widget.view.BaseView;

import java.util.List;

public interface JobsListView extends BaseView {
    void getJobsList(List<SubjectsEntity.SubjectEntity> list);
}
