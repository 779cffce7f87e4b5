/*
 * Keeps a single floating small view in static fields and adds it to or removes it from the window
 * manager. createSmallWindow adds a view only when none is tracked. removeSmallView drops the view
 * so a later call can add a new one, and isWindowShowing just reports whether one is tracked.
 */
package org.zaltador.gamefriendsdk.app.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * 悬浮窗组件
 */
public class GFFloatWindowManager {

	/**
	 * Cached from the first Context passed in and reused for all later calls.
	 */
	private static WindowManager mWindowManager = null;
	private static LayoutParams mSmallWindowParams = null;
	private static GFFloatWindowSmallView mSmallWindow = null;

	public static void createSmallWindow(Context context, Activity activity) {
		WindowManager windowManager = getWindowManager(context);

		if (mSmallWindow == null) {
			mSmallWindow = new GFFloatWindowSmallView(context, activity);
			// The params are made once and never reset: removeSmallView keeps them, and setParams
			// hands the same object to the view, so any position stored there is reused next time
			// instead of 0,0.
			if (mSmallWindowParams == null) {
				mSmallWindowParams = new LayoutParams();
				// view默认居左上方
				mSmallWindowParams.type = LayoutParams.TYPE_PHONE;
				mSmallWindowParams.format = PixelFormat.RGBA_8888;
				// Touches outside the view pass to windows behind it, and the view never takes key
				// focus.
				mSmallWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_NOT_FOCUSABLE;
				mSmallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				mSmallWindowParams.width = GFFloatWindowSmallView.mViewWidth;
				mSmallWindowParams.height = GFFloatWindowSmallView.mViewHeight;
				mSmallWindowParams.x = 0;
				mSmallWindowParams.y = 0;
			}
			mSmallWindow.setParams(mSmallWindowParams);
			windowManager.addView(mSmallWindow, mSmallWindowParams);
		}
	}

	public static void removeSmallView(Context context) {
		if (mSmallWindow != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(mSmallWindow);
			mSmallWindow = null;
		}
	}

	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 * 
	 * @param context
	 * @return WindowManager的实例
	 */
	private static WindowManager getWindowManager(Context context) {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}

	/**
	 * 悬浮窗是否正在显示
	 */
	public static boolean isWindowShowing() {
		return mSmallWindow != null;
	}

}
