/*
 * Holds the int codes that Activities pass to one another when opening a page and handing back a
 * result, all as public static final constants with no behavior. The values run from 10001 to
 * 10028 with 10009 to 10011 unused, then from 10101 to 10105, plus a lone 11111. No value repeats,
 * so a new code must avoid every existing one, and declaration order does not follow numeric
 * order.
 */
package com.brateza.patient.control.tool;

/**
 * Activity 页面之间之前的跳转参数传递标识符
 */
public class RequestCodeConfig {
	/**
	 * 注册界面
	 */
	public final static int RESULT_REGISTER = 10001;

	/**
	 * 登录界面
	 */
	public final static int RESULT_LOGIN = 10002;
	
	/**
	 * 个人信息更新界面
	 */
	public final static int RESULT_UPDATE_INFO = 10003;

	/**
	 * 首页聊天
	 */
	public final static int RESULT_FRAGMENT_CHAT = 10004;

	/**
	 * 首页群聊列表
	 */
	public final static int RESULT_FRAGMENT_CONTACTS = 10005;

	/**
	 * 首页医药
	 */
	public final static int RESULT_FRAGMENT_MEDICINE = 10006;

	/**
	 * 首页朋友圈
	 */
	public final static int RESULT_FRAGMENT_CIRCLE = 10007;

	/**
	 * 首页我的
	 */
	public final static int RESULT_FRAGMENT_ME = 10008;


	/**
	 * 联系人选择
	 */
	public final static int RESULT_CHOOSE_CONTACTS = 10014;

	/**
	 * 群组列表选择
	 */
	public final static int RESULT_CHOOSE_GROUP_LIST = 10015;

	/**
	 * 选择地区
	 */
	public final static int RESULT_SELECT_AREA = 10016;

	/**
	 * 选择科室
	 */
	public final static int RESULT_SELECT_DEPARTMENT = 10017;

	/**
	 * 选择医院
	 */
	public final static int RESULT_SELECT_HOSPITAL = 10018;

	/**
	 * 评价医生
	 */
	public final static int RESULT_EVALUATION_DOCTOR = 10019;

	/**
	 * 评价配送
	 */
	public final static int RESULT_EVALUATION_DELIVERY = 10020;

	/**
	 * 选择药品
	 */
	public final static int RESULT_CHOOSE_MEDICINE = 10013;
	
	/**
	 * 选择处方模板
	 */
	public final static int RESULT_SELECT_TEMPLATE = 10012;

	/**
	 * 礼物选择
	 */
	public final static int RESULT_GIFT_CHOOSE = 10021;


	/**
	 * 处方信息
	 */
	public final static int RESULT_PRESCRIPTION_INFO = 10022;
	
	/**
	 * 聊天界面
	 */
	public final static int RESULT_CHATVIEW = 10023;
	
	/**
	 * 钱包界面
	 */
	public final static int RESULT_CASHTIPS = 10024;

	/**
	 * 银行卡列表选择
	 */
	public final static int RESULT_BANKCARD = 10025;

	/**
	 * Sits between the bank card code 10025 and the paid video code 10027 and, unlike its
	 * neighbours, carries no description.
	 */
	public final static int RESULT_ONLIVE = 10026;
	
	/**
	 * 收费视频
	 */
	public final static int RESULT_VIDEO = 10027;
	
	/**
	 * 返回
	 */
	public final static int RESULT_BACK = 10028;
	
	/**
	 * Stands apart from both numeric runs at 11111, so it cannot collide with the sequential codes
	 * even if either run grows.
	 */
	public final static int RESULT_FINISH = 11111;

	/**
	 * 账号充值
	 */
	public final static int RESULT_RECHARGE = 10105;

	/**
	 * 接受重复
	 */
	public final static int RESULT_ACCEPTS_REPEAT = 10101;
	/**
	 * 选择科室
	 */
	public final static int RESULT_CHOOSE_SUBJECT = 10102;
	/**
	 * 我的捐赠界面
	 */
	public final static int RESULT_DONATE = 10103;
    /**
     * 删除地址
     */
	public final static int RESULT_DELETE_ADDRESS = 10104;
}
