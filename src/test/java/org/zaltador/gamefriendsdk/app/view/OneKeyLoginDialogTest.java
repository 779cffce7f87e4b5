/*
 * Tests one-key login by text message. The dialog's button sends an SMS with the device uuid and
 * app id to the server's one-key number. The test makes the server receive that text from a phone
 * number, then reports the send result to the dialog through smsSent. A received text logs in as
 * that phone's account. A check before the text arrives shows a not-yet toast, and pressing again
 * sends again. A failed send, an empty uuid or no answer within fifteen seconds returns to account
 * login.
 */
package org.zaltador.gamefriendsdk.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.telephony.SmsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.SdkHarness;
import org.zaltador.gfserver.GFServer;

public class OneKeyLoginDialogTest extends SdkHarness {

	/**
	 * Opens one-key login from the phone link and presses its button once, so one SMS is ready for
	 * sentSms to read.
	 */
	private OneKeyLoginDialog openOneKeyLogin() {
		click(startDemoAtLogin(), "account_login_byPhoneId");
		OneKeyLoginDialog dialog = showing(OneKeyLoginDialog.class);
		click(dialog, "oneKey_login_buttonId");
		return dialog;
	}

	@Test
	public void textFromThePhoneLogsInAsItsAccount() {
		OneKeyLoginDialog dialog = openOneKeyLogin();
		ShadowSmsManager.TextSmsParams sms = sentSms();
		assertEquals(GFServer.ONEKEY_NUMBER, sms.getDestinationAddress());
		// The body is "onekey_", then the device uuid, then "#1001#gf" for app id 1001; no service
		// centre address is given.
		assertEquals("onekey_" + BJMGFCommon.getUUID() + "#1001#gf", sms.getText());
		assertNull(sms.getScAddress());
		// The server must hold the text before the send result reaches the dialog, because that
		// result starts the check.
		mServer.receiveSms("13800138000", sms.getText());
		smsSent(dialog.getContext(), Activity.RESULT_OK);
		showing(WelcomeLoginDialog.class);
		assertEquals("13800138000", BJMGFCommon.getPassport());
		assertEquals("1", BJMGFCommon.getLoginStatus());
		assertTrue(demoLogged("登录成功"));
	}

	@Test
	public void pressingAgainAfterAnEarlyCheckSendsAgain() {
		OneKeyLoginDialog dialog = openOneKeyLogin();
		sentSms();
		smsSent(dialog.getContext(), Activity.RESULT_OK);
		assertTrue(pumpUntil(() -> "短信尚未到达".equals(ShadowToast.getTextOfLatestToast())));
		// The earlier message is cleared so that sentSms after the second press reads only the new
		// one.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		click(dialog, "oneKey_login_buttonId");
		mServer.receiveSms("13800138000", sentSms().getText());
		smsSent(dialog.getContext(), Activity.RESULT_OK);
		showing(WelcomeLoginDialog.class);
		assertEquals("13800138000", BJMGFCommon.getPassport());
	}

	@Test
	public void deviceWithoutUuidGoesBackToAccountLoginWithNoProgressLeft() {
		click(startDemoAtLogin(), "account_login_byPhoneId");
		OneKeyLoginDialog dialog = showing(OneKeyLoginDialog.class);
		// The uuid is emptied after the dialog opens but before the button, and the return to
		// account login must leave no progress dialog showing.
		BJMGFCommon.setUUID("");
		click(dialog, "oneKey_login_buttonId");
		showing(AccountLoginDialog.class);
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown instanceof ProgressDialog && shown.isShowing());
		}
	}

	@Test
	public void failedSendReturnsToTheLoginDialog() {
		OneKeyLoginDialog dialog = openOneKeyLogin();
		sentSms();
		smsSent(dialog.getContext(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		showing(AccountLoginDialog.class);
		assertEquals("短信发送失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noAnswerWithinFifteenSecondsReturnsToTheLoginDialog() {
		OneKeyLoginDialog dialog = openOneKeyLogin();
		sentSms();
		smsSent(dialog.getContext(), Activity.RESULT_OK);
		// Up to 20000 ms of pumping covers the fifteen-second wait with room to spare.
		assertTrue(pumpUntil(() -> !dialog.isShowing(), 20000));
		showing(AccountLoginDialog.class);
		assertEquals("0", BJMGFCommon.getLoginStatus());
	}
}
