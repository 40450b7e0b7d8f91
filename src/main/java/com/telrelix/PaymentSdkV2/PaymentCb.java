package com.telrelix.PaymentSdkV2;

/**
 * 游戏的计费结果回调
 */
public abstract class PaymentCb {

	/**
	 * @param resultValue 结果码，见 {@link PaymentCode}
	 * @param ResultParam 计费点、已使用次数、总次数、单价（可为 null）
	 */
	public abstract void PaymentResult(int resultValue, String[] ResultParam);
}
