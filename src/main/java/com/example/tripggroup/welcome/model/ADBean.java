/*
 * Has getters only. Nothing in this class assigns key or imgUrl, so both stay null unless they are
 * filled from outside.
 */
package com.example.tripggroup.welcome.model;

/**
 * 换图配置的一项：key 指明替换哪个位置（image_record、main_back……），imgUrl 是图片地址
 */
public class ADBean {

    private String key;
    private String imgUrl;

    public String getKey() {
        return key;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
