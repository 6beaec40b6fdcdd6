/*
 * Collects compile-time constants: server endpoints built from CONTEXT_PATH, server response
 * codes, SharedPreferences keys and paging settings. The keys cover login details, push IDs, the
 * last message and news IDs, and cached home-page summaries for blood pressure, blood oxygen,
 * blood sugar and running. Because these are static final primitives and constant Strings, their
 * values are inlined into callers at compile time, so changing one requires recompiling the code
 * that uses it.
 */
package com.DrariZo.HealthCloud.util;

public class Constant {

    /** 接口地址 **/
    public static final String CONTEXT_PATH = "http://www.medportal.example/";
    /**
     * Every endpoint is CONTEXT_PATH plus a relative page, so changing the base moves all of them
     * together.
     */
    public static final String LONIN_PATH = Constant.CONTEXT_PATH
            + "WebService/WebAPI.ashx";
    public static final String TEMP_PATH = Constant.CONTEXT_PATH
            + "MobilWeb/";
    public static final String FILES_PATH = Constant.CONTEXT_PATH
            + "民生/个人档案搜索.aspx";
    public static final String Report_URL = Constant.CONTEXT_PATH
            + "MoblieApp/ReportsList.aspx";
    public static final String YuYue_URL = Constant.CONTEXT_PATH
            + "MoblieApp/YuYueList.aspx";
    public static final String PackageList_URL = Constant.CONTEXT_PATH
            + "MoblieApp/PackageList.aspx";
    public static final String DOWLOAD_PATH = Constant.CONTEXT_PATH
            + "download.html";

    /** 请求数据响应码-code **/
    public static final int DOWNLOAD_PROGRESS = 1;
    /**
     * Response codes are Strings, so they must be compared with equals, not ==.
     */
    public static final String RIGHT_CODE = "1001";
    public static final String ERROR_CODE_2 = "1002";
    public static final String ERROR_CODE_3 = "1003";
    public static final String ERROR_CODE_5 = "1005";

    /** 百度云推送 */
    public static final String BAIDU_APP_ID = "HealthCloud_appid";
    /**
     * Preference keys under which the push app, channel and user IDs are stored.
     */
    public static final String BAIDU_CHANNEL_ID = "HealthCloud_channel_id";
    public static final String BAIDU_USER_ID = "HealthCloud_user_id";

    /** 消息、新闻最大ID */
    public static final String MSG_MAX_ID = "HealthCloud_lastMsgID";
    /**
     * Preference keys holding the highest message and news IDs already seen.
     */
    public static final String NEWS_MAX_ID = "HealthCloud_lastNewsID";


    /** 请求数据响应码--密码错误 **/
    public static final String ERR_PWD = "10444";
    /** code-100004 **/
    public static final String SERV_EXCEPTION = "100004";

    /** SharedPreferences常量 **/
    public static final String LOGIN_NAME = "username";
    public static final String PASS = "password";
    public static final String USED_SOFT = "used_HealthCloud_app";
    public static final String UPDATE_DAY = "HealthCloud_update_day";
    /**
     * SOFT_VER has the same value as SOFT_VER_PHONE, so checks against either match the same
     * stored string.
     */
    public static final String SOFT_VER = "phone";
    public static final String SOFT_VER_PHONE = "phone";
    public static final String SOFT_VER_PAD = "pad";
    public static final String SOFT_VER_PAD2 = "pad_shangyi";
    public static final String SOFT_VER_PHONE_TIME = "phone_time";

    /** SharedPreferences常量 状态 **/
    public static final String RECORD_NAME = "checkstatus_name";
    /**
     * Key pair for the saved login-status name and password.
     */
    public static final String RECORD_PASS = "checkstatus_pwd";

    /** 首页血压、血糖、血氧、运动数据报表缓存 **/
    public static final String USER_TEST_COUNT_SUM_XUEYA = "USER_TEST_COUNT_SUM_XUEYA";
    /**
     * Each measurement type has a count, a date and an abnormal-count key, which match the summary
     * fields in CacheData.
     */
    public static final String USER_TEST_COUNT_DATE_XUEYA = "USER_TEST_COUNT_DATE_XUEYA";
    public static final String USER_TEST_COUNT_ABNORMAL_XUEYA = "USER_TEST_COUNT_ABNORMAL_XUEYA";

    public static final String USER_TEST_COUNT_SUM_XUEYANG = "USER_TEST_COUNT_SUM_XUEYANG";
    public static final String USER_TEST_COUNT_DATE_XUEYANG = "USER_TEST_COUNT_DATE_XUEYANG";
    public static final String USER_TEST_COUNT_ABNORMAL_XUEYANG = "USER_TEST_COUNT_ABNORMAL_XUEYANG";

    public static final String USER_TEST_COUNT_SUM_XUETANG = "USER_TEST_COUNT_SUM_XUETANG";
    public static final String USER_TEST_COUNT_DATE_XUETANG = "USER_TEST_COUNT_DATE_XUETANG";
    public static final String USER_TEST_COUNT_ABNORMAL_XUETANG = "USER_TEST_COUNT_ABNORMAL_XUETANG";

    public static final String USER_TEST_COUNT_SUM_RUN = "USER_TEST_COUNT_SUM_RUN";
    /**
     * Running has only a sum key and a date-style key, with no abnormal-count key, unlike the
     * three blood measurements.
     */
    public static final String USER_TEST_COUNT_DATA_RUN = "USER_TEST_COUNT_DATA_RUN";

    /** 用户类型 **/
    public static final String USER_TYPE = "移动终端团体";

    /** 显示类型常量 街道 首页检测**/
    public static final String SKIP_LOGIN = "street_check_skip";

    /**
     * 下载文件路径及名称
     */
    public static final String SAVE_FILES_PATH = "/HealthCloud/";
    /**
     * Page size of 6 items per request; ASC and DESC are the sort-order strings sent with paged
     * queries.
     */
    public static final int PAGE_SIZE = 6;
    public static final String ASC = "asc";
    public static final String DESC = "desc";

}
