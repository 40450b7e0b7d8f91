/*
 * Acts as the static entry point of a game payment SDK. onCreate detects the SIM operator, loads
 * the more-game and server configuration, and builds one PlatformAdapter per supported platform
 * into mAdapterMap. Lifecycle events, charges, exits and ads are then forwarded to those adapters.
 * A charge goes from doCharge or donewCharge to ChargeRunnable or paysms1, which looks up the
 * adapter by platform key, calls its doCharge and turns the result code into a
 * PaymentConfig.InnerResult call with four string parameters. Nearly all state is static and
 * shared, so mActivity must be set before other calls. Server values such as mOperator keep their
 * defaults until the background config request finishes.
 */
package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.fxlib.util.FJHttp;
import com.fxlib.util.android.FALog;
import com.fxlib.util.android.FAToast;
import com.fxlib.util.android.FAUtil;
import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;
import com.telrelix.PaymentSdkV2.MoreGame.CenterConfig;
import com.telrelix.PaymentSdkV2.MoreGame.CenterManager;
import com.telrelix.PaymentSdkV2.biz.PaymentLimitBiz;
import com.telrelix.PaymentSdkV2.constants.Constants;
import com.telrelix.PaymentSdkV2.dialog.CheckCodeDialog;
import com.telrelix.PaymentSdkV2.dialog.CheckIconDialog;
import com.telrelix.PaymentSdkV2.listener.CheckCodeListener;
import com.telrelix.PaymentSdkV2.model.PlatformAdapter;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.unity3d.player.UnityPlayer;
import com.use.bwc.BwcCallback;
import com.use.bwc.LogFace;
import com.wonxing.playrec.PlayRec;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentJoy {
		/**
		 * Reward settings copied from the Reward.chg asset by getReward during initSdk; they stay
		 * null until then, or when a key is absent from the file.
		 */
		static String isReward;
		static String ObjectName;
		static String HandName;
		static String Reward;
		static String RewardText;
		private static String HANDLE_NAME;
		/**
		 * Holds the logo_type2 object that exitgame last read from joy_logo.chg; its type_reserve2
		 * value picks which adapter handles the exit.
		 */
		private static JSONObject mSpalshConfig1;
		/**
		 * Filled by loadlogconfig from Constants.logjson. logswitch 1 enables log init and
		 * per-charge logging in donewCharge, and logd 1 triggers LogFace.logOver.
		 */
		private static int logswitch;
		private static int logd;
		private static String logToken;
		private static int logids;
		/**
		 * Parsed log configuration whose logids array donewCharge reads. It stays null until
		 * loadlogconfig succeeds; while null, donewCharge reaches its catch block and still
		 * charges once.
		 */
		public static JSONObject obj;
		private static final String VERSION = "PaymentSDK v3.0.1.8";
		/**
		 * Created lazily by getInstance, onCreate or haveMoreGame; the non-static methods such as
		 * preExitGame and startCharge need it to exist.
		 */
		private static PaymentJoy mInstance = null;
		private static PaymentCb mCb = null;
		/**
		 * Activity used by almost every later call for UI-thread posting, assets and system
		 * services; set by the private onCreate and replaced by startCharge(Activity,
		 * PaymentParam).
		 */
		static Activity mActivity = null;
		/** 平台转接 */
		private static HashMap<String, PlatformAdapter> mAdapterMap = new HashMap<String, PlatformAdapter>();

		/**
		 * When true, getCurrentPlatform uses the alternate operator of the matching price band
		 * (minoperator1 or maxoperator1) instead of the first one.
		 */
		static boolean isFirstPayMin = false;
		static boolean isFirstPayMax = false;

		/**
		 * Guards initOperator so adapters are built once per session; onDestroy resets it so the
		 * next onCreate builds them again.
		 */
		private static boolean hasInitOperator = false;
		/**
		 * Default result callback that sends only the result code, as text, to a Unity object
		 * named JavaInterface through handleResult. The Class.forName probe throws in builds
		 * without the Unity player, and the catch only logs. getInstance replaces this callback
		 * whenever it is given a non-null one.
		 */
		static PaymentCb mPaymentCb = new PaymentCb() {
			@Override
			public void PaymentResult(int resultValue, String[] ResultParam) {
				Log.e("resultCode", "resultCode " + resultValue);
				try {
					Class.forName("com.unity3d.player.UnityPlayer");
					UnityPlayer.UnitySendMessage("JavaInterface",
							"handleResult", resultValue + "");
				} catch (Exception e) {
					e.printStackTrace();
					FALog.i(">> 非unity包");
				}

			}

		};
		/**
		 * 运营商标识（由服务器配置下发）
		 */
		public static String mOperator = "CM";
		/** 运营商代号 */
		public static String mOperatorNumber = "";
		/** cm or cmmm:CM CU:CU CT:CT
		 * 运营商名称 
		 *  */
		public static String mOperatorName = "";

		/**
		 * Server-supplied flags written by loadServerConfig; all stay "0" until the background
		 * request returns, and optString turns a missing key into an empty string.
		 */
		public static String mChargeShow = "0";

		public static String mMishow = "0";
		public static String isMaxMoney = "0";
		/**
		 * Price bands for CM routing, filled from the server's cm.min and cm.max arrays. Index 0
		 * is the price limit, 1 the first-choice platform and 2 the alternate. An empty minprice
		 * disables band routing in getCurrentPlatform.
		 */
		public static String minprice = "";
		public static String maxprice = "";
		public static String minoperator = "";
		public static String minoperator1 = "";
		public static String maxoperator = "";
		public static String maxoperator1 = "";
		/**
		 * Set once setMobileData has successfully invoked the data toggle. onDestroy and the exit
		 * confirmation then call setMobileData(false) and clear it.
		 */
		static boolean isopennet = false;

		public static final String URL_MORE_GAME = "http://list.gamebox.example/android?language=en&tag=gamebox";
		public static String RecKey = "120";
		/**
		 * Fallback returned by GetUuid when any telephony or settings lookup throws.
		 */
		public static String DEFAULT_UUID = "00000000-0000-0000-ffff-000000000000";
		/** 当前的平台*/
	    public static String currentPlatform = "";
		
         /** 价格*/
		public static String goodsPriceStr = "0";
		/**
		 * Integer part of goodsPriceStr as set by doCharge(int, String); the float cast truncates,
		 * so "6.5" becomes 6.
		 */
		static int goodsPrice = 0;
		static int totalPrice = 0;
		static int totalnumber = 0;
		/** 货物名称**/
		static String goodName = "";
		static Context mContext = null;

		/**
		 * 是否处于再次计费排队状态，连续多次的计费调用，请确认上次的计费调用结束后，再发起下次的计费调用
		 */
		public static boolean issecond = false;
		/**
		 * Platform key of the last paysms1 call, recorded even when no adapter exists for it.
		 */
		public static String curscPlatform = "";
		/**
		 * Opened on first need by getCurrentPlatform, which reads its PayType entry. A value of
		 * "1" sends CM devices to the first channel platform.
		 */
		public static SharedPreferences pre = null;
		public static String PayType = "";
		public static String PayCode = "";
		public static String PayTime = "";
		public static String operatorreturn = "";
		public static String opname = "";
		/**
		 * Maps a charge index to a result code for getResult; an index without an entry yields -1.
		 */
		private static Map<Integer, Integer> resultMap = new HashMap<Integer, Integer>();
		public static String pubKey = "000000";
		public static String signNumber = "00000000000000000000";
		public static String gameId = "120";
		/**
		 * Cache for getDefault; it is re-read from cha.chg for as long as it is empty.
		 */
		public static String isDefault = "";
	    /**
	     * Filled on first use by gethelpstr and getaboutstr from the helpabout asset.
	     */
	    public static String helpstr="";
	    public static String aboutstr="";
		

		@SuppressWarnings("unused")
		public static PaymentJoy getInstance(PaymentCb resultCb) {
			if (resultCb != null) {
				mPaymentCb = resultCb;
			}
			if (mInstance == null)
				mInstance = new PaymentJoy(resultCb);
			PaymentConfig.getInstance().setCallBack(resultCb);
			return mInstance;
		}

		private PaymentJoy(PaymentCb resultCb) {
		}

		private PaymentJoy() {
		}

		/**
		 * Public entry that moves to the UI thread before calling the private overload, so the
		 * whole setup, including every adapter's onCreate, runs on the main thread. mActivity is
		 * set here only when no singleton exists yet; the private overload sets it every time.
		 */
		public static void onCreate(final Activity activity) {
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (mInstance == null) {
						mInstance = new PaymentJoy();
						mActivity = activity;
					}
					onCreate(activity, mPaymentCb);

				}
			});

		}

		/**
		 * 初始化计费联盟 调用其他 api 之前必须调用此 api，才能保证以后的操作有效
		 * 
		 * 注意：activity.onCreate 方法中调用
		 * 
		 * 解析运营商类型、加载服务器配置并初始化支持的平台
		 * 
		 * @param activity
		 */
		private static void onCreate(final Activity activity, PaymentCb callback) {
			FALog.i(">>>>>>>>>> 版本号：" + VERSION + " <<<<<<<<<<");
			FALog.i(">> onCreate()");
			mActivity = activity;
			mPaymentCb = callback; // 暂存回调函数
			getInstance(mPaymentCb); // 默认回调函数，使用时替换底层返回的回调函数
			
			try {
				// 解析运营商类型
				init_moregame(mActivity);
				parseMobileType(mActivity);
				loadServerConfig(mActivity);
				PaymentLimitBiz.getInstance(mActivity).initRecharge();
				// When auto_init_sdk is "true", adapters are built even without a network.
				// Otherwise they are built here only if a network is available, and not at all
				// when offline.
				String autoInitSdk = PlatformAdapter.getDefaultConfigInit(mActivity,"auto_init_sdk");
				FALog.i("autoInitSdk : " + autoInitSdk);
				// 当前游戏配置SDK预加载时，
				if (autoInitSdk.equalsIgnoreCase("true")) {
					// 特定渠道包联网时先上报本机IP，再初始化运营商
					 if(getcid().equals("0002534") && FAUtil.isNetworkAvailable(activity)){
							// 获取IP地址ip
						 	final String ip;
							// For channel 0002534 with a network, the address comes from
							// WifiManager on Wi-Fi and otherwise from the first non-loopback
							// interface. Wi-Fi is switched on if the manager reports it disabled.
							if (getNetworkInfo(mActivity).equals("1")) {
								WifiManager wifiManager = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
								if (!wifiManager.isWifiEnabled()) {
									wifiManager.setWifiEnabled(true);
								}

								WifiInfo wifiInfo = wifiManager.getConnectionInfo();
								int ipAddress = wifiInfo.getIpAddress();
								ip = intToIp(ipAddress);
							} else {
								ip = getLocalIpAddress();
							}
							FALog.i("server ip: " + ip);
							
							// The address goes in a small JSON body under the requestapp form
							// field. The request runs on a new thread because Android does not
							// allow network calls on the UI thread.
							String jsonip = "{\"ip\":\"" + ip + "\",\"pass\":\"1\"}";
							
							new Thread() {
								@Override
								public void run() {
									try {
											HashMap<String, String> map = new HashMap<String, String>();
											map.put("requestapp", jsonip);
											String req = FJHttp
													.request(
															"http://ria.partner.example:8888/rw/service/accesswan.html",
															map, "post");
											FALog.i("requestapp: " + req);
											JSONObject object = new JSONObject(req);
											// Both status outcomes call initOperator, so the
											// report only delays adapter setup. A failed request
											// or an unparseable reply reaches the catch, and then
											// initOperator is not called. initOperator's
											// synchronization matters here because this call comes
											// from a worker thread.
											String pass = object.optString("status");
											if (pass.equals("0")) {
													initOperator(mActivity);
											}else {
												initOperator(mActivity);
											}
										} catch (Exception e) {
											e.printStackTrace();
									}
								}
								
							}.start();
					 }else {
						 initOperator(mActivity);
				    }
				} else if(FAUtil.isNetworkAvailable(activity)){
					initOperator(mActivity);
				}
				} catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		/**
		 * 获取本机第一个非回环的IP地址
		 */
		public static String getLocalIpAddress() {
				// Walks every interface and address in enumeration order and returns the first
				// non-loopback one, which may be an IPv6 literal. Returns null when there is none
				// or when enumeration fails.
				try {
					for (Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces(); en.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()) {
								return inetAddress.getHostAddress().toString();
							}
						}
					}
				} catch (SocketException e) {
					Log.e("WifiPreference IpAddress", e.toString());
				}
				return null;
			}
		
		static String intToIp(int i) {

				// WifiInfo packs the first octet into the lowest byte, so the bytes are written
				// from low to high. For example, 0x0101A8C0 gives 192.168.1.1. The & 0xFF mask
				// also cancels sign extension for negative values.
				String s = new StringBuilder().append(i & 0xFF).append(".").append((i >> 8) & 0xFF)
						.append(".").append((i >> 16) & 0xFF).append(".")
						.append((i >> 24) & 0xFF).toString();
				return s;
			}



		public static void initSdk(Activity act) {
			FALog.i(">> PaymentJoy.initSdk()");
			// 读取计费限制参数
			SharedPreferences preferences = act.getApplication()
					.getSharedPreferences("payInforecord", 0);
			// Loads the reward settings synchronously. Then, on the UI thread, it reports
			// CHARGE_SUCCESS with null params when getPayType finds no payment type; otherwise
			// nothing more happens.
			final int onces = preferences.getInt("onces", 0);
			getReward(act);
			FALog.i(">> PaymentJoy.initSdk()1111");
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (getPayType().length() == 0) {

						PaymentConfig.InnerResult(PaymentCode.CHARGE_SUCCESS, null);
						return;
					}
				}

			});
		}

		public static synchronized void initOperator(Activity act){
			// 第三方运营商
			if (hasInitOperator) {
				FALog.i("已经初始化");
			} else {
				// The flag is set before the loop, so a platform whose build returns null or
				// throws is skipped and is not retried until onDestroy resets the flag.
				hasInitOperator = true;
				FALog.i(">> PaymentJoy.initSdk()55555");
				// 配置支持的运营商平台
				ArrayList<String> platforms = PlatformAdapter
						.getSupportPlatform();
				// Each adapter is stored under its platform key and its onCreate receives the game
				// id, the app label, the channel id and a fixed YUNWEI_UID. The callback given to
				// it only logs.
				for (String platform : platforms) {
					try {
						PlatformAdapter mAdapter = PlatformAdapter
								.build(platform);
						if (mAdapter != null) {
							mAdapterMap.put(platform, mAdapter);
							// 应用基本信息
							PackageManager pm = mActivity.getPackageManager();
							String gameName = mActivity.getApplicationInfo()
									.loadLabel(pm).toString();
							HashMap<String, String> map = new HashMap<String, String>();
								map.put("GAME_ID", getgameid());
							map.put("GAME_NAME", gameName);
							map.put("CHANNEL_ID", getcid());
							map.put("YUNWEI_UID", "1111");
							mAdapter.onCreate(mActivity, map,
									new PaymentCallback() {

										@Override
										public void onCallback(int code,
												String msg, String json) {
											FALog.i("callback:" + code + "|"
													+ msg + "|" + json
													+ "platforms"
													+ String.valueOf(platforms));

											switch (code) {
											default:
												break;
											}
										}
									});
						} else
							FALog.i("初始化失败：" + platform);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		}
		
		public static boolean isOperator() {
			// True only for the four listed channel ids. getPayType sends these builds straight to
			// SMS, and setMobileData and setMobileNet skip them.
			String channid = getcid();
			if (channid.equals("1000000") || channid.equals("2000000")
					|| channid.equals("0002160") || channid.equals("0001582")) {
				return true;
			} else {
				return false;
			}
		}

		public static void initPlayRec(Activity act) {
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// PlayRec.startService is called on the UI thread; a false result is simply
					// not logged.
					if (PlayRec.startService(act)) {
						FALog.i("startService true");
					}

				}

			});
		}

		public static String getRec() {
			// Reads RecKey from the Rec.chg asset on every call; getRecProperties returns null
			// when the asset cannot be read.
			return getRecProperties(mActivity).getProperty("RecKey");
		}
		
		public static void startPlayRec() {
			// The recording controls all post to mActivity's UI thread, so mActivity must already
			// be set by onCreate or startCharge.
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					PlayRec.startRecording();
					FALog.I("startRecording");
				}
			});
			
		}
		
		public static void stopPlayRec() {
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					PlayRec.stopRecording();
					FALog.I("stopRecording");
				}
			});
			
		}
		
		public static void savePlayRec() {
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					PlayRec.showShareVideoWindowAfterStopRecording();
					FALog.I("savePlayRec");
			}
			});
			
		}
		
		public static void showPlayRec() {			
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PlayRec.showWin();
					FALog.i("showWin");
				}
		});
		}

		

		public static void init_moregame(Activity act) {
		     Log.e("more", "init");
			// Loads the joy_moregame.chg asset into CenterConfig for the more-game feature.
			CenterConfig.getInstance().loadConfigFile(
					"joy_moregame.chg", act);
		}

		/**
		 * 解析运营商类型
		 * 
		 * cm, ct, cu
		 * 
		 */
		public static void parseMobileType(Activity act) {
			// Maps the SIM's operator code, grouped as in the comment below, to CM, CU or CT. A
			// null or empty code gives NOSIM, and any unlisted code falls back to CM; for example,
			// 46006 gives CU.
			TelephonyManager tManager = (TelephonyManager) act
					.getSystemService(Context.TELEPHONY_SERVICE);
			mOperatorNumber = tManager.getSimOperator();
			/*
			 * 移动 46000，46002，46007 联通 46001，46006 电信 46003，46005
			 */
			if (mOperatorNumber == null || "".equals(mOperatorNumber)) {
				mOperatorName = "NOSIM";

			} else if (mOperatorNumber.equals("46000")
					|| mOperatorNumber.equals("46002")
					|| mOperatorNumber.equals("46007")) {
				/** CM: China Mobile */
				mOperatorName = "CM";
			} else if (mOperatorNumber.equals("46001")
					|| mOperatorNumber.equals("46006")) {
				/** CU: China Unicom */
				mOperatorName = "CU";
			} else if (mOperatorNumber.equals("46003")
					|| mOperatorNumber.equals("46005")) {
				/** CT: China telecom */
				mOperatorName = "CT";
			} else {
				mOperatorName = "CM";
			}

		}

		/**
		 * 从服务器读取配置
		 * 
		 * 1. 解析参数 2. 保存参数
		 * 
		 * @param context
		 */
		private static void loadServerConfig(final Context context) {
			// Without a network this does nothing, and the operator fields keep their defaults.
			// Otherwise it posts operator name, game id, channel id and version code on a
			// background thread and overwrites the fields from the reply. Callers cannot wait for
			// it, so values read right after onCreate may still be defaults.
			if (FAUtil.isNetworkAvailable(context)) {
				new Thread() {
					@Override
					public void run() {
						try {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("ordertype", mOperatorName);
							map.put("gameid", getgameid());
							map.put("channelid", getcid());
							map.put("versioncode", FAUtil.getVersionCode(context)
									+ "");
							String req = FJHttp
									.request("http://data.paysdk.example/operator/config.php",
											map, "post");
							FALog.i("server resp: " + req);
							// 数据解析
							JSONObject obj = new JSONObject(req);
							mOperator = obj.optString("operator");
							mChargeShow = obj.optString("chargeShow");
							mMishow = obj.optString("mishow");
							isMaxMoney = obj.optString("isMaxMoney");
							// CM 按价格区间选择通道的配置
							JSONObject cm = obj.optJSONObject("cm");
							if (cm == null) {

							} else {
								// min uses opt getters and tolerates short arrays; for example,
								// [4,"CMMM","CM"] sets minprice "4", minoperator "CMMM" and
								// minoperator1 "CM". max uses throwing getters, so a missing
								// element stops parsing at that point.
								JSONArray arm = cm.optJSONArray("min");
								if (arm == null) {

								} else {
									minprice = arm.optInt(0) + "";
									minoperator = arm.optString(1);
									minoperator1 = arm.optString(2);
								}
								JSONArray armax = cm.optJSONArray("max");
								if (armax == null) {

								} else {
									maxprice = armax.getInt(0) + "";

									maxoperator = armax.getString(1);
									maxoperator1 = armax.getString(2);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}

		public static void loadlogconfig(final Context context) {
			try {
				// Any parse failure is only logged, which can leave obj null for donewCharge.
				obj = new JSONObject(Constants.logjson);
				logswitch = obj.optInt("logswitch");
				logd = obj.optInt("logd");
				logToken = obj.optString("token");
				obj.optJSONArray("logids");
				FALog.i("obj" + obj);
				if (logswitch == 1) {
					// CM and NOSIM devices are reported as CMMM when the server operator is "4",
					// and as CM otherwise; CU and CT names pass through unchanged. Because
					// mOperator defaults to "CM", calling this before the server reply arrives
					// gives CM.
					String opName = mOperatorName;
					if (opName.contains("CM") || opName.contains("NOSIM")) {
						if (mOperator.equals("4")) {
							opName = "CMMM";
						} else {
							opName = "CM";
						}
					}
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("token", logToken);
					params.put("skdCode", getSdkVersion(opName));
					params.put("opName", opName);
					params.put("uuid", GetUuid(context));
					LogFace.logInit(context, params, new BwcCallback() {

						@Override
						public void success(String msg) {
							FALog.i("logface success=" + msg);

						}

						@Override
						public void failed(String msg) {
							FALog.i("logface faild=" + msg);

						}

					});
				}
				if (logd == 1) {
					LogFace.logOver(context);

				}

			} catch (final Exception e) {
				FALog.i("obj" + obj);
				e.printStackTrace();
			}
		}

		private static String getSdkVersion(String opName) {
			// CM needs an exact match, while CMMM and CT are substring checks tried in that order.
			// For example, "CMMM" gives "3.1.9", "CU" falls through to "3.1.0", and "CT" gives
			// "4.1.6".
			String sdkversion = "3.1.0";
			if (opName.equals("CM")) {
				sdkversion = "150";
			} else if (opName.contains("CMMM")) {
				sdkversion = "3.1.9";
			} else if (opName.contains("CT")) {
				sdkversion = "4.1.6";
			}
			return sdkversion;
		}

		public static String GetUuid(Context con) {
			// Derives a per-device id without storing one. The high 64 bits come from the
			// ANDROID_ID hash; the low 64 come from the device id hash shifted left by 32 and
			// OR-ed with the SIM serial hash. Null values become the text "null" through
			// concatenation and still hash. Any exception, such as a missing phone-state
			// permission, returns DEFAULT_UUID.
			String s = DEFAULT_UUID;
			try {
				final TelephonyManager tm = (TelephonyManager) con
						.getSystemService(Context.TELEPHONY_SERVICE);
				final String tmDevice = "" + tm.getDeviceId();
				final String tmSerial = "" + tm.getSimSerialNumber();

				final String androidId = ""
						+ Settings.Secure.getString(con
								.getContentResolver(),
								Settings.Secure.ANDROID_ID);

				UUID deviceUuid = new UUID(androidId.hashCode(),
						((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
				s = deviceUuid.toString();
			} catch (Exception ex) {
				s = DEFAULT_UUID;
			}

			return s;
		}

		
		public static void donewCharge(int chargeIndex) {
			// With logging on and chargeIndex listed in logids, it charges and then sends a
			// LogFace.logE event carrying chargeid; other indices only charge. For example, logids
			// [3,5] with index 5 charges and logs, while index 4 only charges.
			try {
				JSONArray logids = obj.optJSONArray("logids");
				if (logswitch == 1 && logids!= null && logids.length() > 0) {
					for (int i = 0; i < logids.length(); i++) {
						int k = logids.optInt(i);
						if (chargeIndex == k) {
							HashMap<String, String> params= new HashMap<String, String>();
							params.put("chargeid", chargeIndex + "");
							doCharge(chargeIndex);
							LogFace.logE(mActivity, params);
							return ;
						}
					}
					// 未在日志计费点列表中的计费点照常计费
					doCharge(chargeIndex);
				} else {
					doCharge(chargeIndex);
				}
			} catch (Exception e) {
				FALog.i("donewCharge error");
				doCharge(chargeIndex);
				e.printStackTrace();
			}
		}
		
		static void waitSecond() {
			// Clears issecond one second later on a Timer thread, ending the queued-charge state;
			// every call creates a new Timer.
			Timer timer = new Timer();
			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					issecond = false;
				}
			};
			timer.schedule(task, 1000);// 1秒后解除排队状态

		}

		public static void doCharge(final int chargeIndex) {
			FALog.i(">> doCharge()");
			// Stamps the current time under curtime in the shared app data, then runs
			// ChargeRunnable directly on the UI thread instead of on a new thread.
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					PaymentBaseApplication.getAppData().put(
							"curtime", System.currentTimeMillis() + "");
				
			new ChargeRunnable(chargeIndex).run();
			
				}
			});
		}

		public static void doCharge(int chargeIndex, final String json) {
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					PaymentConfig.setappContext(mActivity);
					
					// "WX" or "ZFB" charge through the AIBEI adapter, passing the tag on as
					// PLAT_TYPE; json must not be null. Any other value charges through each
					// supported platform that is also a channel platform, in support-list order,
					// so several matches each get their own paysms1 call. Price and name are
					// updated only when the adapter config has an entry for the index.
					if (json.equals("WX") || json.equals("ZFB")) {
							JSONObject chargeInfo = PlatformAdapter.getPaymentChargeInfo(mActivity, "AIBEI", chargeIndex
									+ "");
							FALog.d("chargeInfo =" + chargeInfo);
							if (chargeInfo != null) {
								goodsPriceStr = chargeInfo.optString("goodsPrice", "0");
								goodsPrice = (int) Float.parseFloat(goodsPriceStr);
								goodName = chargeInfo.optString("goodsName", "");
							}
							paysms1(chargeIndex, "AIBEI", json);
					} else {
						// 获取通道集合
						ArrayList<String> supportPlatform = PlatformAdapter.getSupportPlatform();
						for (String platform : supportPlatform) {
						     // 如果通道渠道里面包换此通道，现从渠道中计费，渠道计费不成功，再从联盟中计费。
							if (PlatformAdapter.getChannelPlatform().contains(platform)) {
								//取得渠道计费点配置
								FALog.i("CHANNELplatform = " + platform);
								JSONObject chargeInfo = PlatformAdapter.getPaymentChargeInfo(mActivity, platform, chargeIndex
										+ "");
								FALog.d("chargeInfo =" + chargeInfo);
								if (chargeInfo != null) {
									goodsPriceStr = chargeInfo.optString("goodsPrice", "0");
									goodsPrice = (int) Float.parseFloat(goodsPriceStr);
									goodName = chargeInfo.optString("goodsName", "");
								}
								paysms1(chargeIndex, platform, "");
							}
						}
					}
				}
			});
		}

		public static String getPayType() {
			// Concatenates up to three tags in a fixed order. SMS when any operator platform
			// exists, AIBEI when that platform is supported, and CHANNELSMS or CHANNEL from the
			// first supported channel platform. For example, operator platforms plus AIBEI plus a
			// UC channel give "SMSAIBEICHANNELSMS". An exception returns whatever was collected so
			// far.
			String type1 = "";
			String type2 = "";
			String type3 = "";
			try {
				// Game 260 and the operator channels return SMS before any platform list is
				// consulted.
				if (getgameid().equals("260")) {
					return "SMS";
				} else {
					// 运营商渠道包直接走短信
					if (isOperator()) {
						return "SMS";
					} else {
						if (PlatformAdapter.getSupportPlatform().contains(
								"AIBEI"))
							type2 = "AIBEI";
						if (PlatformAdapter.getOperatorPlatform().size() >= 1) {
							type1 = "SMS";
						}
						// 获取通道集合
						ArrayList<String> supportPlatform = PlatformAdapter
								.getSupportPlatform();
						for (String platform : supportPlatform) {
							// 取第一个渠道通道决定渠道计费类型
							if (PlatformAdapter.getChannelPlatform().contains(
									platform)) {
								if (platform.contains("UC")) {
									type3 = "CHANNELSMS";
								} else {
									type3 = "CHANNEL";
								}
								break;
							}
						}
						FALog.i("getPayType==" + type1 + type2 + type3);
					}
				}
			} catch (Exception e) {
				FALog.i("getPayType== error" + type1 + type2 + type3);

				e.printStackTrace();
			}
			return type1 + type2 + type3;
		}

		public static String getPayInfo() {
			try {
				FALog.i("getPayInfo");
				// Returns the server's isMaxMoney when it is non-empty and "0" otherwise. A reply
				// without that key sets it to "" through optString, so the result is "0".
				if (isMaxMoney != null && !isMaxMoney.equals("")) {
					FALog.i("getPayInfo==isMaxMoney");
					return isMaxMoney;
				}
			} catch (Exception e) {
				FALog.i("getPayInfo==0");

			}
			return "0";
		}

		/**
		 * 微信sdk再安装微信情况下可用
		 */
		public static boolean isInstall() {

			// Checks the installed package list for com.tencent.mm; paysms requires this before it
			// forces the WX platform.
			return isAvilible(mActivity, "com.tencent.mm");

		}

		private static boolean isAvilible(Context context, String packageName) {
			// 获取packagemanager
			final PackageManager packageManager = context.getPackageManager();
			// 获取所有已安装程序的包信息
			List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
			// 用于存储所有已安装程序的包名
			List<String> pName = new ArrayList<String>();
			// 从pinfo中将包名字逐一取出，压入pName list中
			if (pinfo != null) {
				// Copies every installed package name into a list and tests membership; a null
				// package list gives false.
				for (int i = 0; i < pinfo.size(); i++) {
					String pn = pinfo.get(i).packageName;
					pName.add(pn);
				}
			}
			// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
			return pName.contains(packageName);
		}
		public static void paysms(final int chargeIndex) {
				// WX is forced only when the server operator is "8" and WX is supported, and then
				// only if that package is installed. Without it, a toast is shown and CHARGE_FAIL
				// is sent with four "1" params. In all other cases the static currentPlatform is
				// used as it was last set.
				FALog.i("paysms()");
				// 8号运营商配置微信支付时，先检查是否安装微信，未安装则提示
				if (mOperator.equals("8")
				&& PlatformAdapter.getSupportPlatform().contains("WX")) {
				if (isInstall()) {
					currentPlatform = "WX";
					 paysms1(chargeIndex, currentPlatform, "");
				} else {
					FAToast.show(mActivity, "请先安装微信");
					ArrayList<String> cbParam = new ArrayList<String>();
					cbParam.add("1");
					cbParam.add("1");
					cbParam.add("1");
					cbParam.add("1");
					PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam);
				}
			} else {
				 paysms1(chargeIndex, currentPlatform, "");
			}
		}
		
		public static void paysms1(final int chargeIndex,String currentPlatform, String plattype) {
			// The parameter shadows the static currentPlatform field, which this method never
			// changes. YUNWEI_UID is the fixed "1111" in debug builds and otherwise comes from
			// SdkAPI. Every result sent to PaymentConfig carries four strings: charge index, used
			// count, total allowed and unit price.
			try {
				FALog.d("currentPlatform:" + currentPlatform);
				curscPlatform = currentPlatform;
				PlatformAdapter adapter = mAdapterMap.get(currentPlatform);
				String yunweiid;
				if (FALog.DEBUG)
					yunweiid = "1111";
				else
					yunweiid=SdkAPI.getUid();
				if (adapter != null) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("CHARGE_POINT", chargeIndex + "");
					map.put("PLAT_TYPE", plattype);
					map.put("YUNWEI_UID", yunweiid);
					adapter.doCharge(map, new PaymentCallback() {
						@Override
						public void onCallback(int code, String msg, String json) {
							FALog.D("code:" + code + "|" + msg + TextUtils.isEmpty(json));
							switch (code) {
							case PaymentCode.COMMON_WILL_START:
								// COMMON_WILL_START is forwarded as LIMIT_WILL_START with a used
								// count of "0" only when Constants.curOpen is 0; otherwise it is
								// dropped.
								if (Constants.curOpen == 0) {
									ArrayList<String> cbParam = new ArrayList<String>();
									cbParam.add(chargeIndex + "");
									cbParam.add("0");
									cbParam.add("1");
									cbParam.add("1");
									PaymentConfig.InnerResult(
											PaymentCode.LIMIT_WILL_START, cbParam);
								} else {
								}
								break;
							case PaymentCode.CHARGE_SUCCESS:
								// For a limited charge point, the used count comes from
								// PaymentLimitBiz and the total from PaymentConfig, with a fixed
								// price of "4". For example, index 7 used twice of 5 sends
								// ["7","2","5","4"] with LIMIT_SUCCESS. Unlimited points report
								// 1/1/1 with CHARGE_SUCCESS.
								if (PaymentConfig.getCurPCSIsLimit()) {
									ArrayList<String> cbParam1 = new ArrayList<String>();
									cbParam1.add(chargeIndex + "");
									// 已经使用
									cbParam1.add(PaymentLimitBiz.getInstance(
											mActivity).getBaseCount(chargeIndex) + "");
									// 总共
									cbParam1.add(PaymentConfig.getCurPCSLimit() + "");
									// 默认单价
									cbParam1.add("4");
									PaymentConfig.InnerResult(PaymentCode.LIMIT_SUCCESS,
											cbParam1);
								} else {
									ArrayList<String> cbParam1 = new ArrayList<String>();
									cbParam1.add(chargeIndex + "");
									// 已经使用
									cbParam1.add("1");
									// 总共
									cbParam1.add("1");
									// 默认单价
									cbParam1.add("1");
									PaymentConfig.InnerResult(PaymentCode.CHARGE_SUCCESS,
											cbParam1);
								}
								break;
							case PaymentCode.FREE_FROZEN:
								// FREE_FROZEN keeps its own code but builds the same limited or
								// unlimited parameters as a successful charge.
								if (PaymentConfig.getCurPCSIsLimit()) {
									ArrayList<String> cbParam4 = new ArrayList<String>();
									cbParam4.add(chargeIndex + "");
									// 已经使用
									cbParam4.add(PaymentLimitBiz.getInstance(
											mActivity).getBaseCount(chargeIndex) + "");
									// 总共
									cbParam4.add(PaymentConfig.getCurPCSLimit() + "");
									// 默认单价
									cbParam4.add("4");
									PaymentConfig.InnerResult(PaymentCode.FREE_FROZEN, cbParam4);
								} else {
									ArrayList<String> cbParam4 = new ArrayList<String>();
									cbParam4.add(chargeIndex + "");
									// 已经使用
									cbParam4.add("1");
									// 总共
									cbParam4.add("1");
									// 默认单价
									cbParam4.add("1");
									PaymentConfig.InnerResult(PaymentCode.FREE_FROZEN, cbParam4);
								}
								break;

							case PaymentCode.CHARGE_FAIL:
								ArrayList<String> cbParam4 = new ArrayList<String>();
								cbParam4.add(chargeIndex + "");
								// 已经使用
								cbParam4.add("1");
								// 总共
								cbParam4.add("1");
								// 默认单价
								cbParam4.add("1");
								PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam4);
								break;
							case PaymentCode.CHARGE_CANCELED:
								// A cancel is reported as COMMON_EXIT_CLICK rather than as a
								// failure.
								if (PaymentConfig.getCurPCSIsLimit()) {
									ArrayList<String> cbParam3 = new ArrayList<String>();
									cbParam3.add(chargeIndex + "");
									// 已经使用
									cbParam3.add(PaymentLimitBiz.getInstance(
											mActivity).getBaseCount(chargeIndex) + "");
									// 总共
									cbParam3.add(PaymentConfig.getCurPCSLimit() + "");
									// 默认单价
									cbParam3.add("4");
									PaymentConfig.InnerResult(
											PaymentCode.COMMON_EXIT_CLICK, cbParam3);
								} else {
									ArrayList<String> cbParam3 = new ArrayList<String>();
									cbParam3.add(chargeIndex + "");
									// 已经使用
									cbParam3.add("1");
									// 总共
									cbParam3.add("1");
									// 默认单价
									cbParam3.add("1");
									PaymentConfig.InnerResult(
											PaymentCode.COMMON_EXIT_CLICK, cbParam3);
								}
								break;
							default:
								// Codes not handled above go to ChargeCallback for the same index.
								new ChargeCallback(chargeIndex).onCallback(code, msg, json);
								break;
							}

						}
					});
				} else {
					// A platform key with no built adapter, including one whose build failed in
					// initOperator, ends as CHARGE_FAIL with 1/1/1, and so does any exception
					// raised while dispatching.
					FALog.e("找不到模块:" + currentPlatform);
					ArrayList<String> cbParam2 = new ArrayList<String>();
					cbParam2.add(chargeIndex + "");
					// 已经使用
					cbParam2.add("1");
					// 总共
					cbParam2.add("1");
					// 默认单价
					cbParam2.add("1");
					PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ArrayList<String> cbParam = new ArrayList<String>();
				cbParam.add(chargeIndex + "");
				// 已经使用
				cbParam.add("1");
				// 总共
				cbParam.add("1");
				// 默认单价
				cbParam.add("1");
				PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam);

			}
			
		}
		
				public static void Limitshow() {
		}

		/**
		 * 退出游戏,调用运营商提供的退出游戏接口
		 * 
		 * @param act
		 */
		public void preExitGame(Activity act) {
			// Runs exitgame on the UI thread with no completion runnable, after pointing
			// PlatformAdapter at this activity.
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					PlatformAdapter.setappContext(act);
					exitgame(act, null);
				}

			});
		}

		/**
		 * 退出游戏,提供回调参数，可以在游戏关闭的时刻触发
		 * 
		 * @param act
		 */
		public void preExitGame(final Activity act, PaymentCb callback) {
			FALog.i(">> preExitGame()");
			// Asks the CM-family adapter chosen by getCmType to exit and sends every result to
			// ExitCallback without a runnable. Nothing happens when that adapter was not built.
			PlatformAdapter adapter = mAdapterMap.get(getCmType());
			if (adapter != null)
				adapter.exitGame(new PaymentCallback() {

					@Override
					public void onCallback(int code, String msg, String json) {
						FALog.I(code + "|" + msg);
						switch (code) {
						default:
							new ExitCallback(act, null).onCallback(code, msg, json);
							break;
						}
					}
				});
		}

		/**
		 * android.app.Activity#onStart()
		 */
		public static void onStart() {
			// The lifecycle forwards reach every adapter in mAdapterMap, so they do nothing until
			// initOperator has built adapters.
			FALog.i(">> onStart()");
			for (String key : mAdapterMap.keySet())
				mAdapterMap.get(key).onStart();

		}

		/**
		 * android.app.Activity#onRestart()
		 */
		public static void onRestart() {
			FALog.i(">> onRestart()");
			for (String key : mAdapterMap.keySet())
				mAdapterMap.get(key).onRestart();
		}

		/**
		 * android.app.Activity#onResume()
		 */
		public static void onResume() {
			FALog.i(">> onResume()");
			for (String key : mAdapterMap.keySet())
				mAdapterMap.get(key).onResume();

		}

		/**
		 * android.app.Activity#onNewIntent(Intent)
		 */
		public static void onNewIntent(Intent intent) {
			FALog.i(">> onNewIntent()");
			for (String key : mAdapterMap.keySet())
				mAdapterMap.get(key).onNewIntent(intent);
		}

		/**
		 * android.app.Activity#onPause()
		 */
		public static void onPause() {
			FALog.i(">> onPause()");
			for (String key : mAdapterMap.keySet())
				mAdapterMap.get(key).onPause();
		}

		/**
		 * android.app.Activity#onActivityResult
		 */
		public static void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			FALog.i(">> onActivityResult()");
			for (String key : mAdapterMap.keySet())
				mAdapterMap.get(key).onActivityResult(requestCode, resultCode,
						data);
		}

		/**
		 * android.app.Activity#onStop()
		 */
		public static void onStop() {
			FALog.i(">> onStop()");
			for (String key : mAdapterMap.keySet())
				mAdapterMap.get(key).onStop();

		}

		/**
		 * android.app.Activity#onDestroy()
		 */
		public static void onDestroy() {
			// Resetting the flag lets a later onCreate rebuild the adapters, replacing map entries
			// that have the same keys. isopennet is cleared after the call because setMobileData
			// sets it to true whenever the toggle succeeds.
			hasInitOperator=false;
			if (isopennet == true) {
				setMobileData(false);
				isopennet = false;
			}
			FALog.i(">> onDestroy()");
			for (String key : mAdapterMap.keySet())
				mAdapterMap.get(key).onDestroy();
		}

		/**
		 * 音乐判断是否为可播放状态
		 */
		public static boolean isMusicon() {
			FALog.i(">> isMusicon");

			// Always reports true; no adapter or setting is consulted.
			return true;

		}

		public static String getCurrentPlatform(final int chargeIndex) {
			String curPlatform = "";
			// Picks the platform key through a cascade where the first match returns. A lone
			// supported platform wins first, then the CM PayType preference or a NOSIM device with
			// channel platforms. After that come JINLI rules, fixed channel ids, UC and UUC,
			// server operator codes with optional minimum prices, the 360 variants and MDO.
			// Offline operator fallbacks, CM price bands, and CT and CU checks follow, ending with
			// getCmType.
			FALog.D("getCurrentPlatform()");
			
			FALog.D("CM = " + getCmType());
			/**
			 * 如果只配置一种支付方式，则直接调用该支付方式
			 */
			if (PlatformAdapter.getSupportPlatform().size() == 1) {
				curPlatform = PlatformAdapter.getSupportPlatform().get(0);
			} else {
				if (pre == null) {
					pre = mActivity.getSharedPreferences("payment_file",
							Context.MODE_PRIVATE);
				}
				// china.mobile
				if (pre.getString("PayType", "0").equals("1")
						&& PlatformAdapter.getChannelPlatform().size() > 0
						&& mOperatorName.equals("CM")) {
						curPlatform = PlatformAdapter.getChannelPlatform().get(
								0);
						return curPlatform;
				} else {
					if (mOperatorName.equals("NOSIM")
							&& PlatformAdapter.getChannelPlatform().size() > 0) {
								curPlatform = PlatformAdapter
										.getChannelPlatform().get(0);
								return curPlatform;
					} else {
						float price = 0.0f;
						int price1 = 0;
						// price1 is the integer part of the configured price; a non-numeric price
						// throws NumberFormatException out of this method.
						String price11 = PlatformAdapter.getChargePrice(
								mActivity, chargeIndex + "");
						price = Float.parseFloat(price11);
						price1 = (int) price;

						if (PlatformAdapter.getSupportPlatform().contains(
								"JINLI")) {
							if (mOperatorName.equals("NOSIM")) {
								return "JINLI";
							} else {
								// jinliForceCharge lists charge indices separated by commas; for
								// example, "3,7" forces JINLI for indices 3 and 7 on devices with
								// a SIM.
								String jinliForceChargeArr[] = PlatformAdapter
										.getDefaultConfig(mActivity,
												"jinliForceCharge").trim()
										.split(",");
								if (jinliForceChargeArr.length > 0) {
									List<String> jinliForceChargeList = Arrays
											.asList(jinliForceChargeArr);
									if (jinliForceChargeList
											.contains(chargeIndex + "")) {
										return "JINLI";
									}
								}
							}
						}
						// These channel ids map straight to fixed platform keys, whether or not
						// those platforms are supported.
						if (getcid().equals("0002160")) {
							return "CT";
						}
						if (getcid().equals("1000000")) {
							return "CM";
						}
						if (getcid().equals("0001582")) {
							return "CMMM";
						}
						if (getcid().equals("2000000")) {
							return getCuType();
						}
							if ( getcid()
									.equals("0000066")) {
								if (PlatformAdapter.getSupportPlatform()
										.contains("UC")) {
									return "UC";
								}
							}

						// Once supported, UUC wins over every server operator code. Minimum prices
						// apply only where shown: ANZHI and LENOVO need at least 1, SK at least 2,
						// WDJ at least 20.
						if (PlatformAdapter.getSupportPlatform()
								.contains("UUC")) {
							return "UUC";
						}
						// 先尝试运营商渠道计费，如果失败，再调用联盟计费如{"sk","lenovo","anzhi","360","wdj","mi","huawei"}
						else if (mOperator.equals("15")
								&& PlatformAdapter.getSupportPlatform().contains(
										"ANZHI") && price1 >= 1) {
							return "ANZHI";
						} else if (mOperator.equals("16")
								&& PlatformAdapter.getSupportPlatform().contains(
										"LENOVO") && price1 >= 1) {
							return "LENOVO";
						} else if (mOperator.equals("17")
								&& PlatformAdapter.getSupportPlatform().contains(
										"JINLI")) {
							return "JINLI";
						}

						else if (mOperator.equals("18")
								&& PlatformAdapter.getSupportPlatform().contains(
										"OPPO")) {
							return "OPPO";
						} else if (mOperator.equals("9")
								&& PlatformAdapter.getSupportPlatform().contains(
										"SK") && price1 >= 2) {
							return "SK";
						} else if (mOperator.equals("11")
								&& PlatformAdapter.getSupportPlatform().contains(
										"MI")) {
							return "MI";
						} else if (mOperator.equals("19")
								&& PlatformAdapter.getSupportPlatform().contains(
										"AIBEI")) {
							return "AIBEI";
						} else if (mOperator.equals("20")
								&& PlatformAdapter.getSupportPlatform().contains(
										"UMPAY")) {
							return "UMPAY";
						} else if (mOperator.equals("21")
								&& PlatformAdapter.getSupportPlatform().contains(
										"4399")) {
							return "4399";
						} else if (mOperator.equals("22")
								&& PlatformAdapter.getSupportPlatform().contains(
										"HUAWEI")) {
							return "HUAWEI";
						}
						else if (mOperator.equals("12")
								&& PlatformAdapter.getSupportPlatform().contains(
										"WDJ") && price1 >= 20) {
							return "WDJ";
						} else if (PlatformAdapter.getSupportPlatform().contains(
										"360")
								|| PlatformAdapter.getSupportPlatform().contains(
										"3609028")) {
							// For game 155 on CU with 3609028 supported, a 360 variant is chosen
							// at any price. Otherwise a 360 variant needs a price of 50 or more,
							// server operator "6", or a NOSIM device. is360 then picks "360" or
							// "3609028".
							if (getgameid().equals("155")) {
								if (mOperatorName.equals("CU")) {
									if (PlatformAdapter.getSupportPlatform().contains(
											"3609028"))
										return is360() ? "360" : "3609028";
								}
							}
							if (price1 >= 50 || mOperator.equals("6")
									|| mOperatorName.equals("NOSIM")) {
								return is360() ? "360" : "3609028";
							}

						}
						// MDO applies to CM devices under server operator "10", and only when MDO
						// has a charge entry for this index.
						if (mOperatorName.equals("CM")&&mOperator.equals("10")) {
							if(PlatformAdapter.getSupportPlatform().contains("MDO")){
							JSONObject chargeInfo = PlatformAdapter.getPaymentChargeInfo(mActivity, "MDO", chargeIndex
									+ "");
							if (chargeInfo != null) {
								return "MDO";
							}
							}
						}

					
						// 无网络时的通道选择
						if (!FAUtil.isNetworkAvailable(mActivity)) {
							if (mOperatorName.equals("CU")) {
								if(PlatformAdapter.getSupportPlatform().contains("BAIDU")){
								return "BAIDU";
								}else if (PlatformAdapter.isSupportPaymentCharge(mActivity,
										"CU", chargeIndex)) {
									return getCuType();
								} else if (PlatformAdapter.isSupportPaymentCharge(
											mActivity, "CU30", chargeIndex)) {
									return getCuType();
								}
							} else if (mOperatorName.equals("CT")) {
								if (mOperator.equals("7")
										&& PlatformAdapter.getSupportPlatform()
												.contains("CTDM")
										&& PlatformAdapter.isSupportPaymentCharge(
												mActivity, "CTDM", chargeIndex)) {
									return "CTDM";
								}
								if (PlatformAdapter.isSupportPaymentCharge(
										mActivity, "CT", chargeIndex)) {
									return "CT";
								}
							} else {
								if (PlatformAdapter.getSupportPlatform()
										.contains("CMMM")
										&& (PlatformAdapter
												.getSupportPlatform()
												.contains("CM")
												|| PlatformAdapter
														.getSupportPlatform()
														.contains("CM130")|| PlatformAdapter.getSupportPlatform().contains("CM150"))) {
									// isDefault "0" in cha.chg prefers the CM-family platform over
									// CMMM; any other value picks CMMM.
									if(getDefault(mActivity).equals("0")){
										return getCmType();
									}else{
										return "CMMM";
									}
								} else if (PlatformAdapter.getSupportPlatform()
										.contains("CMMM")) {
									return "CMMM";
								} else if (PlatformAdapter.getSupportPlatform()
										.contains("CM")
										|| PlatformAdapter.getSupportPlatform()
												.contains("CM130")|| PlatformAdapter.getSupportPlatform().contains("CM150")) {
									return getCmType();
								}
							}
						}

						// CM 按服务器下发的价格区间选择通道
						if (mOperatorName.equals("CM")) {
							// At or below minprice the min pair is used, at or above maxprice the
							// max pair, and in between the CM family. A configured name of CM in
							// any case maps through getCmType. For example, with bands 4 and 20,
							// price 10 gives getCmType, and price 3 with isFirstPayMin false gives
							// minoperator.
							if (minprice != null && !minprice.equals("")) {
								if (PlatformAdapter.getSupportPlatform()
										.contains("CMMM")
										&& (PlatformAdapter
												.getSupportPlatform()
												.contains("CM")
												|| PlatformAdapter
														.getSupportPlatform()
														.contains("CM130")|| PlatformAdapter.getSupportPlatform().contains("CM150"))) {
									if (price1 <= Integer.parseInt(minprice)) {
										if (isFirstPayMin) {
											if (minoperator1
													.equalsIgnoreCase("CM")) {
												return getCmType();
											} else {
												return minoperator1;
											}
										} else {
											if (minoperator
													.equalsIgnoreCase("CM")) {
												return getCmType();
											} else {
												return minoperator;
											}
										}
									} else if (price1 >= Integer.parseInt(maxprice)) {
										if (isFirstPayMax) {
											if (maxoperator1
													.equalsIgnoreCase("CM")) {
												return getCmType();
											} else {
												return maxoperator1;
											}
										} else {
											if (maxoperator
													.equalsIgnoreCase("CM")) {
												return getCmType();
											} else {
												return maxoperator;
											}
										}
									} else {
										return getCmType();
									}
								} else if (PlatformAdapter.getSupportPlatform()
										.contains("CMMM")) {
									return "CMMM";
								} else {
									return getCmType();
								}
							} else if (mOperator.equals("4")) {
								if (PlatformAdapter.getSupportPlatform()
										.contains("CMMM")) {
									return "CMMM";
								}
								return getCmType();
							} else if (mOperator.equals("13")) {

								if (PlatformAdapter.getSupportPlatform()
										.contains("MM")) {
									return "MM";
								}
								return getCmType();
							} else {
								if (!PlatformAdapter.getSupportPlatform()
										.contains("CMMM")
										|| !(PlatformAdapter
												.getSupportPlatform()
												.contains("CM") || PlatformAdapter
												.getSupportPlatform()
												.contains("CM130"))|| PlatformAdapter.getSupportPlatform().contains("CM150")) {
									return getCmType();
								}
							}
						} else if (mOperatorName.equals("CT")) {
							// On CT devices, CTDM is chosen under server operator "7" when it has
							// this charge index, and CT when it has one; otherwise the final CM
							// fallback applies.
							if (mOperator.equals("7")
									&& PlatformAdapter.getSupportPlatform()
											.contains("CTDM")
									&& PlatformAdapter.isSupportPaymentCharge(
											mActivity, "CTDM", chargeIndex)) {
								return "CTDM";
							}
							if (PlatformAdapter.isSupportPaymentCharge(
									mActivity, "CT", chargeIndex)) {
								return "CT";
							}

						} else if (mOperatorName.equals("CU")) {
							// On CU devices, BAIDU is chosen when it is supported and has this
							// index; otherwise CU or CU30 is chosen when either has the index.
							if(PlatformAdapter.getSupportPlatform().contains("BAIDU")&& PlatformAdapter.isSupportPaymentCharge(
									mActivity, "BAIDU", chargeIndex)){
								return "BAIDU";
							}else if (PlatformAdapter.isSupportPaymentCharge(
									mActivity, "CU", chargeIndex)) {
								return getCuType();
							} else if (PlatformAdapter.isSupportPaymentCharge(
										mActivity, "CU30", chargeIndex)) {
									return getCuType();
								}
						}
						// Reached when nothing above returned; getCmType yields CM, CM130 or CM150
						// even when none of them is supported.
						curPlatform = getCmType();
						
					}
				}
			}

			return curPlatform;
		}

		private static boolean isCM30() {
			boolean is30 = false;
			try {
				// Reports by class presence whether the CM130 platform class is packaged.
				Class.forName("com.telrelix.PaymentSdkV2.model.PlatformCM130");
				is30 = true;
			} catch (Exception e) {
			}

			return is30;
		}
		
		/**
		 * Preference order is CM, then CM130; CM150 is returned as the default without checking
		 * support.
		 */
		private static String getCmType() {
			if(PlatformAdapter.getSupportPlatform().contains("CM"))
				return "CM";
			else if(PlatformAdapter.getSupportPlatform().contains("CM130"))
				return "CM130";
			else
				return "CM150";
		}
		
		private static String getCuType() {
			// Returns CU when supported, otherwise CU30 without checking its support.
			if (PlatformAdapter.getSupportPlatform().contains("CU"))
				return "CU";
			else
				return "CU30";
		}

		public static boolean is360() {
			boolean is360 = false;
			try {
				// Class presence decides between the two 360 keys used by getCurrentPlatform and
				// exitgame.
				Class.forName("com.telrelix.PaymentSdkV2.model.Platform360");
				is360 = true;
			} catch (Exception e) {
			}
			return is360;
		}

		public static boolean isyunwei() {
			boolean is = false;
			try {
				// Reports by class presence whether SdkAPI is packaged.
				Class.forName("com.telrelix.gamecenter.sdk.offline.api.SdkAPI");
				is = true;
			} catch (Exception e) {
			}
			return is;
		}

		/**
		 * 启动更多游戏按钮
		 * 
		 * @param activity
		 */
		public static void startMoreGame(final Activity activity) {
			// Does nothing when focus_close_moregame is "true", a setting read through mActivity
			// rather than the argument. Otherwise the CT adapter serves channel 0002160 and the
			// CM-family adapter serves all others. If that adapter is missing or reports
			// COMMON_EXIT_CLICK, the fallback page opens.
			if(!PlatformAdapter.getDefaultConfig(mActivity, "focus_close_moregame").equalsIgnoreCase("true")){
			FALog.i(">> startMoreGame()");
			PlatformAdapter.setappContext(activity);
			Log.e("1111", "2222");
			final String getcurrentPlatform;
			if (getcid().equals("1000000")) {
				getcurrentPlatform = getCmType();
			} else if (getcid().equals("0002160")) {
				getcurrentPlatform = "CT";
			} else {
				getcurrentPlatform = getCmType();
			}
			Log.e("1111", "33333");
			PlatformAdapter adapter = mAdapterMap.get(getcurrentPlatform);
			Log.e("1111", "4444");
			if (adapter != null) {
				adapter.moreGame(new PaymentCallback() {
					@Override
					public void onCallback(int code, String msg, String json) {
						FALog.I(code + "|" + msg);
						switch (code) {
						case PaymentCode.COMMON_EXIT_CLICK:
							// 调用我们自己的moregame
							showDefaultMoreGame(activity, "");
							break;
						default:
							break;
						}
					}
				});
			} else {
				// 调用我们自己的moregame
				showDefaultMoreGame(activity, "");
			}
		}
		}

		private static void showDefaultMoreGame(final Activity activity,
				final String url) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Opens the fixed more-games page through an ACTION_VIEW intent, posted to the
					// UI thread.
					Uri uri = Uri
							.parse("http://list.gamebox.example/android?language=en&tag=gamebox");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);
				}
			});
		}

		public void startCharge(PaymentParam param) {
			// Charges the index carried by the param, using whatever activity is already stored.
			doCharge(param.getmChargePt());
		}

		public void startCharge(final Activity act, PaymentParam param) {
			// Replaces the shared activity first, so later UI posting and adapter context use act.
			mActivity = act;
			PlatformAdapter.setappContext(mActivity);

			doCharge(param.getmChargePt());
		}

		public void preExitGame(final Activity act, final Runnable runnable) {
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					PlatformAdapter.setappContext(act);
					// The runnable runs when the player confirms exit, before the activity
					// finishes and the process exits.
					exitgame(act, runnable);
				}

			});
		}
		private static JSONObject getSpalshConfig(Activity act) {
			// Reads joy_logo.chg fully as UTF-8 and returns its logo_type2 object, or null when
			// the asset is missing, unreadable or not JSON.
			try (InputStream inputStream = act.getAssets().open("joy_logo.chg")) {
				StringBuffer sb = new StringBuffer();
				int len;
				InputStreamReader in = new InputStreamReader(inputStream, "utf-8");
				char[] buf = new char[1024];
				while ((len = in.read(buf)) != -1) {
					sb.append(buf, 0, len);
				}
				JSONObject obj = new JSONObject(sb.toString());
				JSONObject first = obj.optJSONObject("logo_type2");
				return first;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
			
		}

		private static void exitgame(final Activity act,
				final Runnable runnable) {
			FALog.i(">> preExitGame()");
			mSpalshConfig1 =getSpalshConfig(act);
			// type_reserve2 names a logo such as CM_logo or 360_logo, which is translated to the
			// adapter key whose exitGame runs. An unrecognised value shows the SDK's own
			// confirmation dialog instead. When the translated key has no built adapter, nothing
			// is shown.
			String exitadpeter = mSpalshConfig1.optString("type_reserve2");
			FALog.i(">> exitadpeter1:" + exitadpeter);
			if (exitadpeter.equals("CM_logo")) {
				exitadpeter = getCmType();
			} else if (exitadpeter.equals("CT_logo")) {
				exitadpeter = "CT";
			} else if (exitadpeter.equals("KUGOU_logo")) {
				exitadpeter = "KUGOU";
			} else if (exitadpeter.equals("BAIDU_logo")) {
				exitadpeter = "BAIDU";
			} else if (exitadpeter.equals("OPPO_logo")) {
				exitadpeter = "OPPO";
			} else if (exitadpeter.equals("UC_logo")) {
				exitadpeter = "UC";
			} else if (exitadpeter.equals("360_logo")) {
				FALog.i(">> is360:" + is360());
				if (is360()) {
					exitadpeter = "360";
				} else {
					exitadpeter = "3609028";
				}
				FALog.i(">> exitadpeter2:" + exitadpeter);
			} else if (exitadpeter.equals("ANZHI_logo")) {
				exitadpeter = "ANZHI";
			} else {
				// The dialog cannot be cancelled or dismissed by an outside touch, so the player
				// must choose. Confirming runs the runnable, adds an online log when SdkAPI is
				// present, and turns mobile data back off if this SDK enabled it. It then finishes
				// the activity and exits the process.
				AlertDialog alertDialog = new AlertDialog.Builder(act)
						.setCancelable(false)
						.setTitle("退出")
						.setMessage("是否确定退出？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										if (runnable != null) {
											runnable.run();
										}
										try {
											Class.forName(
													"com.telrelix.gamecenter.sdk.offline.api.SdkAPI");
											SdkAPI.addOnlineLog();
										} catch (Exception e1) {
											e1.printStackTrace();
										}
										if (isopennet == true) {
											setMobileData(false);
											isopennet = false;
										}
										act.finish();
										System.exit(0);

									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create();
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
				return;
			}
			FALog.i(">> exitadpeter3:" + exitadpeter);
			PlatformAdapter adapter = mAdapterMap.get(exitadpeter);
			if (adapter != null) {
				adapter.exitGame(new PaymentCallback() {

					@Override
					public void onCallback(int code, String msg, String json) {
						FALog.I(code + "|" + msg);
						switch (code) {
						// On COMMON_EXIT_CLICK the same confirmation dialog as above is shown;
						// other codes go to ExitCallback together with the runnable.
						case PaymentCode.COMMON_EXIT_CLICK:// 退出游戏
							AlertDialog alertDialog = new AlertDialog.Builder(
									act)
									.setCancelable(false)
									.setTitle("退出")
									.setMessage("是否确定退出？")
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													if (runnable != null) {
														runnable.run();
													}
													try {
														Class.forName(
																"com.telrelix.gamecenter.sdk.offline.api.SdkAPI");
														SdkAPI.addOnlineLog();
													} catch (Exception e1) {
														e1.printStackTrace();
													}
													if (isopennet == true) {
														setMobileData(false);
														isopennet = false;
													}
													act.finish();
													System.exit(0);

												}
											})
									.setNegativeButton(
											"返回",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).create();
							alertDialog.setCanceledOnTouchOutside(false);
							alertDialog.show();

							break;
						default:
							new ExitCallback(act, runnable).onCallback(code, msg, json);
							break;
						}
					}
				});

			}
		}

		public void preEntryMenu() {
		}

		/**
		 * 开启网络
		 */
		
		static void setMobileData(boolean pBoolean) {
			try {
				// Calls ConnectivityManager's hidden setMobileDataEnabled through reflection;
				// operator channels skip this. A successful call sets isopennet even when
				// disabling data. Any reflection or permission failure is printed and leaves the
				// flag unchanged.
				if (!isOperator()) {
				Activity act = mActivity;

				ConnectivityManager connectivityManager = (ConnectivityManager) act
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				Class<?> connectivityManagerClass = connectivityManager
						.getClass();

				Method setMobileDataEnabledMethod = connectivityManagerClass
						.getMethod("setMobileDataEnabled", Boolean.TYPE);

				setMobileDataEnabledMethod.invoke(connectivityManager, pBoolean);

				isopennet = true;
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		public static void setMobileNet(Activity act, boolean pBoolean) {
			try {
				// Uses the same reflection toggle with a caller-supplied activity but never
				// touches isopennet, so onDestroy does not reverse it.
				if (!isOperator()) {
				ConnectivityManager connectivityManager = (ConnectivityManager) act
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				Class<?> connectivityManagerClass = connectivityManager
						.getClass();
				Method setMobileDataEnabledMethod = connectivityManagerClass
						.getMethod("setMobileDataEnabled", Boolean.TYPE);

				setMobileDataEnabledMethod.invoke(connectivityManager, pBoolean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public static String getNetworkInfo(Activity act) {
			// Returns "0" for no connection or an error, "1" for Wi-Fi and "2" for mobile; other
			// transport types also leave "0".
			String netinfo = "0"; // 0:无网络 1：wifi 2：移动数据
			try {
				ConnectivityManager connectMgr = (ConnectivityManager) act
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectMgr.getActiveNetworkInfo();
				if (info == null) { // 无连接
					netinfo = "0";
				} else {
					if (info.getType() == ConnectivityManager.TYPE_WIFI) { // wifi连接
						netinfo = "1";
					} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) { // 移动数据连接
						netinfo = "2";

					}
				}
			} catch (Exception e) {

			}
			return netinfo;

		}

		public void preEntryMenu(final Activity act) {
			startMoreGame(act);
		}

		public static boolean haveMoreGame() {
			// Creates the singleton if needed, only so the instance method can be called.
			if (mInstance == null)
				mInstance = new PaymentJoy();

			return mInstance.isHasMoreGame();
		}

		public boolean isHasMoreGame() {
			System.out.println("hasMoreGame ==>"
					+ CenterManager.getInstance().haveMoreGame());
			return CenterManager.getInstance().haveMoreGame();
		}

		public static boolean IsHaveInternet(final Activity act) {
			boolean isfindWiFi = false;
			try {
				ConnectivityManager manger = (ConnectivityManager) act
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = manger.getActiveNetworkInfo();
				// True when an active network exists and reports connected; any exception gives
				// false.
				if (info != null && info.isConnected()) {
					isfindWiFi = true;
				}
			} catch (Exception e) {

			}
			return isfindWiFi;
		}

		public static int getResult(final int index) {
			Integer result = resultMap.get(index);
			return result == null ? -1 : result;
		}

		public static void pause(Activity act) {

		}

		public static void exitGame(final Activity act) {
			// mInstance must already exist through getInstance, onCreate or haveMoreGame before
			// this is called.
			mInstance.preExitGame(act);
		}

		public static boolean isHM() {
			String manufacturer = Build.MANUFACTURER;
			String brand = Build.BRAND;
			String device = Build.DEVICE;
			// True only when manufacturer and brand both start with the vendor prefix shown and
			// the device name contains HM. brand is dereferenced only after manufacturer passes.
			if (manufacturer != null && manufacturer.startsWith("Xiaomi")
					&& brand.startsWith("Xiaomi") && device.indexOf("HM") != -1) {
				return true;
			}

			return false;
		}

		public static boolean isCT() {
			TelephonyManager mTelephonyManager = (TelephonyManager) PaymentBaseApplication
					.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			// Checks the subscriber id prefix rather than the SIM operator code that
			// parseMobileType uses; a null id gives false.
			String teleid = mTelephonyManager.getSubscriberId();
			if (teleid == null) {
				return false;
			} else {
				if (teleid.startsWith("46003") || teleid.startsWith("46005")) {
					return true;
				} else {
					return false;

				}
			}
		}

		public static void alipay(final Activity act, final String chargeIndex,
				String appid, String subject, String total_fee, String body) {
		}

		public static boolean isCMuser() {
			TelephonyManager mTelephonyManager = (TelephonyManager) PaymentBaseApplication
					.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			// A match on subscriber id prefix or on SIM operator name counts as CM. A null
			// subscriber id returns false before the name is checked.
			String oper = mTelephonyManager.getSimOperatorName();
			String teleid = mTelephonyManager.getSubscriberId();
			if (teleid == null) {
				return false;
			} else {

				if (teleid.startsWith("46000") || teleid.startsWith("46002")
						|| oper.equals("中国移动") || teleid.startsWith("46007")) {
					// 说明是移动用户
					return true;
				} else {
					return false;
				}
			}
		}

		public boolean isCM() {
			TelephonyManager mTelephonyManager = (TelephonyManager) PaymentBaseApplication
					.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			// Instance copy of isCMuser that follows the same rules.
			String oper = mTelephonyManager.getSimOperatorName();
			String teleid = mTelephonyManager.getSubscriberId();
			if (teleid == null) {
				return false;
			} else {
				if (teleid.startsWith("46000") || teleid.startsWith("46002")
						|| oper.equals("中国移动") || teleid.startsWith("46007")) {
					// 说明是移动用户
					return true;
				} else {
					return false;
				}
			}
		}

		public static String getpubkey(Activity act) {
				return signNumber;
		}

		public static String getcid() {
			// Reads channelId from cha.chg on every call without caching. When the asset cannot be
			// loaded, getProperties returns null and this call throws NullPointerException.
			// isOperator, getCurrentPlatform and startMoreGame all depend on it.
			String chanid = getProperties(mActivity).getProperty("channelId");
			return chanid;
		}

		public static String getcid(final Context con) {
			String chanid = getProperties(con).getProperty("channelId");
			return chanid;
		}
		private static void getReward(Context con) {
			// getRewardProperties returns null when Reward.chg cannot be read, so this then throws
			// before any field is set.
			Properties p = getRewardProperties(con);
			isReward = p.getProperty("isReward");	
			ObjectName = p.getProperty("ObjectName");	
			HandName = p.getProperty("HandName");
			Reward = p.getProperty("Reward");
			RewardText = p.getProperty("RewardText");
		}

		private static Properties getProperties(Context con) {
			Properties props = null;
			// The asset is opened on every call and closed by try-with-resources; any read or
			// parse failure returns null.
			try (InputStream is = con.getAssets().open("cha.chg")) {
				props = new Properties();
				props.load(is);
			} catch (Exception e) {
				e.printStackTrace();
				props = null;
			}
			return props;
		}

		private static Properties getRecProperties(Context con) {
			Properties props = null;
			try (InputStream is = con.getAssets().open("Rec.chg")) {
				props = new Properties();
				props.load(is);
			} catch (Exception e) {
				e.printStackTrace();
				props = null;
			}
			return props;
		}

		private static Properties getRewardProperties(Context con) {
			Properties props = null;
			try (InputStream is = con.getAssets().open("Reward.chg")) {
				props = new Properties();
				props.load(is);
			} catch (Exception e) {
				e.printStackTrace();
				props = null;
			}
			return props;
		}

		public static String getgameid() {
				// Resolves through mActivity, so it needs onCreate or startCharge to have run
				// first.
				return getgameid(mActivity);
		}

		public static String getgameid(final Context con) {
			String gameid = getProperties(con).getProperty("gameId");
			return gameid;
		}
		public static String getDefault(Context con) {
			// Caches the value after the first non-empty read; an empty or missing value is read
			// again on each call.
			if (TextUtils.isEmpty(isDefault)) {
				String id = getProperties(con).getProperty("isDefault");
				isDefault = id;
			}
			return isDefault;
		}
		/**
		*@Description:得到帮助字符串
		*/
		public static String gethelpstr() {
			if (TextUtils.isEmpty(helpstr)) {
				// Returns the text between the end of "help=" and the first "about". For "help=Tap
				// to jump about=…", s becomes 5 and e becomes 17, giving "Tap to jump ". A missing
				// marker makes indexOf return -1, and substring then throws.
				int s=gethelpabout().indexOf("help=");
				int e=gethelpabout().indexOf("about");
				s=s+5;
				String st=gethelpabout().substring(s, e);
				helpstr=st;
			}
			return helpstr;
		}
		/**
		*@Description:得到关于的字符串
		*/
		public static String getaboutstr() {
			if (TextUtils.isEmpty(aboutstr)) {
				// Uses the same extraction between "about=" (the offset of 6 skips the marker) and
				// the first "end".
				int s=gethelpabout().indexOf("about=");
				int e=gethelpabout().indexOf("end");
				s=s+6;
				String st=gethelpabout().substring(s, e);
				aboutstr=st;
			}
			return aboutstr;
		}
		/**
		*@Description:得到关于与帮助的文件中的数据
		*/
		private static String gethelpabout() {
			String res = null;
			try (InputStream in = PaymentBaseApplication.getAppContext().getAssets().open("helpabout")) {
				// Sizes the buffer from available(), reads exactly that many bytes and decodes
				// them as UTF-8; any failure returns null.
				int length = in.available();
				byte [] buffer = new byte[length];
				new DataInputStream(in).readFully(buffer);
				res = EncodingUtils.getString(buffer, "UTF-8");
	        }catch(Exception e){
	        	e.printStackTrace();
	        	res = null;
	        }
			return res;
		}
		public static void setHandleName(String handleName) {
			// Rejects a null or empty name with NullPointerException.
			if (handleName == null || handleName.equals("")) {
				throw new NullPointerException("handle name is null");
			}
			HANDLE_NAME = handleName;
		}

		static void showSdkAPICheckIcon(final int chargeIndex) {			
			// 不显示验证码
			if (Constants.curOpen == 0) {
				paysms(chargeIndex);
			} else {
				new CheckIconDialog(mActivity, new CheckCodeListener() {
					
					@Override
					public void onResult(boolean success) {
						if (success)
							paysms(chargeIndex);
						else {
							ArrayList<String> cbParam = new ArrayList<String>();
							cbParam.add("1");
							cbParam.add("1");
							cbParam.add("1");
							cbParam.add("1");
							PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam);
						}						
					}
				}).show();
			}
		}
		static void showSdkAPICheckCode(final int chargeIndex) {			
			// 不显示验证码
			if (Constants.curOpen == 0) {
				paysms(chargeIndex);
			} else {
				new CheckCodeDialog(mActivity, new CheckCodeListener() {
					
					@Override
					public void onResult(boolean success) {
						if (success)
							paysms(chargeIndex);
						else {
							ArrayList<String> cbParam = new ArrayList<String>();
							cbParam.add("1");
							cbParam.add("1");
							cbParam.add("1");
							cbParam.add("1");
							PaymentConfig.InnerResult(PaymentCode.CHARGE_FAIL, cbParam);
						}						
					}
				}).show();
			}
		}

		// 插屏广告
		public static void interstitialAd(){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The interstitialAd config entry names the platform. It must be supported and
					// have a built adapter, otherwise the call only logs.
					String interstitialAd = PlatformAdapter.getDefaultConfig(
							mActivity, "interstitialAd");
					FALog.i("插屏广告配置：" + interstitialAd);
					ArrayList<String> platforms = PlatformAdapter
							.getSupportPlatform();
					if (!platforms.contains(interstitialAd)) {
						FALog.i("不支持插屏广告：" + interstitialAd);
						return;
					}
					PlatformAdapter interstitial = mAdapterMap.get(interstitialAd);
					if (interstitial == null) {
						FALog.i("未找到插屏广告：" + interstitialAd);
						return;
					}
					interstitial.interstitialAd();
				}
			});
		}
		/**
		 * 展示banner广告（平台由 interstitialAd 配置项决定）
		 */
		public static void bannerAd(){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Reuses the interstitialAd entry to choose the banner platform, with the same
					// support and adapter checks.
					String interstitialAd = PlatformAdapter.getDefaultConfig(
							mActivity, "interstitialAd");
					FALog.i("插屏广告配置：" + interstitialAd);
					ArrayList<String> platforms = PlatformAdapter
							.getSupportPlatform();
					if (!platforms.contains(interstitialAd)) {
						FALog.i("不支持插屏广告：" + interstitialAd);
						return;
					}
					PlatformAdapter interstitial = mAdapterMap.get(interstitialAd);
					if (interstitial == null) {
						FALog.i("未找到插屏广告：" + interstitialAd);
						return;
					}
					interstitial.bannerAd();
				}
			});
		}
		public static void popAd(){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//默认厂商id获取
					String interstitialAd = PlatformAdapter.getDefaultConfig(
							mActivity, "interstitialAd");
					FALog.i("插屏广告配置：" + interstitialAd);
					ArrayList<String> platforms = PlatformAdapter
							.getSupportPlatform();
					if (!platforms.contains(interstitialAd)) {
						FALog.i("不支持插屏广告：" + interstitialAd);
						return;
					}
					//配置相对应的联盟接口
					PlatformAdapter interstitial = mAdapterMap.get(interstitialAd);
					if (interstitial == null) {
						FALog.i("未找到插屏广告：" + interstitialAd);
						return;
					}
					interstitial.popAd();
				}
			});
		}

	}
