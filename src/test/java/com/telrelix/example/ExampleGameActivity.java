/*
 * Calls SdkAPI.init before PaymentJoy.onCreate and forwards each lifecycle callback to the
 * matching static method of PaymentJoy. The starting callbacks call super first, and the stopping
 * ones (pause, stop, destroy) call PaymentJoy first. Game.start depends on onCreate here to start
 * PaymentJoy, which reads the server config.
 */
package com.telrelix.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

/**
 * The game's part: the activity of a game that embeds the SDK. It starts the game center and the
 * payment SDK in onCreate and forwards its lifecycle calls to PaymentJoy.
 */
public class ExampleGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before PaymentJoy.onCreate, so SdkAPI is set up when the payment SDK starts.
		SdkAPI.init(this);
		PaymentJoy.onCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PaymentJoy.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PaymentJoy.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PaymentJoy.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PaymentJoy.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PaymentJoy.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		// PaymentJoy hears of the pause before the framework's onPause runs.
		PaymentJoy.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		PaymentJoy.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// PaymentJoy is torn down before super.onDestroy runs.
		PaymentJoy.onDestroy();
		super.onDestroy();
	}
}
