package cn.belrovio.listener;

import cn.belrovio.model.RecommandEntity;

/**
 * Receives the recommended question picked from the menu.
 */
public interface OnQuestionListener {
    void select(RecommandEntity.ListBean entity);
}
