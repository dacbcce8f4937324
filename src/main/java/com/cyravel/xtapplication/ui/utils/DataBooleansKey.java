/*
 * Constants that the code compares with string fields of server data using equals, for example
 * SettingYes against a post's like flag and UserAttentionYes against its attention flag, plus
 * integer login-type codes.
 */
package com.cyravel.xtapplication.ui.utils;

public class DataBooleansKey {

    /**
     * 关注操作
     */
    public static final String UserAttentionYes = "关注";
    /**
     * Some values repeat across groups: 取消 is used for both UserAttentionNo and SettingNo, 开启 for
     * both SettingItemYes and PetLikeYes, and 男 for both user and pet male. A value alone
     * therefore doesn't tell which group it came from.
     */
    public static final String UserAttentionNo = "取消";


    public static final String UserBLACKYes = "拉黑";

    public static final String UserBLACKNo = "取消拉黑";

//    关注类型：已关注、被关注、互相关注
    public static final String AttentionTypeAlready = "已关注";

    public static final String AttentionTypeBe = "被关注";

    public static final String AttentionTypeEachOther = "互相关注";



    /**
     * 设置开关：关闭、开启
     */
    public static final String SettingItemYes = "开启";
    public static final String SettingItemNo = "关闭";




    /**
     * 点赞、取消点赞
     */
    public static final String SettingYes = "点赞";
    public static final String SettingNo = "取消";


    /**
     * 用户角色：个人、商铺
     */
    public static final String UserRolePersonal = "个人";

    public static final String UserRoleShop = "商铺";


    /**
     * 用户性别：男、女
     */
    public static final String UserGenderMale = "男";
    public static final String UserGenderFemale = "女";



    /**
     * 宠物性别：未知、男、女
     */
    public static final String PetGenderUnknow = "未知";
    public static final String PetGenderMale = "男";
    public static final String PetGenderFemale = "女";


    /**
     * 绝育数据：未知、已绝育、未绝育
     */
    public static final String PetSterilizationUnknow = "未知";
    public static final String PetSterilizationYes = "已绝育";
    public static final String PetSterilizationNo = "未绝育";








    /**
     * 开关：关闭、开启
     */
    public static final String PetLikeYes = "开启";
    public static final String PetLikeNo = "关闭";


    /**
     * 取  1 微信  2 qq  3 手机号
     */
    public static final int WeChat = 1;
    public static final int QQ = 2;
    public static final int Phone = 3;


}
