/*
 * Tests BJMFoundationHelpler's update and exit messages. Each is sent from a game thread after the
 * SDK has started and its login dialog has been dismissed. The tests then press the resulting
 * AlertDialog's buttons and check whether the download URL was opened and whether the activity
 * finished and the process was killed. The last test reads device and app info after init with a
 * plain activity.
 */
package org.zaltador.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.zaltador.mediator.GameHarness;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class BJMFoundationHelplerTest extends GameHarness {

	private static final String URL = "http://127.0.0.1/palace.apk";

	/**
	 * Every update dialog's message must name version 2.0, the version passed in the send.
	 */
	private AlertDialog updateDialog(Runnable send) {
		startGameAndSdk().dismiss();
		onGameThread(send);
		// The message is posted to the UI thread, so the looper is pumped until an AlertDialog
		// exists.
		pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本2.0，是否现在更新？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		return dialog;
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// A single idle runs whatever the click posted.
		pumpUntil(() -> true);
	}

	private void assertExited() {
		assertTrue(mGame.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void normalUpdateDialogOpensTheUrlOrCloses() {
		AlertDialog dialog = updateDialog(() -> BJMFoundationHelpler.sendShowAppNormalUpdateMsg(URL, "2.0"));
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		// On the normal update, "no" only closes the dialog and leaves the process alive.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		onGameThread(() -> BJMFoundationHelpler.sendShowAppNormalUpdateMsg(URL, "2.0"));
		// The latest dialog still refers to the closed one until a new object replaces it.
		pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(URL, shadowOf(mGame).getNextStartedActivity().getDataString());
		assertExited();
	}

	@Test
	public void forcedUpdateDialogExitsOnNo() {
		AlertDialog dialog = updateDialog(() -> BJMFoundationHelpler.sendShowAppForceUpdateMsg(URL, "2.0"));
		assertEquals("强制更新", shadowOf(dialog).getTitle().toString());
		// The forced dialog ignores back, so it stays showing.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		// No intent is started: refusing a forced update exits without opening the URL.
		assertNull(shadowOf(mGame).getNextStartedActivity());
		assertExited();
	}

	@Test
	public void updateMessageOpensTheUrlAndExits() {
		startGameAndSdk().dismiss();
		// This message shows no dialog; it opens the URL with ACTION_VIEW and exits.
		onGameThread(() -> BJMFoundationHelpler.sendUpdateAppMsg(URL));
		pumpUntil(() -> mGame.isFinishing());
		Intent intent = shadowOf(mGame).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(URL, intent.getDataString());
		assertExited();
	}

	@Test
	public void exitMessageExits() {
		startGameAndSdk().dismiss();
		// A null argument still exits.
		onGameThread(() -> BJMFoundationHelpler.sendExitAppMsg(null));
		pumpUntil(() -> mGame.isFinishing());
		assertExited();
	}

	@Test
	public void deviceAndAppInfo() {
		Activity activity = start(Activity.class);
		// The shadow supplies the line number that PhoneNumber reports.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
		BJMFoundationHelpler.init(activity);
		assertEquals(Build.MODEL, BJMFoundationHelpler.getPhoneInfo("DeviceModel"));
		assertEquals(Build.VERSION.RELEASE, BJMFoundationHelpler.getPhoneInfo("systemversion"));
		assertEquals("13800138000", BJMFoundationHelpler.getPhoneInfo("PhoneNumber"));
		// An unrecognized key yields an empty string, not null.
		assertEquals("", BJMFoundationHelpler.getPhoneInfo("Unknown"));
		assertTrue(BJMFoundationHelpler.isNetworkAvailable());
		assertFalse(BJMFoundationHelpler.isWifiAvailable());
		assertEquals(1, BJMFoundationHelpler.getVersionCode());
		assertEquals("1.0", BJMFoundationHelpler.getVersionName());
	}
}
