/*
 * Single-method callback interface whose callback receives one int position.
 */
package com.selmetix.im.listener;

public interface OnGoalConfirmListener {

    void callback(int position);
}
