/*
 * Stand-in for the China Mobile SMS billing SDK: answers a charge with its own codes, 100 paid,
 * 101 unpaid (the answer unless a test called StubPlatform.setPaid(true)).
 */
package com.telrelix.PaymentSdkV2.model;

import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;

import java.util.HashMap;

public class PlatformCM extends StubPlatform {

	@Override
	public void doCharge(HashMap<String, String> map, PaymentCallback callback) {
		log("doCharge " + map);
		if (isPaid())
			callback.onCallback(100, "paid", "");
		else
			callback.onCallback(101, "unpaid", "");
	}
}
