/*
 * Drives SdkAPI's dialog jobs in a Robolectric-run game activity and checks the player's toasts
 * and dialogs, what the game is told, and the next activity started. Each test gets a fresh
 * activity and starts with no downloaded file. Helpers type into the latest dialog, press its
 * positive button, then wait through Game.waitFor for the answer, which may arrive after the click
 * returns.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.telrelix.example.Game;
import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotificationManager;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.PathConfig;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SdkAPI's game-center jobs, called as the game and answered as the player, against the vendor stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkAPITest {

	/** Where the store redirects com.vivo.game to (the stand-in answers it through the proxy). */
	private static final String APK_URL = "https://appstore.bbk.com/appinfo/download/com.vivo.game.apk";
	/**
	 * The download is expected to be saved to this file, and the installer intent to point at it.
	 */
	private static final File APK = new File(PathConfig.PATH_DOWNLOAD_APP, "com.vivo.game.apk");

	private Activity game;

	@Before
	public void startGame() throws Exception {
		game = Game.start("46000").get();
		APK.delete(); // the folder outlives a test: start with nothing downloaded
	}

	// --- the jobs ---

	@Test
	public void nicknameIsCheckedThenChangedByTheServer() throws Exception {
		// Each nickname call clears toasts, opens the dialog, types the name and returns the first
		// toast that appears.
		assertEquals("昵称修改成功", nickname("SdkApiTester"));
		assertEquals("SdkApiTester", SdkAPI.getConfig("nickname"));
		// Names refused by the server or by the SDK's own rules leave the nickname as it was
		assertEquals("昵称已被使用", nickname("admin"));
		assertEquals("昵称不符合规则", nickname("玩家_1"));
		assertEquals("昵称为空", nickname(""));
		assertEquals("SdkApiTester", SdkAPI.getConfig("nickname"));
	}

	@Test
	public void cdKeyRedeemsOnce() throws Exception {
		// An empty key is expected to end in a toast only; redeem then checks what the game is
		// told for a real key.
		SdkAPI.showCDKeyDialog("onCDKey");
		enter("");
		assertEquals("兑换码为空", ShadowToast.getTextOfLatestToast());
		assertTrue(redeem("VIP2024").contains("兑换成功"));
		// Redeeming the same key again must report it as used, so a redemption is remembered
		// across dialogs.
		assertTrue(redeem("VIP2024").contains("兑换码已使用"));
	}

	@Test
	public void gameCenterIsDownloadedThenInstalled() throws Exception {
		SdkAPI.showGameCenter(game);
		assertTrue(Game.message().startsWith("安装vivo官方游戏中心"));
		Game.click(BUTTON_POSITIVE);
		Game.waitFor(() -> "开始下载~,请稍等！".equals(ShadowToast.getTextOfLatestToast()));
		// The config keyed by the package name is expected to hold the URL the store redirected
		// to.
		assertEquals(APK_URL, SdkAPI.getConfig("com.vivo.game"));
		assertInstalls(nextStarted()); // the finished download opens the installer itself
		assertTrue(APK.isFile());

		// Offered only if the package manager reads the file as a package (versionCode > 0)
		SdkAPI.showGameCenter(game);
		// With the file already on disk, the same call is expected to offer installing, and the
		// click to open the installer again.
		assertEquals("vivo官方游戏中心已下载完成，是否立即安装？", Game.message());
		Game.click(BUTTON_POSITIVE);
		assertInstalls(nextStarted());
	}

	@Test
	public void qqGiftDownloadsThenInstalls() throws Exception {
		SdkAPI.showQQGift("2", APK_URL, "com.tencent.movie");
		// The gift dialog is waited for rather than read at once, and its title is read through
		// the dialog's shadow.
		Game.waitFor(() -> Game.dialog() != null);
		assertEquals("礼包抽奖", String.valueOf(shadowOf(Game.dialog()).getTitle()));
		assertTrue(Game.message().contains("QQ电影票"));
		Game.click(BUTTON_POSITIVE);
		assertEquals("开始下载~,请稍等！", Game.message());
		nextStarted(); // the download is complete

		// The same URL is offered again after that download finished, and this time the click is
		// expected to report installing instead of downloading.
		SdkAPI.showQQGift("1", APK_URL, "com.tencent.mtt");
		Game.waitFor(() -> Game.message().contains("QQ浏览器"));
		Game.click(BUTTON_POSITIVE);
		assertEquals("开始安装~,请稍等！", Game.message());
	}

	@Test
	public void onlineTimeAddsUp() throws Exception {
		SdkAPI.addOnlineLog();
		long before = Long.parseLong(SdkAPI.getConfig("online_time"));
		Thread.sleep(60);
		SdkAPI.addOnlineLog();
		// Sleeping 60 ms against a 50 ms bound leaves 10 ms of slack for clock granularity; the
		// stored total must grow by at least that across the two logs.
		assertTrue(Long.parseLong(SdkAPI.getConfig("online_time")) >= before + 50);
	}

	// --- the rules they rest on ---

	@Test
	public void downloadTaskStatuses() throws Exception {
		DownloadNotificationManager downloads = DownloadNotificationManager.getInstance(game);
		// Expected codes: 0 for a task without a URL, 1 for a started download, 4 for the same
		// task while it still runs.
		assertEquals(0, downloads.addDownloadTask(task(null)));
		// A server that never answers (127.* is not proxied) keeps the first download running
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Port 0 takes a free loopback port that nothing ever accepts from, so the request
			// gets no answer; the socket closes after both asserts.
			String url = "http://127.0.0.1:" + silent.getLocalPort() + "/silent.apk";
			assertEquals(1, downloads.addDownloadTask(task(url)));
			assertEquals(4, downloads.addDownloadTask(task(url)));
		}
	}

	@Test
	public void noLocationWithoutRedirect() {
		assertNull(HttpClientUtil.getLocation("http://appstore.bbk.com/appinfo/downloadApp?package_name=com.unknown"));
	}

	// --- helpers ---

	/** Types into the latest dialog's field and confirms, as the player. */
	private static void enter(String text) {
		((EditText) shadowOf(Game.dialog()).getView()).setText(text);
		Game.click(BUTTON_POSITIVE);
	}

	/** Asks for a nickname change and returns the toast that answers it. */
	private static String nickname(String name) throws Exception {
		// Clearing first keeps a toast from an earlier call from satisfying the non-null wait.
		ShadowToast.reset();
		SdkAPI.showNickNameDialog();
		enter(name);
		Game.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Redeems a CD key and returns what the game was told. */
	private static String redeem(String key) throws Exception {
		// Counting the messages told so far lets toldAfter return only what this redemption
		// produced.
		int seen = Game.told().size();
		SdkAPI.showCDKeyDialog("onCDKey");
		enter(key);
		String told = Game.toldAfter(seen);
		// The told text is the failure message, so a failed check shows what the game actually
		// received.
		assertTrue(told, told.startsWith("JavaInterface.onCDKey({"));
		return told;
	}

	private Intent nextStarted() throws Exception {
		// Peeking waits without consuming the intent; getNextStartedActivity then removes it, so a
		// later call sees the next one.
		Game.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		return shadowOf(game).getNextStartedActivity();
	}

	private static void assertInstalls(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals(Uri.fromFile(APK), intent.getData());
	}

	private static DownloadModel task(String url) {
		DownloadModel model = new DownloadModel();
		// Every task gets this same id, so the status test's second task is identical to the
		// first.
		model.id = 2001;
		model.name = "test";
		model.downUrl = url;
		return model;
	}
}
