/*
 * Integer ids for payment-screen events, from task start and finish through order creation, charge
 * retrieval and status updates to success or failure. Each event pairs one id with a single
 * payload object.
 */
package com.android.shctp.jifenmao.activity;

import com.android.shctp.jifenmao.BaseEvent;

/**
 * 支付页面 事件
 */
public class PayEvent extends BaseEvent {
	
	/**
	 * Ids are compared as plain ints, so each constant must stay distinct from the others.
	 */
	public static final int ID_TASK_START = 1;
	public static final int ID_TASK_FINISHED = 2;
	//创建订单成功
	public static final int ID_CREATE_ORDER_SUCCESS = 10;
	//推送登陆成功
	public static final int ID_PUSH_LOGIN_SUCCESS  = 20;
	//更新订单状态成功
	public static final int ID_UPDATE_ORDER_STATUS_SUCCESS = 30;
	//拉去订单状态成功
	public static final int ID_PAY_ORDER_RESULT_SUCCESS = 40;
	//拉取charge 成功
	public static final int ID_PAY_GET_CHARGE_SUCCESS = 50;
	//通知服务器支付完成
	public static final int ID_PAY_UPDATE_ORDER_STATUS_SUCCESS = 60;
	//支付成功 完成操作
	public static final int ID_PAY_ORDER_SUCCESS = 70;
	//取得新的积分数量
	public static final int ID_GET_POINTS_SUCCESS = 80;
	//使用剩余金额成功
	public static final int ID_USE_REST_AMOUNT_SUCCESS = 90;
	
	//绑定支付账号成功
	public static final int ID_BIND_ALL_IN_PAY_SUCCESS = 100;
	
	//跳转支付
	public static final int ID_TO_ALL_IN_PAY = 101;
	//获取订单详细信息成功
	public static final int ID_PAY_GET_ORDER_INFO_SUCCESS = 120;
	//支付失败
	public static final int ID_PAY_FAILED = 200;
	
	/**
	 * Takes exactly one payload object, unlike KeyboardEvent's variable arguments; BaseEvent
	 * stores the id and the data.
	 */
	public PayEvent(int id, Object data) {
		super(id, data);
	}

}
