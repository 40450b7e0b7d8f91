/*
 * Lists the result codes passed to PaymentCb.PaymentResult; PaymentConfig.InnerResult records a
 * charge only for CHARGE_SUCCESS and LIMIT_SUCCESS.
 */
package com.telrelix.PaymentSdkV2;

/**
 * 计费结果码（100、101、102 为平台自身的成功、失败、取消，不在此列）
 */
public class PaymentCode {
	public static final int COMMON_WILL_START = 0;
	public static final int CHARGE_SUCCESS = 1;
	public static final int CHARGE_FAIL = 2;
	public static final int CHARGE_CANCELED = 3;
	public static final int FREE_FROZEN = 4;
	public static final int LIMIT_WILL_START = 5;
	public static final int LIMIT_SUCCESS = 6;
	public static final int COMMON_EXIT_CLICK = 103;
}
