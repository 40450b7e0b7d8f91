/*
 * Runs the example game under Robolectric against a local VendorServer and plays the player's
 * part. start sends this JVM's HTTP and HTTPS traffic to the server through proxy properties,
 * resets PaymentJoy's static state, builds the activity and waits until the server config has been
 * read. The other helpers read ShadowLog, where told() uses the Unity tag, and click or answer the
 * latest dialog. Each action is followed by idling the main looper, so posted callbacks have run
 * before the caller checks results.
 */
package com.telrelix.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.model.StubPlatform;
import com.telrelix.stubs.server.VendorServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Plays the game and the player under Robolectric: starts the example game, answers dialogs, reads what the game was told. */
public final class Game {

	/**
	 * Created by the first start and reused by later tests in the same JVM.
	 */
	private static VendorServer server;

	/** Starts the example game on a phone with this SIM operator, with the vendor stand-in serving this JVM. */
	public static ActivityController<ExampleGameActivity> start(String simOperator) throws Exception {
		if (server == null)
			server = VendorServer.start(0);
		// The proxy properties send every HttpURLConnection in the JVM, whatever its host, to the
		// local server; HTTPS goes to the server's separate tunnel port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.getTunnelPort()));
		// This trust store must hold the local server's certificate, or HTTPS calls through the
		// tunnel fail the TLS handshake.
		System.setProperty("javax.net.ssl.trustStore", "target/vendor-tls.p12"); // the stand-in's certificate
		System.setProperty("javax.net.ssl.trustStorePassword", "vendor-stand-in");
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		// Cleared before setup so the wait below sees the value read by this start, not one left
		// by an earlier test.
		PaymentJoy.maxoperator1 = "";
		// These static flags outlive each test, so start resets them together with StubPlatform's
		// paid flag.
		PaymentJoy.pre = null;
		PaymentJoy.issecond = false;
		StubPlatform.setPaid(false);
		// setup runs onCreate through onResume, which starts both SDKs through
		// ExampleGameActivity.
		ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		waitFor(() -> !PaymentJoy.maxoperator1.isEmpty()); // the server config is read: its CM bands come last
		return game;
	}

	/** Runs the main looper until the condition holds (5 s at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 250 rounds of 20 ms give the 5 s limit. Idling between sleeps runs main-thread work
		// posted by background threads.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle and check, so a condition met during the final sleep still passes.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** What the game (Unity) was told, as "object.method(message)". */
	public static List<String> told() {
		return logs("Unity");
	}

	/** What was logged under this tag, such as the stand-ins' calls. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/** Waits for the game to be told a message after the first {@code seen} ones and returns it. */
	public static String toldAfter(int seen) throws InterruptedException {
		// seen is a count, so the wanted message sits at index seen. With 3 earlier messages it
		// waits for a fourth and returns told().get(3).
		waitFor(() -> told().size() > seen);
		return told().get(seen);
	}

	public static AlertDialog dialog() {
		// The latest dialog shown anywhere; callers rely on it being an AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	public static String message() {
		return String.valueOf(((ShadowAlertDialog) shadowOf(dialog())).getMessage());
	}

	public static void click(int button) {
		dialog().getButton(button).performClick();
		// Idling runs the click's posted work, such as the next dialog or a Unity message, before
		// the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the check dialog that is showing, rightly or wrongly, as a player would. */
	public static void answerCheck(boolean right) {
		ShadowAlertDialog check = shadowOf(dialog());
		String title = String.valueOf(check.getTitle());
		// Icon check: the title's ending selects index 0, 1, 2 or otherwise 3. A wrong answer
		// picks the next item with wrap-around, so pick 3 of 4 items gives 0.
		if (title.startsWith("请点击")) {
			CharSequence[] icons = check.getItems();
			int pick = title.endsWith("圆形") ? 0 : title.endsWith("方形") ? 1 : title.endsWith("三角形") ? 2 : 3;
			check.clickOnItem(right ? pick : (pick + 1) % icons.length);
		} else {
			// Code check: the message holds the code after a fixed prefix. A wrong answer puts 0
			// in front, so it never equals the code.
			String code = message().substring("验证码：".length());
			((EditText) check.getView()).setText(right ? code : "0" + code);
			dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
