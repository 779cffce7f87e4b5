/*
 * Tests the register dialog, opened from the login dialog's new-user link. A free name registers
 * and logs in straight away, showing the welcome dialog. A name already on the server keeps the
 * dialog up with the server's message. An unticked protocol box refuses the request before any
 * login. The protocol link opens a protocol dialog that closes back onto the register dialog.
 */
package org.zaltador.gamefriendsdk.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.SdkHarness;

public class AccountRegisterDialogTest extends SdkHarness {

	private AccountRegisterDialog openRegister() {
		click(startDemoAtLogin(), "account_login_newUserRegisterTextViewId");
		return showing(AccountRegisterDialog.class);
	}

	private void submit(AccountRegisterDialog dialog, String name, String password) {
		type(dialog, "account_register_nameEditTextId", name);
		type(dialog, "account_register_passwordEditTextId", password);
		click(dialog, "account_register_buttonId");
	}

	@Test
	public void newNameIsRegisteredAndLoggedIn() {
		// Registration alone must end in a full login: welcome dialog, status "1" and the demo's
		// success log.
		submit(openRegister(), "20240002", "secret2");
		assertEquals("20240002，欢迎回来！", text(showing(WelcomeLoginDialog.class), "comeBack_login_dialog_textViewId"));
		assertEquals("1", BJMGFCommon.getLoginStatus());
		assertTrue(demoLogged("登录成功"));
	}

	@Test
	public void takenNameIsRefusedWithTheServersMessage() throws Exception {
		registerAccount("20240002", "secret2");
		AccountRegisterDialog dialog = openRegister();
		submit(dialog, "20240002", "secret3");
		// The answer is asynchronous, so the demo's failure log is awaited before reading the
		// toast.
		pumpUntil(() -> demoLogged("登录失败"));
		assertEquals("帐号20240002已被注册", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void untickedProtocolIsRefused() {
		AccountRegisterDialog dialog = openRegister();
		((CheckBox) view(dialog, "acocunt_register_protocolCheckBoxId")).setChecked(false);
		submit(dialog, "20240002", "secret2");
		assertEquals("请勾选好玩友用户协议", ShadowToast.getTextOfLatestToast());
		// The passport stays empty, showing that the refused request logged no one in.
		assertEquals("", BJMGFCommon.getPassport());
	}

	@Test
	public void protocolLinkOpensTheProtocolWhichCloses() {
		AccountRegisterDialog dialog = openRegister();
		click(dialog, "account_register_protocolTextViewId");
		UserProtocolDialog protocol = showing(UserProtocolDialog.class);
		click(protocol, "protocolCloseImageViewId");
		assertFalse(protocol.isShowing());
		// Closing the protocol must leave the register dialog underneath still showing.
		assertTrue(dialog.isShowing());
	}
}
