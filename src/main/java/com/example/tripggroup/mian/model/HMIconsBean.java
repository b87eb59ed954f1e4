/*
 * Holds the home-page icon configuration as two lists of icon entries, one for the business
 * edition and one for the personal edition. Each entry is a plain holder of strings plus an
 * integer order number, read and written only through getters and setters. Nothing here validates,
 * sorts or copies the data: lists are stored and returned as given, so the caller and this bean
 * share the same list instance.
 */
package com.example.tripggroup.mian.model;

import java.util.List;

/**
 * 首页图标数据
 *   CustomerPersonal    个人端
 *   CustomerBusiness    商旅端
 */
public class HMIconsBean {

    /**
     * 商旅版
     */
    private List<IconBodyBean> CustomerBusiness;
    /**
     * 个人版
     */
    private List<IconBodyBean> CustomerPersonal;

    /**
     * Returns null if the setter was never called; no empty list is substituted.
     */
    public List<IconBodyBean> getCustomerBusiness() {
        return CustomerBusiness;
    }

    /**
     * Stores the reference itself, so later changes to the passed list show through this bean.
     */
    public void setCustomerBusiness(List<IconBodyBean> customerBusiness) {
        CustomerBusiness = customerBusiness;
    }

    public List<IconBodyBean> getCustomerPersonal() {
        return CustomerPersonal;
    }

    public void setCustomerPersonal(List<IconBodyBean> customerPersonal) {
        CustomerPersonal = customerPersonal;
    }

    /**
     * A single icon entry; every field starts as null, except the order number, which starts at 0,
     * until its setter runs.
     */
    public static class IconBodyBean {

        private String CId;
        private String ProductName;
        /**
         * Kept as a String, not a boolean, so callers have to compare its text rather than test it
         * directly.
         */
        private String IsShow;
        /**
         * A primitive int, so an entry that never had it set reads as 0, not as missing.
         */
        private int OrderByNo;

        private String Labconfigid;
        private String InName_cn;
        private String InName_en;
        private String InUrl;
        private String IconImagUrl;
        private String LabelQx;

        private String OutUrl;

        /**
         * Getters and setters below only read and assign their field, with no conversion or
         * checks.
         */
        public String getCId() {
            return CId;
        }

        public void setCId(String cId) {
            CId = cId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getIsShow() {
            return IsShow;
        }

        public void setIsShow(String isShow) {
            IsShow = isShow;
        }

        public int getOrderByNo() {
            return OrderByNo;
        }

        public void setOrderByNo(int orderByNo) {
            OrderByNo = orderByNo;
        }

        public String getLabconfigid() {
            return Labconfigid;
        }

        public void setLabconfigid(String labconfigid) {
            Labconfigid = labconfigid;
        }

        public String getInName_cn() {
            return InName_cn;
        }

        public void setInName_cn(String inName_cn) {
            InName_cn = inName_cn;
        }

        public String getInName_en() {
            return InName_en;
        }

        public void setInName_en(String inName_en) {
            InName_en = inName_en;
        }

        public String getInUrl() {
            return InUrl;
        }

        public void setInUrl(String inUrl) {
            InUrl = inUrl;
        }

        public String getIconImagUrl() {
            return IconImagUrl;
        }

        public void setIconImagUrl(String iconImagUrl) {
            IconImagUrl = iconImagUrl;
        }

        public String getLabelQx() {
            return LabelQx;
        }

        public void setLabelQx(String labelQx) {
            LabelQx = labelQx;
        }

        public String getOutUrl() {
            return OutUrl;
        }

        public void setOutUrl(String outUrl) {
            OutUrl = outUrl;
        }
    }
}
