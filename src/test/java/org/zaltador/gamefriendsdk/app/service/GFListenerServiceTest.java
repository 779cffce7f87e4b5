/*
 * Checks that results sent through GFHelpler reach the app as broadcasts only while the listener
 * service is up. A receiver for DispatchHelper.ACTION joins the PARAM string array with commas. A
 * logout while the server is set up must arrive once, as "logout,1,,". After the service is
 * destroyed and the server closed, a second logout must deliver nothing.
 */
package org.zaltador.gamefriendsdk.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.zaltador.gamefriendsdk.app.SdkHarness;
import org.zaltador.gamefriendsdk.app.utils.DispatchHelper;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;

public class GFListenerServiceTest extends SdkHarness {

	@Test
	public void deliversQueuedResultsWhileBound() throws Exception {
		Activity activity = start(Activity.class);
		List<String> delivered = new ArrayList<String>();
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				delivered.add(String.join(",", intent.getStringArrayExtra(DispatchHelper.PARAM)));
			}
		}, new IntentFilter(DispatchHelper.ACTION));
		DispatchHelper.init(activity);
		GFHelpler.init(activity);
		GFHelpler.setupServer("1001");
		GFHelpler.logoutSDK();
		assertTrue(pumpUntil(() -> delivered.size() == 1));
		assertEquals("logout,1,,", delivered.get(0));
		mService.destroy();
		mService = null;
		GFHelpler.closeServer();
		GFHelpler.logoutSDK();
		// The pause gives any background delivery time to post, and idling the main looper then
		// runs it, so a late broadcast would raise the count.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, delivered.size());
	}
}
