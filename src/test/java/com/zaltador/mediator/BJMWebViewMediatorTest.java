/*
 * Checks the web-view mediator as the game drives it from its own thread. The mediator builds a
 * WebView inside a LinearLayout that it appends to BJMMediator.sFrameLayout, and it applies size,
 * margins, URL and visibility. It exposes a JsToJava interface only on the game's own pages, and
 * it removes its layout on request. The second test uses onGameThreadAfterUi to check that the
 * mediator's handler exists before the game thread waits.
 */
package com.zaltador.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zaltador.utils.JavaScriptToJava;

import org.cocos2dx.PalaceClient.hwy.PalaceClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BJMWebViewMediatorTest extends GameHarness {

	private BJMWebViewMediator mWebViewMediator;

	@Test
	public void gameDrivesTheWebViewInItsFrame() {
		Robolectric.setupActivity(PalaceClient.class);
		// The count taken before creation is the index the new layout will get.
		int frameChildren = BJMMediator.sFrameLayout.getChildCount();
		onGameThread(() -> {
			mWebViewMediator = new BJMWebViewMediator();
			mWebViewMediator.InvokeCreateWebViewMessage(BJMWebViewMediator.CREATEWEBVIEW);
			mWebViewMediator.InvokeSetSizeMessage(BJMWebViewMediator.SETSIZE, 300, 200);
			mWebViewMediator.InvokeSetPositionMessage(BJMWebViewMediator.SETPOSITION, 10, 20);
			mWebViewMediator.InvokeJumpToUrlMessage(BJMWebViewMediator.JUMPTOURL, "http://127.0.0.1/activity");
			mWebViewMediator.InvokeSetVisibleMessage(BJMWebViewMediator.SETVISIBLE, false);
		});
		// One idle runs every call the game thread queued, in the order sent.
		pumpUntil(() -> true);
		// The WebView is the first child of the LinearLayout appended to the frame.
		WebView webView = (WebView) ((LinearLayout) BJMMediator.sFrameLayout.getChildAt(frameChildren)).getChildAt(0);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
		assertEquals(300, params.width);
		assertEquals(200, params.height);
		// Position is applied as margins: x 10 becomes leftMargin, y 20 becomes topMargin.
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals("http://127.0.0.1/activity", shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, webView.getVisibility());
		((JavaScriptToJava) shadowOf(webView).getJavascriptInterface("JsToJava")).Test();
		assertEquals("测试调用java", ShadowToast.getTextOfLatestToast());
		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/activity/rules");
		assertNotNull(shadowOf(webView).getJavascriptInterface("JsToJava"));
		client.shouldOverrideUrlLoading(webView, "http://example.com/");
		assertEquals("http://example.com/", shadowOf(webView).getLastLoadedUrl());
		assertNull(shadowOf(webView).getJavascriptInterface("JsToJava"));
		onGameThread(() -> {
			// Jumping back to the activity URL restores the interface before the view is removed.
			mWebViewMediator.InvokeJumpToUrlMessage(BJMWebViewMediator.JUMPTOURL, "http://127.0.0.1/activity");
			mWebViewMediator.InvokeSetVisibleMessage(BJMWebViewMediator.SETVISIBLE, true);
			mWebViewMediator.InvokeRemoveWebViewMessage(BJMWebViewMediator.REMOVEWEBVIEW);
		});
		pumpUntil(() -> true);
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertNotNull(shadowOf(webView).getJavascriptInterface("JsToJava"));
		// Removal takes the layout out again, restoring the frame's original child count.
		assertEquals(frameChildren, BJMMediator.sFrameLayout.getChildCount());
	}

	@Test
	public void gameSeesTheWebViewHandlerMadeBeforeItWaits() {
		Robolectric.setupActivity(PalaceClient.class);
		assertTrue(onGameThreadAfterUi(() -> {
			mWebViewMediator = new BJMWebViewMediator();
			mWebViewMediator.InvokeCreateWebViewMessage(BJMWebViewMediator.CREATEWEBVIEW);
		}));
	}
}
