/*
 * Holds string constants for login-related HTTP requests, each HTTP_TAG_ request name paired with
 * an HTTP_VERSION_ string. Callers pass a pair together when building a request. Every version is
 * "1.0" except the backstagelogin check, which uses "1.1". The class also carries one mutable
 * static int.
 */
package com.example.tripggroup.login;

public class LoginTag {
    public static final String HTTP_TAG_LOGIN_PICYZM="getverificationcode";
    public static final String  HTTP_VERSION_LOGIN_PICYZM="1.0";

    public static final String HTTP_TAG_BINDTHIRDACCOUNT ="BindThirdAccount";
    public static final String  HTTP_VERSION_BINDTHIRDACCOUNT ="1.0";

    public static final String HTTP_TAG_THIRDISBIND = "ThirdIsBind";
    public static final String  HTTP_VERSION_THIRDISBIND ="1.0";

    public static final String HTTP_TAG_UNBINDTHIRDACCOUNT ="UnBindThirdAccount";
    public static final String  HTTP_VERSION_UNBINDTHIRDACCOUNT ="1.0";

    public static final String HTTP_TAG_NEWLOGIN = "nativeLogin";
    public static final String  HTTP_VERSION_NEWLOGIN="1.0";

    public static final String HTTP_TAG_NEWTRILATERAL_STAGELOGIN = "newTrilateralStageLogin";
    public static final String  HTTP_VERSION_NEWTRILATERAL_STAGELOGIN="1.0";

    public static final String HTTP_TAG_BACKLOGINCHECK ="backstagelogin";   // 后台接口校验类型
    public static final String  HTTP_VERSION_BACKLOGINCHECK ="1.1";

    public static final String HTTP_TAG_NEWQUERYUSERINFO = "newqueryuserinfo";
    public static final String  HTTP_VERSION_NEWQUERYUSERINFO="1.0";

    /**
     * Despite the URL suffix, this holds a dotted method name in the same form as the
     * permission-list and inbox tags, not an address.
     */
    public static final String HTTP_HOTEL_CHANGING_URL = "Configs.GetConfigByCompany";   // 获取酒店切换列表
    public static final String  HTTP_VERSION_HOTEL_CHANGING="1.0";

    public static final String HTTP_TAG_GETPERMISSIONLIST ="commonApi.getPermissionList";//获取权限列表
    public static final String  HTTP_VERSION_GETPERMISSIONLIST ="1.0";

    public static final String HTTP_TAG_INBOX_SETREAD ="InBox.SetRead"; // 消息设置已读
    public static final String  HTTP_VERSION_INBOX_SETREAD ="1.0";

    public static final String HTTP_TAG_GETIDCODEBYTYPE ="GetIdyCodeByType";
    public static final String  HTTP_VERSION_GETIDCODEBYTYPE ="1.0";

    public static final String HTTP_TAG_LOGIN_SENDJIFEN="Query_Integral_Rule_Login";// 登陆发送积分
    public static final String  HTTP_VERSION_LOGIN_SENDJIFEN="1.0";

    /**
     * This field is neither final nor a string. It starts at 0 and is shared by the whole process.
     * Nothing in this class reads or writes it.
     */
    public static int mIsSwitch = 0;
}
