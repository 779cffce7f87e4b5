/*
 * Tests the init dialog shown as the SDK starts. A matching version goes straight on with the init
 * toast and leaves no init dialog showing. A newer version set with mServer.setApp offers an
 * update that is either optional or forced. An unknown app id shows the restart screen with the
 * server's message. With no network, the result depends on whether the start requires a
 * connection. Some tests call GFPlatform.init directly with their own app info and collect the
 * listener's flags.
 */
package org.zaltador.gamefriendsdk.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.gamefriendsdk.app.SdkHarness;
import org.zaltador.gamefriendsdk.app.entity.GFAppInfo;
import org.zaltador.gamefriendsdk.app.ui.DemoActivity;
import org.zaltador.gamefriendsdk.app.utils.GFPlatform;

public class InitDialogTest extends SdkHarness {

	@Test
	public void sameVersionGoesOnToTheGame() {
		startDemoAtLogin();
		assertTrue(ShadowToast.showedToast("游戏进行初始化"));
		// Any init dialog that was created must have been closed again.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog instanceof InitDialog && dialog.isShowing());
		}
	}

	@Test
	public void newerVersionOffersTheUpdateAndNotNowGoesOn() {
		mServer.setApp("1001", "2.0", false, "http://127.0.0.1/palace.apk");
		start(DemoActivity.class);
		InitDialog dialog = showing(InitDialog.class);
		// The text is filled in only once the server answers, so the version is awaited before the
		// whole sentence is compared.
		pumpUntil(() -> text(dialog, "init_dialog_textView").contains("2.0"));
		assertEquals("发现新版本2.0，是否更新？", text(dialog, "init_dialog_textView"));
		assertEquals(View.VISIBLE, view(dialog, "init_dialog_updateBtn").getVisibility());
		assertEquals("暂不更新", text(dialog, "init_dialog_notUpdateBtn"));
		// Not now must close the offer and continue to the login dialog and the init toast.
		click(dialog, "init_dialog_notUpdateBtn");
		showing(AccountLoginDialog.class);
		assertTrue(ShadowToast.showedToast("游戏进行初始化"));
	}

	@Test
	public void forcedUpdateOffersOnlyUpdateOrClose() {
		mServer.setApp("1001", "2.0", true, "http://127.0.0.1/palace.apk");
		start(DemoActivity.class);
		InitDialog dialog = showing(InitDialog.class);
		// With a forced update, only the second update button is offered next to a button that
		// closes the app. The optional update button, the second not-now button and the single
		// button are all hidden.
		pumpUntil(() -> view(dialog, "init_dialog_updateLinearLayout").getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, view(dialog, "init_dialog_update2Btn").getVisibility());
		assertEquals(View.GONE, view(dialog, "init_dialog_updateBtn").getVisibility());
		assertEquals(View.GONE, view(dialog, "init_dialog_notUpdate2Btn").getVisibility());
		assertEquals(View.GONE, view(dialog, "init_dialog_BtnByone").getVisibility());
		assertEquals("关闭应用", text(dialog, "init_dialog_notUpdateBtn"));
	}

	@Test
	public void unknownAppShowsTheRestartScreenWithTheServersMessage() {
		Activity activity = start(Activity.class);
		List<Integer> flags = new ArrayList<Integer>();
		GFAppInfo appInfo = new GFAppInfo();
		// An app id the test server does not know.
		appInfo.setAppId("9999");
		GFPlatform.getInstance().init(activity, appInfo, flags::add);
		InitDialog dialog = showing(InitDialog.class);
		pumpUntil(() -> view(dialog, "init_dialog_BtnByone").getVisibility() == View.VISIBLE);
		assertEquals("初始化失败，请重新启动应用", text(dialog, "init_dialog_textView"));
		assertEquals("关闭应用", text(dialog, "init_dialog_BtnByone"));
		assertEquals("应用9999不存在", ShadowToast.getTextOfLatestToast());
		// No flag reaches the listener, so the caller is never told to go on.
		assertTrue(flags.isEmpty());
	}

	@Test
	public void noNetworkWithoutForcedConnectionClosesAndGoesOn() {
		// The default network is turned off before anything starts, so init sees no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setDefaultNetworkActive(false);
		Activity activity = start(Activity.class);
		List<Integer> flags = new ArrayList<Integer>();
		GFAppInfo appInfo = new GFAppInfo();
		appInfo.setAppId("1001");
		// Called with only an app id, init goes on without a connection: the dialog must close by
		// itself and the listener must get 8192.
		GFPlatform.getInstance().init(activity, appInfo, flags::add);
		assertTrue(ShadowDialog.getLatestDialog() instanceof InitDialog);
		assertTrue(pumpUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertEquals("[8192]", flags.toString());
	}

	@Test
	public void noNetworkWithForcedConnectionShowsTheNetworkErrorScreen() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setDefaultNetworkActive(false);
		// Starting through the demo takes the path that requires a connection, so the error screen
		// stays up.
		DemoActivity activity = start(DemoActivity.class);
		InitDialog dialog = showing(InitDialog.class);
		assertEquals("网络连接失败，请检查网络设置", text(dialog, "init_dialog_textView"));
		assertEquals("检查网络", text(dialog, "init_dialog_BtnByone"));
		click(dialog, "init_dialog_BtnByone");
		// The button must start Wi-Fi settings for a result, which the shadow records as the next
		// activity started for result.
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}
}
