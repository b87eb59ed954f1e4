/*
 * Holds shared constants for the main module: remote method tags with their version strings,
 * package names of related apps, prompt texts shown to users, and the local path for a downloaded
 * update package. Every member is static, so callers read it through the class without an
 * instance. Fields not marked final can be reassigned at runtime, and every later reader sees the
 * new value.
 */
package com.example.tripggroup.mian;

public class MainTag {
	public static String  apkUrl="https://apps.example/shouji_apk/android_app.apk";
	public static String tgPackgName="com.example.tripggroup1";
	public static String publictripgPackgName="com.example.publictripggroup";
	public static String androidspecialPackgName="com.androidspecial.com";
	public static String clexPackgName="com.androidgroup.e";
	/**
	 * Each HTTP_TAG_* value names a remote method, and the HTTP_VERSION_* beside it holds the
	 * version sent with that method; every version in this class is "1.0".
	 */
	public static final String HTTP_TAG_APISTYLE2 = "apistyle2.php";
	public static final String HTTP_VERSION_APISTYLE2 = "1.0";

	public static final String LOGIN_YS_NEW_TMC = "newtmcsyslogin";
	public static String YHSL_PACKAGE_NAME = "com.yhsl.travel";
	public static String CTGBS_TRAVEL_PACKAGE_NAME = "com.ctgbs.travel";
	public static String SHUN_XING_PACKAGE_NAME = "com.androidgroup.shunxing";

	public static final String HTTP_TAG_APPVER_GET = "appver.get";
	public static final String HTTP_VERSION_APPVER_GET = "1.0";


	//订单
	public static final String HTTP_TAG_NEW_GET_ORDER = "Order.NewGetOrderListView";
	public static final String HTTP_VERSION_ORDER_GET = "1.0";


	//公司配置文件
	public static final String HOME_CONFIG_BY_COMPANY = "Configs.GetConfigByCompany";
	/**
	 * This holds the same method name as HOME_CONFIG_BY_COMPANY, so both tags reach one endpoint;
	 * editing one does not change the other.
	 */
	public static final String HTTP_TAG_CUSTOMER_PHONE = "Configs.GetConfigByCompany";
	public static final String HTTP_VERSION_CUSTOMER_PHONE = "1.0";

	/* 账户是否存在 */
	public static final String LOGIN_MATCHES_PWD = "loginMatchesPwd";
	public static final String LOGIN_MATCHES_PWD_VERSION = "1.0";

	//轮播图
	public static final String HTTP_TAG_BANNER_GET = "banner.get";
	public static final String HTTP_VERSION_BANNER_GET = "1.0";

	//等待审批接口
	public static final String HTTP_TAG_WAIT_APPROVAL_GET = "WaitApproval";
	public static final String HTTP_VERSION_WAIT_APPROVAL_GET = "1.0";

	//公告接口
	public static final String HTTP_TAG_NOTICE_POST = "TMC.Web.Announcement.SearchNotices";
	public static final String HTTP_VERSION_NOTICE_POST = "1.0";

	//主页公告接口
	public static final String HTTP_TAG_UNREADNEW_SINBOX = "getunreadnewsinbox";
	public static final String HTTP_VERSION_UNREADNEW_SINBOX = "1.0";

	//图标接口
	public static final String HTTP_TAG_ICONS_GET = "area.h5.get";
	public static final String HTTP_VERSION_ICONS_GET = "1.0";

	//赠送优惠券
	public static final String HTTP_TAG_DiscountCoupon="UserGetPresent";
	public static final String HTTP_VERSION_DiscountCoupon="1.0";

	//领取优惠券
	public static final String HTTP_TAG_GetCoupon="UserGetCard";
	public static final String HTTP_VERSION_GetCoupon="1.0";

	//下班提醒接口
	public static final String HTTP_TAG_CLOCK_REMIND = "Clock_Remind";
	public static final String HTTP_VERSION_CLOCK_REMIND = "1.0";

      //*****************轮播图广告地址url**************
	  public static String cycleImages = "phone_api.index_img_carousel.php";


	/**提示信息 */
     public static String MOUDLEINTERPLANE="国际机票";

	/**
	 * The MOUDLE* strings are module display names, such as domestic flights, car, hotel and
	 * train, for use in prompt messages; they are not final, so code can replace them at runtime.
	 */
	public static String MOUDLEPLANE="国内机票";

	public static String MOUDLECAR="用车";

	public static String MOUDLEHOTEL="酒店";

	public static String MOUDLETRAIN="火车票";

	public static String MOUDLETRIP="差旅在途";

	public static String MOUDLEORDER ="订单管理";

	public static String MOUDLEPERSONINFO="个人信息修改";

	public static String MOUDLESETTING="系统设置";

	public static String MOUDLEAPPROVAL="申请出差";

	public static String MOUDLEREIMBURSE="申请报销";

	public static String MOUDLENOTICE="公告管理";

	/**
	 * MOUDLEPUBLICHEAD reads as the start of a "not yet opened" notice and MOUDLEPUBLICFOOT as its
	 * end, so a module name can sit between them to form one sentence.
	 */
	public static String MOUDLEPUBLICHEAD="贵公司暂未开放";
	//审批没权限
	public static String APPROVALWIPEMSG="贵司尚未开通此模块，如需开通，请联系客户经理或通过在线客服询问。";
	/**
	 * This is one of three no-permission texts. This one adds a customer service phone line, and
	 * the CTGBS_ variant below is a shorter "no permission, contact your administrator" form.
	 */
	public static String APPROVALWIPEMSG2="贵公司尚未开通此模块，如需开通，可通过首页客服中心或拨打400-000-0000进行咨询。";
	public static String CTGBS_APPROVALWIPEMSG="您暂无此权限，请联系管理员";

	public static String MOUDLEPUBLICFOOT="模块权限，请您可以联系贵公司管理员申请开通";

	//没有接入系统（技术改造）
	public static String NOACCESS="该系统正在升级维护中,请您稍后访问";


	/**
	 * The path is absolute and ends with '/', so appending a file name gives a valid path;
	 * dropping the slash would merge the directory and the file name.
	 */
	public static  final  String savePath = "/sdcard/updatedemo/";

	/**
	 * Both operands are compile-time constants, so the full path is fixed at compile time; a
	 * change to savePath carries into this value.
	 */
	public static final String saveFileName = savePath + "UpdateDemoRelease.apk";
	/* 更新地址是否写死 */
	public static final boolean isOrganFrame = true;


}
