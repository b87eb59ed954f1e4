/*
 * An immutable holder for one string, set only by the constructor and posted through EventBus.
 */
package com.example.tripggroup.vue.model;

/**
 * EventBus 消息: 携带一段字符串(如编辑后图片的 base64)
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
