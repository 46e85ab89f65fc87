/*
 * Callback the select pops call from dismiss, just before they close.
 */
package com.selmetix.im.widget.pop;

public interface OnPopListener {

	void popDismiss();

}
