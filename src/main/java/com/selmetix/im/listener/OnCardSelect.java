/*
 * Single-method callback interface that hands an implementer one int position.
 */
package com.selmetix.im.listener;

public interface OnCardSelect {
    void selectCard(int position);

}
