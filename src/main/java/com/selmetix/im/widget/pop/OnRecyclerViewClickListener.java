/*
 * Callback that receives the position of a clicked list item.
 */
package com.selmetix.im.widget.pop;

public interface OnRecyclerViewClickListener {
     void   onItemClick(int position);
}
