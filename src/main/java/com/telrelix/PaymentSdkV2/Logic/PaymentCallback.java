/*
 * Lets a platform report a result as code, message and JSON.
 */
package com.telrelix.PaymentSdkV2.Logic;

/**
 * 计费平台的应答
 */
public abstract class PaymentCallback {

	public abstract void onCallback(int code, String msg, String json);
}
