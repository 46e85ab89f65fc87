package com.selmetix.im.widget.map.cluster;

import android.widget.ImageView;

import cn.leancloud.chatkit.presenter.model.MapListEntity;

/**
 * Asked to load a user's avatar into the image of a cluster marker that has no drawable from the
 * ClusterRender; the marker takes the picture once it is loaded.
 */
public interface ClusterListener {
    void loadAvatar(ImageView imageView, MapListEntity.ListBean.UserBean userBean);
}
