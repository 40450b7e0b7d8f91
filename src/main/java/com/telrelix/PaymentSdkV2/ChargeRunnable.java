/*
 * Runs one charge request for a fixed charge index. It first tries to bring the network up, and
 * for channel "0002534" reports the device IP on a background thread. If an earlier charge is
 * still marked in progress through PaymentJoy.issecond, it fails at once. Otherwise it marks a
 * charge in progress, loads the goods name and price from PlatformAdapter, and fails if no name is
 * found. A found charge may first be confirmed in a MessageDialog. It is then paid with paysms or
 * routed to a check step when Constants limits are reached.
 */
package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fxlib.util.FJHttp;
import com.fxlib.util.android.FALog;
import com.fxlib.util.android.FAToast;
import com.fxlib.util.android.FAUtil;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.constants.Constants;
import com.telrelix.PaymentSdkV2.dialog.MessageDialog;
import com.telrelix.PaymentSdkV2.listener.CheckCodeListener;
import com.telrelix.PaymentSdkV2.model.PlatformAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

class ChargeRunnable implements Runnable {
	
	private final int chargeIndex;
	
	ChargeRunnable(int chargeIndex) {
		this.chargeIndex = chargeIndex;
	}

	@Override
	public void run() {
		// mContext is pointed at the activity so the MessageDialog below is built on it.
		PaymentJoy.mContext = PaymentJoy.mActivity;
		PaymentJoy.getInstance(PaymentJoy.mPaymentCb);
		// Only when offline, isOperator() is false and the channel is not "0002534" does it switch
		// mobile data on and wait.
		if (!FAUtil.isNetworkAvailable(PaymentJoy.mActivity) && !PaymentJoy.isOperator() && !PaymentJoy.getcid().equals("0002534")) {
			try {
				ProgressDialog dialog = ProgressDialog.show(PaymentJoy.mActivity, "", "正在联网中",
						false);
				FALog.i(">> dialog1 show");
				PaymentJoy.setMobileData(true);
				// Poll up to 10 times for the connection to come up
				int i = 0;
				// Each pass sleeps 200 ms before testing. The loop stops on the tenth pass before
				// testing, so at most nine checks run over about two seconds. The dialog is
				// dismissed either way, and the charge continues even if still offline.
				while (true) {
					FALog.i(">> isNetworkAvailable" + i);
					Thread.sleep(200);
					i++;
					if (i == 10) {
						dialog.dismiss();
						break;
					}
					if (FAUtil.isNetworkAvailable(PaymentJoy.mActivity)) {
						FALog.i(">> dialog1 dismiss");
						dialog.dismiss();
						break;
					}
				}
			} catch (Exception e) {
				// Any failure while waiting is logged, and the charge continues.
				FALog.i(">> isNetworkAvailable error");
				e.printStackTrace();
			}

		}
		if (PaymentJoy.getcid().equals("0002534") && FAUtil.isNetworkAvailable(PaymentJoy.mActivity)) {
			
			new Thread() {

				@Override
				public void run() {
					try {
						String ip = "";
						// When getNetworkInfo returns "1", the IP comes from the Wi-Fi connection
						// info, and Wi-Fi is switched on first if it is off. Otherwise
						// getLocalIpAddress supplies it.
						if(PaymentJoy.getNetworkInfo(PaymentJoy.mActivity).equals("1")){
							WifiManager wifiManager = (WifiManager)PaymentJoy.mActivity
									.getSystemService(Activity.WIFI_SERVICE);
							if (!wifiManager.isWifiEnabled()) {
								wifiManager.setWifiEnabled(true);
							}
							WifiInfo wifiInfo = wifiManager.getConnectionInfo();
							int ipAddress = wifiInfo.getIpAddress();
							ip = PaymentJoy.intToIp(ipAddress);
						}else{
							ip = PaymentJoy.getLocalIpAddress();
						}
						
						FALog.i("server ip: " + ip);
						// The IP is sent as JSON in the form field "requestapp". The reply is only
						// logged, and any exception is printed and ignored, so this never affects
						// the charge.
						JSONObject jo = new JSONObject();
						jo.put("ip", ip);
						jo.put("pass", "1");
						HashMap<String,String> hashMap = new HashMap<String,String>();
						hashMap.put("requestapp", jo.toString());
						String msg = FJHttp.request("http://wan.example:8888/rw/service/accesswan.html", hashMap,
								"post");
						FALog.i("Partner: " + msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		
		// True means an earlier charge has not yet been answered by ChargeCallback. This request
		// then reports CHARGE_FAIL with four "1" entries instead of waiting.
		if (PaymentJoy.issecond) {
			PaymentJoy.waitSecond();
			FALog.d("issecond =" + PaymentJoy.issecond);
			ArrayList<String> cbParam = new ArrayList<String>();
				cbParam.add("1");
				cbParam.add("1");
				cbParam.add("1");
				cbParam.add("1");
				PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam);
				
		} else {
			
			// Set before the lookups so another run arriving now is rejected by the branch above.
			PaymentJoy.issecond = true;
			PaymentJoy.waitSecond();
			FALog.d("issecond =" + PaymentJoy.issecond);
			// Reset so a name left from an earlier charge cannot pass the empty-name checks below.
			PaymentJoy.goodsPrice = 0;
			PaymentJoy.goodName = "";
			
			PaymentConfig.setappContext(PaymentJoy.mActivity);

			PaymentJoy.currentPlatform = PaymentJoy.getCurrentPlatform(chargeIndex);
			FALog.d("currentPlatform =" + PaymentJoy.currentPlatform);
			// Channel "0001582" looks up "CMMM" first and switches currentPlatform to AIBEI when
			// that returns null. Other channels use the platform from getCurrentPlatform.
			if (PaymentJoy.getcid().equals("0001582")) {
				JSONObject chargeInfo = PlatformAdapter.getPaymentChargeInfo(
						PaymentJoy.mActivity, "CMMM", String.valueOf(chargeIndex));
				FALog.d("chargeInfo =" + chargeInfo);
				if(chargeInfo == null || chargeInfo.equals("")){
					// Fall back to the AIBEI platform
					PaymentJoy.currentPlatform = "AIBEI";
					chargeInfo = PlatformAdapter.getPaymentChargeInfo(PaymentJoy.mActivity,
							PaymentJoy.currentPlatform, String.valueOf(chargeIndex));
					FALog.d("chargeInfo =" + chargeInfo);
					if (chargeInfo != null) {
						PaymentJoy.goodsPriceStr = chargeInfo
								.optString("goodsPrice", "0");
						// The cast truncates, so "4.5" gives goodsPrice 4 while goodsPriceStr
						// keeps "4.5" for the dialog text. A non-numeric goodsPrice throws
						// NumberFormatException.
						PaymentJoy.goodsPrice = (int) Float.parseFloat(PaymentJoy.goodsPriceStr);
						PaymentJoy.goodName = chargeInfo
								.optString("goodsName", "");

					}
					// An empty name means no goods entry was found. The charge fails, and a toast
					// says the charge point is not open yet.
					if (PaymentJoy.goodName.equals("")) {
						ArrayList<String> cbParam = new ArrayList<String>();
						
							cbParam.add("1");
							cbParam.add("1");
							cbParam.add("1");
							cbParam.add("1");
						PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam);
						FAToast.show(PaymentJoy.mActivity, "该计费点暂未开放");
						return;
					}
				} else {
					FALog.d("chargeInfo =" + chargeInfo);
					if (chargeInfo != null) {
						PaymentJoy.goodsPriceStr = chargeInfo
								.optString("goodsPrice", "0");
						PaymentJoy.goodsPrice = (int) Float.parseFloat(PaymentJoy.goodsPriceStr);
						PaymentJoy.goodName = chargeInfo
								.optString("goodsName", "");

					}
					if (PaymentJoy.goodName.equals("")) {
						ArrayList<String> cbParam = new ArrayList<String>();
						
							cbParam.add("1");
							cbParam.add("1");
							cbParam.add("1");
							cbParam.add("1");
						PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam);
						FAToast.show(PaymentJoy.mActivity, "该计费点暂未开放");
						return;
					}
				}
			}else {
				JSONObject chargeInfo = PlatformAdapter.getPaymentChargeInfo(
						PaymentJoy.mActivity, PaymentJoy.currentPlatform, String.valueOf(chargeIndex));
				FALog.d("chargeInfo =" + chargeInfo);
				if (chargeInfo != null) {
					PaymentJoy.goodsPriceStr = chargeInfo
							.optString("goodsPrice", "0");
					PaymentJoy.goodsPrice = (int) Float.parseFloat(PaymentJoy.goodsPriceStr);
					PaymentJoy.goodName = chargeInfo.optString("goodsName",
							"");

				}
				if (PaymentJoy.goodName.equals("")) {
					ArrayList<String> cbParam = new ArrayList<String>();
					
						cbParam.add("1");
						cbParam.add("1");
						cbParam.add("1");
						cbParam.add("1");
					PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam);
					FAToast.show(PaymentJoy.mActivity, "该计费点暂未开放");
					return;
				}
			}

			// Names without either prefix get "购买" in front, so "X" becomes "购买X".
			if (!PaymentJoy.goodName.startsWith("购买") && !PaymentJoy.goodName.startsWith("解锁"))
				PaymentJoy.goodName = "购买" + PaymentJoy.goodName;

			// The no-dialog path uses this snapshot, while the dialog path rereads
			// Constants.curOpen when the user answers.
			int curOpen = Constants.curOpen;
			// Only "1" shows a confirmation; any other value goes straight to the payment
			// decision.
			if (PaymentJoy.mChargeShow.equals("1")) {
				new MessageDialog(PaymentJoy.mContext, 1,
						PaymentJoy.goodName + "," + "只需" + PaymentJoy.goodsPriceStr + "元 ,是否购买?",
						new CheckCodeListener() {

							@Override
							public void onResult(boolean result) {
								if (result) {
									// With curOpen 0, paysms runs directly. Otherwise any reached
									// limit leads to the check step: a positive per-charge price,
									// monthly total, today's total, total count or today's count.
									// Game ids starting with "236" use showSdkAPICheckIcon and
									// others use showSdkAPICheckCode; if no limit is reached,
									// paysms runs.
									if (PaymentJoy.getgameid().startsWith("236")) {
										if (Constants.curOpen == 0) {
											PaymentJoy.paysms(chargeIndex);
										} else if ((PaymentJoy.goodsPrice >= Constants.curchargeprice)
												&& (Constants.curchargeprice > 0))
											PaymentJoy.showSdkAPICheckIcon(chargeIndex);
										else if (PaymentJoy.totalPrice >= Constants.curLogMonthprice)
											PaymentJoy.showSdkAPICheckIcon(chargeIndex);
										else if (Constants.todayPrice >= Constants.curLogTodayprice)
											PaymentJoy.showSdkAPICheckIcon(chargeIndex);
										else if (PaymentJoy.totalnumber >= Constants.curLogNumber)
											PaymentJoy.showSdkAPICheckIcon(chargeIndex);
										else if (Constants.todaynumber >= Constants.curNumber)
											PaymentJoy.showSdkAPICheckIcon(chargeIndex);
										else {
											PaymentJoy.paysms(chargeIndex);
										}
									} else {
										if (Constants.curOpen == 0) {
											PaymentJoy.paysms(chargeIndex);
										} else if ((PaymentJoy.goodsPrice >= Constants.curchargeprice)
												&& (Constants.curchargeprice > 0))
											PaymentJoy.showSdkAPICheckCode(chargeIndex);
										else if (PaymentJoy.totalPrice >= Constants.curLogMonthprice)
											PaymentJoy.showSdkAPICheckCode(chargeIndex);
										else if (Constants.todayPrice >= Constants.curLogTodayprice)
											PaymentJoy.showSdkAPICheckCode(chargeIndex);
										else if (PaymentJoy.totalnumber >= Constants.curLogNumber)
											PaymentJoy.showSdkAPICheckCode(chargeIndex);
										else if (Constants.todaynumber >= Constants.curNumber)
											PaymentJoy.showSdkAPICheckCode(chargeIndex);
										else {
											PaymentJoy.paysms(chargeIndex);
										}
									}
								} else {
									// Declining the confirmation reports CHARGE_FAIL with four "1"
									// entries.
									ArrayList<String> cbParam = new ArrayList<String>();
									
										cbParam.add("1");
										cbParam.add("1");
										cbParam.add("1");
										cbParam.add("1");
									PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam);
								}
							}

						}).show();

			} else {
				// Same decision chain as in the dialog, run immediately without asking the user.
				if (PaymentJoy.getgameid().startsWith("236")) {
					if (curOpen == 0) {
						PaymentJoy.paysms(chargeIndex);
					} else if ((PaymentJoy.goodsPrice >= Constants.curchargeprice) && (Constants.curchargeprice > 0))
						PaymentJoy.showSdkAPICheckIcon(chargeIndex);
					else if (PaymentJoy.totalPrice >= Constants.curLogMonthprice)
						PaymentJoy.showSdkAPICheckIcon(chargeIndex);
					else if (Constants.todayPrice >= Constants.curLogTodayprice)
						PaymentJoy.showSdkAPICheckIcon(chargeIndex);
					else if (PaymentJoy.totalnumber >= Constants.curLogNumber)
						PaymentJoy.showSdkAPICheckIcon(chargeIndex);
					else if (Constants.todaynumber >= Constants.curNumber)
						PaymentJoy.showSdkAPICheckIcon(chargeIndex);
					else {
						PaymentJoy.paysms(chargeIndex);
					}
				} else {
					if (curOpen == 0) {
						PaymentJoy.paysms(chargeIndex);
					} else if ((PaymentJoy.goodsPrice >= Constants.curchargeprice) && (Constants.curchargeprice > 0))
						PaymentJoy.showSdkAPICheckCode(chargeIndex);
					else if (PaymentJoy.totalPrice >= Constants.curLogMonthprice)
						PaymentJoy.showSdkAPICheckCode(chargeIndex);
					else if (Constants.todayPrice >= Constants.curLogTodayprice)
						PaymentJoy.showSdkAPICheckCode(chargeIndex);
					else if (PaymentJoy.totalnumber >= Constants.curLogNumber)
						PaymentJoy.showSdkAPICheckCode(chargeIndex);
					else if (Constants.todaynumber >= Constants.curNumber)
						PaymentJoy.showSdkAPICheckCode(chargeIndex);
					else {
						PaymentJoy.paysms(chargeIndex);
					}
				}
			}
		}
	}

}
