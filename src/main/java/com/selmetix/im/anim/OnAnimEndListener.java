/*
 * Callbacks ManagerBtn calls when its out, select or in set ends.
 */
package com.selmetix.im.anim;

public interface OnAnimEndListener {

    void animOutCallBack();

    void animSelectCallBack();

    void animInCallBack();
}
