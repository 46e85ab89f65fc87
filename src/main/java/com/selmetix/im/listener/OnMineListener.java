/*
 * Callback interface with one no-argument method, selectMine, for implementers to handle.
 */
package com.selmetix.im.listener;

public interface OnMineListener {

    void selectMine();
}
