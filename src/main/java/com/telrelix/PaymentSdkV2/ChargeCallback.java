/*
 * Handles the result of one charge attempt for a fixed charge index. It first clears
 * PaymentJoy.issecond so the next ChargeRunnable can start. For the "CM" operator, unless the code
 * is 102, it updates PayTime and PayCode in the "payment_file" preferences, and on some callbacks
 * refreshes PayType from a server on a background thread. It then maps code 100 to CHARGE_SUCCESS
 * and codes 101 and 102 to CHARGE_FAIL, passing a four-item list to PaymentConfig.InnerResult.
 */
package com.telrelix.PaymentSdkV2;

import android.content.Context;

import com.fxlib.util.FJHttp;
import com.fxlib.util.android.FALog;
import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.constants.Constants;
import com.telrelix.PaymentSdkV2.model.PlatformAdapter;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

class ChargeCallback extends PaymentCallback {
	
	private final int chargeIndex;
	
	ChargeCallback(int chargeIndex) {
		this.chargeIndex = chargeIndex;
	}
	
	@Override
	public void onCallback(int code, String description, String params) {
		FALog.i("callback:" + code + "|" + description + "|" + params);
		ArrayList<String> cbParam = new ArrayList<String>();
		
		// Cleared before anything else, because ChargeRunnable refuses to start a new charge while
		// this flag is true.
		PaymentJoy.issecond = false;
		if ((code != 102)
				&& (PaymentJoy.mOperatorName.equals("CM"))) {
			// Preferences are opened lazily from PaymentJoy.mActivity, so that field must already
			// be set when a CM callback arrives.
			if (PaymentJoy.pre == null) {
				PaymentJoy.pre = PaymentJoy.mActivity.getSharedPreferences(
						"payment_file", Context.MODE_PRIVATE);
			}
			// A non-empty Constants.DATATIME replaces the device date as the recorded pay time.
			if ((Constants.DATATIME != null) && (!Constants.DATATIME.equals(""))) {
				PaymentJoy.PayTime = Constants.DATATIME;
			} else {
				PaymentJoy.PayTime = PaymentConfig.getdate();
			}
			PaymentJoy.pre.edit()
					.putString("PayTime", PaymentJoy.PayTime).commit();

			PaymentJoy.PayType = PaymentJoy.pre.getString("PayType",
					"0");
			PaymentJoy.PayCode = PaymentJoy.pre.getString("PayCode", "0");
			// PayTime is read back right after being written, so it always equals the value chosen
			// above. Only a DATATIME that differs from getdate() takes the first branch; otherwise
			// PayCode flips, "0" to "1" and "1" to "0".
			PaymentJoy.PayTime = PaymentJoy.pre.getString("PayTime", "0");
			// Toggle PayCode within the same day; a new day always sets it
			if (!PaymentJoy.PayTime.equals(PaymentConfig.getdate())) {
				PaymentJoy.pre.edit().putString("PayCode", "1")
						.commit();
			} else {
				if (!PaymentJoy.PayCode.equals("1")) {
					PaymentJoy.pre.edit().putString("PayCode", "1")
							.commit();
				} else {
					PaymentJoy.pre.edit().putString("PayCode", "0")
							.commit();
				}
			}
			PaymentJoy.PayCode = PaymentJoy.pre.getString("PayCode", "0");
			// Because of the flip, on the same date the request runs on every other callback. The
			// first callback stores "1" and fetches; the next stores "0" and skips.
			if (PaymentJoy.PayCode.equals("1")) {
				// Fetch the pay type from the server
				new Thread(new Runnable() {
					public void run() {
						try {
							String uid;
							try {
								// Debug builds, and any failure reading the uid, send the fixed
								// uid "11111".
								uid = FALog.DEBUG ? "11111" : SdkAPI.getUid();
							} catch (Exception e) {
								e.printStackTrace();
								uid = "11111";
							}
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put("uid", uid);
							hashMap.put("app_id", PaymentJoy.getgameid());
							hashMap.put("channel_id", PaymentJoy.getcid());
							hashMap.put("version", PaymentConfig.getVersion(PaymentJoy.mActivity) + "");
							String paytype = FJHttp
									.request("http://data.vendor.example/sp/cm.php",
											hashMap,
											"post");
							FALog.i("paytype" + paytype);
							// Only a completed request stores PayType and PayCode "1". An
							// IOException is printed and leaves both values as they were.
							PaymentJoy.pre
									.edit()
									.putString("PayCode", "1")
									.commit();
							PaymentJoy.pre
									.edit()
									.putString("PayType", paytype)
									.commit();

						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
		switch (code) {
		case 100:
			float price = Float.parseFloat(PlatformAdapter
					.getChargePrice(PaymentJoy.mActivity, chargeIndex + ""));
			// An empty minprice or maxprice counts as threshold 0. With maxprice "", any price of
			// 0 or more sets isFirstPayMax. With minprice "", only a price of 0 or less sets
			// isFirstPayMin.
			if ((!PaymentJoy.isFirstPayMin)
					&& (price <= (PaymentJoy.minprice.equals("") ? 0
							: Float.parseFloat(PaymentJoy.minprice)))) {
				PaymentJoy.isFirstPayMin = true;
			}
			if ((!PaymentJoy.isFirstPayMax)
					&& (price >= (PaymentJoy.maxprice.equals("") ? 0
							: Float.parseFloat(PaymentJoy.maxprice)))) {
				PaymentJoy.isFirstPayMax = true;
			}
			// Success list layout: charge index, the PaymentJoy.goodsPrice set by ChargeRunnable,
			// then "1", "1".
			cbParam.add(String.valueOf(chargeIndex));
			cbParam.add(String.valueOf(PaymentJoy.goodsPrice));
			
				cbParam.add("1");
				cbParam.add("1");
				
			PaymentConfig.InnerResult(PaymentCode.CHARGE_SUCCESS, cbParam);
			break;
		case 101:
			
				// Failure list layout: charge index followed by three "1" entries. Codes 101 and
				// 102 build the same list.
				cbParam.add(String.valueOf(chargeIndex));
				cbParam.add("1");
				cbParam.add("1");
				cbParam.add("1");
			PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam);
			break;
		case 102:
	
				cbParam.add(String.valueOf(chargeIndex));
				cbParam.add("1");
				cbParam.add("1");
				cbParam.add("1");
			PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam);
			break;
		}
	}
}
