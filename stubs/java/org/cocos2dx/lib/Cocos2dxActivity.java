/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity, which cannot be had here: only the members that
 * PalaceClient uses. It loads the game's native library, shows the splash over an empty GL view in
 * frameLayout, and calls onInit(); the engine's renderer is not rebuilt.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public abstract class Cocos2dxActivity extends Activity {

	protected FrameLayout frameLayout;
	protected GLSurfaceView mGLView;

	static {
		System.loadLibrary("game");
	}

	protected abstract int getSplashResID();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frameLayout = new FrameLayout(this);
		mGLView = new GLSurfaceView(this);
		frameLayout.addView(mGLView);
		ImageView splash = new ImageView(this);
		splash.setImageResource(getSplashResID());
		frameLayout.addView(splash);
		setContentView(frameLayout);
		onInit();
	}

	public boolean onInit() {
		return true;
	}

	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(getPackageName())
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
}
