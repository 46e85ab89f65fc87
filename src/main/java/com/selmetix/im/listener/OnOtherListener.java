/*
 * Callback interface with one no-argument method, selectOther, for implementers to handle.
 */
package com.selmetix.im.listener;

public interface OnOtherListener {

    void selectOther();
}
