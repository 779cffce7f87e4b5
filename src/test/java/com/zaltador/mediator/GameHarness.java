package com.zaltador.mediator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;

import org.cocos2dx.PalaceClient.hwy.PalaceClient;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.zaltador.gamefriendsdk.app.service.GFListenerService;
import org.zaltador.gamefriendsdk.app.SdkHarness;
import org.zaltador.gamefriendsdk.app.view.AccountLoginDialog;

/**
 * Plays the game's part: its native side drives the mediators from the engine's own thread while the UI
 * thread runs.
 */
public abstract class GameHarness extends SdkHarness {

	protected ActivityController<PalaceClient> mGameController;
	/**
	 * This is set only by startGameAndSdk. Tests that build PalaceClient another way leave it
	 * null.
	 */
	protected PalaceClient mGame;
	protected BJMSdkLibMediator mMediator;

	/** runs the game's part on a thread of its own until it is done */
	protected static void onGameThread(Runnable part) {
		Thread thread = new Thread(part, "game");
		thread.start();
		// the UI thread runs once the game thread waits for it, as the engine's thread would
		while (thread.isAlive() && thread.getState() != Thread.State.WAITING) {
			Thread.yield();
		}
		// This fails if the part has not finished within five seconds of pumping.
		assertTrue(pumpUntil(() -> !thread.isAlive()));
	}

	/**
	 * runs the game's part with the UI thread's turn taken while the game thread is held at the mediators' lock,
	 * before it could wait: the UI thread's notify comes first; true when the part ends
	 */
	protected static boolean onGameThreadAfterUi(Runnable part) {
		Thread thread = new Thread(part, "game");
		// The mediators synchronize on the main thread handler. Holding it here keeps the game
		// thread out of its synchronized block until the UI pass has run.
		Object lock = BJMMediator.sMainThreadHandler;
		synchronized (lock) {
			thread.start();
			// ThreadInfo gives no lock reference, so the lock is matched by identity hash code.
			while (thread.isAlive() && !blockedOn(thread, lock)) {
				Thread.yield();
			}
			// This thread already holds the lock, so any notify made by the UI work comes before
			// the game thread can reach its wait.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return pumpUntil(() -> !thread.isAlive());
	}

	private static boolean blockedOn(Thread thread, Object lock) {
		ThreadInfo info = ManagementFactory.getThreadMXBean().getThreadInfo(thread.getId());
		return info != null && info.getThreadState() == Thread.State.BLOCKED && info.getLockInfo() != null
				&& info.getLockInfo().getIdentityHashCode() == System.identityHashCode(lock);
	}

	/** launches PalaceClient, binds the listener service, and has the game make the GF mediator and start it */
	protected AccountLoginDialog startGameAndSdk() {
		mGameController = Robolectric.buildActivity(PalaceClient.class).setup();
		mGame = mGameController.get();
		mService = Robolectric.buildService(GFListenerService.class).create().bind();
		onGameThread(() -> {
			mMediator = new BJMSdkLibMediator("PT_GF");
			mMediator.childThreadPopMessage(BJMSdkLibMediator.MESSAGE_INIT);
		});
		return showing(AccountLoginDialog.class);
	}

	/** the game sends the mediator a message */
	protected void game(int message) {
		onGameThread(() -> mMediator.childThreadPopMessage(message));
		// One more UI pass runs whatever the game thread posted before it ended.
		pumpUntil(() -> true);
	}
}
