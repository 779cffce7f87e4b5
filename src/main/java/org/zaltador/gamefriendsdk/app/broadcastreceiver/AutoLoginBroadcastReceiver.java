/*
 * Handles the outcome of an auto-login attempt that arrives as an ordered broadcast carrying the
 * string array extra "BJM_GF_PARAM". Success code "1" records login, shows the welcome dialog and
 * reports FLAG_LOGIN_SUCCESS, while "2" shows the message and reports FLAG_LOGIN_FAILED. For any
 * other code, content "10007" starts a Timer that posts to mHandler each second to retry, and any
 * other content falls back to the account login dialog. Every path that ends the attempt dismisses
 * the progress dialog, cancels the timer and unregisters this receiver. The Context passed in must
 * be an Activity, because it is cast for the dialogs.
 */
package org.zaltador.gamefriendsdk.app.broadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.State;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.GFProgressDialog;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;

public class AutoLoginBroadcastReceiver extends BroadcastReceiver {
	Context mContext = null;
	public OnLoginProgressListener mOnLoginProgressListener = null;
	GFShowDialog mGFShowDialog = new GFShowDialog();
	BaseDialog mAccountLoginDialog = null;
	public static final String TAG = "AutoLoginBroadcastReceiver";

	public AutoLoginBroadcastReceiver(Context mContext,OnLoginProgressListener listener){
		super();
		this.mContext = mContext;
		this.mOnLoginProgressListener = listener;
	}
	/**
	 * Milliseconds of retrying so far, raised by 1000 per tick: ticks at 1s to 5s retry and move
	 * it from 0 to 5000, and the sixth tick sees 5000 and falls back.
	 */
	public int mIntervalOverTime = 0;
	public static final int mTotalOverTime = 5000;
	/**
	 * Set after the first schedule so the same TimerTask is never scheduled twice, which
	 * java.util.Timer rejects with IllegalStateException.
	 */
	public boolean mIsSendTimeTask = false;
	// Retries auto login once a second; falls back to the account login dialog after mTotalOverTime
	Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				// Once the budget is spent, the retry gives up and hands over to manual account
				// login instead of calling autoLoginSDK again.
				if(mIntervalOverTime >= mTotalOverTime){
					if(GFProgressDialog.getInstance(mContext)!= null){
					
						GFProgressDialog.getInstance(mContext).dismiss();
					}
					if(mTimer != null){
						
						mTimer.cancel();
					}
					mGFShowDialog.showAccountLoginDialog((Activity) mContext,mOnLoginProgressListener);
					mContext.unregisterReceiver(AutoLoginBroadcastReceiver.this);
					// Drops ticks already queued before the cancel, which would otherwise show the
					// dialog and unregister a second time.
					removeMessages(0);
					break;
				}
				GFHelpler.autoLoginSDK();
				mIntervalOverTime += 1000;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * The Timer runs on its own thread, so it only posts message 0 and leaves the dialog work to
	 * mHandler's thread.
	 */
	Timer mTimer = new Timer();
	TimerTask mTimerTask = new TimerTask() {

		@Override
		public void run() {
			mHandler.sendEmptyMessage(0);
		}
	};
	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that are not ordered are ignored entirely.
		if (this.isOrderedBroadcast()) {
			if (intent == null)
				return;
			// Indexes are name, success code, content and message; a null array or too few entries
			// throws here or in the branches, since the log reads three and the failure paths read
			// a fourth.
			String[] param = intent.getStringArrayExtra("BJM_GF_PARAM");
			Log.i(TAG,
					"name:" + param[0] + " success:" + param[1] + " content:"
							+ param[2]);
			if (param[1].equals("1")) {
				BJMGFCommon.setLoginStatus("1");
				if(GFProgressDialog.getInstance(mContext)!= null){
					GFProgressDialog.getInstance(mContext).dismiss();
				}
				if(mTimer != null){
					mTimer.cancel();
				}
				mGFShowDialog.showWelcomeLoginDialog((Activity) mContext);
				mOnLoginProgressListener.finishLoginProgress(OnLoginProgressListener.FLAG_LOGIN_SUCCESS);
				mContext.unregisterReceiver(AutoLoginBroadcastReceiver.this);
			} else if (param[1].equals("2")) {
				BJMGFCommon.setLoginStatus("0");
				if(GFProgressDialog.getInstance(mContext)!= null){
					GFProgressDialog.getInstance(mContext).dismiss();
				}
				if(mTimer != null){
					mTimer.cancel();
				}
				Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
				mOnLoginProgressListener.finishLoginProgress(OnLoginProgressListener.FLAG_LOGIN_FAILED);
				mContext.unregisterReceiver(AutoLoginBroadcastReceiver.this);
			} else {
				BJMGFCommon.setLoginStatus("0");
				// Rate-limited content keeps the receiver registered and retries from the timer,
				// with the first tick 1000 ms after scheduling.
				if(param[2].equals(State.BJM_GF_CALL_FREQUENCY)){
					if(!mIsSendTimeTask){
						
						mTimer.schedule(mTimerTask, 1000,1000);
						mIsSendTimeTask = true;
					}
				}else{
					if(GFProgressDialog.getInstance(mContext)!= null){
						GFProgressDialog.getInstance(mContext).dismiss();
					}
					if(mTimer != null){
						mTimer.cancel();
					}
					mGFShowDialog.showAccountLoginDialog((Activity) mContext,mOnLoginProgressListener);
					// A token-invalid code opens the login dialog silently; otherwise the toast
					// shows param[3], or the code itself when that message is empty.
					if(!param[2].equals(State.BJM_GF_TOKEN_INVALID)){
						
						if(param[3].equals("")){
							Toast.makeText(mContext, param[2], Toast.LENGTH_SHORT).show();
						}else{
							
							Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
						}
					}
					mContext.unregisterReceiver(AutoLoginBroadcastReceiver.this);
				}
			}

		}

	}

}
