/*
 * Tests GFPlatform's close flow from a logged-in demo activity. close shows the exit dialog and
 * reports the chosen action through the listener, whose flags collect in mFlags. Quitting the
 * account clears the login and reports 4096. The close icon reports nothing and keeps the login,
 * and quitting the game reports 8192. The demo's switch button resets the token and status.
 */
package org.zaltador.gamefriendsdk.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.SdkHarness;
import org.zaltador.gamefriendsdk.app.ui.DemoActivity;
import org.zaltador.gamefriendsdk.app.view.LoginOutDialog;

public class GFPlatformTest extends SdkHarness {

	private final List<Integer> mFlags = new ArrayList<Integer>();

	/**
	 * Registers one fixed account, starts the demo and logs in through the login dialog the demo
	 * opens.
	 */
	private DemoActivity loggedIn() throws Exception {
		registerAccount("20240001", "secret1");
		DemoActivity activity = start(DemoActivity.class);
		login(showing(org.zaltador.gamefriendsdk.app.view.AccountLoginDialog.class), "20240001", "secret1");
		return activity;
	}

	@Test
	public void quitAccountEndsTheTokenAtTheServer() throws Exception {
		DemoActivity activity = loggedIn();
		String token = BJMGFCommon.getToken();
		GFPlatform.getInstance().close(activity, mFlags::add);
		LoginOutDialog dialog = showing(LoginOutDialog.class);
		click(dialog, "loginOut_quitButtonId");
		assertEquals("0", BJMGFCommon.getLoginStatus());
		assertEquals("[4096]", mFlags.toString());
		assertFalse(dialog.isShowing());
		// Asking the server with another uuid checks the old token at the server itself, not just
		// on the device; content=10001 is the answer expected once the account has quit.
		assertTrue(serverGet("/gf/autologin?appid=1001&uuid=other&token=" + token).contains("content=10001"));
	}

	@Test
	public void quitGameAndCloseIcon() throws Exception {
		DemoActivity activity = loggedIn();
		GFPlatform.getInstance().close(activity, mFlags::add);
		click(showing(LoginOutDialog.class), "loginOut_quitCurrentPageImageViewId");
		assertTrue(mFlags.isEmpty());
		assertEquals("1", BJMGFCommon.getLoginStatus());
		GFPlatform.getInstance().close(activity, mFlags::add);
		click(showing(LoginOutDialog.class), "loginOut_quitGameButtonId");
		assertEquals("[8192]", mFlags.toString());
	}

	@Test
	public void switchAccountForgetsTheLogin() throws Exception {
		DemoActivity activity = loggedIn();
		activity.findViewById(org.zaltador.gamefriendsdk.app.config.GFReflectResourceId.getResourceId(activity, "switchBtnId", "id")).performClick();
		// Switching sets the token to "0" rather than leaving it empty.
		assertEquals("0", BJMGFCommon.getToken());
		assertEquals("0", BJMGFCommon.getLoginStatus());
		assertTrue(demoLogged("切换账号"));
	}
}
