/*
 * Checks PalaceClient's start and end. On create it shows the splash and keeps the screen on. It
 * also stores itself, a handler on its main looper and a frame layout under its content view in
 * BJMMediator's statics. On destroy it unbinds the listener service and removes the float window
 * that MESSAGE_SHOW91TOOLBAR put up.
 */
package com.zaltador.mediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.widget.ImageView;

import org.cocos2dx.PalaceClient.hwy.PalaceClient;
import org.cocos2dx.PalaceClient.hwy.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.zaltador.gamefriendsdk.app.floatview.GFFloatWindowManager;
import org.zaltador.gamefriendsdk.app.utils.GFPlatform;

public class PalaceClientTest extends GameHarness {

	@Test
	public void startsWithTheSplashAndHandsItselfToTheMediators() {
		ActivityController<PalaceClient> controller = Robolectric.buildActivity(PalaceClient.class).setup();
		PalaceClient game = controller.get();
		// The splash image is the frame's second child, at index 1.
		ImageView splash = (ImageView) BJMMediator.sFrameLayout.getChildAt(1);
		assertEquals(R.drawable.loading, shadowOf(splash.getDrawable()).getCreatedFromResId());
		// A nonzero masked value means the keep-screen-on bit is set.
		assertNotEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertSame(game, BJMMediator.sCurActivity);
		assertSame(game.getMainLooper(), BJMMediator.sMainThreadHandler.getLooper());
		assertSame(game.findViewById(android.R.id.content), BJMMediator.sFrameLayout.getParent());
		// Running the whole lifecycle checks that none of its steps throws.
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void destroyUnbindsTheServiceAndRemovesTheFloatWindow() {
		startGameAndSdk();
		game(BJMSdkLibMediator.MESSAGE_SHOW91TOOLBAR);
		assertTrue(GFFloatWindowManager.isWindowShowing());
		assertTrue(GFPlatform.sServiceFlag);
		// Destroying the activity alone must unbind the service and remove the float window.
		mGameController.pause().stop().destroy();
		assertFalse(GFFloatWindowManager.isWindowShowing());
		assertFalse(GFPlatform.sServiceFlag);
	}
}
