/*
 * Callback interface with one no-argument method, showOpen, for implementers.
 */
package com.selmetix.im.listener;

public interface OnShowOpenListener {

    void showOpen();
}
