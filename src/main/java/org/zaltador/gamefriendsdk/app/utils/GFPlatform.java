/*
 * Entry point for the game side: a lazily created singleton whose init wires up the native bridge,
 * the foundation and dispatch helpers and the listener service, then opens the init dialog, after
 * which login, recharge and close hand off to a GFShowDialog. The static flags sInit, sLoadSo and
 * sServiceFlag carry setup state across calls, so a second init is ignored and unBindService only
 * acts once a bind has succeeded. Login state lives in BJMGFCommon as string flags, with "1"
 * meaning logged in.
 */
package org.zaltador.gamefriendsdk.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import org.zaltador.BJMGFCommon;
import org.zaltador.foundation.BJMFoundationHelpler;
import org.zaltador.gamefriendsdk.app.core.OnExitCompleteListener;
import org.zaltador.gamefriendsdk.app.core.OnInitCompleteListener;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.entity.GFAppInfo;
import org.zaltador.gamefriendsdk.app.service.GFListenerService;

public class GFPlatform {
	/**
	 * Dialog helper that init, login, recharge and close all route through.
	 */
	GFShowDialog mGFShowDialog = new GFShowDialog();
	
	private static GFPlatform mInstance=null;
	private static final String TAG = "GFPlatform";
	private static final String SERVICE_NAME = "org.zaltador.gamefriendsdk.app.service.GFListenerService";
	public static boolean sInit = false;
	public static boolean sLoadSo = false;
	public static boolean sServiceFlag = false;

	private GFPlatform() {
	}

	public static GFPlatform getInstance() {
		if (mInstance == null) {
			mInstance = new GFPlatform();
		}
		return mInstance;
	}

	/**
	 * Only the two known orientation codes change the activity; any other value leaves its current
	 * orientation untouched.
	 */
	public void setRequestedOrientation(Activity activity, GFAppInfo appInfo) {
		if (appInfo.getGfScreenOrientation() == GFAppInfo.GF_SCREEN_ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (appInfo.getGfScreenOrientation() == GFAppInfo.GF_SCREEN_ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public static boolean gfGetLoginStatus() {
		// Any status string other than exactly "1", including the "0" that switchAccount writes,
		// reads as logged out.
		return BJMGFCommon.getLoginStatus().equals("1");
	}

	public void unBindService(Activity activity) {
		if (sServiceFlag) {
			Log.i(TAG, "unBIndService");
			activity.unbindService(serviceConnection);
			sServiceFlag = false;
		}
	}

	/**
	 * Runs once: sInit is set at the end, so later calls do nothing. GFHelpler.init must come
	 * before setupServer, since setupServer is a native call that needs the library loaded.
	 */
	public void init(Activity activity, GFAppInfo appInfo,
                     OnInitCompleteListener listener) {
		Log.i(TAG, "init");
		if (!sInit) {
			Log.i(TAG, "init=false");
			String channel = null;
			ApplicationInfo applicationInfo = null;
			try {
				applicationInfo = activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(),
								PackageManager.GET_META_DATA);
				// A missing meta-data entry leaves channel null, and the channel is then not
				// passed to BJMGFCommon below.
				channel = getAppMetaDataWithKey(applicationInfo,
						"BJMGF_CHANNEL");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Log.i("BJMEngine", "Get Channel " + channel);
			// STRICT turns forced network connection off and NORMAL turns it on; any other level
			// leaves the current setting.
			if (appInfo.getGfVersionCheckStatus() == GFAppInfo.GF_VERSION_CHECK_LEVEL_STRICT) {
				GFCommonUtil.setForcedConnNetWork(false);
			} else if (appInfo.getGfVersionCheckStatus() == GFAppInfo.GF_VERSION_CHECK_LEVEL_NORMAL) {
				GFCommonUtil.setForcedConnNetWork(true);
			}

			if (!sLoadSo) {
				// Binds only when the service is not already listed as running; sServiceFlag
				// records whether bindService succeeded, which unBindService relies on.
				if (!isServiceRunning(activity)) {
					sServiceFlag = activity.bindService(
							new Intent(activity, GFListenerService.class),
							serviceConnection, Context.BIND_AUTO_CREATE);
				}
				GFHelpler.init(activity);
				sLoadSo = true;
			}
			BJMFoundationHelpler.init(activity);
			DispatchHelper.init(activity);
			GFHelpler.setupServer(appInfo.getAppId());
			if (channel != null && channel.length() > 0) {
				BJMGFCommon.setChannel(channel);
			}
			mGFShowDialog.showInitDialog(activity, listener);
			Log.i(TAG, "uuid = " + BJMGFCommon.getUUID());
			sInit = true;
		}
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			sServiceFlag = true;
		}
	};

	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
		}
	};
	
	public boolean isServiceRunning(Activity activity) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);

		// Scans the running services and returns true at the first class name that matches
		// SERVICE_NAME, ignoring case.
		for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
			String myServiceName = serviceInfo.service.getClassName();
			Log.i(TAG, "service's name == " + myServiceName);
			if (myServiceName
					.equalsIgnoreCase(SERVICE_NAME)) {
				isRunning = true;
				Log.i(TAG, "service is running == " +isRunning);
				return isRunning;
			}
		}
		Log.i(TAG, "service is running == " +isRunning);
		
		return isRunning;
	}

	public void switchAccount(Activity activity, OnExitCompleteListener listener) {
		// Resetting the token and status to "0" makes gfGetLoginStatus report false; the listener
		// is told before the toast appears.
		BJMGFCommon.setToken("0");
		BJMGFCommon.setLoginStatus("0");
		listener.onComplete(OnExitCompleteListener.FLAG_SWITCH_ACCOUNT);
		Toast.makeText(activity, "切换账号成功", Toast.LENGTH_SHORT).show();
	}

	public void login(Activity activity, OnLoginProgressListener listener) {
		mGFShowDialog.showAccountLoginDialog(activity, listener);
	}

	public void recharge(Activity activity, GFAppInfo appInfo) {
		mGFShowDialog.showRechargeWebView(activity, appInfo);
	}

	public void close(Activity activity, OnExitCompleteListener listener) {
		mGFShowDialog.showCloseDialog(activity, listener);
	}

	public static final String getAppMetaDataWithKey(ApplicationInfo appinfo,
			String key) {
		String result;
		try {
			// Absent metadata or an absent key throws inside the try, so both cases return null
			// instead of failing the caller.
			result = appinfo.metaData.get(key).toString();
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}

		return result;
	}

}
