/*
 * Keeps SDK notifications flowing while a client is bound: a Timer task fires every 50 ms and
 * posts message 0 to a Handler, which then calls GFHelpler.processAllNotifications. The timer is
 * started in onBind and cancelled in onDestroy, and the binder returned from onBind gives the
 * client this service instance.
 */
package org.zaltador.gamefriendsdk.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.zaltador.gamefriendsdk.app.utils.GFHelpler;

/**
 * 后台服务(定时处理SDK返回的消息)
 */
public class GFListenerService extends Service {

	private static final String TAG = "GFListenerService";
	private MyBinder mBinder = null;
	Timer mTimer = new Timer();
	/**
	 * A Handler built without a Looper argument attaches to the thread that constructs the
	 * service, so notifications are processed there and not on the Timer thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				GFHelpler.processAllNotifications();
				break;
			default:
				break;
			}
			super.handleMessage(message);
		}
	};

	/**
	 * Runs on the Timer's own background thread and does no work itself; it only hands message 0
	 * to mHandler.
	 */
	TimerTask mTask = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 0;
			mHandler.sendMessage(message);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		mTimer.schedule(mTask, 50, 50);// 调度计时器，每50毫秒处理一次消息
		Log.i(TAG, "CGListenerService onBind");
		return mBinder;
	}

	@Override
	public void onRebind(Intent intent) {
		Log.i(TAG, "CGListenerService onRebind");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "CGListenerService onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		// The binder is created here, before any bind, so onBind never returns null.
		mBinder = new MyBinder();
		Log.i(TAG, "CGListenerService onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Intent作为参数传进来，以方便获取一些相关数据或状态
		Log.i(TAG, "CGListenerService onStartCommand");

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (mTimer != null) {
			// Cancelling stops further task runs; a message already posted to mHandler may still
			// be handled after this.
			mTimer.cancel();
		}
		Log.i(TAG, "CGListenerService onDestroy");
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "CGListenerService onStart");
	}

	// --------inner class--------
	public class MyBinder extends Binder {

		/**
		 * Returns the outer instance so a bound client can call the service's methods directly.
		 */
		public GFListenerService getService() {
			return GFListenerService.this;
		}
	}
}
