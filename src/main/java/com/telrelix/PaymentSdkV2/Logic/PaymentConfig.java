/*
 * Routes payment results to the game's PaymentCb and records each successful charge. A singleton
 * holds the game callback set by setCallBack. The static context set by setappContext lets
 * InnerResult look up the charge price through PlatformAdapter and add it to PaymentLimitBiz;
 * without that context, results still reach the game but nothing is recorded. It also supplies the
 * date stamp that PaymentLimitBiz uses as its daily key, and reads the current platform's charge
 * limit.
 */
package com.telrelix.PaymentSdkV2.Logic;

import android.content.Context;

import com.fxlib.util.android.FALog;
import com.fxlib.util.android.FAUtil;
import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.PaymentCode;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.biz.PaymentLimitBiz;
import com.telrelix.PaymentSdkV2.model.PlatformAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 计费结果的分发与记录
 */
public class PaymentConfig {

	private static PaymentConfig mInstance = null;
	private static Context mContext = null;
	private PaymentCb mCallBack = null;

	public static synchronized PaymentConfig getInstance() {
		if (mInstance == null)
			mInstance = new PaymentConfig();
		return mInstance;
	}

	public void setCallBack(PaymentCb callBack) {
		mCallBack = callBack;
	}

	public static void setappContext(Context context) {
		mContext = context;
	}

	/**
	 * 把结果交给游戏的回调；计费成功时记录该计费点
	 */
	public static void InnerResult(int resultValue, ArrayList<String> resultParam) {
		FALog.i("InnerResult: " + resultValue + " " + resultParam);
		// Only the two success codes are recorded; failures, cancels and start notices go straight
		// to the game.
		if ((resultValue == PaymentCode.CHARGE_SUCCESS || resultValue == PaymentCode.LIMIT_SUCCESS)
				&& resultParam != null && mContext != null) {
			String chargeIndex = resultParam.get(0);
			// The configured price may carry decimals and is truncated, so "6.5" becomes 6; an
			// unknown charge point gives "0", so 0.
			int price = (int) Float.parseFloat(PlatformAdapter.getChargePrice(mContext, chargeIndex));
			PaymentLimitBiz.getInstance(mContext).addRecharge(Integer.parseInt(chargeIndex), price);
		}
		PaymentCb callBack = getInstance().mCallBack;
		if (callBack != null)
			callBack.PaymentResult(resultValue,
					resultParam == null ? null : resultParam.toArray(new String[resultParam.size()]));
	}

	/** 当天日期 yyyyMMdd */
	public static String getdate() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}

	public static int getVersion(Context context) {
		return FAUtil.getVersionCode(context);
	}

	/** 当前计费平台是否限制计费次数 */
	public static boolean getCurPCSIsLimit() {
		return getCurPCSLimit() > 0;
	}

	/** 当前计费平台的计费次数上限，0 为不限 */
	public static int getCurPCSLimit() {
		JSONObject platform = PlatformAdapter.getConfigSection(mContext, "platform")
				.optJSONObject(PaymentJoy.curscPlatform);
		// A platform with no entry or no limit key yields 0, which getCurPCSIsLimit reads as
		// unlimited.
		return platform == null ? 0 : platform.optInt("limit");
	}
}
