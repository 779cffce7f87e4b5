package org.zaltador.gamefriendsdk.app;

import org.junit.Test;
import org.zaltador.gamefriendsdk.app.ui.DemoActivity;

/**
 * The SDK's demo program started as a user would: the GF server stand-in, DemoActivity, the listener
 * service bound; it prints what the screen shows until the login dialog is up.
 */
public class RunDemo extends SdkHarness {

	@Test
	public void run() {
		System.out.println("GF server stand-in on port " + mServer.port());
		// The demo's own screen is printed before any SDK dialog.
		showScreen(start(DemoActivity.class));
		// This returns after five seconds even if the login dialog never shows, and the result is
		// not asserted.
		showScreensUntilLogin();
	}
}
