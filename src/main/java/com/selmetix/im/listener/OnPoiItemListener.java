/*
 * Single-method callback interface passing an int position to selectPoitem.
 */
package com.selmetix.im.listener;

public interface OnPoiItemListener {

    void selectPoitem(int position);
}
