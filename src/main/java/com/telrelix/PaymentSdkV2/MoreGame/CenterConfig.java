/*
 * Reads the more-games switch from a properties file in the app's assets into a singleton flag
 * that CenterManager reads.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;

import com.fxlib.util.android.FALog;

import java.io.InputStream;
import java.util.Properties;

/**
 * 更多游戏的配置（assets/joy_moregame.chg）
 */
public class CenterConfig {

	private static CenterConfig mInstance = null;
	boolean mHaveMoreGame = false;

	public static synchronized CenterConfig getInstance() {
		if (mInstance == null)
			mInstance = new CenterConfig();
		return mInstance;
	}

	public void loadConfigFile(String fileName, Activity act) {
		try (InputStream is = act.getAssets().open(fileName)) {
			Properties props = new Properties();
			props.load(is);
			// Only the exact value "1" turns the feature on; a missing key, any other value or a
			// read failure leaves it off.
			mHaveMoreGame = "1".equals(props.getProperty("moregame"));
		} catch (Exception e) {
			FALog.e("更多游戏配置读取失败：" + e);
			mHaveMoreGame = false;
		}
	}
}
