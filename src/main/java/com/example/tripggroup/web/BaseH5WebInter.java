/*
 * Callbacks an H5 page host provides: its Context, the action for the left button, and a way to
 * set the title text.
 */
package com.example.tripggroup.web;

import android.content.Context;

/**
 * H5 页面的基础接口
 */
public interface BaseH5WebInter {

    Context getInstance();

    void onLeft();

    void initTitle(String title);
}
