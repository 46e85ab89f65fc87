/*
 * Callback interface with two methods, delete and selectPosition, each taking a position.
 */
package com.selmetix.im.listener;

public interface OnImageListener {

    void delete(int position);

    void selectPosition(int position);
}
