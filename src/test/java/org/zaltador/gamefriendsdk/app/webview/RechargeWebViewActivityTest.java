/*
 * Robolectric tests of the demo's recharge button. Without a login it shows the login dialog and
 * starts no activity. After a login it starts the recharge web activity with the order as a
 * serializable extra. The second test builds that activity from the started intent and reads the
 * URL its web view loaded. It checks the path and query fields against the order, then requests
 * the same URL from the server twice.
 */
package org.zaltador.gamefriendsdk.app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.net.URI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.zaltador.gamefriendsdk.app.SdkHarness;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.entity.GFAppInfo;
import org.zaltador.gamefriendsdk.app.ui.DemoActivity;
import org.zaltador.gamefriendsdk.app.view.AccountLoginDialog;

public class RechargeWebViewActivityTest extends SdkHarness {

	private static void clickRecharge(DemoActivity activity) {
		activity.findViewById(GFReflectResourceId.getResourceId(activity, "rechargeBtnId", "id")).performClick();
	}

	@Test
	public void notLoggedInAsksForTheLogin() {
		startDemoAtLogin().dismiss();
		// Dismissing the login dialog leaves no one logged in, so the button must reopen the login
		// dialog rather than start the pay page.
		DemoActivity activity = (DemoActivity) org.zaltador.foundation.BJMFoundationHelpler.getActivity();
		clickRecharge(activity);
		assertTrue(showing(AccountLoginDialog.class).isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void loggedInOpensThePayPageForTheOrder() throws Exception {
		registerAccount("20240001", "secret1");
		DemoActivity activity = start(DemoActivity.class);
		login(showing(AccountLoginDialog.class), "20240001", "secret1");
		clickRecharge(activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		GFAppInfo order = (GFAppInfo) intent.getSerializableExtra(RechargeWebViewActivity.RECHARGE_PARAM_KEY);
		RechargeWebViewActivity pay = Robolectric.buildActivity(RechargeWebViewActivity.class, intent).setup().get();
		String url = shadowOf((WebView) pay.findViewById(GFReflectResourceId.getResourceId(pay, "rechargeWebViewId", "id")))
				.getLastLoadedUrl();
		URI uri = URI.create(url);
		assertEquals("/gf/recharge", uri.getPath());
		// Each order field must appear in the query as name=value; the goods name is expected to
		// be 元宝 for the demo's order.
		for (String field : new String[] { "apporderno=" + order.getApporderno(), "money=" + order.getMoney(),
				"amount=" + order.getAmount(), "goodsname=元宝" }) {
			assertTrue(url, uri.getQuery().contains(field));
		}
		// The first request records the order and names the buyer 20240001. The same order number
		// sent again is answered with "已存在" (already exists).
		String page = serverGet(uri.getRawPath() + "?" + uri.getRawQuery());
		assertTrue(page, page.contains("订单" + order.getApporderno() + "：20240001购买"));
		assertTrue(serverGet(uri.getRawPath() + "?" + uri.getRawQuery()).contains("已存在"));
	}
}
