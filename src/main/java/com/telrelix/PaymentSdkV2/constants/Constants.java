package com.telrelix.PaymentSdkV2.constants;

/**
 * 风控开关与阈值、当天的消费、日志配置（由 PaymentLimitBiz.initRecharge 载入）
 */
public class Constants {
	/** 服务器日期，为空时取本机日期 */
	public static String DATATIME = "";
	/** 日志配置：logswitch, logd, token, logids */
	public static String logjson = "{}";
	/** 风控开关：0 不验证 */
	public static int curOpen = 0;
	/** 单次价格阈值 */
	public static int curchargeprice = 0;
	/** 累计价格阈值 */
	public static int curLogMonthprice = 0;
	/** 当天价格阈值 */
	public static int curLogTodayprice = 0;
	/** 累计次数阈值 */
	public static int curLogNumber = 0;
	/** 当天次数阈值 */
	public static int curNumber = 0;
	/** 当天已消费金额 */
	public static int todayPrice = 0;
	/** 当天已计费次数 */
	public static int todaynumber = 0;
}
