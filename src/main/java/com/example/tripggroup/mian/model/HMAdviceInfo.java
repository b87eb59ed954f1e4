/*
 * Carries one banner entry as a plain bean. Each of the eight fields has a getter and a setter,
 * and no method does more than store or return a value.
 */
package com.example.tripggroup.mian.model;

/**
 * 首页轮播图（banner.get 的一项）
 */
public class HMAdviceInfo {

    private String Id;
    private String ImgRoute;   // 图片地址
    private String Type;
    private String TitleName;  // 标题
    private String Content;    // 分享内容
    private String IconUrl;    // 分享图标
    private String Url;        // 点击跳转地址
    /**
     * Defaults to false until it is set.
     */
    private boolean adFlag;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        // The parameter is the lowercase id and the field is Id, so the assignment reaches the
        // field without a this prefix.
        Id = id;
    }

    public String getImgRoute() {
        return ImgRoute;
    }

    public void setImgRoute(String imgRoute) {
        ImgRoute = imgRoute;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTitleName() {
        return TitleName;
    }

    public void setTitleName(String titleName) {
        TitleName = titleName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public boolean isAdFlag() {
        return adFlag;
    }

    public void setAdFlag(boolean adFlag) {
        this.adFlag = adFlag;
    }
}
