/*
 * Stand-in for the China Mobile market's billing SDK: answers like the CM stand-in.
 */
package com.telrelix.PaymentSdkV2.model;

public class PlatformCMMM extends PlatformCM {
}
