/*
 * Groups event classes for EventBus, where subscribers tell events apart by class, so the empty
 * classes carry meaning only through their type. Classes with data take it in the constructor,
 * most expose it through getters with an m prefix, and none has setters, so an event's values are
 * fixed once it is built. LoginSecondVertifyDialog posts ToSecondLogin and ToThirdSecondLogin, and
 * LoginUtils.updateUserInfo posts updateUserInfo.
 */
package com.example.tripggroup.speech.event;

/**
 * EventBus 事件集合：每个内部类是一种事件。
 */
public class InitSwitchEvent {

    // 登录二次验证：选中账号后重新登录
    public static class ToSecondLogin {
        private String mUserName;
        private String mUuid;

        /**
         * LoginSecondVertifyDialog fills this with the chosen entry's user name and the uuid the
         * dialog was built with.
         */
        public ToSecondLogin(String userName, String uuid) {
            this.mUserName = userName;
            this.mUuid = uuid;
        }

        public String getmUserName() {
            return mUserName;
        }

        public String getmUuid() {
            return mUuid;
        }
    }

    // 第三方登录二次验证：选中账号后重新登录
    public static class ToThirdSecondLogin {
        /**
         * Same shape as ToSecondLogin; only the class differs, which lets subscribers handle
         * type-1 confirmations from LoginSecondVertifyDialog separately.
         */
        private String mUserName;
        private String mUuid;

        public ToThirdSecondLogin(String userName, String uuid) {
            this.mUserName = userName;
            this.mUuid = uuid;
        }

        public String getmUserName() {
            return mUserName;
        }

        public String getmUuid() {
            return mUuid;
        }
    }

    // 清空登录页输入
    public static class clearDataOperate {
    }

    // 短信验证码倒计时
    public static class sendCountDownTimeOperate {
    }

    // 二次验证状态
    public static class changeSecondVertifyStatus {
        private int mSecondVerifyFlag;

        /**
         * The flag is stored as given; no range is checked here.
         */
        public changeSecondVertifyStatus(int secondVerifyFlag) {
            this.mSecondVerifyFlag = secondVerifyFlag;
        }

        public int getmSecondVerifyFlag() {
            return mSecondVerifyFlag;
        }
    }

    // 登录完成转到主页面；toType == 1 为自动登录
    public static class toForwardMainPage {
        private String mUserName;
        private int mToType;

        public toForwardMainPage(String userName, int toType) {
            this.mUserName = userName;
            this.mToType = toType;
        }

        public String getmUserName() {
            return mUserName;
        }

        public int getmToType() {
            return mToType;
        }
    }

    // 关闭登录页
    public static class closeLoginPage {
    }

    // 刷新开关权限
    public static class initSwitchRefresh {
    }

    // 用户信息已更新
    public static class updateUserInfo {
        private String mUserName;

        /**
         * Holds only the user name, which LoginUtils.updateUserInfo takes from its userName
         * argument.
         */
        public updateUserInfo(String userName) {
            this.mUserName = userName;
        }

        public String getmUserName() {
            return mUserName;
        }
    }

    // 重新拉取用户信息
    public static class updateUser {
    }

    // 用户协议已处理，进入引导
    public static class showGoStudyPage {
    }

    // 首单弹窗
    public static class showFirstOrderDialogEvent {
        private boolean mShow;
        private String mImageUrl;

        /**
         * Unlike most classes here, the values are read through isShow and getImageUrl rather than
         * m-prefixed getters.
         */
        public showFirstOrderDialogEvent(boolean show, String imageUrl) {
            this.mShow = show;
            this.mImageUrl = imageUrl;
        }

        public boolean isShow() {
            return mShow;
        }

        public String getImageUrl() {
            return mImageUrl;
        }
    }

    // 支付完成后回到首页并打开对应产品页
    public static class carToForwardHome {
    }

    public static class hotelToForwardHome {
    }

    public static class interToForwardHome {
    }

    public static class planeToForwardHome {
    }

    public static class trainToForwardHome {
    }

    public static class travelToForwardHome {
    }

    // 版本更新说明
    public static class sendUpdateTip {
        private String mUpdateTip;

        public sendUpdateTip(String updateTip) {
            this.mUpdateTip = updateTip;
        }

        public String getmUpdateTip() {
            return mUpdateTip;
        }
    }

    // 服务协议内容获取成功
    public static class serviceProtocolSuccess {
        /**
         * Success and failure are separate classes, so subscribers handle each one in its own
         * method, chosen by event type.
         */
        private String mServiceContent;

        public serviceProtocolSuccess(String serviceContent) {
            this.mServiceContent = serviceContent;
        }

        public String getmServiceContent() {
            return mServiceContent;
        }
    }

    // 服务协议内容获取失败
    public static class serviceProtocolFail {
        private String mErrorMessage;

        public serviceProtocolFail(String errorMessage) {
            this.mErrorMessage = errorMessage;
        }

        public String getmErrorMessage() {
            return mErrorMessage;
        }
    }

    // 权限申请
    public static class PermissionApplyEvent {
        private String mType;

        public PermissionApplyEvent(String type) {
            this.mType = type;
        }
    }

    // 用车权限去设置
    public static class carPermissionApplyEvent {
    }
}
