/*
 * Callback handed a selected task together with a list of sizes and a position.
 */
package cn.belrovio.listener;

import cn.leancloud.chatkit.presenter.model.PropsCardEntity;

import java.util.List;

public interface OnTaskListener {
    void selectTask(PropsCardEntity.TasksBean entity, List<Integer> sizeList, int position);
}
