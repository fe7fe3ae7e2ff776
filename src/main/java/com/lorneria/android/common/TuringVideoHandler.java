/*
 * Holds only public static final constants, with no methods or state: integer reply and status
 * codes, string keys, server path fragments, pieces for building UDP and HTTP addresses and JSON
 * text, and six multicast channels that each pair an IP string with a port. Constant values like
 * these are copied into the classes that use them when those classes are built, so a changed value
 * reaches only code rebuilt against it.
 */
package com.lorneria.android.common;

/**
 * 图灵智能消息处理类
 *
 */
public class TuringVideoHandler {

    public static final String SHARE_UI = "SHARE_UI";
    public static final String UI_CHANGE = "UI_CHANGE";

    public static final int PICTURE_TYPE_FAIL = 101;
    public static final int PICTURE_TYPE_SUC = 102;
    public static final String SHARE_SETTING = "SHARE_SETTING";

    public static final String SHARE_TIME = "SHARE_TIME";
    public static final String SHARE_LAU = "SHARE_LAU";
    public static final String SHARE_ZONE = "SHARE_ZONE";

    public static final int UI_SIZE = 2;

    /**
     * 节目
     */
    public static final int BROADCAST_PROGRAM_PORT = 15000;
    /**
     * The channel ports are PROGRAM 15000, TEXT 15001, PICTURE 15002, VIDEO 15003, DEMAND 15004
     * and PARAM 15005, and each time the port rises by one, the last octet of the paired IP string
     * falls by one. All six IP strings lie in the IPv4 multicast block.
     */
    public static final String BROADCAST_PROGRAM_IP = "234.1.1.254";
    /**
     * 图片
     */
    public static final int BROADCAST_PICTURE_PORT = 15002;
    public static final String BROADCAST_PICTURE_IP = "234.1.1.252";
    /**
     * 字幕
     */
    public static final int BROADCAST_TEXT_PORT = 15001;
    public static final String BROADCAST_TEXT_IP = "234.1.1.253";
    /**
     * 非接触的需求
     */
    public static final int BROADCAST_DEMAND_PORT = 15004;
    public static final String BROADCAST_DEMAND_IP = "234.1.1.250";
    /**
     * 非接触
     */
    public static final int BROADCAST_VIDEO_PORT = 15003;
    public static final String BROADCAST_VIDEO_IP = "234.1.1.251";

    /**
     * 参数下发
     */
    public static final int BROADCAST_PARAM_PORT = 15005;
    public static final String BROADCAST_PARAM_IP = "234.1.1.249";

    /**
     * Mac校验包分段包头
     */
    public static final String CHECK_MAC_HEAD = "{\"MAC\": \"";
    /**
     * Mac校验包分段包尾
     */
    public static final String CHECK_MAC_END = "\"}";
    /**
     * UDP URL固定头
     */
    public static final String URL_HEAD = "udp://@";
    /**
     * UDP URL固定冒号
     */
    public static final String URL_COLON = ":";
    /**
     * 结构体符号
     */
    public static final String STRUCT = "{";
    /**
     * 数组开始符号
     */
    public static final String PARENTHEDES = "[{";
    /**
     * 回复数据
     */
    public static final String RECEIVESTART = "PROGRAMS";
    /**
     * PARENTHEDES opens an array of objects, and RECEIVEEND closes an object, that array and an
     * outer object, so together they bracket data whose last member is a list of objects;
     * CHECK_MAC_HEAD and CHECK_MAC_END wrap a value as {"MAC": "value"}.
     */
    public static final String RECEIVEEND = "}]}";
    /**
     * 首批数据开始
     */
    public static final String FIRSTDATA = "Ver";
    /**
     * 非接触控制pos_x
     */
    public static final String POS_IMG_X = "pos_x";
    /**
     * 非接触控制pos_y
     */
    public static final String POS_IMG_Y = "pos_y";
    /**
     * 节目名称
     */
    public static final String PROGRAM_NAME = "PRG_NAME";
    /**
     * IP
     */
    public static final String PROGRAM_IP = "IP";
    /**
     * PORT
     */
    public static final String PROGRAM_PORT = "PORT";
    /**
     * KEY
     */
    public static final String PROGRAM_KEY = "KEY";

    /**
     * 获取系统参数
     */
    public static final int GETSYSTEM_REPLY = 132;
    /**
     * GETSYSTEM_HTTP and GETWORDPLAN_HTTP end in ?mac= and DOWNTHEME_HTTP ends in ?id=, so a value
     * appended directly completes the query; the other paths end without a query.
     */
    public static final String GETSYSTEM_HTTP = "/api/getSysParam?mac=";
    public static final String GETSYSTEM_FAIL = "GETSYSTEM_FAIL";


    /**
     * 获取用语
     */
    public static final int GETWORDPLAN_REPLY = 133;
    public static final String GETWORDPLAN_HTTP = "/api/getSubTitlesPlan?mac=";
    public static final String GETWORDPLAN_FAIL = "GETWORDPLAN_FAIL";

    /**
     * 获取节目
     */
    public static final int GETPROGRAMS_REPLY = 134;
    public static final String GETPROGRAMS_HTTP = "/api/getProgramsList";
    public static final String GETPROGRAMS_FAIL = "GETPROGRAMS_FAIL";

    /**
     * 获取单张图
     */
    public static final int GETIMAGE_REPLY = 135;
    public static final String GETIMAGE_HTTP = "/api/getImage";
    public static final String GETIMAGE_FAIL = "GETIMAGE_FAIL";

    /**
     * 下载单张图
     */
    public static final int DOWNIMAGE_REPLY = 136;
    public static final String DOWNIMAGE_HTTP = "/image/download";
    public static final String IMAGETIMESTAMP = "IMAGETIMESTAMP";

    /**
     * 获取主题
     */
    public static final int GETTHEME_REPLY = 137;
    public static final String GETTHEME_HTTP = "/api/getTheme";
    public static final String GETTHEME_FAIL = "GETTHEME_FAIL";
    public static final String THEMETIMESTAMP = "THEMETIMESTAMP";

    /**
     * 下载主题
     */
    public static final int DOWNTHEME_REPLY = 138;
    public static final String DOWNTHEME_HTTP = "/template/download?id=";

    /**
     * 获取商品
     */
    public static final int GETGOODS_REPLY = 139;
    public static final String GETGOODS_HTTP = "/shopAPI/all";
    public static final String GETGOODS_FAIL = "GETGOODS_FAIL";
    public static final String SERVICE_IP_CHECK = "/device/checkDeviceMac";
    /**
     * 正在下载过程中取消
     */
    public static final int NO_COMMOND = 4;

    public static final String SERVICE_IP_SUC = "SERVICE_IP_SUC";
    public static final String SERVICE_IP_FAIL = "SERVICE_IP_FAIL";
    /**
     * The reply codes 131 to 144 each appear exactly once, so a single switch over them can tell
     * every request apart.
     */
    public static final int SERVICE_IP_REPLY = 131;
    /**
     * 开始软件更新启动app
     */
    public static final String APP_STASRT_NAME = "SOUKA_";
    public static final String REQUST_HTTP = "http://";
    public static final String APPDOWN = ":80/app/download";
    public static final String APP_UPDATA = "UPDATA_APP";

    /**
     * 校验灯控ip
     */
    public static final String SHARE_SERVICE_IP = "SHARE_SERVICE_IP";
    /**
     * json数据
     */
    public static final String JSONTYPE = "application/json;charset=utf-8";
    /**
     * 接收命令
     */
    public static final int RECEIVE_COMMOND = 1;
    /**
     * 校验成功
     */
    public static final int APP_SUC = 112;
    /**
     * app禁止更新
     */
    public static final int APP_FAIL = 111;

    /**
     * Together with RECEIVE_COMMOND, RECEIVE_VIDEO_FINISH and NO_COMMOND, this gives the status
     * values 1 to 4, with no value used twice among them.
     */
    public static final int RECEIVE_ERROR = 2;
    /**
     * 正在下载完成
     */
    public static final int RECEIVE_VIDEO_FINISH = 3;
    /**
     * 请求订单
     */
    public static final int REQUEST_ORDER_REPLY = 141;
    public static final String REQUEST_ORDER = "/shopAPI/paypolling";
    public static final String REQUEST_ORDER_FAIL = "REQUEST_ORDER_FAIL";
    /**
     * 提交订单
     */
    public static final int SUBMIT_CART_REPLY = 140;
    public static final String SUBMIT_CART = "/shopAPI/new";
    public static final String SUBMIT_CART_FAIL = "SUBMIT_CART_FAIL";

    /**
     * PAYTYPE is a complete JSON member with a trailing comma, so it must be followed by another
     * member inside the same object, not by the closing brace.
     */
    public static final String PAYTYPE = "\"PAYTYPE\":\"Wechat\",";
    public static final int UNZIP_PIC_REPLY = 121;
    /**
     * 点播详情
     */
    public static final int GETDEMAND_REPLY = 142;
    public static final String GETDEMAND_HTTP = "/vodAPI/all";
    public static final String GETDEMAND_FAIL = "GETGOODS_FAIL";

    public static final int REQUEST_DEMAND_ORDER_REPLY = 144;
    public static final String REQUEST_DEMAND_ORDER = "/vodAPI/paypolling";
    public static final String REQUEST_DEMAND_ORDER_FAIL = "REQUEST_ORDER_FAIL";
    public static final int SUBMIT_DEMAND_CART_REPLY = 143;
    public static final String SUBMIT_DEMAND_CART = "/vodAPI/create";
    /**
     * The JOINMULT text below ends in a space, so a group address appended to it reads as one
     * phrase; IGMP version 2 is the protocol hosts use to join a multicast group.
     */
    public static final String SUBMIT_DEMAND_CART_FAIL = "SUBMIT_CART_FAIL";
    /**
     * 图片路径
     */
    public static final String PICTURE_TYPE_DOWN = ":80/template/download";

    /**
     * 图片数据
     */
    public static final String PICTUREDATA = "PICTUREDATA";
    /**
     * 图片长度判断
     */
    public static final String PICTUREDATA_NONE = "PICTUREDATA_NONE";
    /**
     * 字幕数据
     */
    public static final String WORDDATA = "WORDDATA";
    /**
     * 节目数据信息
     */
    public static final String PROGRAMDATA = "PROGRAMDATA";
    /**
     * 字幕时间戳
     */
    public static final String WORDPLANTIMESTAMP = "WORDPLANTIMESTAMP";
    /**
     * 节目时间戳
     */
    public static final String PROGRAMSTIMESTAMP = "PROGRAMSTIMESTAMP";
    /**
     * 组播地址
     */
    public static final String JOINMULT = "IGMP V2 Membership Report / Join group ";

}
