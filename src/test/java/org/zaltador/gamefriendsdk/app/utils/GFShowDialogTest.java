/*
 * Checks that GFShowDialog gives each activity its own dialog. For every dialog kind the test asks
 * once from one activity and again from a second. The latest dialog must then have the second
 * activity as its base context, and both are dismissed before the next kind. A final check asks
 * twice from the same activity with different listeners and expects a distinct second dialog.
 */
package org.zaltador.gamefriendsdk.app.utils;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.SdkHarness;
import org.zaltador.gamefriendsdk.app.core.GFProgressDialog;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;

public class GFShowDialogTest extends SdkHarness {

	/** a dialog asked for by another activity (a new one, or the same recreated) is bound to it */
	@Test
	public void dialogsBelongToTheActivityThatAsksForThem() {
		BJMGFCommon.setMobileKey("13600136000|13600136000");
		Activity first = start(Activity.class);
		Activity second = Robolectric.setupActivity(Activity.class);
		// One listener instance is shared, so the only difference between the two requests in the
		// loop is the activity.
		OnLoginProgressListener listener = flag -> { };
		GFShowDialog show = GFShowDialog.getInstance();
		List<Consumer<Activity>> dialogs = Arrays.asList(a -> show.showAccountLoginDialog(a, listener),
				a -> show.showRegisterDialog(a, listener), a -> show.showOneKeyLoginDialog(a, listener),
				a -> show.showOneKeyRegisterDialog(a, listener), a -> show.showCheckPhoneDialog(a, listener),
				a -> show.showFindPwdCheckCodeDialog(a, listener), a -> show.showFindPwdNextStepDialog(a, listener),
				a -> show.showFindPwdResetDialog(a, listener), a -> show.showFindPwdResetSuccessedDialog(a, listener),
				a -> show.showPhoneRegisterDialog(a, listener), a -> show.showReceiveCheckCodeDialog(a, listener),
				a -> show.showCloseDialog(a, flag -> { }), show::showUserProtocolDialog, show::showWelcomeLoginDialog,
				a -> GFProgressDialog.getInstance(a).show());
		for (Consumer<Activity> dialog : dialogs) {
			dialog.accept(first);
			Dialog old = ShadowDialog.getLatestDialog();
			dialog.accept(second);
			Dialog shown = ShadowDialog.getLatestDialog();
			// The dialog's context wraps the activity, so its base context is compared.
			// shown.toString() is the failure message, naming the dialog kind that broke.
			assertSame(shown.toString(), second, ((ContextWrapper) shown.getContext()).getBaseContext());
			// Both are dismissed so no dialog of this kind is still showing when the next kind is
			// asked for.
			old.dismiss();
			shown.dismiss();
		}
		// and one asked for with another listener is a new one
		show.showAccountLoginDialog(second, listener);
		Dialog old = ShadowDialog.getLatestDialog();
		// A new lambda is a different listener object, so even the same activity must get a new
		// dialog.
		show.showAccountLoginDialog(second, flag -> { });
		assertNotSame(old, ShadowDialog.getLatestDialog());
	}
}
