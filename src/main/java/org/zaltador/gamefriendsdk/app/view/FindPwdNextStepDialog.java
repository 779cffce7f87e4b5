/*
 * Handles the first step of password recovery. It takes an account name, checks it, stores it and
 * requests a verification code, then hands over to the code dialog on success. show() registers a
 * receiver for "BJM_GF_MSG" broadcasts and dismiss() unregisters it, so the two calls must pair.
 * Clicking next shows a non-cancelable progress dialog that the receiver closes when the result
 * arrives. Status "1" opens FindPwdCheckCodeDialog and dismisses this one; other statuses show a
 * toast.
 */
package org.zaltador.gamefriendsdk.app.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;

public class FindPwdNextStepDialog extends BaseDialog implements View.OnClickListener{
	private static final String TAG = "FindPwdNextStepDialog";
	/**
	 * Cached dialog handed out by getInstance.
	 */
	private static FindPwdNextStepDialog mInstance = null;
	Context mContext = null;
	OnLoginProgressListener mOnLoginProgressListener = null;
	ProgressDialog mProgressDialog = null;
	TextView mBackLoginTextView;
	EditText mAccountEditText;
	ImageView mClearAccountImageView;
	Button mNextStepButton;

	public FindPwdNextStepDialog(Context context, int theme,
			OnLoginProgressListener onLoginProgressListener) {
		super(context, theme);
		mContext = context;
		mOnLoginProgressListener = onLoginProgressListener;
	}

	/**
	 * Reuses the cached dialog unless there is none, or the context or listener is a different
	 * object by reference.
	 */
	public static FindPwdNextStepDialog getInstance(Context context,int theme,OnLoginProgressListener onLoginProgressListener){
		if(mInstance==null||mInstance.mContext!=context||mInstance.mOnLoginProgressListener!=onLoginProgressListener){
			mInstance = new FindPwdNextStepDialog(context,theme,onLoginProgressListener);
		}
		return mInstance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GFReflectResourceId.getResourceId(mContext, "find_password_next_step_dialog", "layout"));
		initView();
		isShowClearImageView();
	}

	@Override
	public void show() {
		// The receiver is registered before super.show() so a result cannot arrive before it is
		// listening.
		mContext.registerReceiver(mobileFindPwdBroadcastReceiver, new IntentFilter("BJM_GF_MSG"));
		super.show();
	}



	

	public void initView(){
		mBackLoginTextView = (TextView) findViewById(GFReflectResourceId.getResourceId(mContext, "back_login_TextViewId", "id"));
		mNextStepButton = (Button) findViewById(GFReflectResourceId.getResourceId(mContext, "find_password_nextStepBtnId", "id"));
		mAccountEditText = (EditText) findViewById(GFReflectResourceId.getResourceId(mContext, "find_pwd_nameEditTextId", "id"));
		mClearAccountImageView = (ImageView) findViewById(GFReflectResourceId.getResourceId(mContext, "find_pwd_clearNameImageViewId", "id"));
		mBackLoginTextView.setOnClickListener(this);
		mNextStepButton.setOnClickListener(this);
		mClearAccountImageView.setOnClickListener(this);
		mAccountEditText.addTextChangedListener(new MyTextWatcher());
	}
	
	/**
	 * The clear icon is visible only while the account field is non-empty.
	 */
	public void isShowClearImageView(){
		if(mAccountEditText.getText().toString().equals("")){
			mClearAccountImageView.setVisibility(View.GONE);
		}else{
			mClearAccountImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==GFReflectResourceId.getResourceId(mContext, "find_pwd_clearNameImageViewId", "id")){
			if(!mAccountEditText.getText().toString().equals("")){
				mAccountEditText.setText("");
			}
		}else if(view.getId()==GFReflectResourceId.getResourceId(mContext, "back_login_TextViewId", "id")){
			GFShowDialog.getInstance().showAccountLoginDialog((Activity)mContext, mOnLoginProgressListener);
			dismiss();
		}else if(view.getId()==GFReflectResourceId.getResourceId(mContext, "find_password_nextStepBtnId", "id")){
			// Rejected when validPattern returns true, or when the length is outside 4 to 20. For
			// example "abc" (3 characters) or a 21-character name gets the toast; a 10-character
			// name passes the length test and then depends on validPattern.
			if(BJMGFCommon.validPattern(mAccountEditText.getText().toString(), BJMGFCommon.ACCOUNT_REGEX)||mAccountEditText.getText().toString().length()<4||mAccountEditText.getText().toString().length()>20){
				Toast.makeText(mContext, "您输入的帐号不合法", Toast.LENGTH_SHORT).show();
			}else{
				mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setMessage( mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "dataSubmitingStr", "string")));
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				// The account is stored in BJMGFCommon before mobileFindPwdSDK sends the request.
				BJMGFCommon.setPassport(mAccountEditText.getText().toString());
				GFHelpler.mobileFindPwdSDK();
			}
		}
	}
	
	// 自动隐藏软键盘
		public boolean onTouchEvent(MotionEvent event) {
			// On any touch that reaches the dialog, the soft keyboard is hidden using the focused
			// view's window token.
			InputMethodManager im = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			return super.onTouchEvent(event);
		}
		
		@Override
		public void dismiss() {
			// Removes the receiver registered in show; calling dismiss without an earlier show
			// would unregister a receiver never registered.
			mContext.unregisterReceiver(mobileFindPwdBroadcastReceiver);
			super.dismiss();
		}
		
		@Override
		public void onBackPressed() {
			// Login status is set to "0" before the default back handling runs.
			BJMGFCommon.setLoginStatus("0");
			super.onBackPressed();
		}
	
	/**
	 * Acts only on ordered broadcasts. The extra array is read as [0] name, [1] status, [2]
	 * content and [3] msg, and the progress dialog is closed first.
	 */
	private BroadcastReceiver mobileFindPwdBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ( isOrderedBroadcast() && intent!=null ) {
				// 取出广播中的存值
				String[] extras = intent.getStringArrayExtra("BJM_GF_PARAM");
				Log.i(TAG, "name:"+extras[0]+" success:"+extras[1]+" content:"+extras[2]+" msg:"+extras[3]);
				if(mProgressDialog!=null){
					mProgressDialog.dismiss();
				}
				// Status "1" opens the code dialog, then dismisses this one, which unregisters
				// this receiver.
				if(extras[1].equals("1")){
					GFShowDialog.getInstance().showFindPwdCheckCodeDialog((Activity)mContext, mOnLoginProgressListener);
					dismiss();
				}else if(extras[1].equals("2")){
					Toast.makeText(mContext, extras[3], Toast.LENGTH_SHORT).show();
				}else{
					// For other statuses, msg is preferred and content is the fallback; for
					// example {"n","0","busy",""} toasts "busy".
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
	 * Keeps the clear icon in step with the account field on every text change.
	 */
	private class MyTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(mAccountEditText.getText().toString().equals("")){
				mClearAccountImageView.setVisibility(View.GONE);
			}else{
				mClearAccountImageView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}

}
