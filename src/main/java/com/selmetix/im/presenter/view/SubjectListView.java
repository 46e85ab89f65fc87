/*
 * Single callback through which a loaded list of subjects is handed to the implementing screen.
 */
package com.selmetix.im.presenter.view;

import cn.belrovio.model.SubjectsEntity;
import cn.belrovio.widget.view.BaseView;

import java.util.List;

public interface SubjectListView extends BaseView {

    void getSubjectList(List<SubjectsEntity.SubjectEntity> mSubjectListEntity);


}
