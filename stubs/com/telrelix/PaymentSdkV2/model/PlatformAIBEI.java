/*
 * Stand-in for the payment union's SDK (WeChat / Alipay through one cashier): answers
 * COMMON_WILL_START, then CHARGE_FAIL (unpaid), or CHARGE_SUCCESS when a test called
 * StubPlatform.setPaid(true).
 */
package com.telrelix.PaymentSdkV2.model;

import com.telrelix.PaymentSdkV2.PaymentCode;
import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;

import java.util.HashMap;

public class PlatformAIBEI extends StubPlatform {

	@Override
	public void doCharge(HashMap<String, String> map, PaymentCallback callback) {
		log("doCharge " + map);
		callback.onCallback(PaymentCode.COMMON_WILL_START, "start", "");
		if (isPaid())
			callback.onCallback(PaymentCode.CHARGE_SUCCESS, "paid", "");
		else
			callback.onCallback(PaymentCode.CHARGE_FAIL, "unpaid", "");
	}
}
