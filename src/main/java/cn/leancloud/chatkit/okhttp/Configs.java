/*
 * Static constants and mutable settings for the networking layer: base URLs that the Retrofit
 * builders read, config file names, intent extra keys and codes, and launch activity paths. The
 * public non-final strings can be reassigned at runtime, but values already read by a builder keep
 * their old value.
 */
package cn.leancloud.chatkit.okhttp;

import cn.leancloud.chatkit.BuildConfig;

public class Configs {
    public static  final Boolean DEBUG = false;
    public static String API_VERSION = "1.1";

    /*
    * 开发的时候修改当前路径为开发分支代码
    */

    public static  final String compang = "/windim";

    /*
      APP首页文件
    */
    public static final String MAIN_CONFIG = "qft_main_config";
    public static final String FRIST_CONFIG = "qft_pay_first_config";
    public static final String SHOP_CONFIG = "qft_main_shop";

    /*
        活动页图片缓存地址
     */
    public static String CardUrl = "https://postcard.chat-app.example";
    public static String BaseUrl = "https://api.chat-app.example/api/";
    /**
     * EmojiRetrofitUtils reads EmojiUrl only when its instance is built, so later changes do not
     * reach the existing Retrofit.
     */
    public static String EmojiUrl = "https://static.cdn.chat-app.example";

    public static String PostCardUrl = "https://postcard.chat-app.example/create";

    /*
        各种意图类型
     */
    public static class IntentType {

        /*
            注册类型
         */
        public final static String USER_REGISTER_EXTRA_TYPE = "user_register_extra_type";
        // 注册
        public final static int USER_REGISTER = 1;
        // 忘记密码
        public final static int USER_FORGET_PASSWORD = 2;
        // 手机短信登录
        public final static int USER_LOGIN_SMS = 3;

    }

    public static final class activity {
        /*
          设置初始化跳转Activity路径
         */
        public static String mainPath = "com.windim.activity.MainActivity";
        /**
         * Copies mainPath during class initialisation; reassigning mainPath later does not change
         * configPath.
         */
        public static String configPath = activity.mainPath;
    }
    /**
     * Taken from the Holiday flag in the build's generated BuildConfig.
     */
    public static final Boolean isHoliday = BuildConfig.Holiday;


    /**
     * Follows DEBUG, so it is false while DEBUG is false.
     */
    public static final Boolean MONKET_TEST = Configs.DEBUG;//测试需要改

    public static final Boolean FIRST_GUIDE = true;

}
