/*
 * Shared constants and run-time globals. Storage paths are built from the external storage root
 * once, when the class loads, so a later change of that root is not picked up. The class also
 * holds table names, key strings for request fields, and non-final counters, screen size and flags
 * that other classes assign while the app runs.
 */
package com.brinero.jiawu.overall.conf;

import android.os.Environment;

/**
 * 常量
 */
public class Constants {

    // 微信应用key
    public static String wxAppId = "YOUR_WECHAT_APP_ID";
    // 应用存储根路径
    public static final String storageDir = Environment.getExternalStorageDirectory() + "/Android/data/com.brinero.jiawu";
    // 缓存路径
    public static final String cacheDir = storageDir + "/cache";
    // 图片缓存路径
    public static final String imageDir = Environment.getExternalStorageDirectory() + "/Android/data/com.brinero.jiawu/image";
    // 文件下载路径
    public static final String downloadDir = Environment.getExternalStorageDirectory() + "/Android/data/com.brinero.jiawu/download";
    // 语音缓存路径
    public static final String audioDir = Environment.getExternalStorageDirectory() + "/Android/data/com.brinero.jiawu/audio";
    // Crash日志文件路径
    public static final String crashDir = Environment.getExternalStorageDirectory() + "/Android/data/com.brinero.jiawu/crash";
    // apk路径
    public static final String familyApkPath = Environment.getExternalStorageDirectory() + "/Android/data/com.brinero.jiawu/family.apk";

    public static final String[] tableNames = new String[]{"TBL_MSG", "TBL_RMSG", "TBL_CONTACT"};

    public static int defaultMode = 1;

    /**
     * Key strings for request fields; the code that stores a value and the code that reads it must
     * use the same constant.
     */
    public static String reqAddKey = "reqAdd";
    public static String reqAddDetKey = "reqAddDet";
    // 请求的工种
    public static String reqWorkNameKey = "reqWorkName";
    // 请求工种对应的id
    public static String reqWorkGuidKey = "reqWorkGuid";
    public static String reqCountKey = "reqCount";
    // 联系人
    public static String reqContactKey = "reqContact";
    // 联系人电话
    public static String reqConPhoneKey = "reqConPhone";
    public static String reqAskKey = "reqAsk";

    public static int requestCode = 11;

    public static int primaryCount;

    public static int secondaryCount;

    /**
     * 屏幕宽高(像素),由MainActivity启动时设置
     */
    public static int screenWidth;

    /**
     * Stays 0 until assigned, as the note on screenWidth describes.
     */
    public static int screenHeight;

    /**
     * 详情页关注、领券、登录后置1
     */
    public static int refreshFlag;

    public static int loginStatus;
}
