package com.selmetix.im.widget.map.cluster;

import android.graphics.drawable.Drawable;

/**
 * Gives the picture of a cluster marker for the number of items in the cluster and the type of
 * its items (ClusterItem.getType()); null lets the overlay show an avatar instead.
 */
public interface ClusterRender {
    Drawable getDrawAble(int clusterNum, int type);
}
