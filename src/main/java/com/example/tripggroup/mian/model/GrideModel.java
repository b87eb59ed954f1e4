/*
 * Holds one grid cell's display data in plain fields with getters. Only id and imgURL have
 * setters, so color, title and sub_title stay at 0 and null unless they are filled by means other
 * than these methods.
 */
package com.example.tripggroup.mian.model;

/**
 * 首页宫格的一格：默认图片资源 id、网络图片地址、背景色（ARGB）、标题和副标题
 */
public class GrideModel {

    private int id;            // 默认图片的 drawable id
    private String imgURL = ""; // 网络图片，空串时用默认图片
    private int color;
    private String title;
    private String sub_title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }
}
