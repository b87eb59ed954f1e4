package com.example.tripggroup.vue.view;

/**
 * 酒店入口使用的 H5 页面，与 VueRouteViewActivity 相同
 */
public class VueRouteViewHotelActivity extends VueRouteViewActivity {
}
