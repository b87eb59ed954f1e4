/*
 * Holds process-wide state: the application Context and the last known latitude and longitude.
 * onCreate must finish before anything reads App.context or uses ImageLoader, which it initialises
 * with default settings. startLocation reads only cached fixes and never requests a new one.
 */
package com.example.tripggroup.base.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.example.tripggroup.vue.ConfigTag;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Application：保存全局 Context，并按包名确定应用类型（ConfigTag.mAppType）。
 */
public class App extends Application {

    public static Context context;

    // 最近一次定位的经纬度，用车跳转时带上
    public static double mLatitude;
    public static double mLongitude;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ConfigTag.getAppType(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 取最近一次的定位结果（需已授予定位权限）
     */
    public static void startLocation(Context c) {
        // Returns without changes unless fine or coarse location is granted, so the stored
        // coordinates keep their old values, which are 0.0 before any success.
        if (c.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && c.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        // Enabled providers are tried in list order, and the first non-null last known location
        // wins.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                return;
            }
        }
    }
}
