/*
 * Three callbacks: one without arguments and two that receive an int id.
 */
package com.selmetix.im.anim;

public interface OnAnimInListener {

    void animInitCallBack();

    void animInDetailCallBack(int id);

    void animBackDetailCallBack(int id);
}
