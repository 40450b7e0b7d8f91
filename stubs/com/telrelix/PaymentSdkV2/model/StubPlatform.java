/*
 * Stand-in base of the billing platforms' SDKs (the operators' SMS billing and the payment unions),
 * which can't be had here. Every platform answers a charge unpaid; only a test's own call to
 * setPaid(true) makes it answer paid. Exit answers COMMON_EXIT_CLICK, more games 103; all other calls
 * are only logged, under the tag "Platform".
 */
package com.telrelix.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.telrelix.PaymentSdkV2.PaymentCode;
import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;

import java.util.HashMap;

public abstract class StubPlatform extends PlatformAdapter {

	private static boolean paid = false;

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	static boolean isPaid() {
		return paid;
	}

	void log(String call) {
		Log.i("Platform", getClass().getSimpleName().substring("Platform".length()) + " " + call);
	}

	@Override
	public void onCreate(Activity activity, HashMap<String, String> map, PaymentCallback callback) {
		log("onCreate " + map);
	}

	@Override
	public void exitGame(PaymentCallback callback) {
		log("exitGame");
		callback.onCallback(PaymentCode.COMMON_EXIT_CLICK, "exit", "");
	}

	@Override
	public void moreGame(PaymentCallback callback) {
		log("moreGame");
		callback.onCallback(103, "moregame", "");
	}

	@Override
	public void onStart() {
		log("onStart");
	}

	@Override
	public void onRestart() {
		log("onRestart");
	}

	@Override
	public void onResume() {
		log("onResume");
	}

	@Override
	public void onNewIntent(Intent intent) {
		log("onNewIntent");
	}

	@Override
	public void onPause() {
		log("onPause");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult " + requestCode + " " + resultCode);
	}

	@Override
	public void onStop() {
		log("onStop");
	}

	@Override
	public void onDestroy() {
		log("onDestroy");
	}

	@Override
	public void interstitialAd() {
		log("interstitialAd");
	}

	@Override
	public void bannerAd() {
		log("bannerAd");
	}

	@Override
	public void popAd() {
		log("popAd");
	}
}
