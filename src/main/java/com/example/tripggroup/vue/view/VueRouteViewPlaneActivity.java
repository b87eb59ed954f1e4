package com.example.tripggroup.vue.view;

/**
 * 首页产品图标、底部标签等入口使用的 H5 页面，与 VueRouteViewActivity 相同
 */
public class VueRouteViewPlaneActivity extends VueRouteViewActivity {
}
