/*
 * Keeps the application context from onCreate and a process-wide string map in static fields, so
 * any SDK class can reach them without an Activity.
 */
package com.telrelix.PaymentSdkV2;

import android.app.Application;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK 的 Application（在 AndroidManifest.xml 中声明）：保存应用上下文与运行数据
 */
public class PaymentBaseApplication extends Application {

	/**
	 * Null until the Application's onCreate has run.
	 */
	private static Context mAppContext;
	private static final Map<String, String> mAppData = new ConcurrentHashMap<String, String>();

	@Override
	public void onCreate() {
		super.onCreate();
		mAppContext = getApplicationContext();
	}

	public static Map<String, String> getAppData() {
		return mAppData;
	}

	public static Context getAppContext() {
		return mAppContext;
	}
}
