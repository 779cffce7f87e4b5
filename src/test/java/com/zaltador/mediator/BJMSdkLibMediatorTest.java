package com.zaltador.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.zaltador.JniMethod;

import java.lang.reflect.Field;

import org.cocos2dx.PalaceClient.hwy.PalaceClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.entity.GFAppInfo;
import org.zaltador.gamefriendsdk.app.floatview.GFAccountManagerActivity;
import org.zaltador.gamefriendsdk.app.floatview.GFFloatWindowManager;
import org.zaltador.gamefriendsdk.app.floatview.GFFloatWindowSmallView;
import org.zaltador.gamefriendsdk.app.service.GFListenerService;
import org.zaltador.gamefriendsdk.app.utils.GFPlatform;
import org.zaltador.gamefriendsdk.app.view.AccountLoginDialog;
import org.zaltador.gamefriendsdk.app.view.LoginOutDialog;
import org.zaltador.gamefriendsdk.app.webview.RechargeWebViewActivity;

public class BJMSdkLibMediatorTest extends GameHarness {

	private void loggedIn() throws Exception {
		registerAccount("20240001", "secret1");
		login(startGameAndSdk(), "20240001", "secret1");
	}

	private Intent started() {
		// getNextStartedActivity consumes the intent it returns, so a test that starts several
		// activities calls this once per start, in order.
		return shadowOf(mGame).getNextStartedActivity();
	}

	@Test
	public void loginReachesTheGame() throws Exception {
		loggedIn();
		// The token kept in BJMGFCommon is what the native accessor hands the game; the isEmpty
		// check rules out the two matching only because reset left both empty.
		assertEquals(BJMGFCommon.getToken(), JniMethod.nativeGetAccessToken());
		assertFalse(JniMethod.nativeGetAccessToken().isEmpty());
	}

	@Test
	public void gameSeesTheSdkHandlerMadeBeforeItWaits() {
		// The activity and service are built here rather than through startGameAndSdk, because the
		// mediator must be created inside onGameThreadAfterUi.
		mGameController = Robolectric.buildActivity(PalaceClient.class).setup();
		mService = Robolectric.buildService(GFListenerService.class).create().bind();
		// True means the game thread still ended even though the UI thread's turn ran first, so it
		// did not wait for a notify that had already passed.
		assertTrue(onGameThreadAfterUi(() -> {
			mMediator = new BJMSdkLibMediator("PT_GF");
			mMediator.childThreadPopMessage(BJMSdkLibMediator.MESSAGE_INIT);
		}));
		// The login dialog appearing shows that MESSAGE_INIT's work reached the UI thread.
		showing(AccountLoginDialog.class);
	}

	@Test
	public void failedLoginIsPushedToTheGame() throws Exception {
		loggedIn();
		game(BJMSdkLibMediator.MESSAGE_LOGIN91);
		AccountLoginDialog dialog = showing(AccountLoginDialog.class);
		type(dialog, "account_login_nameEditTextId", "20240001");
		// secret2 differs from the registered secret1, so the server refuses the login.
		type(dialog, "account_login_passwordEditTextId", "secret2");
		click(dialog, "account_login_buttonId");
		// The refusal clears the token the game reads; the server's answer arrives asynchronously,
		// so the looper is pumped for up to five seconds.
		assertTrue(pumpUntil(() -> JniMethod.nativeGetAccessToken().isEmpty()));
	}

	@Test
	public void exitDialogClosesOrQuitsTheGame() throws Exception {
		loggedIn();
		game(BJMSdkLibMediator.MESSAGE_LOGOUT);
		// This image only closes the dialog; the activity must keep running.
		click(showing(LoginOutDialog.class), "loginOut_quitCurrentPageImageViewId");
		assertFalse(mGame.isFinishing());
		game(BJMSdkLibMediator.MESSAGE_EXIT);
		// The quit-game button finishes the activity and kills the app's own pid, which
		// ShadowProcess records.
		click(showing(LoginOutDialog.class), "loginOut_quitGameButtonId");
		assertTrue(mGame.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void switchAccountForgetsTheLoginAndAsksForOne() throws Exception {
		loggedIn();
		game(BJMSdkLibMediator.MESSAGE_SWITCHACCOUNT);
		showing(AccountLoginDialog.class);
		// After switching, the token reads "0" rather than empty.
		assertEquals("0", BJMGFCommon.getToken());
		assertEquals("切换账号成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitGameUnbindsAndExits() {
		startGameAndSdk();
		game(BJMSdkLibMediator.MESSAGE_EXIT_GAME);
		// sServiceFlag false means the listener service was unbound.
		assertFalse(GFPlatform.sServiceFlag);
		assertTrue(mGame.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void buyLogsInFirstThenOpensThePayPage() throws Exception {
		registerAccount("20240001", "secret1");
		AccountLoginDialog dialog = startGameAndSdk();
		// Dismissing the dialog leaves the SDK started but not logged in, so the first buy takes
		// the login path.
		dialog.dismiss();
		// While logged out, this buy opens the login dialog instead of the pay page.
		onGameThread(() -> mMediator.childThreadBuyPopMessage(BJMSdkLibMediator.MESSAGE_BUY, 100, 1, "order-1"));
		login(showing(AccountLoginDialog.class), "20240001", "secret1");
		onGameThread(() -> mMediator.childThreadBuyPopMessage(BJMSdkLibMediator.MESSAGE_BUY, 100, 1, "order-1"));
		// A condition of true makes pumpUntil idle the looper once, running what the game thread
		// already posted.
		pumpUntil(() -> true);
		Intent intent = started();
		assertEquals(RechargeWebViewActivity.class.getName(), intent.getComponent().getClassName());
		GFAppInfo order = (GFAppInfo) intent.getSerializableExtra(RechargeWebViewActivity.RECHARGE_PARAM_KEY);
		assertEquals("order-1", order.getApporderno());
		// The intent carries a serialized GFAppInfo: with 100 and 1 passed, the page gets amount
		// "100" and money "10.0".
		assertEquals("10.0", order.getMoney());
		assertEquals("100", order.getAmount());
	}

	@Test
	public void toolbarPlatformUpdateAndNotices() throws Exception {
		mServer.setApp("1001", "1.0", false, "http://127.0.0.1/palace.apk");
		startGameAndSdk().dismiss();
		game(BJMSdkLibMediator.MESSAGE_SHOW91TOOLBAR);
		assertTrue(GFFloatWindowManager.isWindowShowing());
		game(BJMSdkLibMediator.MESSAGE_HIDE91TOOLBAR);
		// Hiding keeps the window but makes the small view's static mView GONE.
		assertEquals(View.GONE, floatView().getVisibility());
		game(BJMSdkLibMediator.MESSAGE_ENTERPLATFORM);
		assertEquals(GFAccountManagerActivity.class.getName(), started().getComponent().getClassName());
		onGameThread(() -> mMediator.childThreadWebUrlPopMessage(BJMSdkLibMediator.MESSAGE_LOADURL, "http://127.0.0.1/notice"));
		pumpUntil(() -> true);
		assertEquals("http://127.0.0.1/notice", started().getDataString());
		game(BJMSdkLibMediator.MESSAGE_FORCEUPDATE);
		assertEquals("http://127.0.0.1/palace.apk", started().getDataString());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void sharesOpenTheShareSheetWithTheText() {
		startGameAndSdk().dismiss();
		onGameThread(() -> mMediator.childThreadSendMicroBlogMessage(BJMSdkLibMediator.MESSAGE_SINA_SHARE, "新浪分享"));
		pumpUntil(() -> true);
		assertEquals("新浪分享", sharedText());
		onGameThread(() -> mMediator.childThreadSendMicroBlogMessage(BJMSdkLibMediator.MESSAGE_TENCENT_SHARE, "腾讯分享"));
		pumpUntil(() -> true);
		assertEquals("腾讯分享", sharedText());
		game(BJMSdkLibMediator.MESSAGE_SHARE);
		assertEquals("PalaceClient", sharedText());
	}

	private String sharedText() {
		Intent chooser = started();
		// Each share wraps its intent in an ACTION_CHOOSER; the inner intent in EXTRA_INTENT holds
		// the text.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private static View floatView() throws ReflectiveOperationException {
		// mView is private and static, hence the reflection and get(null).
		Field view = GFFloatWindowSmallView.class.getDeclaredField("mView");
		view.setAccessible(true);
		return (View) view.get(null);
	}
}
