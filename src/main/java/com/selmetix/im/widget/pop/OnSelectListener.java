/*
 * Receives a pop's choice as a parent id, an id and a display name.
 */
package com.selmetix.im.widget.pop;

public interface OnSelectListener {

	void select(int pid,int id, String name);

}
