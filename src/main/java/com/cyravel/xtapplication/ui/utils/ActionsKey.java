package com.cyravel.xtapplication.ui.utils;

/**
 * Plain int action codes. Java copies static final int values into the code that uses them, so a
 * changed value only takes effect in classes recompiled against it. Receivers react to the number,
 * so changing a value changes which code path handles the event.
 */
public class ActionsKey {

    //登出
    public static final int LOGIN_OUT_SEND =3998;
    //请求滑块验证
    public static final int  SHOW_ALARM_DIALOG=3999;
    //定位弹窗
    public static final int  SHOW_POS_DIALOG=4000;

    //地图刷新
    public static final int  MAP_REFRESH =4001;

    //地图 附近宠物
    public static final int  MAP_STROLLPETS =4002;
    //地图 附近商家
    public static final int  MAP_GETSHOPINFO =4003;
    //地图 获取用户等级信息
    public static final int  MAP_GETUSERINFO =4004;

    //地图 发布宠物的刷新
    public static final int  MAP_UPLOADPET =4005;
    //附近发布的刷新
    public static final int  COMMUNITY_UPLOADNEARBY =4006;
    //MainActivity回退
    public static final int  RETURN =4007;

    //更换用户
    public static final int  CHANGEUSER =4008;

    //我的部分                                       ****************
    //更改用户信息  和更改背景图
    public static final int  CHANGEPROFILE =4018;
    //删除动态后刷新数据
    public static final int  DELETESUCCESS =4010;

    //黑名单刷新
    public static final int  BLACK =4011;


    //我的部分                                      ****************

    //分享后刷新
    public static final int  SHAREFINISH =4012;
    //评论后刷新
    public static final int  REPLYFINISH =4014;
    //点赞后刷新
    public static final int  LIKEFINISH =4017;
    //消息中 获取被点赞信息的刷新
    public static final int  MESSAGELIKEGET =4015;
    //消息中 获取所有信息，主要获取未读数
    public static final int  MESSAGEGETUNREAD =4016;

    //广播 id 如果登录时与本地不相同，那么需要刷新解绑和绑定
    public static final int  REFRESHUSER =4209;

    //关注/取关以后，修改关注状态
    public static final int  ConcernFragmentREFRESHUSER  =4206;

    //关注/取关以后，修改关注状态 PicDetailsActivity
    public static final int  PicDetailsActivityREFRESHUSER  =4205;

    //关注/取关以后，修改关注状态  粉丝界面
    public static final int  FansFragmentREFRESHUSER  =4204;

    //关注/取关以后，修改关注状态  查询用户界面
    public static final int  SearchUserFragmentREFRESHUSER  =4207;

    //关注/取关以后，修改关注状态  视频详情界面
    public static final int  VideoDetailsActivityREFRESHUSER  =4208;

    //关注/取关以后，修改关注状态  粉丝列表界面
    public static final int  FansActivityREFRESHUSER  =4209;

}
