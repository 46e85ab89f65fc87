package cn.belrovio.listener;

import cn.belrovio.model.PersonCardTopicEntity;

/**
 * Receives the topic picked in the topic list, with its group and its position in the group.
 */
public interface OnTopicSelect {
    void select(PersonCardTopicEntity.ListBean topic, int groupPosition, int position);
}
