/*
 * Receives the player's answer from the confirmation and check dialogs.
 */
package com.telrelix.PaymentSdkV2.listener;

/**
 * 确认框、验证码框的结果
 */
public interface CheckCodeListener {

	void onResult(boolean result);
}
