/*
 * Shared constants: string keys, two result messages, a web base address, RongCloud settings,
 * fixed user ids and integer codes.
 */
package com.cyravel.xtapplication.ui.utils;

public class DatasKey {
    /**
     * Each key string differs from the others, so using them together never collides.
     */
    public static final String LOCATION_INFO = "locationInfo";
    public static final String MAPDATA_INFO = "mapDataInfo";
    public static final String MAPStrollPetsDATA_INFO = "mapstrollPetsDataInfo";
    public static final String SEARCH_INFO = "searchInfo";
    public static final String USERDATA_INFO = "userDataInfo";
    public static final String USERLOCATIONINFOLONGITUDE = "userLocationInfoLongitude";
    public static final String USERLOCATIONINFOLATITUDE = "userLocationInfoLatitude";
    public static final String USERLOGINDATA_INFO = "userLoginDataInfo";
    public static final String USERWeChatLOGINDATA_INFO = "userWeChatLoginDataInfo";
    public static final String USERQQLOGINDATA_INFO = "userQQLoginDataInfo";
    public static final String USERSETTINGSDATA_INFO = "userSettingsDataInfo";
    /**
     * Readable status text meaning "request succeeded!" and "request failed!".
     */
    public static final String RequestSucceeded = "请求成功！";
    public static final String RequestFailed = "请求失败！";
    public static final String USER_ISLOGIN = "userIsLogin";



    public static final String USER_ISFIRST = "userIsFirst";

    public static final String USERADDRESSDATA_INFO = "userAddressDataInfo";
    public static final String USERBALCKLISTDATA_INFO = "userBalckListDataInfo";

    public static final String REPORTTYPE_INFO = "reportTypeInfo";





    /**
     * The value ends with a slash, so relative paths can be appended directly.
     */
    public static final String WEB_HEAD = "https://www.app.example/";

    /**
     * RongCloud app key, as the trailing comment notes.
     */
    public static final String rkey = "YOUR_RONGCLOUD_APP_KEY";//融云
    /**
     * Declared long so these ids can be compared directly with long user ids, the same way
     * ControllerView uses Long.compare.
     */
    public static final long BroadcastAoId = 1377630891966205955L;//融云接收id

    public static final long XiaoAoId = 1356233896206798849L;//小傲用户id

    /**
     * Integer codes 8000 to 8005, one per refresh or edit action named in the comments. They are
     * all distinct, so a handler can switch on them.
     */
    public static final int REFRESH = 8000;//刷新用户信息

    public static final int INFOEDITION = 8001;//修改用户头像名字

    public static final int REFRESHTHEPETDETAILS = 8002;//刷新萌宠详情

    public static final int REFRESHTHEPELIST = 8003;//刷新萌宠列表

    public static final int REFRESHSHIPPING = 8004;//更新通知消息
    public static final int REFRESHEXCHANGE = 8005;//更新交换消息

}
