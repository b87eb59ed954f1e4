/*
 * Routes taps on the booking entries to VueRouteViewActivity pages for domestic flights, hotels,
 * trains, cars, common orders and international flights. init must run first, because it fetches
 * the view and loads the user's feature-switch list from SPUtils once; switches changed later are
 * not seen until init runs again. Air, hotel and train check their switch only when
 * ConfigTag.isNeedCheckPermission() is true, while car and international flights always check. A
 * failed check shows the view's call dialog with a null argument instead of navigating. Cancle
 * closes the view's button dialog.
 */
package com.example.tripggroup.travel.presenter;

import android.content.Intent;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.travel.contract.TravelContract;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.view.VueRouteViewActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderPresenter extends BasePresenter<TravelContract.OrderViewInter> implements TravelContract.OrderPresenterInter {

    private TravelContract.OrderViewInter viewInter;
    private String mUserId;
    /**
     * Filled once in init; every gate in OnClick reads this snapshot.
     */
    private List<String> mSwitchList = new ArrayList<>();
    private String mUserName;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        // viewInter must be set before the SPUtils reads, since they take viewInter.getInstance()
        // as their context.
        viewInter = getMvpView();
        mUserId = (String) SPUtils.get(viewInter.getInstance(),"userId","");
        mUserName = (String) SPUtils.get(viewInter.getInstance(),"userName","");

        // Keyed by the stored user id and name read just above.
        mSwitchList = SPUtils.getSwitchListData(viewInter.getInstance(),mUserId,mUserName);

    }


    @Override
    public void OnClick(int viewId) {
            switch (viewId) {
                //标准订票通道
                case R.id.rel_airplane_order:
                    //国内机票
                    if(ConfigTag.isNeedCheckPermission()) {
                        // Reached only when the global permission check is on; without the
                        // Domesticairtickets switch no page opens.
                        if (mSwitchList.contains("Domesticairtickets")) {
                            Intent orderPlaneListRouteIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            orderPlaneListRouteIntent.putExtra("startUrl", URLConfig.orderPlaneListRouteUrl);
                            viewInter.getInstance().startActivity(orderPlaneListRouteIntent);
                            viewInter.jumpAnim();
                        } else {
                            viewInter.showMakeCallDialog(null);
                        }
                    }else{
                        // With the check off, the flight list opens for every user.
                        Intent orderPlaneListRouteIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        orderPlaneListRouteIntent.putExtra("startUrl", URLConfig.orderPlaneListRouteUrl);
                        viewInter.getInstance().startActivity(orderPlaneListRouteIntent);
                        viewInter.jumpAnim();

                    }
                    break;
                //酒店
                case R.id.rel_hotel_order: {
                    // Hotel and train follow the same pattern as flights, using the Hotel and
                    // Train switches.
                    if(ConfigTag.isNeedCheckPermission()) {
                        if (mSwitchList.contains("Hotel")) {
                            Intent orderHotelRouteIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            orderHotelRouteIntent.putExtra("startUrl", URLConfig.orderHotelRouteUrl);
                            viewInter.getInstance().startActivity(orderHotelRouteIntent);
                            viewInter.jumpAnim();
                        } else {
                            viewInter.showMakeCallDialog(null);
                        }
                    }else{

                        Intent orderHotelRouteIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        orderHotelRouteIntent.putExtra("startUrl", URLConfig.orderHotelRouteUrl);
                        viewInter.getInstance().startActivity(orderHotelRouteIntent);
                        viewInter.jumpAnim();

                    }

                }
                break;
                //火车
                case R.id.rel_train_order: {
                    if(ConfigTag.isNeedCheckPermission()) {
                        if (mSwitchList.contains("Train")) {
                            Intent orderTrainRouteIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            orderTrainRouteIntent.putExtra("startUrl", URLConfig.orderTrainRouteUrl);
                            viewInter.getInstance().startActivity(orderTrainRouteIntent);
                            viewInter.jumpAnim();
                        } else {
                            viewInter.showMakeCallDialog(null);
                        }
                    }else{
                        Intent orderTrainRouteIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        orderTrainRouteIntent.putExtra("startUrl", URLConfig.orderTrainRouteUrl);
                        viewInter.getInstance().startActivity(orderTrainRouteIntent);
                        viewInter.jumpAnim();
                    }

                }
                break;
                case R.id.rel_car_order: {
                    // Car booking needs Vehicleuse plus at least one of Onlinecar or Transfercar,
                    // and all three accepted combinations open the same orderCarRouteUrl. For
                    // example, {Vehicleuse, Transfercar} reaches the third branch, while
                    // {Onlinecar} alone fails the outer test and shows the call dialog.
                    if (mSwitchList.contains("Vehicleuse")) {
                        if (mSwitchList.contains("Onlinecar") && mSwitchList.contains("Transfercar")) {
                        Intent orderCarRouteIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        orderCarRouteIntent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                        viewInter.getInstance().startActivity(orderCarRouteIntent);
                        viewInter.jumpAnim();
                       } else if (mSwitchList.contains("Onlinecar")) {
                            Intent orderCarRouteIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            orderCarRouteIntent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                            viewInter.getInstance().startActivity(orderCarRouteIntent);
                        viewInter.jumpAnim();
                       } else if (mSwitchList.contains("Transfercar")) {
                            Intent orderCarRouteIntent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                            orderCarRouteIntent.putExtra("startUrl", URLConfig.orderCarRouteUrl);
                            viewInter.getInstance().startActivity(orderCarRouteIntent);
                            viewInter.jumpAnim();
                       } else {
                        viewInter.showMakeCallDialog(null);
                    }
                 } else {
                        viewInter.showMakeCallDialog(null);
                    }
                }
                break;
                case R.id.commonorders:{
                    // Common orders have no switch check and no jumpAnim.
                    Intent commonorders_intent = new Intent(viewInter.getInstance(),VueRouteViewActivity.class);
                    commonorders_intent.putExtra("startUrl",URLConfig.commonorderRoutUrl);
                    viewInter.getInstance().startActivity(commonorders_intent);
                }
                break;
                case R.id.enter_plane:{
                    //国际
                    if (mSwitchList.contains("Internationalairticket")) {
                        Intent enter_plane_intent = new Intent(viewInter.getInstance(), VueRouteViewActivity.class);
                        enter_plane_intent.putExtra("startUrl", URLConfig.enterPlaneListRouteUrl);
                        viewInter.getInstance().startActivity(enter_plane_intent);
                    } else {
                        viewInter.showMakeCallDialog(null);
                    }
                }
                break;
            }
    }

    @Override
    public void Cancle() {
        // Only forwards to the view; no presenter state changes.
        viewInter.dismissButtonDialog();
    }

    @Override
    public boolean setLock() {
        // Returns true unconditionally.
        return true;
    }
}
