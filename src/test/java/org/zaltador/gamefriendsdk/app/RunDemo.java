package org.zaltador.gamefriendsdk.app;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.gamefriendsdk.app.ui.DemoActivity;
import org.zaltador.gamefriendsdk.app.view.AccountLoginDialog;

/**
 * The SDK's demo program started as a user would: the GF server stand-in, DemoActivity, the listener
 * service bound; it prints what the screen shows until the login dialog is up.
 */
public class RunDemo extends SdkHarness {

	@Test
	public void run() {
		System.out.println("GF server stand-in on port " + mServer.port());
		show(start(DemoActivity.class));
	}

	/** prints each new screen and toast of the activity until the account login dialog is up */
	static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + "\n" + describe(activity.getWindow().getDecorView()));
		String[] last = { "", "" };
		pumpUntil(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			String screen = dialog == null || !dialog.isShowing() ? "" : "== " + dialog.getClass().getSimpleName()
					+ "\n" + describe(dialog.getWindow().getDecorView());
			if (!screen.equals(last[0])) {
				System.out.print(screen);
				last[0] = screen;
			}
			String toast = ShadowToast.shownToastCount() + ": " + ShadowToast.getTextOfLatestToast();
			if (!toast.equals(last[1]) && ShadowToast.shownToastCount() > 0) {
				System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
				last[1] = toast;
			}
			return dialog instanceof AccountLoginDialog && dialog.isShowing();
		});
	}
}
