/*
 * Drives one purchase end to end and prints each step. It starts the game through Game, calls
 * PaymentJoy.doCharge, and clicks only through dialogs that actually appear, since a charge may be
 * answered at once without a question.
 */
package com.telrelix.example;

import android.app.AlertDialog;

import com.fxlib.util.android.FALog;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: starts the example game under Robolectric with the vendor stand-in server, makes the
 * one purchase given with -Dcharge (default 1; -Dsim sets the SIM operator, default 46000), answers
 * the purchase question and the check as the player, and prints the SDK's log and what the game was told.
 * Run: mvn test -Dtest=ExampleRun -Dcharge=1
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void purchase() throws Exception {
		// Sends Robolectric's captured log to stdout, so the SDK's log lines print as they happen.
		ShadowLog.stream = System.out;
		FALog.DEBUG = true;
		Game.start(System.getProperty("sim", "46000"));
		System.out.println("== SIM operator " + PaymentJoy.mOperatorName + ", server operator " + PaymentJoy.mOperator
				+ ", check past " + Constants.curchargeprice + " yuan");
		// Integer.getInteger reads the system property and falls back to 1 when it is absent or
		// not a number.
		int charge = Integer.getInteger("charge", 1);
		System.out.println("== the game buys charge point " + charge);
		int answered = Game.told().size();
		PaymentJoy.doCharge(charge);
		// An unchanged told() count means no answer yet and a question is waiting. A refused
		// charge is told at once and skips the clicks.
		if (Game.told().size() == answered && Game.dialog() != null && Game.dialog().isShowing()) {
			System.out.println("== the player answers yes to: " + Game.message());
			Game.click(AlertDialog.BUTTON_POSITIVE);
			// A dialog still showing after yes, with no answer yet, is the check, which
			// PaymentJoyTest expects for prices past curchargeprice.
			if (Game.told().size() == answered && Game.dialog().isShowing()) {
				System.out.println("== the player passes the check");
				Game.answerCheck(true);
			}
		}
		// Waits up to 5 s for the first answer after those counted before the charge.
		System.out.println("== the game was told: " + Game.toldAfter(answered));
	}
}
