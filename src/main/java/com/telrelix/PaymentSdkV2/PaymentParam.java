/*
 * Carries the number of the charge point the game asks to pay for.
 */
package com.telrelix.PaymentSdkV2;

/**
 * 游戏发起计费时传入的参数
 */
public class PaymentParam {

	private final int mChargePt;

	public PaymentParam(int chargePt) {
		mChargePt = chargePt;
	}

	public int getmChargePt() {
		return mChargePt;
	}
}
