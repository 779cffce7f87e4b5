/*
 * Walks the find-password flow opened from the login dialog's forgot link. A phone account's name
 * leads from the next-step dialog to the code dialog showing its number. The code texted to that
 * phone leads to the reset dialog. After the success dialog, the login dialog accepts only the new
 * password. Other tests check that a second request after going back counts down for the new
 * account, and that bad names or accounts with no phone are refused.
 */
package org.zaltador.gamefriendsdk.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.gamefriendsdk.app.SdkHarness;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;

public class FindPasswordTest extends SdkHarness {

	private FindPwdNextStepDialog openFindPassword() {
		click(startDemoAtLogin(), "account_login_forgetPasswordTextViewId");
		return showing(FindPwdNextStepDialog.class);
	}

	private static void submitName(FindPwdNextStepDialog dialog, String name) {
		type(dialog, "find_pwd_nameEditTextId", name);
		click(dialog, "find_password_nextStepBtnId");
	}

	@Test
	public void codeFromThePhoneSetsANewPassword() throws Exception {
		registerPhoneAccount("13600136000", "secret6");
		submitName(openFindPassword(), "13600136000");
		FindPwdCheckCodeDialog check = showing(FindPwdCheckCodeDialog.class);
		assertEquals("13600136000", text(check, "checkCode_sendPhoneNumTextViewId"));
		// The code comes from the test server's record of the text sent to that number.
		type(check, "checkCode_contentEditTextId", codeTextedTo("13600136000"));
		click(check, "checkCode_nextStepBtnId");
		FindPwdResetDialog reset = showing(FindPwdResetDialog.class);
		assertEquals("13600136000", text(reset, "findPwd_nameEditTextId"));
		type(reset, "findPwd_passwordEditTextId", "newsecret");
		click(reset, "findPwd_buttonId");
		click(showing(FindPwdResetSuccessedDialog.class), "findPwd_resetSuccessed_BtnId");
		AccountLoginDialog login = showing(AccountLoginDialog.class);
		type(login, "account_login_nameEditTextId", "13600136000");
		type(login, "account_login_passwordEditTextId", "secret6");
		click(login, "account_login_buttonId");
		// The old password must now be refused before the new one is used for a full login.
		assertTrue(pumpUntil(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		login(login, "13600136000", "newsecret");
	}

	@Test
	public void askingAgainAfterGoingBackCountsDownForTheNewAccount() throws Exception {
		registerPhoneAccount("13600136000", "secret6");
		registerPhoneAccount("13600136001", "secret6");
		FindPwdNextStepDialog next = openFindPassword();
		submitName(next, "13600136000");
		// Back leaves the code dialog. The next-step dialog is then asked for again with the first
		// dialog's own activity and listener.
		showing(FindPwdCheckCodeDialog.class).onBackPressed();
		GFShowDialog.getInstance().showFindPwdNextStepDialog((Activity) next.mContext, next.mOnLoginProgressListener);
		submitName(showing(FindPwdNextStepDialog.class), "13600136001");
		FindPwdCheckCodeDialog check = showing(FindPwdCheckCodeDialog.class);
		assertEquals("13600136001", text(check, "checkCode_sendPhoneNumTextViewId"));
		// The reset button's text is read once and must change within 3000 ms of pumping, which
		// shows a countdown is running for the second number.
		String shown = text(check, "checkCode_resetButtonId");
		assertTrue(pumpUntil(() -> !text(check, "checkCode_resetButtonId").equals(shown), 3000));
	}

	@Test
	public void namesTheRulesRefuseAndAccountsWithoutAPhoneAreRefused() throws Exception {
		registerAccount("20240001", "secret1");
		FindPwdNextStepDialog dialog = openFindPassword();
		// "player01" breaks the name rule, so it is refused locally. "20240001" passes the rule
		// but has no phone, which only the server can report.
		submitName(dialog, "player01");
		assertEquals("您输入的帐号不合法", ShadowToast.getTextOfLatestToast());
		submitName(dialog, "20240001");
		assertTrue(pumpUntil(() -> "帐号20240001没有绑定手机".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(dialog.isShowing());
	}
}
