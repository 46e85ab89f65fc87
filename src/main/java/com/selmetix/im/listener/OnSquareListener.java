/*
 * Callback interface whose four methods each receive a square list bean; starsClick also gets a
 * star value and a list position.
 */
package com.selmetix.im.listener;

import cn.leancloud.chatkit.presenter.model.SquareEntity;

public interface OnSquareListener {
    void openCard(SquareEntity.ListBean bean);

    void topicClick(SquareEntity.ListBean bean);

    void starsClick(SquareEntity.ListBean bean, int star, int position);

    void personClick(SquareEntity.ListBean bean);
}
