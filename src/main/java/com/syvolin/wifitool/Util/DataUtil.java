/*
 * Keeps the app's settings and its shared runtime state in one static holder. Most methods are
 * setter and getter pairs over the private SharedPreferences file "DataUtil_1": the setter writes
 * one key and commits it synchronously, and the getter reads that key back with a hard-coded
 * default. The MAC-name pair and the first-MAC flag use a second file, "wifiManager", so those
 * entries never mix with the rest. Keyed variants add a caller's string to a fixed prefix, so one
 * method pair can cover many entries. Other state (keyword maps, location, the auto ID and the
 * public statics) lives only in static fields, so it is shared across the process and gone when
 * the process ends. Clipboard helpers, a jump to this app's system details page, and two enums of
 * display metadata make up the rest.
 */
package com.syvolin.wifitool.Util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.syvolin.wifitool.R;
import com.brabevel.yyhttplibrary.Bean.AppInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Every public method is static, so callers use DataUtil.method(...) without an instance; the
 * Context parameters are only used to reach SharedPreferences, the clipboard service or
 * startActivity.
 */
public class DataUtil {
    /**
     * Process-wide reference with no guard. It is null until some caller assigns it, and readers
     * get whatever was assigned last.
     */
    public static AppInfoBean nowNoicBean;
    public static String imgURL;    //全局图片URL，分享用
    public static String mLink;
    public static String mHtml;
    /**
     * Each of these constants holds its own name as its value, so a tag that is stored or passed
     * around reads the same as the constant name.
     */
    public static final String URL_BAIDU = "URL_BAIDU";
    public static final String URL_GOOGLE = "URL_GOOGLE";
    public static final String URL_JINGDONG = "URL_JINGDONG";
    public static final String URL_TAOBAO = "URL_TAOBAO";
    public static final String URL_YOUKU = "URL_YOUKU";
    public static final String URL_KUAN = "URL_KUAN";
    public static final String URL_ZHIHU = "URL_ZHIHU";
    public static final String URL_YOUDAO = "URL_YOUDAO";
    public static final String URL_DOUBAN = "URL_DOUBAN";


    /**
     * Four distinct int values from 6001 to 6004, declared out of numeric order. Keep them
     * distinct, because code that compares against them cannot tell two equal values apart.
     */
    public static final int NOTICID_FLOAT = 6002;
    public static final int NOTICID_STOP_AUTO = 6003;
    public static final int NOTICID_SHAKE = 6004;
    public static final int NOTICID_WAKEUP = 6001;
    /**
     * Action strings share one prefix and are matched by exact string. Changing a value here only
     * works if every place that sends or filters on it uses the constant rather than a copied
     * literal.
     */
    public static final String TOOL_INTENT_WX_ZXING = "com.yideng168.mhleper_wx_zxing";
    public static final String TOOL_INTENT_ZFB_ZXING = "com.yideng168.mhleper_zfb_zxing";
    public static final String TOOL_INTENT_ZFB_SHOU = "com.yideng168.mhleper_zfb_shou";
    public static final String TOOL_INTENT_ZFB_FU = "com.yideng168.mhleper_zfb_fu";

    /**
     * These three action strings use the same prefix as the tool actions above, so keep every
     * suffix unique to avoid two actions colliding.
     */
    public static final String NOTIC_INTENT_CLOSE = "com.yideng168.mhleper_close";
    public static final String NOTIC_INTENT_EXIT = "com.yideng168.mhleper_exit";
    public static final String NOTIC_INTENT_OPEN = "com.yideng168.mhleper_open";
    /**
     * Short lowercase tags; comparisons against them are case-sensitive plain string checks.
     */
    public static final String NOTIC_TYPE_TIME = "time";
    public static final String NOTIC_TYPE_FLOAT = "float";
    public static final String NOTIC_TYPE_WAKEUP = "wake";
    public static final String NOTIC_TYPE_AUTO = "auto";
    public static final String NOTIC_TYPE_SHAKE = "shake";
    public static final String NOTIC_TYPE_SCREEN = "screen";


    /**
     * Command strings whose values are CamelCase words; like the constants above, they only match
     * when compared exactly.
     */
    public static final String INTENT_DO_AUTO = "ExecuteAuto";
    public static final String INTENT_STOP_AUTO = "StopAuto";
    public static final String INTENT_FLOAT_SHOW = "FloatShow";
    public static final String INTENT_FLOAT_HIDE = "FloatHide";
    public static final String INTENT_CLOSE_WAKEUP_NOTIC = "CloseWakeNotic";
    public static final String INTENT_CLOSE_AUTO_NOTIC = "CloseAutoNotic";
    public static final String INTENT_CLOSE_FLOAT_NOTIC = "CloseFloatNotic";

    public static final String INTENT_WAKEUP_START = "WakeUpStart";
    public static final String INTENT_WAKEUP_STOP = "WakeUpStop";

    /**
     * Three tag strings whose values differ from their constant names, so search for the constant
     * rather than the value when tracing uses.
     */
    public static final String FLOAT_LIB = "floatViewLib";
    public static final String FLOAT_REPLY = "floatViewReply";
    public static final String FLOAT_QUESTION = "floatViewQuestion";

    /**
     * Constant names use the KYE_ spelling as they stand; their values are descriptive camelCase
     * strings, one for each key press or long press.
     */
    public static final String KYE_VOLUEM_ADD = "addVolumeClick";
    public static final String KYE_VOLUEM_DES = "cutDownVolumeClick";
    public static final String KYE_LONG_VOLUEM_ADD = "addVolumeLongPress";
    public static final String KYE_LONG_VOLUEM_DES = "cutDownVolumeLongPress";
    public static final String KYE_LONG_HOME = "homeKeyLongPress";
    public static final String KYE_LONG_BACK = "backKeyLongPress";
    public static final String KYE_LONG_RECNET = "recentKeyLongPress";

    //OCR功能
    public static final String Type_Text = "type_text";  //文件识别
    public static final String Type_Img_Full = "type_img_full"; //整图识别
    public static final String Type_Img_Cut = "type_img_cut";   //自定义区域文字识别
    public static final String Type_OCR = "type_ocr";   //截图识别

    /**
     * Not persisted, so it is false again after every process start, whatever it was before.
     */
    public static boolean autoRunning = false;//检查是否在运行

    private Intent mIntent;
    /**
     * Starts at -1 on every process start, and nothing in this class changes it.
     */
    public static int mInsertNum = -1;

    /**
     * Keyword-to-action maps held only in memory. A HashMap keeps one action per keyword, so
     * adding the same word again replaces its earlier action.
     */
    private static Map<String, String> autoNoticText = new HashMap<>();
    private static Map<String, String> autoScreenText = new HashMap<>();

    /**
     * autoID is null until setAutoID runs. longitude and latitude start at 0.0, and city and
     * locationDetail start as "" so their getters return an empty string rather than null before
     * any set call.
     */
    private static String autoID;
    private static double longitude, latitude;
    private static String city = "";
    private static String locationDetail = "";

    // 是否第一次使用
    public static void setFisrtData(Context context, boolean message) {
        // commit() writes to disk on the calling thread before it returns. Its boolean result is
        // ignored here and in every other setter, so a failed write goes unnoticed.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFisrtData", message).commit();
    }

    public static boolean getFisrtData(Context context) {
        // Defaults to true, so a fresh install reads as first use until setFisrtData(context,
        // false) has been committed.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setFisrtData", true);
    }

    // 是否第一次使用
    public static void setFirstUseTwo(Context context, boolean message) {
        // Uses the key "setFirstUseTwo", which is separate from the "setFisrtUseTwo" key of
        // setFisrtUseTwo below. The two flags are stored and read independently and do not mirror
        // each other.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFirstUseTwo", message).commit();
    }

    /**
     * Defaults to true when the key has never been written.
     */
    public static boolean getFirstUseTwo(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setFirstUseTwo", true);
    }

    /**
     * Plain boolean flag; unlike setGDT and the setters after it, a null context here throws a
     * NullPointerException.
     */
    public static void setNoticLib(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setNoticLib", message).commit();
    }

    public static boolean getNoticLib(Context context) {
        // Defaults to false, so the flag is off until it is explicitly stored as true.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setNoticLib", false);
    }

    // 快捷回复点击悬浮窗显示通知栏
    public static void setNoticReply(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setNoticReply", message).commit();
    }

    public static boolean getNoticReply(Context context) {
        // Defaults to false when never written.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setNoticReply", false);
    }

    // 提问箱点击悬浮窗显示通知栏
    public static void setNoticQuestion(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setNoticQuestion", message).commit();
    }

    public static boolean getNoticQuestion(Context context) {
        // Defaults to false when never written.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setNoticQuestion", false);
    }

    // 快捷回复动画
    public static void setListOne(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setListOne", message).commit();
    }

    public static boolean getListOne(Context context) {
        // Defaults to true, so the feature counts as enabled on a fresh install.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setListOne", true);
    }

    // 快捷回复条目点击自动阅读
    public static void setAutoReadFinish(Context context, boolean message) {
        // Stored under "setAutoReadFinish", a different key from setAutoReadProgress, so the two
        // flags are set separately.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setAutoReadFinish", message).commit();
    }

    public static boolean getAutoReadFinish(Context context) {
        // Defaults to true.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setAutoReadFinish", true);
    }

    // 快捷回复条目点击自动阅读
    public static void setAutoReadProgress(Context context, boolean message) {
        // Uses the key "setAutoReadProgress"; it shares the comment above but holds its own value.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setAutoReadProgress", message).commit();
    }

    public static boolean getAutoReadProgress(Context context) {
        // Defaults to true.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setAutoReadProgress", true);
    }

    // 快捷回复按两次HOME返回
    public static void setDoubleHome(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setDoubleHome", message).commit();
    }

    public static boolean getDoubleHome(Context context) {
        // Defaults to false.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setDoubleHome", false);
    }

    // 是否第一次使用
    public static void setFisrtUseTwo(Context context, boolean message) {
        // Key "setFisrtUseTwo", spelled differently from setFirstUseTwo's key; writing one leaves
        // the other unchanged.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFisrtUseTwo", message).commit();
    }

    public static boolean getFisrtUseTwo(Context context) {
        // Defaults to true when never written.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setFisrtUseTwo", true);
    }

    // 语料搜索 回复
    public static void setShowSearchReply(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowSearchReply", message).commit();
    }

    public static boolean getShowSearchReply(Context context) {
        // Defaults to false. Each of the three search flags has its own key and default.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowSearchReply", false);
    }

    // 语料搜索 私库
    public static void setShowSearchLib(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowSearchLib", message).commit();
    }

    public static boolean getShowSearchLib(Context context) {
        // Defaults to false.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowSearchLib", false);
    }

    // 语料搜索 提问
    public static void setShowSearchQuestion(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowSearchQuestion", message).commit();
    }

    public static boolean getShowSearchQuestion(Context context) {
        // Defaults to false.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShowSearchQuestion", false);
    }

    // 是否隐藏群
    public static void setHideGroup(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setHideGroup", message).commit();
    }

    public static boolean getHideGroup(Context context) {
        // Defaults to true, so groups count as hidden until the user stores false.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setHideGroup", true);
    }

    // 首页完善是否勾选过
    public static void setCheckSPlashActivity(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setCheckSPlashActivity", message).commit();
    }

    public static boolean getCheckSPlashActivity(Context context) {
        // Defaults to false.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setCheckSPlashActivity", false);
    }

    // 是否已知晓录音权限
    public static void setKnowRecord(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setKnowRecord", message).commit();
    }

    public static boolean getKnowRecord(Context context) {
        // Defaults to false until the user acknowledges.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setKnowRecord", false);
    }

    // 签名
    public static String getSign(Context context) {
        // Reads the key "getSign". When nothing has been stored, it returns the literal after
        // toLowerCase(), which runs on every call whether or not the key exists.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("getSign", "YOUR_SIGN".toLowerCase());
    }

    public static void setUserRetist(Context context, boolean data) {
        // Key spelled "setUserRetist" as it stands; the getter must use the same spelling to find
        // it.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setUserRetist", data).commit();
    }

    public static boolean getUserRetist(Context context) {
        // Defaults to false.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setUserRetist", false);
    }


    //  广告
    public static void setGDT(Context context, boolean message) {
        // A null context makes the write a silent no-op, unlike the setters above, which would
        // throw a NullPointerException.
        if (context != null)
            context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setGDT", message).commit();
    }

    public static boolean getGDT(Context context) {
        // A null context returns false, the same as the stored default, so a caller cannot tell
        // "no context" from "never set".
        if (context == null) return false;
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setGDT", false);
    }

    // 本地支付
    public static void setLocalPay(Context context, boolean message) {
        // A null context skips the write without any error.
        if (context != null)
            context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setLocalPay", message).commit();
    }

    public static boolean getLocalPay(Context context) {
        // Returns false both for a null context and for a never-written key.
        if (context == null) return false;
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setLocalPay", false);
    }

    // 屏幕解锁
    public static void setLocked(Context context, boolean message) {
        // Null-guarded in the same way as setGDT.
        if (context != null)
            context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setLocked", message).commit();
    }

    public static boolean getLocked(Context context) {
        // Returns false for a null context or an unset key.
        if (context == null) return false;
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setLocked", false);
    }

    //OCR 锁定
    public static void setLockOCR(Context context, boolean message) {
        // Null-guarded write; nothing is stored when the context is null.
        if (context != null)
            context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setLockOCR", message).commit();
    }

    public static boolean getLockOCR(Context context) {
        // Returns false for a null context or an unset key.
        if (context == null) return false;
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setLockOCR", false);
    }

    //OCR 是否支持华为
    public static void setSupportHuaWerOCR(Context context, boolean message) {
        // Key spelled "setSupportHuaWerOCR" as it stands.
        if (context != null)
            context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setSupportHuaWerOCR", message).commit();
    }

    public static boolean getSupportHuaWerOCR(Context context) {
        // Returns false for a null context or an unset key.
        if (context == null) return false;
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setSupportHuaWerOCR", false);
    }

    // 悬浮窗
    public static void setFloat(Context context, boolean message) {
        // Stored under "AutoFloat", not under a name that matches the method, so search for that
        // string when tracing the value.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("AutoFloat", message).commit();
    }

    public static boolean getFloat(Context context) {
        // Defaults to true, so the float is on until it is stored as false.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("AutoFloat", true);
    }

    // 昵称，默认为手机品牌
    public static void setNickName(Context context, String message) {
        // SharedPreferences treats putString with a null value as removing the key, so passing
        // null makes getNickName fall back to its default again.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setNickName", message).commit();
    }

    public static String getNickName(Context context) {
        // Returns "" for a null context; otherwise an unset key falls back to
        // PhoneUtil.getBrand(), which is called on every read.
        if (context == null) return "";
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setNickName", PhoneUtil.getBrand());
    }

    public static void setRecentBackFile(Context context, String message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setRecentBackFile", message).commit();
    }

    public static String getRecentBackFile(Context context) {
        // Defaults to "" when no file has been recorded.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setRecentBackFile", "");
    }

    public static void setFre(Context context, String message) {
        // Stores the number as a string, so callers must parse it, and a value that is not numeric
        // is accepted here.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_fre", message).commit();
    }

    public static String getFre(Context context) {
        // Defaults to the string "50".
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_fre", "50");
    }


    public static void setAPPID(Context context, String message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setAPPID", message).commit();
    }

    public static String getAPPID(Context context) {
        // Returns the stored ID, or the literal default when the key has never been written.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setAPPID", "YOUR_APP_ID");
    }

    public static void setSpsID(Context context, String message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setSpsID", message).commit();
    }

    public static String getSpsID(Context context) {
        // Returns the stored ID, or the literal default when unset.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setSpsID", "YOUR_SPS_ID");
    }


    // 默认号码
    public static void setCallNum(Context context, String message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setCallNum", message).commit();
    }

    public static String getCallNum(Context context) {
        // Defaults to "", which means no number has been stored.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setCallNum", "");
    }


    // 语音
    public static void setSpeed(Context context, String message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_speed", message).commit();
    }

    public static String getSpeed(Context context) {
        // The voice settings are all kept as strings; this one defaults to "50".
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_speed", "50");
    }

    public static void setVoice(Context context, String message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_voice", message).commit();
    }

    public static String getVoice(Context context) {
        // Defaults to "50".
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_voice", "50");
    }

    public static void setLanguage(Context context, String message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_language", message).commit();
    }

    public static String getLanguage(Context context) {
        // Defaults to "mandarin".
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_language", "mandarin");
    }

    public static void setQuietTime(Context context, String message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_quiet_time", message).commit();
    }

    public static String getQuietTime(Context context) {
        // Defaults to the string "3000", which callers must parse before using it as a number.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_quiet_time", "3000");
    }

    public static void setStopTime(Context context, String message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_stop_time", message).commit();
    }

    public static String getStopTime(Context context) {
        // Defaults to the string "3000".
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_stop_time", "3000");
    }

    /**
     * The stored key is the prefix joined to key: key "abc" becomes "setDirectDataabc". A null key
     * becomes "setDirectDatanull" through Java string concatenation, and different keys only stay
     * separate if the joined strings differ.
     */
    public static void setDirectData(Context context, String key, String data) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setDirectData" + key, data).commit();
    }

    public static String getDirectData(Context context, String key) {
        // Returns null for a key that has never been written, so callers must check for null
        // before using the result.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setDirectData" + key, null);
    }

    public static void setFloatData(Context context, String key, String data) {
        // Key "k" is stored as "FloatDatak", in the same file as every other setting here.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("FloatData" + key, data).commit();
    }

    public static String getFloatData(Context context, String key) {
        // Returns null when nothing is stored under the joined key.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("FloatData" + key, null);
    }

    public static void setMhleperNum(Context context, String key, int data) {
        // Stored as an int under "setMhleperNum" plus key, for example "setMhleperNumx" for key
        // "x".
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setMhleperNum" + key, data).commit();
    }

    public static int getMhleperNum(Context context, String key) {
        // Defaults to 200 for any key that has never been written.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setMhleperNum" + key, 200);
    }


    public static void setAutoID(String message) {
        // Held only in memory, so the value is lost when the process ends and reads null until it
        // is set again.
        DataUtil.autoID = message;
    }

    public static String getAutoID() {
        return autoID;
    }

    public static void setPhoneNum(Context context, String message) {
        // A null message removes the key, after which getPhoneNum returns null again.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setPhoneNum", message).commit();
    }

    public static String getPhoneNum(Context context) {
        // Returns null when unset, not "".
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("setPhoneNum", null);
    }

    // 自动 通知栏栏关键词
    public static void addNoticTextAutoList(String word, String action) {
        // Null words or actions are dropped, so the map never holds a null key or value from this
        // method.
        if (word == null || action == null) return;
        autoNoticText.put(word, action);
    }

    public static void removeNoticTextAutoList(String word) {
        if (word == null) return;
        // A null word is ignored; removing a word that is not in the map changes nothing.
        autoNoticText.remove(word);
    }

    public static Map<String, String> getNoticTextAutoList() {
        // Returns the live map, not a copy, so changes made through it affect every reader.
        // Iterating it while another call adds or removes a word can throw
        // ConcurrentModificationException.
        return autoNoticText;
    }

    // 自动 屏幕文字关键词
    public static void addScreenTextAutoList(String word, String action) {
        if (word == null || action == null) return;
        // Same null rule as addNoticTextAutoList, applied to the screen-text map.
        autoScreenText.put(word, action);
    }

    public static void removeScreenTextAutoList(String word) {
        if (word == null) return;
        // A null word is ignored; an absent word is a no-op.
        autoScreenText.remove(word);
    }

    public static Map<String, String> getScreenTextAutoList() {
        // Returns the shared map itself, with the same aliasing as getNoticTextAutoList.
        return autoScreenText;
    }

    //保存当前位置信息
    public static void SetLongtitude(double longitude) {
        // The location values are in memory only. 0.0 is both the start value and a real
        // coordinate, so "never set" cannot be told apart from zero.
        DataUtil.longitude = longitude;
    }

    public static double GetLongtitude() {
        // Reads 0.0 until SetLongtitude has run in this process.
        return longitude;
    }

    public static void setLatitude(double latitude) {
        // Static write with no persistence.
        DataUtil.latitude = latitude;
    }

    public static double GetLatitude() {
        // Reads 0.0 until setLatitude has run.
        return latitude;
    }

    public static void SetLocationName(String city) {
        // Passing null replaces the "" start value, after which GetLocationName returns null.
        DataUtil.city = city;
    }

    public static String GetLocationName() {
        // Returns "" until a name is set.
        return city;
    }

    public static void SetLocationDetail(String locationDetail) {
        // Passing null here also replaces the "" start value.
        DataUtil.locationDetail = locationDetail;
    }

    public static String GetLocationDetail() {
        // Returns "" until a detail is set.
        return locationDetail;
    }

    // 获取通知栏读取权限
    public static void setPermission(Context context, boolean message) {
        // Stores only what the caller reports; it does not check the actual permission state.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setPermission", message).commit();
    }

    public static boolean getPermission(Context context) {
        // Defaults to false.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setPermission", false);
    }

    // 是否第一次提示
    public static void setFisrtTip(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFisrtTip", message).commit();
    }

    public static boolean getFisrtTip(Context context) {
        // Defaults to true until set to false.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setFisrtTip", true);
    }

    // 当前登陆用户ID
    public static void setUserID(Context context, String message) {
        // Written under the key "getUserID"; the getter reads that same key.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("getUserID", message).commit();
    }

    public static String getUserID(Context context) {
        // Returns null when no user ID is stored.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("getUserID", null);
    }


    // 摇一摇是否开启
    public static void setShakePower(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShakePower", message).commit();
    }

    public static boolean getShakePower(Context context) {
        // Defaults to false, so shake starts disabled.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShakePower", false);
    }

    // 摇动之后 通知栏显示摇动指令
    public static void setShakeShowNotic(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShakeShowNotic", message).commit();
    }

    public static boolean getShakeShowNotic(Context context) {
        // Defaults to false.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShakeShowNotic", false);
    }

    // 摇一摇力度
    public static void setShakeNum(Context context, int message) {
        // Stored as an int; no range check is made here.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setShakeNum", message).commit();
    }

    public static int getShakeNum(Context context) {
        // Defaults to 18 when never written.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setShakeNum", 18);
    }

    // 摇一摇通知栏播报
    public static void setShakeVoice(Context context, boolean message) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShakeVoice", message).commit();
    }

    public static boolean getShakeVoice(Context context) {
        // Defaults to true.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setShakeVoice", true);
    }

    // 通知是否已读
    public static void setHasReadNoticID(Context context, String key, boolean res) {
        // One flag for each key, under "setHasReadNoticID" plus key; key "n1" becomes
        // "setHasReadNoticIDn1".
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setHasReadNoticID" + key, res).commit();
    }

    public static boolean getHasReadNoticID(Context context, String key) {
        // Unknown keys read as false, so any ID that has not been marked counts as unread.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setHasReadNoticID" + key, false);
    }

    // 广告类型
    public static void setADType(Context context, int res) {
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setADType", res).commit();
    }

    public static int getADType(Context context) {
        // Defaults to 1.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setADType", 1);
    }

    public static void setReadColor(Context context, int res) {
        // Stored as a raw int with no validation.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setReadColor", res).commit();
    }

    public static int getReadColor(Context context) {
        // Defaults to 0.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setReadColor", 0);
    }

    // 广告剩余次数
    public static void setADDayNum(Context context, String key, int res) {
        // Keyed count under "setADDayNum" plus key, so each key keeps its own number.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setADDayNum" + key, res).commit();
    }

    public static int getADDayNum(Context context, String key) {
        // A key that has never been written reads as 1.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setADDayNum" + key, 1);
    }

    // 该版本是否第一次使用
    public static void setFirstVersionData(Context context, String key, boolean res) {
        // Keyed under "setFirstVersionData" plus key, so each distinct key starts out as first
        // use.
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFirstVersionData" + key, res).commit();
    }

    public static boolean getFirstVersionData(Context context, String key) {
        // Defaults to true for every key that has never been written.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setFirstVersionData" + key, true);
    }

    //保存Mac对应名称
    public static void setMacName(Context context, String key, String message) {
        // A null or empty name returns before any write, so such a call leaves an earlier name for
        // that key in place.
        if (TextUtils.isEmpty(message)) return;
        // Uses the separate "wifiManager" file, so clearing or reading "DataUtil_1" does not touch
        // these names.
        SharedPreferences.Editor editor = context.getSharedPreferences("wifiManager", Context.MODE_PRIVATE).edit();
        editor.putString("saveMacName" + key, message);
        editor.commit();
    }

    public static String getMacName(Context context, String key) {
        // A null or empty key returns "" without a lookup; an unknown key also returns "", so the
        // caller cannot tell the two cases apart.
        if (TextUtils.isEmpty(key)) return "";
        return context.getSharedPreferences("wifiManager", Context.MODE_PRIVATE).getString("saveMacName" + key, "");
    }

    public static void setFirstMac(Context context, boolean message) {
        // Also kept in the "wifiManager" file.
        SharedPreferences.Editor editor = context.getSharedPreferences("wifiManager", Context.MODE_PRIVATE).edit();
        editor.putBoolean("setFirstMac", message);
        editor.commit();
    }

    public static boolean getFirstMac(Context context) {
        // Defaults to true.
        return context.getSharedPreferences("wifiManager", Context.MODE_PRIVATE).getBoolean("setFirstMac", true);
    }

    //将内容复制到粘贴板
    public static void setCopyText(Context context, String tip) {
        // Replaces whatever the clipboard held with the given text.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(tip);
    }

    //获取黏贴板文字，粘贴板为空或不是文字时返回""
    public static String getPastText(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cmb.getPrimaryClip();
        // Only the first item is read. No clip, a clip with zero items, or a first item without
        // text all produce null here.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        // Turns a null result into "", so callers never receive null.
        return text == null ? "" : text.toString();
    }

    //进入手机的设置应用
    public static void gotoSelfSetting(Context context) {
        // The whole intent setup and start are inside the try, so any failure along the way ends
        // in the catch.
        try {
            Intent localIntent = new Intent();
            // Needed when the context is not an Activity, because starting an activity from such a
            // context without a new task throws.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // API 9 and higher open this app's details page through a package: URI built from the
            // current package name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            // If no activity matches, the exception is caught below.
            context.startActivity(localIntent);
        } catch (Exception localException) {
            // Failure is only printed, and the caller gets no signal that the page did not open.
            localException.printStackTrace();
        }
    }

    /**
     * 新闻分类
     */
    public enum NewsType {
        /**
         * Five entries; each one passes its own name as the ID, then a title, a description, the
         * same drawable, two false flags and empty group fields.
         */
        NEWS_TOUTIAO("NEWS_TOUTIAO", "今日头条", "自动筛今日头条APP热点新闻", R.drawable.voice, false, false, "", ""),
        NEWS_TENXUN("NEWS_TENXUN", "腾讯新闻", "自动筛选腾讯APP热点新闻", R.drawable.voice, false, false, "", ""),
        NEWS_UC("NEWS_UC", "UC头条", "自动筛选UC热点新闻", R.drawable.voice, false, false, "", ""),
        NEWS_BAIDU("NEWS_BAIDU", "百度新闻", "自动筛选百度客户端APP热点新闻", R.drawable.voice, false, false, "", ""),
        NEWS_WANGYI("NEWS_WANGYI", "网易新闻", "自动筛选网易客户端APP热点新闻", R.drawable.voice, false, false, "", ""),
        ;
        // 成员变量
        private String subTypeID, subTypeGroupID;
        private String subTypeName, subTypeGroupName;
        private String subTypeDetail;
        private int subTypeImg;
        private boolean isAs, isVip;

        /**
         * The argument order is not the field order: the group ID and group name come last, after
         * the two flags.
         */
        private NewsType(String subTypeID, String subTypeName, String subTypeDetail, int subTypeImg, boolean isAs, boolean isVip, String subTypeGroupID, String subTypeGroupName) {
            this.subTypeID = subTypeID;
            this.subTypeName = subTypeName;
            this.subTypeDetail = subTypeDetail;
            this.subTypeImg = subTypeImg;
            this.isAs = isAs;
            this.isVip = isVip;
            this.subTypeGroupID = subTypeGroupID;
            this.subTypeGroupName = subTypeGroupName;
        }

        public String getSubTypeID() {
            return subTypeID;
        }

        /**
         * An enum constant is one shared instance per process, so calling a setter changes the
         * value that every holder of that constant sees from then on.
         */
        public void setSubTypeID(String subTypeID) {
            this.subTypeID = subTypeID;
        }

        public String getSubTypeName() {
            return subTypeName;
        }

        public void setSubTypeName(String subTypeName) {
            this.subTypeName = subTypeName;
        }

        public String getSubTypeDetail() {
            return subTypeDetail;
        }

        public void setSubTypeDetail(String subTypeDetail) {
            this.subTypeDetail = subTypeDetail;
        }

        public int getSubTypeImg() {
            return subTypeImg;
        }

        public void setSubTypeImg(int subTypeImg) {
            this.subTypeImg = subTypeImg;
        }

        public boolean isAs() {
            return isAs;
        }

        public void setAs(boolean as) {
            isAs = as;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        public String getSubTypeGroupID() {
            return subTypeGroupID;
        }

        public void setSubTypeGroupID(String subTypeGroupID) {
            this.subTypeGroupID = subTypeGroupID;
        }

        public String getSubTypeGroupName() {
            return subTypeGroupName;
        }

        public void setSubTypeGroupName(String subTypeGroupName) {
            this.subTypeGroupName = subTypeGroupName;
        }
    }

    /**
     * 订阅分类
     */
    public enum SubType {
        /**
         * Thirteen entries with the same shape and argument order as NewsType, again all using one
         * drawable, false flags and empty group fields.
         */
        SUB_TOP_NEWS("SUB_TOP_NEWS", "今日热点", "自动筛选今天最热新闻", R.drawable.voice, false, false, "", ""),
        SUB_GON("SUB_GON", "公众号", "订阅自己喜欢的公众号内容，并聚合显示", R.drawable.voice, false, false, "", ""),
        SUB_MEDIA("SUB_MEDIA", "科技媒体", "订阅自己喜欢的科技媒体内容", R.drawable.voice, false, false, "", ""),
        SUB_AI("SUB_AI", "AI相关", "自动查找最热AI新闻和技术", R.drawable.voice, false, false, "", ""),
        SUB_CREATE("SUB_CREATE", "创投新闻", "自动查找最近3个月的创投新闻内容", R.drawable.voice, false, false, "", ""),
        SUB_TOP_WEIBO("SUB_TOP_WEIBO", "微博排行", "自动筛选今天热门微博", R.drawable.voice, false, false, "", ""),
        SUB_TOP_VIDEO("SUB_TOP_VIDEO", "短视频排行", "自动筛选最热短视频", R.drawable.voice, false, false, "", ""),
        SUB_TOP_FILM("SUB_TOP_FILM", "电影排行", "自动筛选国内外票房排行", R.drawable.voice, false, false, "", ""),
        SUB_TOP_PHONE("SUB_TOP_PHONE", "手机排行", "自动显示最佳手机销量排行", R.drawable.voice, false, false, "", ""),
        SUB_TOP_APP("SUB_TOP_APP", "APP排行", "自动筛选APP排行榜", R.drawable.voice, false, false, "", ""),
        SUB_TOP_GITHUB("SUB_TOP_GITHUB", "Github排行", "GitHub最新排行", R.drawable.voice, false, false, "", ""),
        SUB_TOP_WORD("SUB_TOP_WORD", "热门词汇", "最近热门词汇", R.drawable.voice, false, false, "", ""),
        SUB_TOP_PEOPLE("SUB_TOP_PEOPLE", "人物排行", "最近风云人物", R.drawable.voice, false, false, "", ""),
        ;
        // 成员变量
        private String subTypeID, subTypeGroupID;
        private String subTypeName, subTypeGroupName;
        private String subTypeDetail;
        private int subTypeImg;
        private boolean isAs, isVip;

        /**
         * Group fields come last in the arguments, matching NewsType.
         */
        private SubType(String subTypeID, String subTypeName, String subTypeDetail, int subTypeImg, boolean isAs, boolean isVip, String subTypeGroupID, String subTypeGroupName) {
            this.subTypeID = subTypeID;
            this.subTypeName = subTypeName;
            this.subTypeDetail = subTypeDetail;
            this.subTypeImg = subTypeImg;
            this.isAs = isAs;
            this.isVip = isVip;
            this.subTypeGroupID = subTypeGroupID;
            this.subTypeGroupName = subTypeGroupName;
        }

        public String getSubTypeID() {
            return subTypeID;
        }

        /**
         * Like NewsType, these setters change the single shared constant for the whole process, so
         * a change made by one caller is seen by all.
         */
        public void setSubTypeID(String subTypeID) {
            this.subTypeID = subTypeID;
        }

        public String getSubTypeName() {
            return subTypeName;
        }

        public void setSubTypeName(String subTypeName) {
            this.subTypeName = subTypeName;
        }

        public String getSubTypeDetail() {
            return subTypeDetail;
        }

        public void setSubTypeDetail(String subTypeDetail) {
            this.subTypeDetail = subTypeDetail;
        }

        public int getSubTypeImg() {
            return subTypeImg;
        }

        public void setSubTypeImg(int subTypeImg) {
            this.subTypeImg = subTypeImg;
        }

        public boolean isAs() {
            return isAs;
        }

        public void setAs(boolean as) {
            isAs = as;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        public String getSubTypeGroupID() {
            return subTypeGroupID;
        }

        public void setSubTypeGroupID(String subTypeGroupID) {
            this.subTypeGroupID = subTypeGroupID;
        }

        public String getSubTypeGroupName() {
            return subTypeGroupName;
        }

        public void setSubTypeGroupName(String subTypeGroupName) {
            this.subTypeGroupName = subTypeGroupName;
        }
    }
}
