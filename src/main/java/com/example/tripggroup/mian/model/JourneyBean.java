/*
 * Holds one itinerary record as read-only data. All nine fields are private Strings exposed only
 * through getters, with no setters or constructor, so they can be filled only by reflection-based
 * parsing such as Gson's.
 */
package com.example.tripggroup.mian.model;

/**
 * 行程列表的一条记录(Order.NewGetOrderListView 的 Result.records 元素, 由 Gson 按字段名解析)
 */
public class JourneyBean {
    /**
     * The product code is a String, so codes compare as text, e.g. "11" and not 11.
     */
    private String productId;   // 产品: 11 机票, 12 酒店, 14 火车票
    private String orderNo;
    private String startTime;
    private String endTime;
    private String orderInfo;
    private String startCity;
    private String endCity;
    private String address;
    private String orderStatus;

    public String getProductId() {
        return productId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getAddress() {
        return address;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
