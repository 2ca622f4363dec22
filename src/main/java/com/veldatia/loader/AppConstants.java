/*
 * Global mutable settings shared across the app as public static fields: service URLs, preference
 * key names, the default charset, startup flags, text sizes, screen size, a background bitmap and
 * three cache entries. None of these is final, so any class can replace a value at run time;
 * ChannelLoader.applyTextScale, for example, overwrites every text size. ChannelLoader reads the
 * API URLs, defaultCharset, the password keys and epgCache from here.
 */
package com.veldatia.loader;

import android.graphics.Bitmap;

import com.veldatia.bean.CacheEntry;

public final class AppConstants {

    //签名盐
    public static String signSalt = "";

    //直播
    public static String channelApiUrl = "http://live-api.example/zhibo.php";
    /**
     * refreshSource posts to channelListApiUrl, and loadEpg posts to playbackApiUrl.
     */
    public static String channelListApiUrl = "http://live-api.example/zhibo_get_channel.php";
    public static String shareApiUrl = "http://live-api.example/zhibo_custom_share.php";
    public static String searchApiUrl = "http://live-api.example/zhibo_search.php";

    //回播服务器地址
    public static String playbackApiUrl = "http://replay-api.example/huibo.php";
    public static String epgBaseUrl = "http://ipad.cntv.cn/nettv/2011jiemudan/xmldata/";
    public static String liveBackUrl = "http://vdn.apps.cntv.cn/api/liveback.do?";
    //回播备用地址
    public static String fallbackEpgUrl = "";

    //回播节目单与播放源服务器
    public static String replayServerUrl = "http://203.0.113.10:8080";

    //背景图片配置文件
    public static String bgIconUrl = "http://static-files.example/bgIcon/bg.xml";

    //##########  Preference Key Describe : Start  #########

    public static String prefOnlySelf = "sp_only_self";
    public static String prefOnlyPlay = "sp_only_play";
    public static String prefGoPlayFirst = "sp_go_play_first";
    public static String prefBootPlay = "sp_boot_play";
    public static String prefHardDecode = "sp_is_hard_decode";
    public static String prefLeftRightKeys = "sp_left_right_keys";

    /**
     * These strings are the keys under which values are stored in preferences, so changing one
     * leaves values saved earlier unreachable under the new key.
     */
    public static String prefLastCategoryId = "sp_last_play_cateogryid";
    public static String prefLastChannelId = "sp_last_play_channelid";
    public static String prefLastFileName = "sp_last_play_filename";
    public static String prefScreenMode = "sp_screen_mode";
    public static String prefBackground = "sp_background";
    public static String prefRecommendFileName = "sp_recommend_filename";
    public static String prefFontSizeScale = "sp_fontsize_scale";

    /**
     * createYundanSource reads the saved password under this key, and createStoreSource uses
     * prefStorePassword.
     */
    public static String prefYundanPassword = "sp_yundan_password";

    public static String prefStorePassword = "sp_store_password";
    public static String prefLastBackupDay = "sp_last_save_backup_day";

    //##########  Preference Key Describe : End  #########

    //默认编码格式
    public static String defaultCharset = "UTF-8";

    //是否第一次运行
    public static boolean isFirstRun = false;
    public static boolean isReady = false;

    //默认直播源的XML后缀
    public static String xmlSuffix = ".xml";

    public static String webSourceParam = "&from=web";

    //正常运行系统字体最小值
    public static float textSizeSuperSmall = 17f;
    //正常运行系统字体较小值
    public static float textSizeSmall = 20f;
    //正常运行系统字体中间值
    public static float textSizeMiddle = 25f;
    //正常运行系统字体较大值
    public static float textSizeLarge = 30f;
    //正常运行系统字体最大值
    public static float textSizeLargeSuper = 35f;
    //正常运行系统字体超大值
    public static float textSizeLargeSuper2 = 60f;

    // 屏幕宽度
    public static int screenWidth = 0;
    // 屏幕高度
    public static int screenHeight = 0;

    //Bitmap
    public static Bitmap background = null;

    //简单缓存
    public static CacheEntry storeCache;
    /**
     * loadEpg reads epgCache's md5 and update time after saving a new list, and skips that
     * preference update while epgCache is null.
     */
    public static CacheEntry epgCache;
    public static CacheEntry channelCache;
}
