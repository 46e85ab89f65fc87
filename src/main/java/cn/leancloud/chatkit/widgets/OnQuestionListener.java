/*
 * Callbacks for selecting an offline entry or choosing to answer.
 */
package cn.leancloud.chatkit.widgets;

import cn.leancloud.chatkit.okhttp.entity.OfflineEntity;

public interface OnQuestionListener {
    public void select(OfflineEntity.ListBean entity);

    public void selectAnswer();
}
