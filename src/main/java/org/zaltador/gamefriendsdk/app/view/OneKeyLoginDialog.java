/*
 * Shows a login dialog that offers one-key login by SMS, plus links that switch to account login,
 * registration or password recovery. Pressing the one-key button calls GFHelpler.sendInfoSDK(),
 * whose result comes back as an ordered "BJM_GF_MSG" broadcast; on success the dialog texts a
 * token to the returned mobile number. The SMS sent report then starts a 3 s poll that calls
 * GFHelpler.onekeyCheckSDK(), whose answer arrives as an ordered "one_key_check" broadcast and
 * finishes the login. Two Timers post to one Handler and share the mOverTime counter, which each
 * phase resets and which falls back to the account login dialog after 15 s. show() registers the
 * four receivers and dismiss() unregisters them, so dismiss() relies on an earlier show().
 */
package org.zaltador.gamefriendsdk.app.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;

public class OneKeyLoginDialog extends BaseDialog implements View.OnClickListener {

	private static final String TAG = "OneKeyLoginDialog";
	
	TextView mLoginByAccountTextView ;
	TextView mNewUserRegisterTextView ;
	TextView mForgetPasswordTextView ;
	
	Button mOneKeyLoginButton;
	Context mContext = null;
	OnLoginProgressListener mOnLoginProgressListener = null;
	ProgressDialog mProgressDialog = null;
	Timer mTimer = null;
	/**
	 * Timeout for each phase. With 3000 ms poll steps, messages at mOverTime 0, 3000, 6000, 9000
	 * and 12000 each run a check, and the sixth message sees 15000 and gives up. With 1000 ms
	 * steps the SMS watchdog allows 15 ticks.
	 */
	private static final int TOTAL_OVERTIME = 1000*15; //15s超时
	/**
	 * Elapsed-time counter shared by the polling phase and the SMS-send watchdog; sendSMS and the
	 * SMS sent OK branch set it back to 0 before starting their timer.
	 */
	private int mOverTime = 0;
	
	Timer mSendMessageTimer = null;
	
	public static final String SENT_SMS_ACTION = "sent_sms_action";
	public static final String DELIVERED_SMS_ACTION = "delivered_sms_action";
	
	// what 0: poll the one-key check result; what 1: wait for the SMS send result
    Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Timer tasks run on the Timer's background thread and only post messages here, so the
			// dialog and toast calls happen on the thread this Handler was created on.
			switch(msg.what){
			case 0:
				if(mOverTime >= TOTAL_OVERTIME){
					if(mTimer != null){
						mTimer.cancel();
					}
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}
					GFShowDialog.getInstance().showAccountLoginDialog((Activity)mContext, mOnLoginProgressListener);
					dismiss();
					break;
				}
				
				// Sets the verify code to the current UUID before each check request.
				BJMGFCommon.setVerifyCode(BJMGFCommon.getUUID());
				GFHelpler.onekeyCheckSDK();
				
				// Counts one 3000 ms poll period, matching the Timer period set in the sendMessage
				// receiver.
				mOverTime = mOverTime + 3000;
				break;
				
			case 1:
				// Reached only if no SMS sent broadcast has cancelled the watchdog within 15 s.
				if(mOverTime >= TOTAL_OVERTIME){
					if(mSendMessageTimerTask != null){
						mSendMessageTimerTask.cancel();
					}
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}
					GFShowDialog.getInstance().showAccountLoginDialog((Activity)mContext, mOnLoginProgressListener);
					dismiss();
					Toast.makeText(mContext, "发送短信发生异常", Toast.LENGTH_SHORT).show();
				}
				mOverTime = mOverTime + 1000;
				break;
			}
	        super.handleMessage(msg);
		}
    	
    };
	
	TimerTask mTimerTask = null;
	TimerTask mSendMessageTimerTask = null;
	
	private static OneKeyLoginDialog mInstance = null;
	
	public static OneKeyLoginDialog getInstance(Context context, int theme, 
			OnLoginProgressListener onLoginProgressListener){
		// Keeps one cached dialog and reuses it only when both the context and the listener are
		// the same objects as last time; otherwise a new dialog replaces it.
		if(mInstance == null || mInstance.mContext != context || mInstance.mOnLoginProgressListener != onLoginProgressListener){
			mInstance = new OneKeyLoginDialog(context, theme, onLoginProgressListener);
		}
		
		return mInstance;
	}
	
	public OneKeyLoginDialog(Context context, int theme,OnLoginProgressListener onLoginProgressListener) {
		super(context, theme);
		mContext = context;
		mOnLoginProgressListener = onLoginProgressListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GFReflectResourceId.getResourceId(mContext, "onekey_login_dialog","layout"));
		initView();
	}
	
	@Override
	public void show() {
		// Fresh Timers on every show, because dismiss() cancels them and a cancelled
		// java.util.Timer cannot schedule new tasks.
		mTimer = new Timer();
		mSendMessageTimer = new Timer();
		mContext.registerReceiver(sendInfoBroadcastReceiver, new IntentFilter("BJM_GF_MSG"));
		mContext.registerReceiver(oneKeyCheckBroadcastReceiver, new IntentFilter("one_key_check"));
		mContext.registerReceiver(sendMessage, new IntentFilter(SENT_SMS_ACTION));
		mContext.registerReceiver(receiverMessage, new IntentFilter(DELIVERED_SMS_ACTION));
		super.show();
	}

	public void initView(){
		mLoginByAccountTextView = (TextView)findViewById(GFReflectResourceId.getResourceId(mContext, "oneKey_login_byAccountId", "id"));
		mNewUserRegisterTextView = (TextView)findViewById(GFReflectResourceId.getResourceId(mContext, "oneKey_login_newUserRegisterTextViewId", "id"));
		mForgetPasswordTextView = (TextView)findViewById(GFReflectResourceId.getResourceId(mContext, "oneKey_login_forgetPasswordTextViewId", "id"));
		mOneKeyLoginButton = (Button)findViewById(GFReflectResourceId.getResourceId(mContext, "oneKey_login_buttonId", "id"));
		
        mLoginByAccountTextView.setOnClickListener(this);
        mNewUserRegisterTextView.setOnClickListener(this);
        mForgetPasswordTextView.setOnClickListener(this);
        mOneKeyLoginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// View ids are looked up by name at runtime through GFReflectResourceId, so each branch
		// compares against a resolved id rather than an R constant.
		if(v.getId() == GFReflectResourceId.getResourceId(mContext, "oneKey_login_byAccountId", "id")){
			
			GFShowDialog.getInstance().showAccountLoginDialog((Activity)mContext, mOnLoginProgressListener);
			dismiss();
			
		}else if(v.getId() == GFReflectResourceId.getResourceId(mContext, "oneKey_login_newUserRegisterTextViewId", "id")){
			GFShowDialog.getInstance().showRegisterDialog((Activity)mContext, mOnLoginProgressListener);
			dismiss();
		}else if(v.getId() == GFReflectResourceId.getResourceId(mContext, "oneKey_login_forgetPasswordTextViewId", "id")){
			GFShowDialog.getInstance().showFindPwdNextStepDialog((Activity)mContext, mOnLoginProgressListener);
			dismiss();
		}else if(v.getId() == GFReflectResourceId.getResourceId(mContext, "oneKey_login_buttonId", "id")){

			// A non-cancelable progress dialog stays up until a receiver or a timeout closes it.
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage(mContext.getResources().getString(
					GFReflectResourceId.getResourceId(mContext, "dataSubmitingStr", "string")));
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			
			// Without a UUID there is nothing to send, so the user is sent straight to the account
			// login dialog.
			if(BJMGFCommon.getUUID().equals("")){
				mProgressDialog.dismiss();
				GFShowDialog.getInstance().showAccountLoginDialog((Activity)mContext, mOnLoginProgressListener);
				dismiss();
			}else{
				// The result is handled by sendInfoBroadcastReceiver.
				GFHelpler.sendInfoSDK();
			}
		}
	}

	@Override
	public void dismiss() {
		if(mTimer !=null){
			mTimer.cancel();
		}
		if(mSendMessageTimer != null){
			mSendMessageTimer.cancel();
		}
		mContext.unregisterReceiver(sendInfoBroadcastReceiver);
		mContext.unregisterReceiver(oneKeyCheckBroadcastReceiver);
		mContext.unregisterReceiver(sendMessage);
		mContext.unregisterReceiver(receiverMessage);
		
		super.dismiss();
	}
	
	@Override
	public void onBackPressed() {
		// Leaving with Back records a login status of "0".
		BJMGFCommon.setLoginStatus("0");
		super.onBackPressed();
	}
	
	private BroadcastReceiver sendInfoBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
	          // Only ordered broadcasts are handled. The extra array is read as [0] name, [1]
	          // success flag, [2] content, [3] msg, the same order as the log line.
	          if (isOrderedBroadcast()){
	              if(intent != null){
	            	  String []param = intent.getStringArrayExtra("BJM_GF_PARAM");
	            	  Log.i("OneKeyLoginDialog.myBroadcastReceiver", "name:" + param[0] + " success:" + param[1] + " content:" + param[2] + " msg:" + param[3]);
	            	  // Flag "1" sends the SMS and leaves the progress dialog open. "2" shows msg.
	            	  // Any other flag shows msg, or content when msg is empty.
	            	  if(param[1].equals("1")){
	            		  Log.i("OneKeyLoginDialog.myBroadcastReceiver", BJMGFCommon.getMobile());
							sendSMS(BJMGFCommon.getMobile());
	            	  }else if(param[1].equals("2")){
	            		  BJMGFCommon.setLoginStatus("0");
	            		  if(mProgressDialog != null){
	            			  mProgressDialog.dismiss();
	            		  }
	            		  Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
	            	  } else{
	            		  BJMGFCommon.setLoginStatus("0");
	            		  if(mProgressDialog != null){
	            			  mProgressDialog.dismiss();
	            		  }
	            		  if(param[3].equals("")){
		            		  Toast.makeText(mContext, param[2], Toast.LENGTH_SHORT).show();
	            		  }else{
	            	    	  Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
	            		  }
	            	  }
	              }
	          }
		}};
		
	private BroadcastReceiver oneKeyCheckBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			  if (isOrderedBroadcast()){
				  if(intent != null){
					  String []param = intent.getStringArrayExtra("BJM_GF_PARAM");
	            	  Log.i("OneKeyLoginDialog.oneKeyCheckBroadcastReceiver", "name:" + param[0] + " success:" + param[1] + " content:" + param[2]+ " msg:" + param[3]);
	            	  // Each check result closes the progress dialog, whatever the flag.
	            	  if(mProgressDialog != null){
	            		  mProgressDialog.dismiss();
	            	  }
	            	  // "1" ends the login: status "1", polling stopped, welcome dialog shown,
	            	  // listener told of success. "2" stops polling without closing this dialog.
	            	  // Any other flag leaves the poll running, so a later tick can still succeed
	            	  // or time out.
	            	  if(param[1].equals("1")){
	            		  BJMGFCommon.setLoginStatus("1");
	            		  if(mTimer != null){
	            			  mTimer.cancel();
	            		  }
	            		  GFShowDialog.getInstance().showWelcomeLoginDialog((Activity)mContext);
	            		  mOnLoginProgressListener.finishLoginProgress(OnLoginProgressListener.FLAG_LOGIN_SUCCESS);
	            		  dismiss();
	            	  }else if(param[1].equals("2")){
	            		  BJMGFCommon.setLoginStatus("0");
	            		  if(mTimer != null){
	            			  mTimer.cancel();
	            		  }
	            		  Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
	            	  }else{
	            		  BJMGFCommon.setLoginStatus("0");
	            		  if(param[3].equals("")){
		            		  Toast.makeText(mContext, param[2], Toast.LENGTH_SHORT).show();
	            		  }else{
	            	    	  Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
	            		  }
	            	  }
				  }
			  }	
		}};
		
	private BroadcastReceiver sendMessage = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The sent report has arrived, so the 1 s send watchdog is stopped before the result
			// is checked.
			if(mSendMessageTimerTask != null){
				mSendMessageTimerTask.cancel();
			}
			if(mSendMessageTimer != null){
				mSendMessageTimer.cancel();
			}
			
			// RESULT_OK resets the counter and starts polling at once and then every 3000 ms. Any
			// other result code returns to the account login dialog.
			switch(getResultCode()){
			case Activity.RESULT_OK:
				mOverTime = 0;
				mTimerTask = new MyTimerTask();
				// The Timer is cancelled and replaced rather than scheduled again.
				mTimer.cancel();
				mTimer = new Timer();
				mTimer.schedule(mTimerTask, 0, 3000);
				Toast.makeText(mContext, "短信发送成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				if(mProgressDialog != null){
					mProgressDialog.dismiss();
				}
				GFShowDialog.getInstance().showAccountLoginDialog((Activity)mContext, mOnLoginProgressListener);
				dismiss();
				Toast.makeText(mContext, "短信发送失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	};
	
	private BroadcastReceiver receiverMessage  = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The delivery report only shows a toast and does not affect the login flow.
			Toast.makeText(mContext, "短信接收成功", Toast.LENGTH_SHORT).show();
		}
  };
		
	/**
	 * Poll tick: posts what 0 so the Handler runs one check or times out.
	 */
	class MyTimerTask extends TimerTask{
		@Override
		public void run() {
			Message message = new Message();
			message.what = 0;
			mHandler.sendMessage(message);
		}
		
	}
	
	/**
	 * Watchdog tick: posts what 1 once per second while the SMS sent report is awaited.
	 */
	class SendMessageTimerTask extends TimerTask{

		@Override
		public void run() {
			mHandler.sendEmptyMessage(1);
		}
	}
	
	public void sendSMS(String phoneNum) {

		// Message body is "onekey_" + UUID + "#" + app id + "#" + channel.
		String messageContent = "onekey_" + BJMGFCommon.getUUID() + "#" + BJMGFCommon.getAppID()+"#"+BJMGFCommon.getChannel();
		SmsManager smsManager = SmsManager.getDefault();
		Intent sentIntent = new Intent(SENT_SMS_ACTION);  
		// Both PendingIntents are broadcasts to the actions registered in show(), so the send and
		// delivery results reach the sendMessage and receiverMessage receivers.
		PendingIntent sentPI = PendingIntent.getBroadcast(mContext,0,sentIntent,0);
		
		Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);  
		PendingIntent deliverPI = PendingIntent.getBroadcast(mContext,0,deliverIntent,0);
		
		// Bodies longer than 70 characters are split with divideMessage, and each part is sent
		// with the same sent and delivery PendingIntents.
		if(messageContent.length()>70){
			List<String> contents = smsManager.divideMessage(messageContent);
			for(String sms : contents){
				smsManager.sendTextMessage(phoneNum, null, sms, sentPI,deliverPI);
			}
		} else{
			smsManager.sendTextMessage(phoneNum, null, messageContent, sentPI,deliverPI);
		}
		
		// Starts the 1 s watchdog from zero. If no sent broadcast cancels it within 15 ticks, the
		// Handler's what 1 branch closes this dialog.
		mOverTime = 0;
		mSendMessageTimerTask = new SendMessageTimerTask();
		mSendMessageTimer.cancel();
		mSendMessageTimer = new Timer();
		mSendMessageTimer.schedule(mSendMessageTimerTask, 0, 1000);
	}
}
