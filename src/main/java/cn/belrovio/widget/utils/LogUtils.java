package cn.belrovio.widget.utils;

/**
 * Log工具类
 */
public class LogUtils extends cn.leancloud.chatkit.utils.LogUtils {
}
