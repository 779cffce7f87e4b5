/*
 * Tests the account login dialog from the local input rules through to the server's answers.
 * submit types a name and password and presses login. The tests then check the toast, whether the
 * dialog stays up, the login status and the demo's log. Accounts are registered on the test server
 * beforehand, and one test stops the server to reach the network error.
 */
package org.zaltador.gamefriendsdk.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.SdkHarness;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.ui.DemoActivity;

public class AccountLoginDialogTest extends SdkHarness {

	private void submit(AccountLoginDialog dialog, String name, String password) {
		type(dialog, "account_login_nameEditTextId", name);
		type(dialog, "account_login_passwordEditTextId", password);
		click(dialog, "account_login_buttonId");
	}

	@Test
	public void rightPasswordLogsIn() throws Exception {
		registerAccount("20240001", "secret1");
		login(startDemoAtLogin(), "20240001", "secret1");
		// The welcome text is the account name followed by a fixed greeting.
		assertEquals("20240001，欢迎回来！", text(showing(WelcomeLoginDialog.class), "comeBack_login_dialog_textViewId"));
		assertEquals("1", BJMGFCommon.getLoginStatus());
		assertTrue(demoLogged("登录成功"));
	}

	@Test
	public void nextLoginWelcomesTheNewAccount() throws Exception {
		registerAccount("20240001", "secret1");
		registerAccount("20240002", "secret2");
		DemoActivity activity = start(DemoActivity.class);
		login(showing(AccountLoginDialog.class), "20240001", "secret1");
		// Three seconds of main-looper time let delayed work posted by the login run before the
		// account is switched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		activity.findViewById(GFReflectResourceId.getResourceId(activity, "switchBtnId", "id")).performClick();
		// After the switch there is no login, so pressing recharge is expected to bring the login
		// dialog back.
		activity.findViewById(GFReflectResourceId.getResourceId(activity, "rechargeBtnId", "id")).performClick();
		login(showing(AccountLoginDialog.class), "20240002", "secret2");
		assertEquals("20240002，欢迎回来！", text(showing(WelcomeLoginDialog.class), "comeBack_login_dialog_textViewId"));
	}

	@Test
	public void namesAndPasswordsTheRulesRefuseStayOnTheDialog() {
		AccountLoginDialog dialog = startDemoAtLogin();
		// Letters in the name, a 3-digit name and a 21-digit name break the account rule. A
		// 5-character password and one of only symbols break the password rule. A password equal
		// to the name gets its own message. Every case must leave the same dialog showing.
		String[][] cases = {
				{ "player01", "secret1", "您输入的帐号不合法" },
				{ "123", "secret1", "您输入的帐号不合法" },
				{ "123456789012345678901", "secret1", "您输入的帐号不合法" },
				{ "20240001", "12345", "您输入的密码不合法" },
				{ "20240001", "#$%^&*", "您输入的密码不合法" },
				{ "20240001", "20240001", "帐号和密码不能相同" } };
		for (String[] c : cases) {
			submit(dialog, c[0], c[1]);
			assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
		}
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		registerAccount("20240001", "secret1");
		AccountLoginDialog dialog = startDemoAtLogin();
		submit(dialog, "20240001", "secret2");
		// The server's answer arrives asynchronously, so the demo's failure log is awaited before
		// the toast is read.
		pumpUntil(() -> demoLogged("登录失败"));
		assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals("0", BJMGFCommon.getLoginStatus());
	}

	@Test
	public void unreachableServerShowsNetworkException() {
		AccountLoginDialog dialog = startDemoAtLogin();
		// The server stops only after the dialog is up, so start-up has already passed and only
		// the login call meets the dead server.
		mServer.stop();
		submit(dialog, "20240001", "secret1");
		assertTrue(pumpUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(demoLogged("登录成功"));
	}
}
