/*
 * Turns clicks on the image-editing screen into view actions. init caches the view returned by
 * getMvpView. onClick then matches the clicked view's id against six controls and calls the
 * matching view method; any other id does nothing.
 */
package com.example.tripggroup.graffiti.presenter;

import android.content.Intent;
import android.view.View;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.graffiti.contract.GraffitiContract;

public class GraffitiPresenter extends BasePresenter<GraffitiContract.GraffitiViewInter> implements GraffitiContract.GraffitiPresenterInter {

    private GraffitiContract.GraffitiViewInter viewInter;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        // init must run before onClick, or viewInter stays null and the first matched click throws
        // NullPointerException.
        viewInter = getMvpView();

    }

    @Override
    public void onClick(View v) {
        // The base handling runs first for every click, before the id is matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_snap_shot_layout_back:
                viewInter.goBack();
                break;

            case R.id.btn_snap_shot_layout_mosaic:
                viewInter.mosaic();
                break;

            case R.id.btn_snap_shot_layout_paintbrush:
                viewInter.draw();
                break;

            case R.id.rl_finish_save:
                viewInter.save();
                break;

            case R.id.iv_image_modify_close:
                viewInter.finshed();
                break;

            case R.id.iv_image_edit_guide:
                viewInter.ivGuideBgHide();
                break;
        }
    }

    @Override
    public boolean setLock() {
        return true;
    }
}
