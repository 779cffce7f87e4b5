/*
 * Shows the stored mobile number, takes a six-digit SMS verification code and submits it, with a
 * 60-second countdown before a new code can be requested. Calling show creates a Timer and
 * registers two broadcast receivers. The first show then runs onCreate, whose initView schedules
 * the countdown on that Timer, so the Timer must exist before super.show. Each tick runs on a
 * Handler that updates the resend button. Resend and confirm store values in BJMGFCommon, call
 * GFHelpler and show a progress dialog that the receivers close. dismiss cancels the timer,
 * unregisters both receivers and clears the cached instance.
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
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;

//前台弹框，输入验证码
public class CheckPhoneDialog extends BaseDialog implements View.OnClickListener {
	private static final String TAG="CheckPhoneDialog";
	Context mContext = null;
	/**
	 * Cached dialog returned by getInstance; dismiss sets it back to null.
	 */
	private static CheckPhoneDialog mInstance = null;
	
	EditText mPhoneNumEditText, mCheckCodeEditText;
	ImageView mClearCheckCodeImageView;
	Button mCheckButton, mResetButton;
	public OnLoginProgressListener mOnLoginProgressListener=null;
	ProgressDialog mProgressDialog = null; 
	Timer mCheckPhoneTimer=null;
	/**
	 * Seconds left before resend is allowed; each handler tick shows this value and then
	 * decrements it.
	 */
	private int mResetTime = 60;

	public CheckPhoneDialog(Context context, int theme, OnLoginProgressListener onLoginProgressListener) {
		super(context, theme);
		mContext = context;
		mOnLoginProgressListener = onLoginProgressListener;
	}
	
	/**
	 * Context and listener are compared by reference and theme is not compared, so a call with a
	 * new theme but the same two objects returns the old dialog.
	 */
	public static CheckPhoneDialog getInstance(Context context, int theme,
			OnLoginProgressListener onLoginProgressListener) {
		if (mInstance == null || mInstance.mContext != context
				|| mInstance.mOnLoginProgressListener != onLoginProgressListener) {
			mInstance = new CheckPhoneDialog(context, theme, onLoginProgressListener);
		}
		return mInstance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GFReflectResourceId.getResourceId(mContext, "check_phone_dialog", "layout"));
		initView();
		isShowClearImageView();
	}

	@Override
	public void show() {
		// A new Timer per show, because dismiss cancels the previous one and a cancelled Timer
		// cannot schedule again.
		mCheckPhoneTimer=new Timer();
		mContext.registerReceiver(receiveCheckCodeBroadcastReceiver, new IntentFilter("BJM_GF_MSG"));
		mContext.registerReceiver(mobileRegCheckBroadcastReceiver, new IntentFilter("reset_send_receive_checkcode"));	
		super.show();
	}

	public void initView() {
		mPhoneNumEditText = (EditText) findViewById(GFReflectResourceId.getResourceId(mContext, "check_phone_nameEditTextId", "id"));
		mCheckCodeEditText = (EditText) findViewById(GFReflectResourceId.getResourceId(mContext, "check_phone_passwordEditTextId", "id"));
		mClearCheckCodeImageView = (ImageView) findViewById(GFReflectResourceId.getResourceId(mContext, "check_phone_clearPasswordImageViewId", "id"));
		mCheckButton = (Button) findViewById(GFReflectResourceId.getResourceId(mContext, "check_phone_sureButtonId", "id"));
		mResetButton=(Button)findViewById(GFReflectResourceId.getResourceId(mContext, "check_phone_resetButtonId", "id"));
		
		// Prefilled from BJMGFCommon; the resend branch of onClick writes the edited number back.
		mPhoneNumEditText.setText(BJMGFCommon.getMobile());
		mResetButton.setEnabled(false);
		mResetButton.setBackgroundResource(GFReflectResourceId.getResourceId(mContext, "btn_gray_normal_big", "drawable"));
		mResetTime=60;
		// Zero delay and a 1000 ms period: the first tick shows 60 at once, and the 60th tick
		// shows 1, drops the value to 0 and enables the button, about 59 seconds after start.
		mCheckPhoneTimerTask=new MyTimeTask();
		mCheckPhoneTimer.schedule(mCheckPhoneTimerTask, 0, 1000);
		
		mClearCheckCodeImageView.setOnClickListener(this);
		mCheckButton.setOnClickListener(this);
		mResetButton.setOnClickListener(this);
		mCheckCodeEditText.addTextChangedListener(new MyTextWatcher());
	}
	
	//判断显示清除按钮
	public void isShowClearImageView() {
		if (mCheckCodeEditText.getText().toString().equals(""))
			mClearCheckCodeImageView.setVisibility(View.GONE);
		else
			mClearCheckCodeImageView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		// Each id is resolved by name on every click and compared with the clicked view's id.
		if (v.getId() == GFReflectResourceId.getResourceId(mContext, "check_phone_clearPasswordImageViewId", "id")) {
			if (!mCheckCodeEditText.getText().toString().equals(""))
				mCheckCodeEditText.setText("");
		} else if(v.getId() == GFReflectResourceId.getResourceId(mContext, "check_phone_resetButtonId", "id")){
			// Restarts the countdown the same way initView does; a fresh MyTimeTask is needed
			// because the old one was cancelled at zero, and the button stays disabled until then,
			// so only one task ticks at a time.
			mResetButton.setEnabled(false);
			mResetButton.setBackgroundResource(GFReflectResourceId.getResourceId(mContext, "btn_gray_normal_big", "drawable"));
			mResetTime=60;
			mCheckPhoneTimerTask=new MyTimeTask();
			mCheckPhoneTimer.schedule(mCheckPhoneTimerTask, 0, 1000);
			
			// Not cancelable, so it stays up until one of the broadcast receivers dismisses it.
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "dataSubmitingStr", "string")));
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			// The edited number and the "mobileReg" command are stored before GFHelpler is asked
			// to send a code.
			BJMGFCommon.setMobile(mPhoneNumEditText.getText().toString());
			BJMGFCommon.setCmd("mobileReg");
			GFHelpler.receiveCheckCodeSDK();
		}else if (v.getId() == GFReflectResourceId.getResourceId(mContext, "check_phone_sureButtonId", "id")) {
			// Only the length is checked: "12345" or "1234567" gets the toast, any six characters
			// are submitted.
			if(mCheckCodeEditText.getText().toString().length()==6){
				mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setMessage(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "dataSubmitingStr", "string")));
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				BJMGFCommon.setVerifyCode(mCheckCodeEditText.getText().toString());
				GFHelpler.mobileRegCheckSDK();
			}else{
				Toast.makeText(mContext, "验证码不合法，请重新输入", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager im = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
		// Touching the dialog hides the soft keyboard using the window token of the focused view.
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onTouchEvent(event);
	}
	
	@Override
	public void dismiss() {
		// The task is cancelled first, then the Timer, which stops its thread.
		if(mCheckPhoneTimer!=null && mCheckPhoneTimerTask!=null){
			mCheckPhoneTimerTask.cancel();
		}
		if(mCheckPhoneTimer!=null){
			mCheckPhoneTimer.cancel();
		}
		mContext.unregisterReceiver(mobileRegCheckBroadcastReceiver);
		mContext.unregisterReceiver(receiveCheckCodeBroadcastReceiver);
		// The next getInstance call then builds a fresh dialog, since this one's Timer can no
		// longer schedule.
		mInstance = null;
		super.dismiss();
	}
	
	@Override
	public void onBackPressed() {
		// Backing out records login status "0" before the dialog closes.
		BJMGFCommon.setLoginStatus("0");
		super.onBackPressed();
	}
	
	//验证码输入框TextChange事件监听器
	private class MyTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Same rule as isShowClearImageView, applied after every edit so the clear icon tracks
			// the field.
			if (mCheckCodeEditText.getText().toString().equals(""))
				mClearCheckCodeImageView.setVisibility(View.GONE);
			else
				mClearCheckCodeImageView.setVisibility(View.VISIBLE);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
	
	/**
	 * Created in a field initializer, so it posts to the looper of the thread that builds the
	 * dialog; the Timer thread sends messages here instead of touching views itself.
	 */
	Handler mCheckPhoneHandler=new Handler(){
		 public void handleMessage(Message msg) {
			 switch (msg.what) {
			 	case 1:
			 		// The current value is formatted into the button text before the decrement, so
			 		// the label counts 60 down to 1.
			 		mResetButton.setText(String.format(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "register_dialog_checkCodeReSetBtnStr", "string")), mResetTime));
			 		mResetTime--;
			 		if(mResetTime<=0){
			 			// Only the task is cancelled; the Timer is kept so a resend can schedule a
			 			// new task.
			 			if(mCheckPhoneTimer!=null && mCheckPhoneTimerTask!=null){
			 				mCheckPhoneTimerTask.cancel();
			 			}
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

	TimerTask mCheckPhoneTimerTask=null;
	private class MyTimeTask extends TimerTask{
		@Override
		public void run() {
			Message message=new Message();
			// What code 1 is the only case the handler acts on.
			message.what=1;
			mCheckPhoneHandler.sendMessage(message);
		}
		
	}
	
	// 短信发送方回调
		private BroadcastReceiver receiveCheckCodeBroadcastReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only ordered broadcasts with an intent are handled; the extra array is read as
				// name, success flag, content and message, so it must hold at least four entries.
				if (isOrderedBroadcast() && intent != null){
					String[] temp = intent.getStringArrayExtra("BJM_GF_PARAM");
					Log.i("CheckPhoneDialog.receiveCheckCodeBroadcastReceiver", "name:" + temp[0]+ " success:" + temp[1] + " content:" + temp[2] + " msg:" + temp[3]);
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}
					// Flag "0" toasts the message, or the content when the message is empty; "2"
					// toasts the message; any other flag only closes the progress dialog.
					if(temp[1].equals("0")){
						if(temp[3].equals("")){
							Toast.makeText(mContext,temp[2], Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(mContext,temp[3], Toast.LENGTH_SHORT).show();
						}		
					}else if(temp[1].equals("2")){
						Toast.makeText(mContext,temp[3], Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		
		//注册回调
		private BroadcastReceiver mobileRegCheckBroadcastReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				if (isOrderedBroadcast() && intent != null){
					String[] temp = intent.getStringArrayExtra("BJM_GF_PARAM");
					Log.i("CheckPhoneDialog.myBroadcastReceiver", "name:" + temp[0]+ " success:" + temp[1] + " content:" + temp[2] + " msg:" + temp[3]);
					if(mProgressDialog!=null){
						mProgressDialog.dismiss();
					}
					// Flag "1" opens the phone registration dialog with the same listener and
					// closes this one; the cast means the dialog's context must be an Activity
					// here.
					if(temp[1].equals("1")){
						//验证成功跳转注册页
						GFShowDialog.getInstance().showPhoneRegisterDialog((Activity)mContext, mOnLoginProgressListener);
						dismiss();
					}else if(temp[1].equals("2")){
						Toast.makeText(mContext,temp[3], Toast.LENGTH_SHORT).show();
					} else {
						if(temp[3].equals("")){
							Toast.makeText(mContext,temp[2],Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(mContext,temp[3],Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		};
}
