package com.example.tripggroup.vue.view;

/**
 * 火车票入口使用的 H5 页面，与 VueRouteViewActivity 相同
 */
public class VueRouteViewTrainActivity extends VueRouteViewActivity {
}
