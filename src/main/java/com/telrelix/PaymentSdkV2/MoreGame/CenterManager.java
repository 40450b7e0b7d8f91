/*
 * Reports whether more games are enabled, using the flag CenterConfig loaded; it is false until
 * loadConfigFile has run.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

/**
 * 更多游戏
 */
public class CenterManager {

	private static CenterManager mInstance = null;

	public static synchronized CenterManager getInstance() {
		if (mInstance == null)
			mInstance = new CenterManager();
		return mInstance;
	}

	public boolean haveMoreGame() {
		return CenterConfig.getInstance().mHaveMoreGame;
	}
}
