package cn.belrovio.utils;

/**
 * 弹窗位置: chatkit's calculatePopWindowPos, below the anchor when it fits, otherwise above it.
 */
public class PopwindowUtils extends cn.leancloud.chatkit.widgets.PopwindowUtils {
}
