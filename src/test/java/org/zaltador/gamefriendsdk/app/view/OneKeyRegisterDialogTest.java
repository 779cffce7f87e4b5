/*
 * Robolectric tests of the one-key phone registration dialog, reached from the demo's login dialog
 * through the register dialog's by-phone link. Each test presses the dialog's register button and
 * reads the text message it sends. It then plays one outcome: the server receives the text, the
 * check runs before the text arrives, or the send fails. The send result is reported to the
 * dialog's context as an Activity or SmsManager result code, and the test then checks which dialog
 * shows next, the passport and the latest toast.
 */
package org.zaltador.gamefriendsdk.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.SdkHarness;

public class OneKeyRegisterDialogTest extends SdkHarness {

	/**
	 * Goes from the login dialog to the register dialog to the by-phone link to reach the one-key
	 * dialog; each click names its view by resource-id name.
	 */
	private OneKeyRegisterDialog openOneKeyRegister() {
		click(startDemoAtLogin(), "account_login_newUserRegisterTextViewId");
		click(showing(AccountRegisterDialog.class), "account_register_byPhoneId");
		return showing(OneKeyRegisterDialog.class);
	}

	@Test
	public void textFromThePhoneMakesItsAccountAndLogsIn() {
		OneKeyRegisterDialog dialog = openOneKeyRegister();
		click(dialog, "oneKey_register_buttonId");
		ShadowSmsManager.TextSmsParams sms = sentSms();
		// A null service-centre address means the text goes through the phone's default one.
		assertNull(sms.getScAddress());
		// The server has to receive the text before the send is reported, because the next test
		// shows that reporting first leads to the "not yet arrived" toast.
		mServer.receiveSms("13900139000", sms.getText());
		smsSent(dialog.getContext(), Activity.RESULT_OK);
		showing(WelcomeLoginDialog.class);
		assertEquals("13900139000", BJMGFCommon.getPassport());
		assertTrue(demoLogged("登录成功"));
	}

	@Test
	public void pressingAgainAfterAnEarlyCheckSendsAgain() {
		OneKeyRegisterDialog dialog = openOneKeyRegister();
		click(dialog, "oneKey_register_buttonId");
		sentSms();
		smsSent(dialog.getContext(), Activity.RESULT_OK);
		// The send is reported before the server has the text, so the check finds nothing and the
		// dialog stays open for another press.
		assertTrue(pumpUntil(() -> "短信尚未到达".equals(ShadowToast.getTextOfLatestToast())));
		// Clearing the last sent message means the text read next can only come from the second
		// press.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		click(dialog, "oneKey_register_buttonId");
		mServer.receiveSms("13900139000", sentSms().getText());
		smsSent(dialog.getContext(), Activity.RESULT_OK);
		showing(WelcomeLoginDialog.class);
		assertEquals("13900139000", BJMGFCommon.getPassport());
	}

	@Test
	public void failedSendFallsBackToTheCodeDialog() {
		OneKeyRegisterDialog dialog = openOneKeyRegister();
		click(dialog, "oneKey_register_buttonId");
		sentSms();
		// A generic-failure result code makes the dialog give up on one-key and open the
		// check-code registration, with a "send failed" toast.
		smsSent(dialog.getContext(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		showing(ReceiveCheckCodeDialog.class);
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksOpenRegisterLoginAndProtocol() {
		click(openOneKeyRegister(), "oneKey_register_byPhoneId");
		click(showing(AccountRegisterDialog.class), "account_register_byPhoneId");
		click(showing(OneKeyRegisterDialog.class), "oneKey_register_haveAccountTextViewId");
		click(showing(AccountLoginDialog.class), "account_login_newUserRegisterTextViewId");
		click(showing(AccountRegisterDialog.class), "account_register_byPhoneId");
		OneKeyRegisterDialog dialog = showing(OneKeyRegisterDialog.class);
		click(dialog, "oneKey_register_protocolTextViewId");
		showing(UserProtocolDialog.class);
		assertTrue(dialog.isShowing());
	}
}
