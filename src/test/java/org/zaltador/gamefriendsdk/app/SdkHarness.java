package org.zaltador.gamefriendsdk.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.service.GFListenerService;
import org.zaltador.gamefriendsdk.app.ui.DemoActivity;
import org.zaltador.gamefriendsdk.app.view.AccountLoginDialog;
import org.zaltador.gamefriendsdk.app.view.OneKeyLoginDialog;
import org.zaltador.gamefriendsdk.app.view.WelcomeLoginDialog;
import org.zaltador.gfserver.GFServer;

/**
 * Runs the SDK as a user would: the GF server stand-in on a free port, the listener service bound as
 * Android would bind it, and the main looper pumped while the SDK's timers and broadcasts run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkHarness {

	protected GFServer mServer;
	protected ServiceController<GFListenerService> mService;

	@Before
	public void startServer() throws Exception {
		// The statics are cleared before the server starts, so nothing from the last test sees the
		// new port.
		AppStatics.reset();
		// This is cleared so sentSms waits for a text sent in this test.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		mServer = GFServer.start(0);
		System.setProperty("bjmgf.server", "127.0.0.1:" + mServer.port());
	}

	@After
	public void stopServer() {
		// mService stays null if the test started no activity through this harness.
		if (mService != null) {
			mService.destroy();
		}
		mServer.stop();
	}

	/** starts the activity and binds the SDK's listener service to it */
	protected <T extends Activity> T start(Class<T> activityClass) {
		T activity = Robolectric.setupActivity(activityClass);
		mService = Robolectric.buildService(GFListenerService.class).create().bind();
		return activity;
	}

	/** a new start of the program: the process's memory and receivers are gone, its saved files stay */
	protected <T extends Activity> T restart(Class<T> activityClass) {
		// This does what a process death would: the service and receivers are gone and the statics
		// cleared. Saved files are kept, so stored logins survive.
		mService.destroy();
		shadowOf(RuntimeEnvironment.getApplication()).clearRegisteredReceivers();
		AppStatics.reset();
		return start(activityClass);
	}

	/** starts DemoActivity as a user would: SDK init, then auto login, which ends in the account login dialog */
	protected AccountLoginDialog startDemoAtLogin() {
		start(DemoActivity.class);
		return showing(AccountLoginDialog.class);
	}

	/** logs in from the account login dialog and waits for the welcome dialog */
	protected void login(AccountLoginDialog dialog, String name, String password) {
		type(dialog, "account_login_nameEditTextId", name);
		type(dialog, "account_login_passwordEditTextId", password);
		click(dialog, "account_login_buttonId");
		// This throws AssertionError if the welcome dialog is not up within five seconds.
		showing(WelcomeLoginDialog.class);
	}

	/** what DemoActivity's listeners logged */
	protected static boolean demoLogged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(DemoActivity.TAG)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	/** a request straight to the GF server, as another client would send it */
	protected String serverGet(String pathAndQuery) throws IOException {
		try (InputStream in = new URL("http://127.0.0.1:" + mServer.port() + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** an account made earlier by another device */
	protected void registerAccount(String name, String password) throws IOException {
		// Name and password go into the query without escaping, so they must be URL-safe.
		serverGet("/gf/register?appid=1001&uuid=other&passport=" + name + "&password=" + password);
	}

	/** an account with a bound phone, made earlier by another device */
	protected void registerPhoneAccount(String phone, String password) throws IOException {
		// The steps are: ask for a code, check it, then send the same check again with the
		// password.
		serverGet("/gf/receivecheckcode?appid=1001&cmd=mobileReg&mobile=" + phone);
		String check = "/gf/mobileregcheck?appid=1001&uuid=other&mobile=" + phone + "&verifycode=" + codeTextedTo(phone);
		serverGet(check);
		serverGet(check + "&password=" + password);
	}

	/** the code in the last text that the server sent to the phone, as its owner reads it */
	protected String codeTextedTo(String phone) {
		// Only the digits of the text are kept, so "code: 123456." gives "123456". Any other
		// digits in the text would join the code.
		return mServer.lastSmsTo(phone).replaceAll("[^0-9]", "");
	}

	/** waits for the SDK to send a text and returns it */
	protected static ShadowSmsManager.TextSmsParams sentSms() {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		pumpUntil(() -> sms.getLastSentTextMessageParams() != null);
		return sms.getLastSentTextMessageParams();
	}

	/** the carrier's answer to the sending phone: the ordered sent_sms_action broadcast with the result code */
	protected static void smsSent(Context context, int resultCode) {
		// The result code is the ordered broadcast's initial one, so receivers read it with
		// getResultCode.
		context.sendOrderedBroadcast(new Intent(OneKeyLoginDialog.SENT_SMS_ACTION), null, null, null, resultCode, null, null);
	}

	/** runs the main looper until the condition holds (at most five seconds) */
	protected static boolean pumpUntil(BooleanSupplier condition) {
		return pumpUntil(condition, 5000);
	}

	/** runs the main looper until the condition holds (at most the milliseconds given) */
	protected static boolean pumpUntil(BooleanSupplier condition, long millis) {
		// The condition is checked after each idle, so a condition that is already true costs
		// exactly one pass.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				// The pause lets the game thread and the server move between passes.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** waits for a dialog of that class to be showing and returns it */
	protected static <T extends Dialog> T showing(Class<T> dialogClass) {
		// Only the latest dialog counts. A dialog of that class lying under a newer one is not
		// found.
		pumpUntil(() -> dialogClass.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (!dialogClass.isInstance(dialog) || !dialog.isShowing()) {
			throw new AssertionError("expected " + dialogClass.getSimpleName() + " showing, got " + dialog);
		}
		return dialogClass.cast(dialog);
	}

	protected static View view(Dialog dialog, String name) {
		return dialog.findViewById(GFReflectResourceId.getResourceId(dialog.getContext(), name, "id"));
	}

	protected static void type(Dialog dialog, String name, String text) {
		((EditText) view(dialog, name)).setText(text);
	}

	protected static void click(Dialog dialog, String name) {
		view(dialog, name).performClick();
	}

	protected static String text(Dialog dialog, String name) {
		return ((TextView) view(dialog, name)).getText().toString();
	}

	/** what a person sees on the view: each shown text, button and field */
	public static String describe(View view) {
		StringBuilder screen = new StringBuilder();
		describe(view, screen);
		return screen.toString();
	}

	private static void describe(View view, StringBuilder screen) {
		// Views that are not visible, and all their children, are left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
			// An empty field shows its hint in parentheses, or nothing if it has no hint.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null ? "(" + text.getHint() + ")" : "";
			screen.append("  [").append(kind).append("] ").append(shown).append('\n');
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			// An id of 0 means the drawable came from no resource, so no name is printed.
			screen.append("  [image] ").append(id > 0 ? view.getResources().getResourceEntryName(id) : "").append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}

	/** prints the activity's screen */
	public static void showScreen(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + "\n" + describe(activity.getWindow().getDecorView()));
	}

	/** prints each new dialog and toast until the account login dialog is up */
	public static void showScreensUntilLogin() {
		// last[0] holds the last screen and last[1] the last toast. They are kept in an array so
		// the lambda can update them.
		String[] last = { "", "" };
		pumpUntil(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			String screen = dialog == null || !dialog.isShowing() ? "" : "== " + dialog.getClass().getSimpleName()
					+ "\n" + describe(dialog.getWindow().getDecorView());
			if (!screen.equals(last[0])) {
				System.out.print(screen);
				last[0] = screen;
			}
			// The count is part of the key, so the same toast text shown twice is printed twice.
			String toast = ShadowToast.shownToastCount() + ": " + ShadowToast.getTextOfLatestToast();
			if (!toast.equals(last[1]) && ShadowToast.shownToastCount() > 0) {
				System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
				last[1] = toast;
			}
			return dialog instanceof AccountLoginDialog && dialog.isShowing();
		});
	}
}
