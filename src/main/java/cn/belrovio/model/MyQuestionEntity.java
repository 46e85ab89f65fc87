package cn.belrovio.model;

import cn.leancloud.chatkit.okhttp.entity.OfflineEntity;

/**
 * The user's own offline questions with answers:
 * {"list": [{"_id": "...", "question": "...", "answer": "..."}, ...]}, the shape of chatkit's
 * OfflineEntity (MyQuestionEntity.ListBean is its ListBean).
 */
public class MyQuestionEntity extends OfflineEntity {
}
