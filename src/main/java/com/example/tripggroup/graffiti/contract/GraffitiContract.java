/*
 * Declares the view and presenter interfaces for the image editing screen. The presenter interface
 * adds nothing to the base one, and the view gains guide, close, undo, pen, mosaic and save
 * actions.
 */
package com.example.tripggroup.graffiti.contract;

import com.example.tripggroup.base.contract.BaseContract;

/**
 * 图片编辑(涂鸦/马赛克)
 */
public interface GraffitiContract {

    interface GraffitiViewInter extends BaseContract.BaseViewInter {
        // 关闭新手引导
        void ivGuideBgHide();

        void finshed();

        // 撤销上一步
        void goBack();

        // 画笔
        void draw();

        // 马赛克
        void mosaic();

        // 保存
        void save();
    }

    interface GraffitiPresenterInter extends BaseContract.BasePresenterInter<GraffitiViewInter> {
    }
}
