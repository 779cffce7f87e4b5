/*
 * Drives the verification-code step of password recovery. It shows the bound phone number, runs a
 * 60-second resend countdown and submits the typed code. show() creates the Timer and registers
 * two broadcast receivers before the dialog is built, so onCreate and initView can schedule the
 * first countdown on that timer. dismiss() cancels the timer and unregisters both receivers. A
 * TimerTask posts message 0 each second to mHandler, which updates the resend button on the UI
 * thread. Results come back as ordered broadcasts whose string-array extra decides whether to open
 * the reset dialog or show a toast.
 */
package org.zaltador.gamefriendsdk.app.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;

public class FindPwdCheckCodeDialog extends BaseDialog implements View.OnClickListener{
	private static final String TAG = "FindPwdCheckCodeDialog";
	/**
	 * Cached dialog handed out by getInstance; dismiss sets it back to null.
	 */
	private static FindPwdCheckCodeDialog mInstance = null;
	Context mContext = null;
	OnLoginProgressListener mOnLoginProgressListener = null;
	ProgressDialog mProgressDialog = null;
	Timer mTimer = null;
	TextView mBackLoginTextView;
	TextView mBindPhoneNumTextView;
	Button mNextStepButton;
	Button mResetButton;
	EditText mCheckCodeEditText;
	ImageView mClearImageView;
	/**
	 * Seconds left in the resend countdown; set to 60 in initView and again on each resend click.
	 */
	private  int mResetTime = 60;
	
	/**
	 * Timer callbacks run on the timer's own thread, so MyTimerTask only posts message 0 here and
	 * the button is changed on the Handler's thread.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The current value is shown before the decrement. Starting at 60, the first tick
				// shows 60, and the tick that shows 1 drops it to 0 and ends the countdown. That
				// gives 60 ticks one second apart, the first with no delay.
				mResetButton.setText(String.format(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "register_dialog_checkCodeReSetBtnStr", "string")),mResetTime));
				mResetTime = mResetTime-1;
				if(mResetTime<=0){
					// Only the task is cancelled; mTimer stays usable so a resend click can
					// schedule a new task on it.
					if(mTimer!=null&&mTimerTask!=null){
						mTimerTask.cancel();
					}
					// Shows the retry label and re-enables the button with the red background once
					// the count reaches zero.
					mResetButton.setText("点击重试");
					mResetButton.setEnabled(true);
					mResetButton.setBackgroundResource(GFReflectResourceId.getResourceId(mContext, "red_button_big_selector", "drawable"));
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	TimerTask mTimerTask = null;
	
	public FindPwdCheckCodeDialog(Context context, int theme,
			OnLoginProgressListener onLoginProgressListener) {
		super(context, theme);
		mContext = context;
		mOnLoginProgressListener = onLoginProgressListener;
	}

	/**
	 * Reuses the cached dialog unless there is none, or the context or listener is a different
	 * object by reference; in that case a new dialog replaces the cache.
	 */
	public static FindPwdCheckCodeDialog getInstance(Context context,int theme,OnLoginProgressListener onLoginProgressListener){
		if(mInstance==null||mInstance.mContext!=context||mInstance.mOnLoginProgressListener!=onLoginProgressListener){
			mInstance = new FindPwdCheckCodeDialog(context,theme,onLoginProgressListener);
		}
		return mInstance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GFReflectResourceId.getResourceId(mContext, "find_password_checkcode_dialog", "layout"));
		initView();
		isShowClearImageView();
	}

	@Override
	public void show() {
		// The Timer must exist before super.show(), because the first show runs onCreate and
		// initView, which schedule on mTimer. Creating it after would make that schedule call hit
		// null.
		mTimer = new Timer();
		// Receivers are registered on every show and unregistered in dismiss, so each show must be
		// paired with one dismiss.
		mContext.registerReceiver(mobileResetPwdBroadcastReceiver, new IntentFilter("reset_send_receive_checkcode"));
		mContext.registerReceiver(mobileFindPwdBroadcastReceiver, new IntentFilter("BJM_GF_MSG"));
		super.show();
	}

	

	public void initView(){
		mBackLoginTextView = (TextView) findViewById(GFReflectResourceId.getResourceId(mContext, "checkCode_back_login_TextViewId", "id"));
		mBindPhoneNumTextView = (TextView) findViewById(GFReflectResourceId.getResourceId(mContext, "checkCode_sendPhoneNumTextViewId", "id"));
		mNextStepButton = (Button) findViewById(GFReflectResourceId.getResourceId(mContext, "checkCode_nextStepBtnId", "id"));
		mResetButton = (Button) findViewById(GFReflectResourceId.getResourceId(mContext, "checkCode_resetButtonId", "id"));
		mCheckCodeEditText = (EditText) findViewById(GFReflectResourceId.getResourceId(mContext, "checkCode_contentEditTextId", "id"));
		mClearImageView = (ImageView) findViewById(GFReflectResourceId.getResourceId(mContext, "checkCode_clearContentImageViewId", "id"));
		// Displays the second '|'-separated field of the mobile key, so the key must hold at least
		// two fields.
		mBindPhoneNumTextView.setText(BJMGFCommon.getMobileKey().split("\\|")[1]);
		// Resend stays disabled and grey until the countdown reaches zero in mHandler.
		mResetButton.setEnabled(false);
		mResetButton.setBackgroundResource(GFReflectResourceId.getResourceId(mContext, "btn_gray_normal_big", "drawable"));
		mResetTime = 60;
		// A fresh task is needed because a cancelled TimerTask cannot be scheduled again; period
		// 1000 ms, first run immediately.
		mTimerTask = new MyTimerTask();
		mTimer.schedule(mTimerTask, 0, 1000);
		mBackLoginTextView.setOnClickListener(this);
		mNextStepButton.setOnClickListener(this);
		mResetButton.setOnClickListener(this);
		mClearImageView.setOnClickListener(this);
		mCheckCodeEditText.addTextChangedListener(new MyTextWatcher());
	}
	
	/**
	 * The clear icon is visible only while the field is non-empty; this is run once after initView
	 * to match the starting text.
	 */
	public void isShowClearImageView(){
		if(mCheckCodeEditText.getText().toString().equals("")){
			mClearImageView.setVisibility(View.GONE);
		}else{
			mClearImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		// Ids are resolved by resource name on each click and compared with the clicked view's id.
		if(view.getId()==GFReflectResourceId.getResourceId(mContext, "checkCode_clearContentImageViewId", "id")){
			if(!mCheckCodeEditText.getText().toString().equals("")){
				mCheckCodeEditText.setText("");
			}
		}else if(view.getId()==GFReflectResourceId.getResourceId(mContext, "checkCode_back_login_TextViewId", "id")){
			// Opens the login dialog first, then dismisses this one, which also stops the timer
			// and unregisters receivers.
			GFShowDialog.getInstance().showAccountLoginDialog((Activity)mContext, mOnLoginProgressListener);
			dismiss();
		}else if(view.getId()==GFReflectResourceId.getResourceId(mContext, "checkCode_resetButtonId", "id")){
			// Restarts the countdown exactly as initView does, with a new task on the same timer.
			mResetButton.setEnabled(false);
			mResetButton.setBackgroundResource(GFReflectResourceId.getResourceId(mContext, "btn_gray_normal_big", "drawable"));
			mResetTime = 60;
			mTimerTask = new MyTimerTask();
			mTimer.schedule(mTimerTask, 0, 1000);
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage( mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "dataSubmitingStr", "string")));
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			// Requests the code again. The non-cancelable progress dialog is closed by whichever
			// receiver gets the result.
			GFHelpler.mobileFindPwdSDK();
		}else if(view.getId()==GFReflectResourceId.getResourceId(mContext, "checkCode_nextStepBtnId", "id")){
			// Only a code of exactly 6 characters is submitted; for example "12345" gets the
			// invalid-code toast instead.
			if(mCheckCodeEditText.getText().toString().length()==6){
				mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setMessage( mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "dataSubmitingStr", "string")));
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				// The code is stored in BJMGFCommon before mobileResetPwdSDK is called.
				BJMGFCommon.setVerifyCode(mCheckCodeEditText.getText().toString());
				GFHelpler.mobileResetPwdSDK();
			}else{
				Toast.makeText(mContext, "验证码不合法，请重新输入", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	// 自动隐藏软键盘
		public boolean onTouchEvent(MotionEvent event) {
			// On any touch that reaches the dialog, the soft keyboard is hidden using the window
			// token of the focused view.
			InputMethodManager im = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			return super.onTouchEvent(event);
		}
	
	

	@Override
	public void dismiss() {
		// Cancels the task and then the timer. A cancelled Timer cannot be reused, which is why
		// show() makes a new one.
		if(mTimer!=null&&mTimerTask!=null){
			mTimerTask.cancel();
		}
		if(mTimer!=null){
			mTimer.cancel();
		}
		mContext.unregisterReceiver(mobileResetPwdBroadcastReceiver);
		mContext.unregisterReceiver(mobileFindPwdBroadcastReceiver);
		// Clearing the cache makes the next getInstance build a new dialog.
		mInstance = null;
		super.dismiss();
	}

	@Override
	public void onBackPressed() {
		// Login status is set to "0" before the default back handling runs.
		BJMGFCommon.setLoginStatus("0");
		super.onBackPressed();
	}
	
	/**
	 * Each run only posts message 0; all view changes happen in mHandler.
	 */
	private class MyTimerTask extends TimerTask{

		@Override
		public void run() {
			Message message = new Message();
			message.what = 0;
			mHandler.sendMessage(message);
		}
		
	}
	
	/**
	 * Registered for "reset_send_receive_checkcode" and acts only on ordered broadcasts. The extra
	 * array is read as [0] name, [1] status, [2] content and [3] msg. Status "1" opens the reset
	 * dialog and dismisses this one. Status "2" toasts msg. Any other status toasts msg, or
	 * content when msg is empty; for example {"n","0","timeout",""} toasts "timeout".
	 */
	private BroadcastReceiver mobileResetPwdBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ( isOrderedBroadcast() && intent!=null ) {
				String[] extras = intent.getStringArrayExtra("BJM_GF_PARAM");
				Log.i("FindPwdCheckCodeDialog.myBroadcastReceiver", "name:"+extras[0]+" success:"+extras[1]+" content:"+extras[2]+" msg:"+extras[3]);
				if(mProgressDialog!=null){
					mProgressDialog.dismiss();
				}
				if(extras[1].equals("1")){
					GFShowDialog.getInstance().showFindPwdResetDialog((Activity)mContext, mOnLoginProgressListener);
					dismiss();
				}else if(extras[1].equals("2")){
					Toast.makeText(mContext, extras[3], Toast.LENGTH_SHORT).show();
				}else{
					if(extras[3].equals("")){
						Toast.makeText(mContext, extras[2], Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, extras[3], Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		}
		
	};
	
	/**
	 * Registered for "BJM_GF_MSG" with the same extra layout. Status "0" toasts msg, or content
	 * when msg is empty, and status "2" toasts msg. Status "1" or any other value only closes the
	 * progress dialog.
	 */
	private BroadcastReceiver mobileFindPwdBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("FindPwdCheckCodeDialog.receiveCheckCodeBroadcastReceiver", intent.getAction());
			if ( isOrderedBroadcast() && intent!=null ) {
				// 取出广播中的存值
				String[] extras = intent.getStringArrayExtra("BJM_GF_PARAM");
				Log.i("FindPwdCheckCodeDialog.receiveCheckCodeBroadcastReceiver", "name:"+extras[0]+" success:"+extras[1]+" content:"+extras[2]+" msg:"+extras[3]);

				if(mProgressDialog!=null){
					mProgressDialog.dismiss();
				}
				if(extras[1].equals("0")){
					if(extras[3].equals("")){
						Toast.makeText(mContext, extras[2], Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, extras[3], Toast.LENGTH_SHORT).show();
					}
				}else if(extras[1].equals("2")){
					Toast.makeText(mContext, extras[3], Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	};
	
	/**
	 * Keeps the clear icon in step with the field on every text change, using the same rule as
	 * isShowClearImageView.
	 */
	private class MyTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(mCheckCodeEditText.getText().toString().equals("")){
				mClearImageView.setVisibility(View.GONE);
			}else{
				mClearImageView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}
}
