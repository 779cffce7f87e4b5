/*
 * Checks what happens when the demo activity is started again after an account has logged in. A
 * live token logs back in by itself and shows the welcome dialog. Once the account has quit from
 * the exit dialog, the restart falls back to the account login dialog. A server refusal of a
 * too-early repeat call is ridden out until the login succeeds.
 */
package org.zaltador.gamefriendsdk.app.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.SdkHarness;
import org.zaltador.gamefriendsdk.app.ui.DemoActivity;
import org.zaltador.gamefriendsdk.app.view.AccountLoginDialog;
import org.zaltador.gamefriendsdk.app.view.LoginOutDialog;
import org.zaltador.gamefriendsdk.app.view.WelcomeLoginDialog;

public class AutoLoginTest extends SdkHarness {

	@Test
	public void restartAfterLoginLogsInByItself() throws Exception {
		registerAccount("20240001", "secret1");
		login(startDemoAtLogin(), "20240001", "secret1");
		restart(DemoActivity.class);
		showing(WelcomeLoginDialog.class);
		assertEquals("1", BJMGFCommon.getLoginStatus());
		assertEquals("20240001", BJMGFCommon.getPassport());
		assertTrue(demoLogged("登录成功"));
	}

	@Test
	public void endedTokenOpensTheLoginDialogWithoutAToast() throws Exception {
		registerAccount("20240001", "secret1");
		DemoActivity activity = start(DemoActivity.class);
		login(showing(AccountLoginDialog.class), "20240001", "secret1");
		// exitApp opens the exit dialog, and its quit button ends the login, so the restart has no
		// token to log in with.
		activity.exitApp();
		click(showing(LoginOutDialog.class), "loginOut_quitButtonId");
		restart(DemoActivity.class);
		showing(AccountLoginDialog.class);
		// The init toast must still be the latest one, so nothing between quitting and reaching
		// the login dialog may show another toast.
		assertEquals("游戏进行初始化", ShadowToast.getTextOfLatestToast());
		assertEquals("0", BJMGFCommon.getLoginStatus());
	}

	@Test
	public void callTooSoonIsRetriedEachSecond() throws Exception {
		registerAccount("20240001", "secret1");
		login(startDemoAtLogin(), "20240001", "secret1");
		// another auto login from this device just now: the server answers the next one with 10007
		serverGet("/gf/autologin?appid=1001&token=none&uuid=" + BJMGFCommon.getUUID());
		restart(DemoActivity.class);
		showing(WelcomeLoginDialog.class);
		assertEquals("1", BJMGFCommon.getLoginStatus());
	}
}
