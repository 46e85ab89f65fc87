/*
 * Single-method callback interface handing a star-list bean to personClick.
 */
package com.selmetix.im.listener;

import cn.belrovio.model.SquareStarEntity;

public interface OnSquareStarListener {
    void personClick(SquareStarEntity.ListBean bean);
}
