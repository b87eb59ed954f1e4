/*
 * Holds the server roots and page addresses the app opens, most of them web pages under
 * tgApiServer. Static fields are evaluated once, in textual order, when the class is first used,
 * so each static URL built from tgApiServer keeps the host that field held at that moment.
 * Instance fields are evaluated on each new URLConfig() and take tgApiServer as it stands then.
 * The class also carries mutable state shared across the process: Activity lists, an ImageView
 * slot and payment status strings.
 */
package com.example.tripggroup.config;

import android.app.Activity;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Static final fields set to a literal string or boolean are compile-time constants copied into
 * the classes that read them, so changing one means recompiling those classes. Final fields built
 * from tgApiServer, such as HTTP_ORDER_CHECK_URL, are not constants and are read at run time.
 */
public class URLConfig {
    /**
     * Non-final, and no URL in this class is built from it, so reassigning it affects only code
     * that reads apiServer directly.
     */
    public static String apiServer = "https://api.travel-services.example/PAAS";
    public static final String MOBILE_WXPAY = "https://m.corp-travel.example/TG/payAPI/payNOW/mobilepay.php";
    /**
     * 正式环境以及测试区分tag
     */
    public static int domain_tag = 0;
    /**
     * m微信环境
     */
    public static final String PHP_WX = "http://m.corp-travel.example";
    /**
     * 微信支付正式环境
     */
    public static final String WX_PAY_APP = "WxPayApp";
    /**
     * 新支付环境
     */
    public static final String WX_PAY_APP_TEST = "WxPayAppTest";
    /**
     * 微信支付的环境（用车微信支付用）
     */
    public static final String YC_PAY_APP = "WxPayAppTestForCar";
    /**
     * 微信支付测试标志
     */
    public static final boolean WXPayTest = false;
    /**
     * 域名版本切换
     */
    private static final boolean isOutIntnet = true;

    public static final boolean isYQDuijie = true;
    /**
     * Must stay above every initializer that names it, since a simple-name reference from an
     * earlier static initializer is an illegal forward reference. Reassigning it later does not
     * rebuild the static URLs below; only URLConfig objects created afterwards see the new host.
     */
    public static String tgApiServer = "https://client.travel-services.example";
    //人事系统
    private static final String URL_8888 = "http://crm.staff-portal.example";
    //服务器共用的（比如登陆……）
    private static final String SERVERL = "http://tmcapi.corp-travel.example";




    /**
     * Ends in an open companyid= parameter that callers complete by appending the id, e.g.
     * share_url + 42 ends in companyid=42.
     */
    public static String share_url = tgApiServer + "/employee_form/zh?companyid=";
    //我的优惠券地址在这里
    public static String MyCoupon = tgApiServer + "/myCoupon/zh?isApp=true";
    //旅行足迹
    public static String TravelData=tgApiServer+"/footmask_detail/zh?isApp=true";

    //管理地图
    public static String manager_map = tgApiServer + "/travelWayNew/zh?isApp=true";
    //差旅标准
    public static String travelStandard = tgApiServer + "/trip_approval/rules/zh?appToIndex=1";
    //客户TC部门架构信息
    public static String departDataUrl = tgApiServer + "/travelControl/organizationIndex/zh?appToIndex=1";

    public static String employeeSearch = tgApiServer + "/EmployeeSearch/zh";

    public static String positionUrl = tgApiServer + "/travelControl/jobManagement/zh?appToIndex=1";

    //升级地址
    public static final String URL_APK = "https://www.corp-travel-cn.example/shouji_apk/android_TripgGroup.apk";
    //新发版地址
    public static final String URL_UserCode = URL_8888 + "/Base/Get_CusomterAndMemberInterface.aspx";

    //报销单配置地址
    public static String reimbursement = tgApiServer + "/trip_approval/reimbursement/zh?appToIndex=1";

    //公告通知列表地址
    public static String noticeListUrl = tgApiServer + "/notice/zh?isApp=true";

    /**
     * Same open-ended pattern as share_url: the pid value is appended by the caller.
     */
    public static String invite_url = "https://one.corp-travel.example/m/list.php?tid=36&pid=";

    //公务机会员申请
    public static final String URL_MemberInfo = URL_8888 + "/Base/Get_CusomterAndMemberInterface.aspx";

    //审批流人力审批
    public static final String URL_Approval_Wipe = SERVERL + "/index.php/commonApi/commonApi/getTurnList";

    //审批流专用一张图 进入执行自己 ，和进入查看自己
    public static String approvaRoutUrl = tgApiServer + "/trip_approval/myApprovalList/zh?appToIndex=1";

    public static String MyOrderUrl = tgApiServer + "/me/meOrder/zh?isApp=true";

    public static String PersonalCenter = tgApiServer + "/me/PersonalDetails/zh?forbidEdit=1&isApp=true";

    public static String MyApplyUrl = tgApiServer + "/trip_approval/approvalList/zh?appToIndex=1";

    /**
     * The user name is appended after username=, and any escaping must be done before appending.
     */
    public static final String HTTP_ORDER_CHECK_URL = tgApiServer + "/hybird/WeWork/change.html?username=";

    public static String MyAccountUrl = tgApiServer + "/trip_approval/reimburseMentListMain/zh?appToIndex=1";

    /**
     * Uses its own host instead of tgApiServer, so changing the server root does not move this
     * address.
     */
    public static String newLoanUrl = "https://jr.51xf.cn/common_login_c?channel_code=30080";

    public static final String PersonalInfo = tgApiServer + "/me/meOrderDetails/zh";

    public static String BusinessUrl = tgApiServer + "/NoSign/zh?travel_id=&isApp=true";

    //考勤跳转到的页面
    public static final String HTTP_CHECKWORK_MANAGER_TEST = tgApiServer + "/singiIndex/zh?appToIndex=1"; //正式

    //福利商城
    public static String WelfareUrl = tgApiServer + "/address_list/zh?isApp=true";

    public static String HelpInfoUrl = tgApiServer + "/helpInfo/zh?isApp=true";

    //新版的银联钱包的h5地址
    public static String unionPay = tgApiServer + "/trip_approval/UniSalesSlipList/zh?appToIndex=1";


    //出差记录列表
    public static String RecordUrl = tgApiServer + "/trip_approval/toRecordOneList/zh?appToIndex=1";

    //出差申请
    public static String TravelRequest = tgApiServer + "/trip_approval/approvalCreateApplyFile/zh?appToIndex=1";

    public static String MyinvoiceRequest = tgApiServer + "/myinvoice/zh?isApp=true";

    //个人积分
    public static String myJifenUrl = tgApiServer + "/trip_approval/integralList/zh?appToIndex=1";

    public static String myJifenUrlZL = tgApiServer + "/integrals/zh?isApp=true";

    /**
     * MyinvoiceRequest, MyInvoice and MY_INVOICE_URL are separate fields holding the same address,
     * so editing one leaves the others unchanged.
     */
    public static String MyInvoice = tgApiServer + "/myinvoice/zh?isApp=true";

    //航班动态
    public static String  flightDynamic = tgApiServer + "/dynamicy/zh?appToIndex=1";
    public static final boolean NewTrain=true;

    /**
     * %@ is not a java.util.Formatter conversion, so passing this text to String.format throws
     * UnknownFormatConversionException and the module name has to be inserted by plain text
     * replacement.
     */
    public static final String PERMISSION_TIPS = "贵公司尚未开通%@模块，如需开通，可通过首页客服中心或拨打400-000-0000进行咨询。";
    // 机票订单列表
    public String planeRoutUrl = tgApiServer + "/tripTicket/index/zh?isApp=true";

    /**
     * 航班订单列表url
     */
    public static String orderPlaneListRouteUrl = tgApiServer + "/tripTicket/flightList/zh?appToIndex=1";
    /**
     * 酒店订单列表url
     */
    public static String orderHotelRouteUrl = tgApiServer + "/tripHotel/hotelorder/zh?appToIndex=1";
    /**
     * 用车订单列表url
     */
    public static String orderCarRouteUrl = tgApiServer + "/tripCar/CarOrderList/zh?appToIndex=1";
    /**
     * 火车订单列表url
     */
    public static String orderTrainRouteUrl = tgApiServer + "/tripTrain/order_list/zh?appToIndex=1";


    // 审批流专用
    public String dymicApprovaRoutUrl = "/trip_approval/approvalList/zh?appToIndex=1";
    //福利商城
    public static String fuliShopByH5 = tgApiServer+"/fulistore/index/zh?";
    /**
     * One list shared by the whole process. Entries stay until some code removes them, and
     * ArrayList does no locking, so access should stay on the UI thread.
     */
    public static ArrayList<Activity> payActivity = new ArrayList<>();
    //引导
    public static String goLearningUrl = tgApiServer + "/newGuide/zh?isApp=true";

    /**
     * Instance field, readable only through a URLConfig object, with the host taken from
     * tgApiServer when that object is built.
     */
    public String innerplaneRoutUrl = tgApiServer + "/internationalTicket/search/zh?appToIndex=1";

    //行程足迹
    public static String chailvFootByH5 = tgApiServer + "/trip_approval/track/zh?appToIndex=1";

    public static String modifyPwdByH5 = tgApiServer + "/me/Change/zh?isApp=true";

    public String hotelRoutUrl = tgApiServer + "/tripHotel/hotelsearch/zh";

    public static String enterPlaneListRouteUrl = tgApiServer + "/internationalTicket/order_list/zh?appToIndex=1";

    /**
     * Relative path with no host: callers put a server root in front and query parameters after
     * the trailing "?".
     */
    public String dymaicTravelRequest = "/trip_approval/approvalCreateApplyFile/zh?";

    public String trainRoutUrl = tgApiServer + "/tripTrain/gtickets_choose/zh?appToIndex=1";

    public  String carRoutUrl = tgApiServer + "/tripCar/car/zh";

    public static String commonorderRoutUrl = tgApiServer + "/universal/orderList/zh?appToIndex=1";

    public String writeRouteUrl = tgApiServer + "/note_add/zh?appToIndex=1";

    public String myTravelRouteUrl = tgApiServer + "/myTravel/zh?appToIndex=1";

    public String messageCenterRouteUrl = tgApiServer + "/msgnot/index/zh?isApp=true";

    //在线客服的跳转的地址
    public static String onLineCustomerUrl = tgApiServer + "/tripCustomerService/onlineService/zh?abd=111&appToIndex=1";

    //呼叫中心的
    public String CallCenter = tgApiServer + "/tripCustomerService/CSCenter/zh?isApp=true";

    //出差
    public String travelByH5 = tgApiServer + "/universal/Travel/travelIndex/zh?appToIndex=1";

    //签证
    public String signmentByH5 = tgApiServer + "/universal/outboundIndex/zh?appToIndex=1";
    public static String RENT_CAR_URL = tgApiServer + "/tripCar/car/zh?type=yc&isApp=true";

    /**
     * Holds the same address as approvaRoutUrl, but the two are kept separately.
     */
    public static String MY_APPROVAL_LIST = tgApiServer + "/trip_approval/myApprovalList/zh?appToIndex=1";

    /**
     * VISA_URL through CDF_URL all point to the same /default page and differ only in the type
     * parameter.
     */
    public static String VISA_URL = tgApiServer + "/default/zh?type=qz&isApp=true";

    public static String BUSINESS_INTER_AIR_URL = tgApiServer + "/internationalTicket/search/zh?&isApp=true";

    public static String AIRPORT_SERVICE_URL = tgApiServer + "/default/zh?type=jcfw&isApp=true";

    public static String CRUISES_URL = tgApiServer + "/default/zh?type=yl&isApp=true";

    public static String TRIP_URL = tgApiServer + "/default/zh?type=ly&isApp=true";

    public static String CDF_URL = tgApiServer + "/default/zh?type=cdf&isApp=true";

    public static String MY_INVOICE_URL = tgApiServer + "/myinvoice/zh?isApp=true";

    // 邮轮
    public String youlunByH5 = tgApiServer + "/universal/oceanLinerIndex/zh?appToIndex=1";


    //服务
    public String planServiceByH5 = tgApiServer + "/tripAirport/airport_services/zh?appToIndex=1&user_code=";

    //会议
    public String meetingByH5 = tgApiServer + "/universal/Conference/conferIndex/zh?appToIndex=1";

    //异地申请——跳转到 "异地出差预约标准" 页面
    public String outApplyByH5 = tgApiServer + "/trip_approval/ExcessiveApplyList/zh?appToIndex=1";

    //异地审批——跳转到 "异地出差预约申请" 页面
    public String outApprovalByH5 = tgApiServer + "/trip_approval/ExcessiveApprovalList/zh?appToIndex=1";

    /**
     * Same address as WelfareUrl.
     */
    public static String ADDRESS_LIST_URL = tgApiServer + "/address_list/zh?isApp=true";

    /**
     * Has one %s for the order number, e.g. String.format(TRIP_TITKET_DETAIL, "A1") gives
     * order_no=A1.
     */
    public static String TRIP_TITKET_DETAIL = tgApiServer + "/tripTicket/Domestic/OrderDetails/zh?order_no=%s&isApp=true&appToIndex=1";

    /**
     * Two %s placeholders, filled in order: the sub-order serial number, then the vip code. With
     * fewer arguments, String.format throws MissingFormatArgumentException.
     */
    public static String TRIP_TRAIN_DETAIL = tgApiServer + "/tripTrain/roundtrip_order_details_tieyou/zh?suborderserialnumber=%s&vipcode=%s&suppliersorderflag=2&isApp=true&appToIndex=1";

    /**
     * Placeholders take the order number, then the vip code, e.g. format(..., "A1", "V2") yields
     * order_no=A1&vipcode=V2.
     */
    public static String TRIP_HOTEL_DETAIL = tgApiServer + "/tripHotel/order-detail/zh?order_no=%s&vipcode=%s&isApp=true&appToIndex=1";

    //忘记密码
    public String ForgetPwdByH5 = tgApiServer + "/ForgetPassword/index/zh?isApp=true";

    public  String RegUrl = tgApiServer + "/register/zh?isApp=true";

    /**
     * Has its own host and ends in "?", so login parameters are appended directly.
     */
    public static String FU_LI_SHOP_NEW = "https://shop.corp-travel.example/base_api/pointlogin/createUrl?";
    //首页的签到
    public static String HOME_SIGN = tgApiServer + "/home_sign/zh";

    //我的出行
    public static String MY_TRAVEL_URL = tgApiServer + "/trip_approval/routeList/zh?appToIndex=1&isApp=true";

    //行前签到
    public String UserRegisterByH5 = tgApiServer + "/me/Change/zh?isApp=true";

    public static String MY_URL = tgApiServer + "/me/zh?isApp=true";
    //客服中心
    public static String CUSTOMER_SERVICE = tgApiServer + "/customerService/zh?isApp=true";

    /**
     * Non-final, like the two strings below, so a write from any class changes the text every
     * later reader shows.
     */
    public static String WXFailed = "支付失败";
    public static String WXCancle = "支付取消";
    public static String LoadingHint = "正在加载";
    /**
     * Starts as null, so readers must check for it. While it is set, the view and its Context stay
     * reachable until the field is set back to null.
     */
    public static ImageView image_manage = null;//图片的管理
    /**
     * Activities added by member-activation screens stay here until removed, and the list is
     * shared across the process.
     */
    public static List<Activity> memberActivityList = new LinkedList<>();//会员激活页面回退
}
