/*
 * Holds shared integer result codes and the endpoint URLs of the backend. Every URL is built once,
 * when the class is first loaded, by putting ROOTDOMAIN in front of a path. ROOTDOMAIN comes from
 * the system property "education.rootdomain" and falls back to a default. The fields are static
 * but not final, so assigning a new ROOTDOMAIN later does not change any URL already built from
 * it. Some URLs end in "/" or "=" so that callers can append an id or a value.
 */
package com.talvavel.education.base;

public class Constants {
    //请求类型
    public static final int GET_TYPE_SUCCESS = 1001;
    /**
     * The failure code is the success code 1001 with its sign flipped; the other success codes
     * continue the sequence with 1002 and 1003.
     */
    public static final int GET_TYPE_FAIL = -1001;
    public static final int GET_VIDEO_SUCCESS = 1002;
    public static final int GET_BOTTOM_SUCCESS = 1003;
    /**
     * These three ids are distinct negative values (-11, -12, -13).
     */
    public static  final  int HISTORY_ID=-11;
    public static  final  int HOT_ID=-12;
    public static  final  int WEEK_ID=-13;

    public static String ROOTDOMAIN = System.getProperty("education.rootdomain", "http://tv-api.example/api/");
    public static String URL_SYSTEM_DATA = ROOTDOMAIN + "system";//系统配置
    public static String URL_GET_LABEL_DATA = ROOTDOMAIN + "book/group_v4";//首页本周其他等信息
    public static String URL_MODULAR_LIST = ROOTDOMAIN + "manage/modular";//  策展目录
    public static String URL_GET_RESOURCE_MODULAR = ROOTDOMAIN + "resourceModular";// 资源共享
    /**
     * The trailing "/" lets a caller append a path segment, giving for example ROOTDOMAIN +
     * "books/" + id.
     */
    public static String URL_GET_LABEL_VIDEO_DATA = ROOTDOMAIN + "books/";//获取标签列表数据
    public static String URL_GET_BOOK_DETAILS_DATA = ROOTDOMAIN + "book/details";//获取书籍详情
    public static String URL_GET_SEARCH_DATA = ROOTDOMAIN + "search";//获取搜索数据
    public static String URL_GET_POP_DATA = ROOTDOMAIN + "hot_books";//获取热门数据
    public static String URL_GET_WECHAR_DATA = ROOTDOMAIN + "wx/register";//获取微信二维码地址
    public static String URL_GET_HISTORY_DATA = ROOTDOMAIN + "history/collection";//获取历史记录数据
    /**
     * The query ends at "equipmentId=", so the caller appends the id directly; with the default
     * root and id "abc" this gives ".../api/history/collection?equipmentId=abc".
     */
    public static String URL_ADD_HISTORY_DATA = ROOTDOMAIN + "history/collection?equipmentId=";//添加历史记录
    public static String URL_ADD_RECOMMEND_DATA = ROOTDOMAIN + "book/relevant?id=";// 获取相关推荐
    public static String URL_VIP_LIST_DATA = ROOTDOMAIN + "renewal/";// 续期列表
    public static String URL_USER_INFO_DATA = ROOTDOMAIN + "user/message/";// 获取用户信息
    public static String URL_USER_LOGOUT_DATA = ROOTDOMAIN + "auth/logout";// 退出登录
    /**
     * The caller appends the cycle value right after "cycle=".
     */
    public static String URL_GET_WEEK_DATA = ROOTDOMAIN + "book/week?cycle=";// 获取本周数据
    /**
     * This URL already has its full query (type=home), so nothing is appended to it.
     */
    public static String URL_GET_BOTTOM_DATA = ROOTDOMAIN + "book/area?type=home";// 首页轮播
    public static String URL_FREQUENCY = ROOTDOMAIN + "history/frequency";// 获取时长
    public static String URL_PALY_QR_CODE = ROOTDOMAIN + "payment/tcl";// 获取二维码
    public static String URL_WX_PAY = ROOTDOMAIN + "wx/getScanCodePay";// 获取微信二维支付码
    public static String URL_GET_PAYMENT_STATUS_DATA = ROOTDOMAIN + "payment/status";// 获取支付状态
    public static String URL_GET_WX_PALY_STATUS = ROOTDOMAIN + "wx/wxOrderStatus";// 获取微信支付状态
    public static String URL_HISENSE_PALY = ROOTDOMAIN + "payment/hisenseOrder";//  海信支付
    public static String URL_GET_PAYMENT_HISTATUS = ROOTDOMAIN + "payment/hisenseStatus";//  获取海信支付状态
    public static String URL_MI_PALY = ROOTDOMAIN + "payment/millet";//  小米支付
    public static String URL_DB_PALY = ROOTDOMAIN + "payment/dbPayMessage";//  db支付信息


    //策展页
    public static String URL_CURATOR_LIST = ROOTDOMAIN + "manage/home";// 策展列表
    public static String URL_DETAILS_DATA = ROOTDOMAIN + "manage/details";// 获取策展详情
    public static String URL_PLATFORM_DATA = ROOTDOMAIN + "user/platform";// 用户平台
    public static String URL_DETAILS_BOOK_DATA = ROOTDOMAIN + "manage/getDetailBook";// 获取策展书籍详情
    public static String URL_DETAILS_G_DATA = ROOTDOMAIN + "manage/detailsG";// 获取策展详情 游客
    public static String URL_BOOKS_G_DATA = ROOTDOMAIN + "manage/bookDetails";// 获取策展电子书详情 游客
    //策展页

    //新闻页
    public static String URL_NEWS_DATA = ROOTDOMAIN + "news";// 新闻页列表
    //新闻页

    //阅读页
    public static String URL_ADDREAD_DATA = ROOTDOMAIN + "addRead";// 添加阅读
    public static String URL_AUDIO_DATA = ROOTDOMAIN + "book/audio";// 获取音频数据
    //阅读页


}
