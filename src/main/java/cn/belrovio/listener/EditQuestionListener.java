package cn.belrovio.listener;

import cn.belrovio.model.MyQuestionEntity;

/**
 * Receives the own question the user chose to edit.
 */
public interface EditQuestionListener {
    void select(MyQuestionEntity.ListBean listBean);
}
