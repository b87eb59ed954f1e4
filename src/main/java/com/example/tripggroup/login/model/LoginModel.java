/*
 * Builds a LoginModel from the user JSON of a login response and stores it through SPUtils in the
 * same call. saveLogoUrlUserMsg copies twelve string fields. It stores the raw JSON under userinfo
 * and the id and username under userId and userName. The getters then return the copied values.
 */
package com.example.tripggroup.login.model;

import android.content.Context;

import com.example.tripggroup.common.tools.SPUtils;

import org.json.JSONObject;

/**
 * 登录用户信息，字段取自登录/用户信息接口返回的 Result.data
 */
public class LoginModel {

    private String Id;
    private String username;
    private String user_code;
    private String company_id;
    private String company_name;
    private String customer_fullName;
    private String firstname;
    private String lastname;
    private String sex;
    private String member_level;
    private String cellphone;
    private String hxz_no;

    /**
     * 解析用户信息并保存：用户 JSON 存入 SP "userinfo"（首页图标点击读取），
     * 用户 id、用户名存入 SP "userId"、"userName"（我的、订单页面读取）
     *
     * @param context
     * @param data    Result.data
     * @return 用户信息
     */
    public static LoginModel saveLogoUrlUserMsg(Context context, JSONObject data) {
        LoginModel model = new LoginModel();
        // optString never throws; a missing key gives an empty string, so every field is non-null
        // after parsing. data itself must be non-null.
        model.Id = data.optString("Id");
        model.username = data.optString("username");
        model.user_code = data.optString("user_code");
        model.company_id = data.optString("company_id");
        model.company_name = data.optString("company_name");
        model.customer_fullName = data.optString("customer_fullName");
        model.firstname = data.optString("firstname");
        model.lastname = data.optString("lastname");
        model.sex = data.optString("sex");
        model.member_level = data.optString("member_level");
        model.cellphone = data.optString("cellphone");
        model.hxz_no = data.optString("hxz_no");

        // The whole object is stored as text, including keys that are not copied into the model.
        SPUtils.put(context, "userinfo", data.toString());
        SPUtils.put(context, "userId", model.Id);
        SPUtils.put(context, "userName", model.username);
        return model;
    }

    public String getId() {
        return Id;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_code() {
        return user_code;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCustomer_fullName() {
        return customer_fullName;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getSex() {
        return sex;
    }

    public String getMember_level() {
        return member_level;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getHxz_no() {
        return hxz_no;
    }
}
