/*
 * Exercises the small floating window by feeding touches straight into its onTouchEvent. setUp
 * resets static app state, creates the window for a fresh activity and takes the view holding the
 * static mView as the window under test. The tests check how taps and drags change the two menu
 * halves, the icon background and the window's layout position. They also check what each menu
 * item does when clicked.
 */
package org.zaltador.gamefriendsdk.app.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.gamefriendsdk.app.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class GFFloatWindowTest {

	private Activity mActivity;
	private GFFloatWindowSmallView mWindow;

	@Before
	public void setUp() {
		// Reset comes first so the new window is built from a clean static state rather than one
		// left by an earlier test.
		AppStatics.reset();
		mActivity = Robolectric.setupActivity(Activity.class);
		GFFloatWindowManager.createSmallWindow(mActivity.getApplicationContext(), mActivity);
		// mView is a static field, so the window is reached through its parent rather than through
		// anything createSmallWindow hands back.
		mWindow = (GFFloatWindowSmallView) GFFloatWindowSmallView.mView.getParent();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant and the meta state is 0; the given x and y
		// become the event's position.
		mWindow.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void tapOpensMenuAwayFromTheEdgeAndFoldsIt() {
		assertEquals(true, GFFloatWindowManager.isWindowShowing());
		mWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertTrue(mWindow.getMeasuredWidth() > 0 && mWindow.getMeasuredHeight() > 0);
		// A tap at x 300 must open the left half with a background on the icon. A second tap there
		// folds it and removes the background. A tap at x 10, by the edge, opens the right half
		// instead.
		tap(300, 100);
		assertEquals(View.VISIBLE, mWindow.mLeftContentLinearLayout.getVisibility());
		assertEquals(View.GONE, mWindow.mRightContentLinearLayout.getVisibility());
		assertNotNull(GFFloatWindowSmallView.mView.getBackground());
		tap(300, 100);
		assertEquals(View.GONE, mWindow.mLeftContentLinearLayout.getVisibility());
		assertNull(GFFloatWindowSmallView.mView.getBackground());
		tap(10, 100);
		assertEquals(View.VISIBLE, mWindow.mRightContentLinearLayout.getVisibility());
		assertEquals(View.GONE, mWindow.mLeftContentLinearLayout.getVisibility());
	}

	@Test
	public void dragMovesTheWindow() {
		// Dragging from (10, 10) to (100, 150) must move the window by the pointer's travel, 100 −
		// 10 = 90 and 150 − 10 = 140, and must not open the menu.
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_MOVE, 100, 150);
		touch(MotionEvent.ACTION_UP, 100, 150);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) mWindow.getLayoutParams();
		assertEquals(90, params.x);
		assertEquals(140, params.y);
		assertEquals(View.GONE, mWindow.mLeftContentLinearLayout.getVisibility());
	}

	@Test
	public void menuItemsOpenAccountManagerOrShowTheirToast() {
		// The account manager item starts an activity from the host activity, while the other
		// three items only show a toast each.
		mWindow.mAccountManagerLeftLayout.performClick();
		assertEquals(GFAccountManagerActivity.class.getName(),
				shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
		mWindow.mRechargeCenterRightLayout.performClick();
		assertEquals("hello2", ShadowToast.getTextOfLatestToast());
		mWindow.mClientServerCenterLeftLayout.performClick();
		assertEquals("hello3", ShadowToast.getTextOfLatestToast());
		mWindow.mMessageRightLayout.performClick();
		assertEquals("hello4", ShadowToast.getTextOfLatestToast());
	}
}
