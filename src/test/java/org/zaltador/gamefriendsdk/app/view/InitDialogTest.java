package org.zaltador.gamefriendsdk.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.zaltador.gamefriendsdk.app.SdkHarness;
import org.zaltador.gamefriendsdk.app.ui.DemoActivity;

public class InitDialogTest extends SdkHarness {

	@Test
	public void sameVersionGoesOnToTheGame() {
		start(DemoActivity.class);
		AccountLoginDialog login = showing(AccountLoginDialog.class);
		System.out.println(describe(login.getWindow().getDecorView()));
	}
}
