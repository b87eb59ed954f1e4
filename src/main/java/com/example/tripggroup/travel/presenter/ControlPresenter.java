/*
 * Turns a tapped row or icon on the travel control screen into an H5 address and a title, then
 * opens it in VueRouteViewActivity through the "startUrl" and "enterTitle" extras and asks the
 * view to play its jump animation. Most entries read a fixed URLConfig value. Two entries build
 * the address from saved data: the share entries from the stored LoginModel, and the business
 * signing entry from the saved "travelId". An id with no case returns before any Intent is built.
 */
package com.example.tripggroup.travel.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

/**
 * 差旅管控的logic层：每一行打开对应的H5页面，标题与行名相同
 */
public class ControlPresenter extends BasePresenter<TravelContract.ControlViewInter> implements TravelContract.ControlPresenterInter {
    /**
     * Used as the Context for SPUtils reads, string lookups and startActivity, so it must be a
     * live Activity whenever OnClick runs.
     */
    private Activity mActivity;

    public ControlPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void OnClick(int viewId) {
        // Every case assigns both url and title before it breaks, and default returns, so both are
        // always set when the Intent is built.
        String url;
        int title;
        switch (viewId) {
            // Both approval rows open the same approvaRoutUrl and differ only in the title shown.
            case R.id.rel_approval:
                url = URLConfig.approvaRoutUrl;
                title = R.string.control_approval;
                break;
            case R.id.rel_approval_check:
                url = URLConfig.approvaRoutUrl;
                title = R.string.control_approval_check;
                break;
            case R.id.rel_wipe:
                url = URLConfig.reimbursement;
                title = R.string.control_wipe;
                break;
            case R.id.rel_out_apply:
                // outApplyByH5 is read from a new URLConfig instance, not a static field, so a
                // fresh object is made on each tap.
                url = new URLConfig().outApplyByH5;
                title = R.string.control_out_apply;
                break;
            case R.id.rel_out_approval:
                url = new URLConfig().outApprovalByH5;
                title = R.string.control_out_approval;
                break;
            case R.id.rel_standard:
                url = URLConfig.travelStandard;
                title = R.string.control_standard;
                break;
            case R.id.rel_map:
                url = URLConfig.manager_map;
                title = R.string.control_map;
                break;
            case R.id.rel_depart:
                url = URLConfig.departDataUrl;
                title = R.string.control_depart;
                break;
            case R.id.rel_position:
                url = URLConfig.positionUrl;
                title = R.string.control_position;
                break;
            case R.id.rel_staff:
                url = URLConfig.employeeSearch;
                title = R.string.control_staff;
                break;
            case R.id.share:
            // The top-bar share button and the share row share one case and open the same page.
            case R.id.rel_share:
                // share_url 以 companyid= 结尾，由这里补上公司id
                url = URLConfig.share_url + ((LoginModel) SPUtils.getModel(mActivity)).getCompany_id();
                title = R.string.screens_share;
                break;
            case R.id.image_message:
                url = new URLConfig().messageCenterRouteUrl;
                title = R.string.screens_inbox;
                break;
            case R.id.rel_check_work_manager:
                url = URLConfig.HTTP_CHECKWORK_MANAGER_TEST;
                title = R.string.control_check_work_manager;
                break;
            case R.id.rel_chuchai_signed:
                // String.replace inserts the id after every "travel_id=" in BusinessUrl. For
                // example "a?travel_id=&b=1" with travelId "88" gives "a?travel_id=88&b=1". With
                // no saved travelId the default "" leaves the URL unchanged.
                url = URLConfig.BusinessUrl.replace("travel_id=", "travel_id=" + SPUtils.get(mActivity, "travelId", ""));
                title = R.string.control_chuchai_signed;
                break;
            case R.id.layout_receipt:
                url = URLConfig.MyInvoice;
                title = R.string.control_receipt;
                break;
            // Unhandled ids start nothing and play no animation.
            default:
                return;
        }
        Intent intent = new Intent(mActivity, VueRouteViewActivity.class);
        intent.putExtra("startUrl", url);
        // The title is turned into text here because VueRouteViewActivity reads it as a String
        // extra.
        intent.putExtra("enterTitle", mActivity.getString(title));
        mActivity.startActivity(intent);
        // Called after startActivity, and only on the paths that start a page.
        getMvpView().jumpAnim();
    }
}
