/*
 * Tests PaymentJoy's public calls through the example game under Robolectric. Each test starts a
 * fresh game on a 46000 SIM, which reads the server config and creates the CM, CMMM and AIBEI
 * platforms. It then notes how many Unity messages already exist, so result() returns the next
 * answer in order. Answers are read from log tags (Unity for the game, Platform for platform
 * calls), dialogs are answered through Game, and PaymentJoy's static fields carry state between
 * calls, so tests set them explicitly and stopGame restores the Unity callback.
 */
package com.telrelix.PaymentSdkV2;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.telrelix.PaymentSdkV2.biz.PaymentLimitBiz;
import com.telrelix.PaymentSdkV2.constants.Constants;
import com.telrelix.PaymentSdkV2.model.StubPlatform;
import com.telrelix.example.ExampleGameActivity;
import com.telrelix.example.Game;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** PaymentJoy's jobs as a game calls them, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJoyTest {

	/** The SDK's default result callback: it tells Unity. */
	private static final PaymentCb UNITY = PaymentJoy.mPaymentCb;

	private ActivityController<ExampleGameActivity> game;
	private ExampleGameActivity act;
	/**
	 * Count of Unity messages already consumed. It is set at start and advanced by result(), so
	 * consecutive result() calls return consecutive answers.
	 */
	private int seen;

	@Before
	public void startGame() throws Exception {
		game = Game.start("46000");
		act = game.get();
		// Both flags false is the state the routing test expects first: point 1 goes to CMMM and
		// point 3 goes to CM.
		PaymentJoy.isFirstPayMin = false;
		PaymentJoy.isFirstPayMax = false;
		seen = Game.told().size();
	}

	@After
	public void stopGame() {
		game.pause().stop().destroy();
		// Restores the callback that reports to Unity, because a test such as the ZFB one installs
		// its own and PaymentJoy's state outlives the test.
		PaymentJoy.getInstance(UNITY);
	}

	private String result() throws InterruptedException {
		// Post-increment: with seen 5 it waits for and returns message 5, and the next call asks
		// for message 6.
		return Game.toldAfter(seen++);
	}

	/** Whether the platform was asked to charge this charge point. */
	private static boolean charged(String platform, int chargeIndex) {
		// A match needs both the platform prefix with doCharge and CHARGE_POINT as the final map
		// entry, for example "CM doCharge {...CHARGE_POINT=2}".
		for (String call : Game.logs("Platform"))
			if (call.startsWith(platform + " doCharge {") && call.endsWith("CHARGE_POINT=" + chargeIndex + "}"))
				return true;
		return false;
	}

	@Test
	public void startReadsOperatorServerConfigAndRecordsAndStartsEachPlatform() {
		assertEquals("CM", PaymentJoy.mOperatorName);
		assertEquals(Arrays.asList("1", "1", "0", "1", "2", "CMMM", "20", "CMMM"),
				Arrays.asList(PaymentJoy.mOperator, PaymentJoy.mChargeShow, PaymentJoy.mMishow, PaymentJoy.isMaxMoney,
						PaymentJoy.minprice, PaymentJoy.minoperator, PaymentJoy.maxprice, PaymentJoy.maxoperator1));
		// Risk control is on, and the check threshold is 10, which point 3's price of 20 exceeds
		// in the check-code test.
		assertEquals(1, Constants.curOpen);
		assertEquals(10, Constants.curchargeprice);
		List<String> created = new ArrayList<String>();
		for (String call : Game.logs("Platform"))
			if (call.contains(" onCreate {"))
				created.add(call.substring(0, call.indexOf(' ')));
		// onCreate reaches each platform once, in this order.
		assertEquals(Arrays.asList("CM", "CMMM", "AIBEI"), created);
	}

	@Test
	public void chargeAsksThenPaysOnTheRoutedPlatformUnpaid() throws Exception {
		// Point 2 costs 6, which is below the threshold of 10, so only the purchase question
		// appears and no check follows.
		PaymentJoy.doCharge(2);
		assertEquals("购买钻石礼包,只需6元 ,是否购买?", Game.message());
		Game.click(BUTTON_POSITIVE);
		// 2 is the unpaid answer: Game.start leaves StubPlatform unpaid, so CM is charged yet the
		// game hears 2. Paid charges answer 1.
		assertEquals("JavaInterface.handleResult(2)", result());
		assertTrue(charged("CM", 2));
		// the CM answer refreshes the pay type from the server: paytype.120 is "1"
		Game.waitFor(() -> "1".equals(act.getSharedPreferences("payment_file", 0).getString("PayType", "")));
	}

	@Test
	public void paidChargeIsToldAndRecorded() throws Exception {
		StubPlatform.setPaid(true);
		// Goes through startCharge with a PaymentParam instead of doCharge; the same purchase
		// question follows.
		PaymentJoy.getInstance(null).startCharge(act, new PaymentParam(2));
		Game.click(BUTTON_POSITIVE);
		assertEquals("JavaInterface.handleResult(1)", result());
		// A paid point-2 charge adds 1 to that point's count, 6 to today's total and 1 to today's
		// number.
		assertEquals(1, PaymentLimitBiz.getInstance(act).getBaseCount(2));
		assertEquals(6, Constants.todayPrice);
		assertEquals(1, Constants.todaynumber);
	}

	@Test
	public void unknownChargePointQueuedChargeAndNoAreRefused() throws Exception {
		Thread.sleep(1100); // the one-second timers of earlier charges have run out
		PaymentJoy.doCharge(99);
		assertEquals("JavaInterface.handleResult(2)", result());
		assertEquals("该计费点暂未开放", ShadowToast.getTextOfLatestToast());
		// Refused before reaching FALog, because doCharge(99) ran a moment earlier.
		PaymentJoy.doCharge(1); // within a second of the last one
		assertEquals("JavaInterface.handleResult(2)", result());
		assertFalse(Game.logs("FALog").toString().contains("doCharge {"));
		// Cleared before every further charge in these tests; the next doCharge(1) then shows its
		// question.
		PaymentJoy.issecond = false;
		PaymentJoy.doCharge(1);
		// Declining answers 2, and no platform is asked to charge.
		Game.click(BUTTON_NEGATIVE);
		assertEquals("JavaInterface.handleResult(2)", result());
		assertFalse(Game.logs("Platform").toString().contains("doCharge"));
	}

	@Test
	public void checkCodeGuardsAPricyCharge() throws Exception {
		StubPlatform.setPaid(true);
		// The platform pays, so only the check decides the result: a wrong code gives 2 and a
		// right one gives 1.
		PaymentJoy.doCharge(3); // 20 yuan, past the 10 yuan threshold
		Game.click(BUTTON_POSITIVE);
		Game.answerCheck(false);
		assertEquals("JavaInterface.handleResult(2)", result());
		PaymentJoy.issecond = false;
		PaymentJoy.doCharge(3);
		Game.click(BUTTON_POSITIVE);
		Game.answerCheck(true);
		assertEquals("JavaInterface.handleResult(1)", result());
	}

	@Test
	public void checkIconGuardsTheChargeOfGames236() throws Exception {
		StubPlatform.setPaid(true);
		PaymentJoy.currentPlatform = "CM";
		// Opens the icon check directly without a charge question; a wrong pick answers 2 and a
		// right one answers 1.
		PaymentJoy.showSdkAPICheckIcon(1);
		Game.answerCheck(false);
		assertEquals("JavaInterface.handleResult(2)", result());
		PaymentJoy.showSdkAPICheckIcon(1);
		Game.answerCheck(true);
		assertEquals("JavaInterface.handleResult(1)", result());
	}

	@Test
	public void wxAndZfbPayThroughTheUnionOtherTypesThroughTheChannel() throws Exception {
		StubPlatform.setPaid(true);
		final List<String> params = new ArrayList<String>();
		// Replaces the Unity callback with one that collects each result code and its parameters.
		PaymentJoy.getInstance(new PaymentCb() {
			@Override
			public void PaymentResult(int resultValue, String[] ResultParam) {
				params.add(resultValue + " " + Arrays.toString(ResultParam));
			}
		});
		PaymentJoy.doCharge(1, "ZFB");
		// AIBEI limits its charge count to 10: the result tells the count so far and the limit
		assertEquals(Arrays.asList("6 [1, 0, 10, 4]"), params);
		// Between the two calls only the second entry changes, from 0 to 1: AIBEI's count so far.
		PaymentJoy.doCharge(1, "CARD");
		assertEquals("6 [1, 1, 10, 4]", params.get(1));
		String calls = Game.logs("Platform").toString();
		assertTrue(calls.contains("AIBEI doCharge {PLAT_TYPE=ZFB"));
		// CARD is not passed on; AIBEI receives an empty PLAT_TYPE.
		assertTrue(calls.contains("AIBEI doCharge {PLAT_TYPE=,"));
	}

	@Test
	public void payTypeAndPayInfoComeFromTheConfigs() {
		// Both values come from the configs read at start. Calling initSdk again tells Unity
		// nothing, as the unchanged message count shows.
		assertEquals("SMSAIBEICHANNEL", PaymentJoy.getPayType());
		assertEquals("1", PaymentJoy.getPayInfo());
		PaymentJoy.initSdk(act);
		assertEquals(seen, Game.told().size());
	}

	@Test
	public void exitAsksAndBackKeepsTheGame() {
		// Declining keeps the activity alive, but CM's exitGame was still called.
		PaymentJoy.exitGame(act);
		assertEquals("是否确定退出？", Game.message());
		Game.click(BUTTON_NEGATIVE);
		assertFalse(act.isFinishing());
		assertTrue(Game.logs("Platform").contains("CM exitGame"));
	}

	@Test
	public void exitConfirmedRunsTheGameRunnableFinishesAndExits() {
		final boolean[] ran = { false };
		// With a Runnable, confirming runs it, finishes the activity and calls System.exit(0),
		// which exitOf turns into "exit 0".
		PaymentJoy.getInstance(PaymentJoy.mPaymentCb).preExitGame(act, new Runnable() {
			@Override
			public void run() {
				ran[0] = true;
			}
		});
		assertEquals("exit 0", confirmExit());
		assertTrue(ran[0]);
		assertTrue(act.isFinishing());
		// the platform's own exit answer (CM's 103) asks through ExitCallback
		EndlessGameRunnable.flag = true;
		// Passing the SDK's own callback as the runnable is expected to clear
		// EndlessGameRunnable.flag on confirm.
		PaymentJoy.getInstance(PaymentJoy.mPaymentCb).preExitGame(act, PaymentJoy.mPaymentCb);
		assertEquals("exit 0", confirmExit());
		assertFalse(EndlessGameRunnable.flag);
		// a platform's own exit answers, 100 (exit now) and 103 (ask first), run the game's runnable before the exit
		ran[0] = false;
		final ExitCallback platformExit = new ExitCallback(act, () -> ran[0] = true);
		// 100 exits inside onCallback itself, so exitOf wraps that call. 103 only shows the
		// question, so its exit is caught by confirmExit.
		assertEquals("exit 0", exitOf(() -> platformExit.onCallback(100, "exit", "")));
		assertTrue(ran[0]);
		ran[0] = false;
		platformExit.onCallback(103, "exit", "");
		assertEquals("exit 0", confirmExit());
		assertTrue(ran[0]);
	}

	/** Presses 确定 on the exit question; System.exit is refused and reported. */
	private String confirmExit() {
		return exitOf(() -> Game.click(BUTTON_POSITIVE));
	}

	/** Runs the action with System.exit refused: "exit <status>", or "no exit". */
	@SuppressWarnings("removal")
	private static String exitOf(Runnable action) {
		// Saved so finally can put it back even when the action throws.
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so only checkExit refuses. Its exception carries the
		// status, for example "exit 0".
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			return "no exit";
		} catch (SecurityException e) {
			return e.getMessage();
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Test
	public void moreGamesOpenTheMoreGamePage() {
		assertTrue(PaymentJoy.haveMoreGame());
		// With haveMoreGame true, preEntryMenu starts a VIEW intent on URL_MORE_GAME, read back
		// from Robolectric's queue of started activities.
		PaymentJoy.getInstance(null).preEntryMenu(act);
		Intent page = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(PaymentJoy.URL_MORE_GAME, page.getDataString());
	}

	@Test
	public void lifecycleAdsRecordingAndLogsReachTheirServices() {
		PaymentJoy.onNewIntent(new Intent());
		PaymentJoy.onActivityResult(1, 2, null);
		// Pausing the activity forwards onPause to the platforms; it is resumed at the end so
		// stopGame's pause() starts from a resumed state.
		game.pause();
		PaymentJoy.interstitialAd();
		PaymentJoy.bannerAd();
		PaymentJoy.popAd();
		List<String> calls = Game.logs("Platform");
		for (String call : new String[] { "CM onNewIntent", "CMMM onActivityResult 1 2", "AIBEI onPause",
				"AIBEI interstitialAd", "AIBEI bannerAd", "AIBEI popAd" })
			assertTrue(call, calls.contains(call));
		// Ads go to AIBEI only; CM must not receive them.
		assertFalse(calls.contains("CM interstitialAd"));

		PaymentJoy.initPlayRec(act);
		PaymentJoy.startPlayRec();
		PaymentJoy.stopPlayRec();
		PaymentJoy.savePlayRec();
		PaymentJoy.showPlayRec();
		assertEquals(Arrays.asList("startService", "startRecording", "stopRecording",
				"showShareVideoWindowAfterStopRecording", "showWin"), Game.logs("PlayRec"));
		// getRec answers 120, the same value getgameid returns.
		assertEquals("120", PaymentJoy.getRec());

		PaymentJoy.loadlogconfig(act);
		assertTrue(Game.logs("LogFace").get(0).contains("token=log-token-120"));
		PaymentJoy.donewCharge(2); // listed in logids: logged and charged
		// After logging, donewCharge opens the usual purchase question for point 2.
		assertTrue(Game.logs("LogFace").contains("logE {chargeid=2}"));
		assertEquals("购买钻石礼包,只需6元 ,是否购买?", Game.message());
		game.resume();
	}

	@Test
	public void helpAboutAndDeviceQueriesAnswerFromAssetsAndDevice() {
		assertEquals("点击商品按钮购买道具，付费成功后道具立即到账。", PaymentJoy.gethelpstr());
		assertEquals("版本 3.0.1.8，客服电话 400-000-0000。", PaymentJoy.getaboutstr());
		assertEquals("0000001", PaymentJoy.getcid());
		assertEquals("120", PaymentJoy.getgameid());
		assertEquals("0", PaymentJoy.getDefault(act));
		assertEquals("2", PaymentJoy.getNetworkInfo(act));
		assertTrue(PaymentJoy.IsHaveInternet(act));
		assertFalse(PaymentJoy.GetUuid(act).isEmpty());
		TelephonyManager phone = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		// isCT and isCMuser follow the subscriber id set on the shadow: an id starting 46003 and
		// one starting 46007 give opposite answers.
		shadowOf(phone).setSimOperatorName("中国电信");
		shadowOf(phone).setSubscriberId("460030123456789");
		assertTrue(PaymentJoy.isCT());
		assertFalse(PaymentJoy.isCMuser());
		shadowOf(phone).setSubscriberId("460070123456789");
		assertTrue(PaymentJoy.isCMuser());
		assertTrue(PaymentJoy.getInstance(null).isCM());
		assertFalse(PaymentJoy.isCT());
	}

	@Test
	public void parseMobileTypeNamesTheOperatorOfTheSim() {
		TelephonyManager phone = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		String[][] cases = { { "46000", "CM" }, { "46002", "CM" }, { "46007", "CM" }, { "46001", "CU" },
				{ "46006", "CU" }, { "46003", "CT" }, { "46005", "CT" }, { "", "NOSIM" }, { "31026", "CM" } };
		for (String[] c : cases) {
			// The SIM operator is set, then parsed again. 31026, a code outside 460, still expects
			// CM, and an empty operator gives NOSIM.
			shadowOf(phone).setSimOperator(c[0]);
			PaymentJoy.parseMobileType(act);
			// The code itself is the assertion message, so a failure names its case.
			assertEquals(c[0], c[1], PaymentJoy.mOperatorName);
		}
	}

	@Test
	public void routingFollowsSimPayTypeServerOperatorAndCmPriceBands() {
		// CM SIM with the server's bands: min 2 (CMMM, then CM), max 20 (CM, then CMMM), CM between
		assertEquals("CMMM", PaymentJoy.getCurrentPlatform(1));
		assertEquals("CM", PaymentJoy.getCurrentPlatform(2));
		assertEquals("CM", PaymentJoy.getCurrentPlatform(3));
		PaymentJoy.isFirstPayMin = true;
		PaymentJoy.isFirstPayMax = true;
		// Setting both first flags swaps the platform each band uses.
		assertEquals("CM", PaymentJoy.getCurrentPlatform(1));
		assertEquals("CMMM", PaymentJoy.getCurrentPlatform(3));
		// the server's operator 19 sends every charge to the payment union
		PaymentJoy.mOperator = "19";
		assertEquals("AIBEI", PaymentJoy.getCurrentPlatform(2));
		// without bands, operator 4 prefers CMMM
		PaymentJoy.mOperator = "4";
		PaymentJoy.minprice = "";
		// An empty minprice removes the bands, so operator 4's preference decides.
		assertEquals("CMMM", PaymentJoy.getCurrentPlatform(2));
		// a CT SIM where CT isn't supported falls back to CM
		PaymentJoy.mOperatorName = "CT";
		assertEquals("CM", PaymentJoy.getCurrentPlatform(2));
		// no SIM, or a CM user whose pay type is 1: the channel platform
		PaymentJoy.mOperatorName = "NOSIM";
		assertEquals("AIBEI", PaymentJoy.getCurrentPlatform(2));
		PaymentJoy.mOperatorName = "CM";
		// commit writes at once, so the next routing call reads PayType 1.
		act.getSharedPreferences("payment_file", 0).edit().putString("PayType", "1").commit();
		assertEquals("AIBEI", PaymentJoy.getCurrentPlatform(2));
	}

	@Test
	public void riskThresholdsDecideTheCheck() throws Exception {
		// mChargeShow "0" skips the purchase question, so the check dialog is the first dialog
		// shown.
		PaymentJoy.mChargeShow = "0";
		// Today's total at its limit forces the check even for point 1, which is below the price
		// threshold.
		Constants.todayPrice = Constants.curLogTodayprice; // today's spending reached
		PaymentJoy.doCharge(1);
		assertEquals("请输入验证码", String.valueOf(shadowOf(Game.dialog()).getTitle()));
		Game.click(BUTTON_NEGATIVE);
		assertEquals("JavaInterface.handleResult(2)", result());
		Constants.todayPrice = 0;
		Constants.todaynumber = Constants.curNumber; // today's count reached
		PaymentJoy.issecond = false;
		PaymentJoy.doCharge(1);
		assertEquals("请输入验证码", String.valueOf(shadowOf(Game.dialog()).getTitle()));
		Game.click(BUTTON_NEGATIVE);
		assertEquals("JavaInterface.handleResult(2)", result());
		// Here the 2 comes from the unpaid StubPlatform, not from a refusal; charged() shows that
		// CM was asked for point 3.
		Constants.curOpen = 0; // risk control off: even a pricy charge pays at once
		PaymentJoy.issecond = false;
		PaymentJoy.doCharge(3);
		assertEquals("JavaInterface.handleResult(2)", result());
		assertTrue(charged("CM", 3));
	}

	@Test
	public void aNewDayStartsTheTotalsAtZeroAndKeepsTheCounts() {
		// A stored day in the past makes initRecharge start today's totals over while keeping
		// count_1 at 2.
		act.getSharedPreferences("payInforecord", 0).edit().putString("date", "20000101")
				.putInt("todayPrice", 50).putInt("todayNumber", 3).putInt("count_1", 2).commit();
		PaymentLimitBiz limits = PaymentLimitBiz.getInstance(act);
		limits.initRecharge();
		assertEquals(0, Constants.todayPrice);
		assertEquals(0, Constants.todaynumber);
		// addRecharge(1, 2) takes point 1's count from 2 to 3 and today's price from 0 to 2. The
		// second initRecharge sees the same day, so today's number of 1 survives.
		limits.addRecharge(1, 2);
		assertEquals(3, limits.getBaseCount(1));
		assertEquals(2, Constants.todayPrice);
		limits.initRecharge();
		assertEquals(1, Constants.todaynumber);
	}
}
