/*
 * Contract for views that can re-apply their skin when asked through applySkin.
 */
package com.selmetix.im.widget.textview;

public interface SkinCompatSupportable {

    void applySkin();
}
