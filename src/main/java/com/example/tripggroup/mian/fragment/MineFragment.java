/*
 * Fills a profile screen with the saved user's name, a gender icon and the app version, passes
 * each row click to the presenter by view id, and installs a downloaded update. initData reads the
 * stored LoginModel, fills the views, and registers an UpdateBroadcastReceiver for DownloadManager
 * completion broadcasts. onDestroy unregisters that receiver. canInstall, the receiver callback,
 * stores the download id and starts installing. onActivityResult retries the install with that
 * stored id once install permission is granted.
 */
package com.example.tripggroup.mian.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctgbs.travel.R;
import com.example.tripggroup.base.view.BaseFragment;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.UpdateUtil;
import com.example.tripggroup.download.UpdateBroadcastReceiver;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.travel.contract.TravelContract;

public class MineFragment extends BaseFragment<TravelContract.MineViewInter, TravelContract.MinePresenterInter> implements TravelContract.MineViewInter, View.OnClickListener, UpdateBroadcastReceiver.DownloadCompleteCallBack {

    private TextView mTvVersion;
    private TextView mTvUserName;
    private UpdateBroadcastReceiver mReceiver;
    /**
     * Holds the id from the most recent canInstall call. It stays 0 until the first call.
     */
    private long DOWNLOAD_ID;
    private ImageView iconGender;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getCreateViewLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view,Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData() {
        LoginModel model = (LoginModel) SPUtils.getModel(activity);
        if(model != null){
            // The name is shown with the last name first and no separator between the two parts.
            mTvUserName.setText(model.getLastname() + model.getFirstname());
            // A value of "0" picks the male icon, and any other value picks the female icon.
            if(model.getSex().equals("0")){
                iconGender.setImageResource(R.drawable.icon_male);
            }else {
                iconGender.setImageResource(R.drawable.icon_female);
            }
        }
        // A failed version lookup is only logged, and the version text keeps whatever the layout
        // set.
        try{
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionName;
            mTvVersion.setText("V" +versionName);
        }catch (Exception e){
            e.printStackTrace();
        }
        registBroadcast();
    }
    private void registBroadcast(){
        //动态注册权限 需要获取外部存储所有权限
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            // Registering the receiver below does not wait for the answer to this permission
            // request.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
        }
        // Passing this fragment lets the receiver report a finished download through canInstall.
        mReceiver = new UpdateBroadcastReceiver(this);
        //下载完成后，广播会发出
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //动态注册广播
        activity.registerReceiver(mReceiver,filter);
    }


    private void initView() {
        iconGender = (ImageView)findViewById(R.id.image_mine);
        mTvUserName = (TextView)findViewById(R.id.text_name);
        mTvVersion = (TextView)findViewById(R.id.text_version);
        // Every row listed here shares this fragment as its listener, so all of their clicks go
        // through onClick.
        findViewById(R.id.rel_mine_logo).setOnClickListener(this);
        findViewById(R.id.rel_order).setOnClickListener(this);          //订单管理
        findViewById(R.id.rel_personal_info).setOnClickListener(this);      //个人资料
        findViewById(R.id.rel_data).setOnClickListener(this);
        findViewById(R.id.rel_record).setOnClickListener(this);
        findViewById(R.id.rel_jifenId).setOnClickListener(this);            //积分明细
        findViewById(R.id.layout_receipt).setOnClickListener(this);          //发票管理
        findViewById(R.id.rel_version).setOnClickListener(this);        //关于我们
        findViewById(R.id.rel_settings).setOnClickListener(this);       //设置
        findViewById(R.id.btn_msg).setOnClickListener(this);            //消息中心
        findViewById(R.id.rel_ctgbs_approval).setOnClickListener(this);
        findViewById(R.id.rel_wipe).setOnClickListener(this);           //清除缓存
        findViewById(R.id.rel_out_apply).setOnClickListener(this);
        findViewById(R.id.rel_standard).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the view id is passed on. Any branching by row happens in the presenter, so a new
        // row needs both a listener here and handling there.
        this.presenter.OnClick(view.getId());
    }

    @Override
    public void jumpAnim() {

    }

    /**
     * 接受权限请求的回调方法 此处是安装app的权限请求回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install retries with the id saved by canInstall, so canInstall must have run first.
        if (requestCode == UpdateUtil.REQUEST_INSTALL_PERMISSION && resultCode == Activity.RESULT_OK) {
            UpdateUtil.installApp(activity, DOWNLOAD_ID);
        }
    }

    @Override
    public void canInstall(long downloadApkID) {
        // The id is stored before the install attempt so that a later permission result can reuse
        // it.
        DOWNLOAD_ID = downloadApkID;
        UpdateUtil.installApp(activity, downloadApkID);
    }

    @Override
    public void onDestroy() {
        // Unregistering on the host activity pairs with the registerReceiver call made in
        // registBroadcast during view setup.
        super.onDestroy();
        //销毁时，需要取消注册广播
        activity.unregisterReceiver(mReceiver);
    }

}
