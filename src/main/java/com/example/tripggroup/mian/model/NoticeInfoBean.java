/*
 * Holds one notice's text fields. All four fields have setters, but only content has a getter, so
 * title, id and en_content can be written but cannot be read back through this class.
 */
package com.example.tripggroup.mian.model;

/**
 * 首页公告（TMC.Web.Announcement.SearchNotices 的第一条）
 */
public class NoticeInfoBean {

    private String content;
    private String title;
    private String id;
    private String en_content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEn_content(String en_content) {
        this.en_content = en_content;
    }
}
