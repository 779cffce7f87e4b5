/*
 * Robolectric tests of registering by phone. The check-code dialog takes a number, the check-phone
 * dialog takes the texted code, and the phone register dialog takes a password, ending logged in
 * with the phone number as passport. The receive-check-code dialog is opened directly through
 * GFShowDialog with a listener that records in mFlags every flag passed to it. The code is read
 * back as the text the server sent to the number. The tests also cover refused numbers, short and
 * wrong codes, and the resend countdown.
 */
package org.zaltador.gamefriendsdk.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.SdkHarness;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.ui.DemoActivity;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;

public class PhoneRegisterTest extends SdkHarness {

	/**
	 * Every flag the login progress listener receives, in order; the full registration expects
	 * exactly one, 4096.
	 */
	private final List<Integer> mFlags = new ArrayList<Integer>();
	private final OnLoginProgressListener mListener = mFlags::add;

	private ReceiveCheckCodeDialog openReceiveCheckCode() {
		DemoActivity activity = start(DemoActivity.class);
		// The demo opens with the login dialog showing, so it is dismissed before the check-code
		// dialog is shown.
		showing(AccountLoginDialog.class).dismiss();
		GFShowDialog.getInstance().showReceiveCheckCodeDialog(activity, mListener);
		return showing(ReceiveCheckCodeDialog.class);
	}

	private CheckPhoneDialog askForCode(String phone) {
		ReceiveCheckCodeDialog dialog = openReceiveCheckCode();
		type(dialog, "checkCode_register_nameEditTextId", phone);
		click(dialog, "checkCode_register_buttonId");
		return showing(CheckPhoneDialog.class);
	}

	private void submitCode(CheckPhoneDialog dialog, String code) {
		type(dialog, "check_phone_passwordEditTextId", code);
		click(dialog, "check_phone_sureButtonId");
	}

	@Test
	public void codeAndPasswordMakeThePhonesAccountAndLogIn() {
		CheckPhoneDialog check = askForCode("13700137000");
		assertEquals("13700137000", text(check, "check_phone_nameEditTextId"));
		submitCode(check, codeTextedTo("13700137000"));
		PhoneRegisterDialog register = showing(PhoneRegisterDialog.class);
		assertEquals("13700137000", text(register, "phone_register_nameEditTextId"));
		type(register, "phone_register_passwordEditTextId", "secret7");
		click(register, "phone_register_buttonId");
		showing(WelcomeLoginDialog.class);
		assertEquals("13700137000", BJMGFCommon.getPassport());
		// The listener must have been called exactly once, with 4096, for the finished
		// registration.
		assertEquals("[4096]", mFlags.toString());
	}

	@Test
	public void numbersThatAreNotMobileOrAlreadyRegisteredAreRefused() throws Exception {
		registerPhoneAccount("13700137000", "secret7");
		ReceiveCheckCodeDialog dialog = openReceiveCheckCode();
		// The toast for 12700137000 is checked at once without pumping. The toast for the
		// registered number is checked only after pumping, because it waits on the server's reply.
		type(dialog, "checkCode_register_nameEditTextId", "12700137000");
		click(dialog, "checkCode_register_buttonId");
		assertEquals("您输入的手机号不合法", ShadowToast.getTextOfLatestToast());
		type(dialog, "checkCode_register_nameEditTextId", "13700137000");
		click(dialog, "checkCode_register_buttonId");
		assertTrue(pumpUntil(() -> "手机号13700137000已注册".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void shortCodeIsRefusedHereAndWrongCodeByTheServer() {
		CheckPhoneDialog check = askForCode("13700137000");
		// Five digits are refused at once. The wrong code is "000000" unless that was the texted
		// code, then "111111", so it can never match the real one.
		submitCode(check, "12345");
		assertEquals("验证码不合法，请重新输入", ShadowToast.getTextOfLatestToast());
		String wrong = codeTextedTo("13700137000").equals("000000") ? "111111" : "000000";
		submitCode(check, wrong);
		assertTrue(pumpUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(check.isShowing());
	}

	@Test
	public void askingAgainAfterGoingBackCountsDownForTheNewNumber() {
		CheckPhoneDialog first = askForCode("13700137000");
		// After going back and asking again for another number, the reset button's text must
		// change within the 3000 limit given to pumpUntil, showing a countdown for the new number.
		first.onBackPressed();
		GFShowDialog.getInstance().showReceiveCheckCodeDialog((Activity) first.mContext, mListener);
		ReceiveCheckCodeDialog again = showing(ReceiveCheckCodeDialog.class);
		type(again, "checkCode_register_nameEditTextId", "13700137001");
		click(again, "checkCode_register_buttonId");
		CheckPhoneDialog check = showing(CheckPhoneDialog.class);
		assertEquals("13700137001", text(check, "check_phone_nameEditTextId"));
		String shown = text(check, "check_phone_resetButtonId");
		assertTrue(pumpUntil(() -> !text(check, "check_phone_resetButtonId").equals(shown), 3000));
	}

	@Test
	public void resendCountsDownFromSixtyAndAsksAgain() {
		CheckPhoneDialog check = askForCode("13700137000");
		String firstCode = codeTextedTo("13700137000");
		// The countdown starts at "60秒后重新获取" (get again in 60 seconds) with the button disabled.
		// Within 65000 the button must be enabled and read "点击重试" (tap to retry). Pressing it
		// disables the button again and sends a new code, so the texted code changes.
		pumpUntil(() -> text(check, "check_phone_resetButtonId").equals("60秒后重新获取"));
		assertFalse(view(check, "check_phone_resetButtonId").isEnabled());
		assertTrue(pumpUntil(() -> view(check, "check_phone_resetButtonId").isEnabled(), 65000));
		assertEquals("点击重试", text(check, "check_phone_resetButtonId"));
		click(check, "check_phone_resetButtonId");
		assertFalse(view(check, "check_phone_resetButtonId").isEnabled());
		assertNotEquals(firstCode, codeTextedTo("13700137000"));
	}
}
