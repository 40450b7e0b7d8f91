/*
 * Reads the JSON payment configuration from the app's assets once, caches it statically, and
 * answers section queries from it for the rest of the SDK. The static helpers derive default
 * values, platform lists, charge prices and which charge points each platform accepts. build
 * creates the matching subclass by reflection. The abstract methods are the lifecycle, charge,
 * exit and ad hooks that each platform implements.
 */
package com.telrelix.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fxlib.util.android.FALog;
import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 计费平台的基类，并读取计费配置（assets/joy_payment.chg）
 */
public abstract class PlatformAdapter {

	private static final String CONFIG_FILE = "joy_payment.chg";
	private static Context mContext = null;
	private static JSONObject mConfig = null;

	public static void setappContext(Context context) {
		mContext = context;
	}

	/** 计费配置中的一节，没有时为空对象 */
	public static JSONObject getConfigSection(Context context, String name) {
		// Parsing repeats on each call until one read succeeds; after a failure mConfig stays null
		// and the next call tries again.
		if (mConfig == null) {
			// A passed context takes priority over the stored one; if both are null, the failure
			// is caught like any other and an empty object is returned.
			try (InputStream inputStream = (context != null ? context : mContext).getAssets().open(CONFIG_FILE)) {
				StringBuffer sb = new StringBuffer();
				InputStreamReader in = new InputStreamReader(inputStream, "utf-8");
				char[] buf = new char[1024];
				int len;
				while ((len = in.read(buf)) != -1) {
					sb.append(buf, 0, len);
				}
				mConfig = new JSONObject(sb.toString());
			} catch (Exception e) {
				FALog.e("计费配置读取失败：" + e);
				return new JSONObject();
			}
		}
		JSONObject section = mConfig.optJSONObject(name);
		// A missing section comes back as an empty object, so callers can chain opt calls without
		// null checks.
		return section == null ? new JSONObject() : section;
	}

	public static String getDefaultConfigInit(Context context, String key) {
		// Storing the context first lets later calls that pass null, such as the platform lists,
		// still read the file.
		setappContext(context);
		return getDefaultConfig(context, key);
	}

	public static String getDefaultConfig(Context context, String key) {
		return getConfigSection(context, "default").optString(key, "");
	}

	/** 运营商平台 */
	public static ArrayList<String> getOperatorPlatform() {
		return getPlatforms("operator");
	}

	/** 渠道平台 */
	public static ArrayList<String> getChannelPlatform() {
		return getPlatforms("channel");
	}

	/** 支持的全部平台：运营商平台在前 */
	public static ArrayList<String> getSupportPlatform() {
		ArrayList<String> platforms = getOperatorPlatform();
		platforms.addAll(getChannelPlatform());
		return platforms;
	}

	private static ArrayList<String> getPlatforms(String kind) {
		ArrayList<String> platforms = new ArrayList<String>();
		// With a null context this relies on the cached configuration or on the context stored by
		// setappContext.
		JSONArray array = getConfigSection(null, "platforms").optJSONArray(kind);
		for (int i = 0; array != null && i < array.length(); i++)
			platforms.add(array.optString(i));
		return platforms;
	}

	/** 计费点价格，未知的计费点为 "0" */
	public static String getChargePrice(Context context, String chargeIndex) {
		JSONObject charge = getConfigSection(context, "charge").optJSONObject(chargeIndex);
		return charge == null ? "0" : charge.optString("goodsPrice", "0");
	}

	/** 平台支持的计费点信息（goodsName, goodsPrice），不支持时为 null */
	public static JSONObject getPaymentChargeInfo(Context context, String platform, String chargeIndex) {
		// chargeIndex must be a decimal integer string, because Integer.parseInt throws on
		// anything else.
		if (!isSupportPaymentCharge(context, platform, Integer.parseInt(chargeIndex)))
			return null;
		return getConfigSection(context, "charge").optJSONObject(chargeIndex);
	}

	public static boolean isSupportPaymentCharge(Context context, String platform, int chargeIndex) {
		JSONObject config = getConfigSection(context, "platform").optJSONObject(platform);
		JSONArray charges = config == null ? null : config.optJSONArray("charge");
		for (int i = 0; charges != null && i < charges.length(); i++)
			if (charges.optInt(i) == chargeIndex)
				return getConfigSection(context, "charge").has(chargeIndex + "");
		return false;
	}

	/** 创建平台 model.Platform&lt;name&gt;，没有该平台时为 null */
	public static PlatformAdapter build(String name) {
		try {
			// For the name "Abc" this loads com.telrelix.PaymentSdkV2.model.PlatformAbc, which
			// needs a public no-argument constructor; any failure, including a class that is not a
			// PlatformAdapter, returns null.
			return (PlatformAdapter) Class.forName("com.telrelix.PaymentSdkV2.model.Platform" + name)
					.newInstance();
		} catch (Exception e) {
			FALog.e("没有平台：" + name);
			return null;
		}
	}

	public abstract void onCreate(Activity activity, HashMap<String, String> map, PaymentCallback callback);

	/** map: CHARGE_POINT, PLAT_TYPE, YUNWEI_UID */
	public abstract void doCharge(HashMap<String, String> map, PaymentCallback callback);

	public abstract void exitGame(PaymentCallback callback);

	public abstract void moreGame(PaymentCallback callback);

	public abstract void onStart();

	public abstract void onRestart();

	public abstract void onResume();

	public abstract void onNewIntent(Intent intent);

	public abstract void onPause();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onStop();

	public abstract void onDestroy();

	public abstract void interstitialAd();

	public abstract void bannerAd();

	public abstract void popAd();
}
