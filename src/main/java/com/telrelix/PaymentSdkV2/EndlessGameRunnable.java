/*
 * Holds one static, publicly writable boolean flag that starts as true.
 */
package com.telrelix.PaymentSdkV2;

/**
 * 无尽模式的运行标志，退出游戏时清除
 */
public class EndlessGameRunnable {
	public static boolean flag = true;
}
