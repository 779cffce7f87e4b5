/*
 * Shows an account registration dialog. Once the protocol box is ticked and the account and
 * password pass local checks, it stores them in BJMGFCommon and starts GFHelpler.registerSDK. The
 * outcome arrives on a broadcast receiver registered in show and removed in dismiss, and it is
 * handled like a login. Success marks the user logged in, shows the welcome dialog and reports
 * FLAG_LOGIN_SUCCESS to the listener. Links switch to phone registration or the login dialog and
 * dismiss this one, or open the user protocol on top of it. Text watchers keep the clear icons in
 * step with the fields.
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
import android.widget.CheckBox;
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

public class AccountRegisterDialog extends BaseDialog implements View.OnClickListener {

	private static final String TAG = AccountRegisterDialog.class.getSimpleName();

	/**
	 * Cached by getInstance and replaced whenever a call passes a different context or listener
	 * reference.
	 */
	private static AccountRegisterDialog mInstance = null;

	/**
	 * Used for resource lookups, toasts and receiver registration, and cast to Activity for
	 * GFShowDialog, so it must be an Activity on the link and success paths.
	 */
	Context mContext = null;
	
	/**
	 * Told whether registration logged the user in, and passed to the next dialog when a link
	 * switches screens.
	 */
	public OnLoginProgressListener mOnLoginProgressListener = null;
	
	/**
	 * Null until the first valid submit; rebuilt on each submit and closed by any result
	 * broadcast.
	 */
	ProgressDialog mProgressDialog = null;

	TextView mRegisterByPhoneTextView;
	TextView mProtocolTextView;
	TextView mHaveAccountTextView;
	EditText mAccountEditText;
	EditText mPwdEditText;
	Button mRegisterButton;
	ImageView mClearAccountImageView;
	ImageView mClearPwdImageView;
	CheckBox mCheckBox;

	public AccountRegisterDialog(Context context, int theme,
			OnLoginProgressListener onLoginProgressListener) {
		super(context, theme);

		mContext = context;
		mOnLoginProgressListener = onLoginProgressListener;
	}

	/**
	 * Both checks compare references, so a recreated Activity or a new listener object gets a
	 * fresh dialog, while the theme alone never causes a rebuild.
	 */
	public static AccountRegisterDialog getInstance(Context context, int theme,
			OnLoginProgressListener onLoginProgressListener) {
		if (mInstance == null || mInstance.mContext != context
				|| mInstance.mOnLoginProgressListener != onLoginProgressListener) {
			mInstance = new AccountRegisterDialog(context, theme,
					onLoginProgressListener);
		}
		return mInstance;
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// initView needs this layout in place to find its views, and isShowClearImageView needs
		// the fields initView fills, so the order is fixed.
		this.setContentView(GFReflectResourceId.getResourceId(mContext,
				"account_register_dialog", "layout"));
		initView();
		isShowClearImageView();

	}

	@Override
	public void show() {
		// Paired with the unregister in dismiss; dismissing without a prior show makes
		// unregisterReceiver throw IllegalArgumentException.
		mContext.registerReceiver(registerBroadcastReceiver, new IntentFilter(
				"BJM_GF_MSG"));
		super.show();

	}

	public void initView() {

		mRegisterByPhoneTextView = (TextView) findViewById(GFReflectResourceId
				.getResourceId(mContext, "account_register_byPhoneId", "id"));
		mProtocolTextView = (TextView) findViewById(GFReflectResourceId
				.getResourceId(mContext,
						"account_register_protocolTextViewId", "id"));
		mHaveAccountTextView = (TextView) findViewById(GFReflectResourceId
				.getResourceId(mContext,
						"account_register_haveAccountTextViewId", "id"));
		mAccountEditText = (EditText) findViewById(GFReflectResourceId
				.getResourceId(mContext,
						"account_register_nameEditTextId", "id"));
		mPwdEditText = (EditText) findViewById(GFReflectResourceId
				.getResourceId(mContext,
						"account_register_passwordEditTextId", "id"));
		
		mClearAccountImageView = (ImageView) findViewById(GFReflectResourceId
				.getResourceId(mContext,
						"account_register_clearNameImageViewId", "id"));
		mClearPwdImageView = (ImageView) findViewById(GFReflectResourceId.
				getResourceId(mContext,
						"account_register_clearPasswordImageViewId", "id"));
		
		mCheckBox = (CheckBox) findViewById(GFReflectResourceId
				.getResourceId(mContext, "acocunt_register_protocolCheckBoxId", "id"));
		
		mRegisterButton = (Button) findViewById(GFReflectResourceId
				.getResourceId(mContext,
						"account_register_buttonId", "id"));
		
		// Ticked on every onCreate, so registering is allowed unless the user unticks it.
		mCheckBox.setChecked(true);
		
		mRegisterByPhoneTextView.setOnClickListener(this);
		mProtocolTextView.setOnClickListener(this);
		mClearAccountImageView.setOnClickListener(this);
		mClearPwdImageView.setOnClickListener(this);
		mHaveAccountTextView.setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);
		
		// Separate watcher objects per field, but each one recomputes both icons.
		mAccountEditText.addTextChangedListener(new MyTextWatcher());
		mPwdEditText.addTextChangedListener(new MyTextWatcher());

	}

	
	public void isShowClearImageView() {
		
		// Sets the icons once after layout, before any text change has fired a watcher.
		if (mAccountEditText.getText().toString().equals("")) {
			mClearAccountImageView.setVisibility(View.GONE);
		}else{
			mClearAccountImageView.setVisibility(View.VISIBLE);
		}
		if (mPwdEditText.getText().toString().equals("")) {
			mClearPwdImageView.setVisibility(View.GONE);
		}else{
			mClearPwdImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		// Ids are resolved by name on every click and matched in order; an unmatched view does
		// nothing.
		if (v.getId() == GFReflectResourceId.getResourceId(mContext,
				"account_register_clearNameImageViewId", "id")) {
			// The text watcher hides the icon after the field is cleared.
			if (!mAccountEditText.getText().toString().equals("")) {
				mAccountEditText.setText("");
			}

		} else if (v.getId() == GFReflectResourceId.getResourceId(mContext,
				"account_register_clearPasswordImageViewId", "id")) {

			if (!mPwdEditText.getText().toString().equals("")) {
				mPwdEditText.setText("");
			}
		}else if(v.getId() == GFReflectResourceId.getResourceId(mContext, "account_register_buttonId", "id")){
			
			// The protocol box is checked first: while it is unticked, no field is validated and
			// nothing is sent.
			if (!mCheckBox.isChecked()) {
				
				Toast.makeText(mContext, "请勾选好玩友用户协议", Toast.LENGTH_SHORT).show();
				
			}else{

				/**
				 * 账号长度为4-20个字符，密码长度为6-20个字符，账号和密码不能相同。
				 */
				if (BJMGFCommon.validPattern(mAccountEditText
						.getText().toString(), BJMGFCommon.ACCOUNT_REGEX)
						|| mAccountEditText.getText().toString()
								.length() < 4
						|| mAccountEditText.getText().toString()
								.length() > 20) {

					// 	帐号长度必须为4-20个字符

					Toast.makeText(mContext, "您输入的帐号不合法",
							Toast.LENGTH_SHORT).show();

				} else if (!BJMGFCommon.validPattern(mPwdEditText
						.getText().toString(), BJMGFCommon.PASSWORD_REGEX)
						|| mPwdEditText.getText().toString()
								.length() < 6
						|| mPwdEditText.getText().toString()
								.length() > 20) {
					
					// 	密码长度必须为6-20个字符
					
					Toast.makeText(mContext, "您输入的密码不合法",
							Toast.LENGTH_SHORT).show();

					
				} else if (mAccountEditText.getText().toString()
						.equals(mPwdEditText.getText().toString())) {
					
					// Reached only after the account and password checks pass; the first failing
					// check shows its toast and stops. For example, a 21-character account fails
					// the 4–20 range. Identical strings are rejected here even when each passed on
					// its own.
					Toast.makeText(mContext, "帐号和密码不能相同",
							Toast.LENGTH_SHORT).show();

				} else { 
					
					// Not cancellable by the user, so the form stays blocked until the result
					// broadcast closes it.
					mProgressDialog = new ProgressDialog(mContext);
					mProgressDialog.setMessage(mContext.getResources().getString(
							GFReflectResourceId.getResourceId(mContext,
									"dataSubmitingStr", "string")));
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
					
					// Stored before registerSDK starts; the result is handled by
					// registerBroadcastReceiver, not here.
					BJMGFCommon.setPassport(mAccountEditText
							.getText().toString());
					BJMGFCommon.setPassword(mPwdEditText
							.getText().toString());

					GFHelpler.registerSDK();
				}
			}
		}else if (v.getId() == GFReflectResourceId.getResourceId(mContext,
				"account_register_byPhoneId", "id")) {

			// The next dialog is shown, then dismiss closes this one and removes its receiver.
			GFShowDialog.getInstance().showOneKeyRegisterDialog(
					(Activity) mContext, mOnLoginProgressListener);
			dismiss();
		} else if (v.getId() == GFReflectResourceId.getResourceId(mContext,
				"account_register_protocolTextViewId", "id")) {
			
			// The protocol dialog opens on top; this dialog is not dismissed, so its receiver
			// stays registered.
			GFShowDialog.getInstance().showUserProtocolDialog((Activity) mContext);
			
		} else if (v.getId() == GFReflectResourceId.getResourceId(mContext,
				"account_register_haveAccountTextViewId", "id")) {

			// Switches back to the login dialog with the same listener, then dismisses this one.
			GFShowDialog.getInstance().showAccountLoginDialog(
					(Activity) mContext, mOnLoginProgressListener);
			dismiss();
		}

	}

	
	//隐藏键盘
	public boolean onTouchEvent(MotionEvent motionEvent) {
		
		// The focused field's soft keyboard, if any, is hidden before the default touch handling.
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		View focusView = getCurrentFocus();
		if (focusView != null) {
			inputMethodManager.hideSoftInputFromWindow(focusView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	
		return super.onTouchEvent(motionEvent);
	}
	

	/**
	 * Every close through dismiss, including link clicks and success, removes the receiver first.
	 */
	public void dismiss() {
		mContext.unregisterReceiver(registerBroadcastReceiver);
		super.dismiss();

	}

	private BroadcastReceiver registerBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only ordered broadcasts with an intent are handled. The BJM_GF_PARAM array must have
			// at least four entries, since indexes 0 to 3 are read directly.
			if (this.isOrderedBroadcast() && intent != null) {
				String[] strArray = intent
						.getStringArrayExtra("BJM_GF_PARAM");
				Log.i(TAG, "name:" + strArray[0] + " "
						+ "success:" + strArray[1] + " "
						+ "content:" + strArray[2] + " " + "msg:"
						+ strArray[3]);

				// Closed for every result code so the form becomes usable again after a failure.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}

				// Code "1" sets login status "1", so a successful registration also counts as a
				// login: welcome dialog, success callback, then dismissal.
				if (strArray[1].equals("1")) {
					
					//设置登录状态
					BJMGFCommon.setLoginStatus("1");

					GFShowDialog.getInstance().showWelcomeLoginDialog(
							(Activity) mContext);
					mOnLoginProgressListener
							.finishLoginProgress(OnLoginProgressListener.FLAG_LOGIN_SUCCESS);
					//销毁注册框
					dismiss();
				} else {
					
				    // Code "2" shows the message field. Any other code shows the message, or the
				    // content field when the message is empty. Every failure sets status "0" and
				    // keeps this dialog open.
				    if(strArray[1].equals("2")){
						
						//设置登录状态
						BJMGFCommon.setLoginStatus("0");
					
						mOnLoginProgressListener
								.finishLoginProgress(OnLoginProgressListener.FLAG_LOGIN_FAILED);
						Toast.makeText(mContext, strArray[3], Toast.LENGTH_SHORT).show();
						
					}else{
						
						//设置登录状态
						BJMGFCommon.setLoginStatus("0");
											
						mOnLoginProgressListener
								.finishLoginProgress(OnLoginProgressListener.FLAG_LOGIN_FAILED);
						
						if (strArray[3].equals("")) {
							Toast.makeText(mContext, strArray[2], Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(mContext, strArray[3], Toast.LENGTH_SHORT).show();
						}
						
					}
				}

			}
		}
	};
	

	/**
	 * Whichever field changed, both icons are set from the current text of both fields, as in
	 * isShowClearImageView.
	 */
	private class MyTextWatcher implements TextWatcher {


		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			if (mAccountEditText.getText().toString().equals("")) {
				mClearAccountImageView.setVisibility(View.GONE);
			}else{
				mClearAccountImageView.setVisibility(View.VISIBLE);
			}
			if (mPwdEditText.getText().toString().equals("")) {
				mClearPwdImageView.setVisibility(View.GONE);
			}else{
				mClearPwdImageView.setVisibility(View.VISIBLE);
			}
			
		}

		
		/**
		 * Left empty because icon visibility depends only on the text after the change.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

			
		}

	
		
		@Override
		public void afterTextChanged(Editable s) {

			
		}

	}
	
	
	/**
	 * Leaving by the back key sets the stored login status to "0" before the default back
	 * handling.
	 */
	@Override
	public void onBackPressed() {
		//点击返回键，重置登录状态
						
		BJMGFCommon.setLoginStatus("0");
				
		super.onBackPressed();
	}
	
}
