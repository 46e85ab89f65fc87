package com.selmetix.im.base.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;

/**
 * The app side's name for the chat kit's share board helper (WeChat, moments, QQ; storage
 * permission asked for QQ): everything, including the last picked snsPlatforms and shareMedia,
 * comes from cn.leancloud.chatkit.utils.ShareActionUtils.
 */
public class ShareActionUtils extends cn.leancloud.chatkit.utils.ShareActionUtils {

    public ShareActionUtils(UMShareListener umShareListener, Activity shareBoardActivity) {
        super(umShareListener, shareBoardActivity);
    }
}
