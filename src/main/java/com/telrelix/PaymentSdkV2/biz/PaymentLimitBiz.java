/*
 * Keeps the payment record in the payInforecord shared preferences: a lifetime success count per
 * charge point, plus today's total price and number of charges. today() runs before each read of
 * the daily totals and zeroes them when the stored date differs from PaymentConfig.getdate(), so
 * each new day starts from 0 while per-point counts keep growing. initRecharge copies risk
 * thresholds and log settings into Constants, and addRecharge keeps Constants' daily totals in
 * step with what it stores.
 */
package com.telrelix.PaymentSdkV2.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.constants.Constants;
import com.telrelix.PaymentSdkV2.model.PlatformAdapter;

import org.json.JSONObject;

/**
 * 计费记录（payInforecord）：各计费点的次数、当天的金额与次数；风控阈值的载入
 */
public class PaymentLimitBiz {

	private static PaymentLimitBiz mInstance = null;
	private Context mContext;

	private PaymentLimitBiz() {
	}

	public static synchronized PaymentLimitBiz getInstance(Context context) {
		if (mInstance == null)
			mInstance = new PaymentLimitBiz();
		// The context is replaced on every call and stored as the application context, so the
		// singleton keeps no Activity alive.
		mInstance.mContext = context.getApplicationContext();
		return mInstance;
	}

	/**
	 * 载入风控阈值、日志配置与当天的消费（新的一天从 0 开始）
	 */
	public void initRecharge() {
		JSONObject risk = PlatformAdapter.getConfigSection(mContext, "risk");
		// A key missing from the risk section reads as 0.
		Constants.curOpen = risk.optInt("curOpen");
		Constants.curchargeprice = risk.optInt("curchargeprice");
		Constants.curLogMonthprice = risk.optInt("curLogMonthprice");
		Constants.curLogTodayprice = risk.optInt("curLogTodayprice");
		Constants.curLogNumber = risk.optInt("curLogNumber");
		Constants.curNumber = risk.optInt("curNumber");
		Constants.logjson = PlatformAdapter.getConfigSection(mContext, "log").toString();
		SharedPreferences pre = today();
		Constants.todayPrice = pre.getInt("todayPrice", 0);
		Constants.todaynumber = pre.getInt("todayNumber", 0);
	}

	/** 记录一次成功的计费 */
	public void addRecharge(int chargeIndex, int price) {
		SharedPreferences pre = today();
		Constants.todayPrice = pre.getInt("todayPrice", 0) + price;
		Constants.todaynumber = pre.getInt("todayNumber", 0) + 1;
		// commit writes synchronously, so the record is on disk before InnerResult calls the
		// game's callback.
		pre.edit().putInt("count_" + chargeIndex, getBaseCount(chargeIndex) + 1)
				.putInt("todayPrice", Constants.todayPrice)
				.putInt("todayNumber", Constants.todaynumber).commit();
	}

	/** 该计费点已成功计费的次数 */
	public int getBaseCount(int chargeIndex) {
		return mContext.getSharedPreferences("payInforecord", 0).getInt("count_" + chargeIndex, 0);
	}

	private SharedPreferences today() {
		SharedPreferences pre = mContext.getSharedPreferences("payInforecord", 0);
		String date = PaymentConfig.getdate();
		// The stored date is empty on first run, so the first call also writes the date and zero
		// totals.
		if (!date.equals(pre.getString("date", "")))
			pre.edit().putString("date", date).putInt("todayPrice", 0).putInt("todayNumber", 0).commit();
		return pre;
	}
}
