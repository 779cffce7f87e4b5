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
import android.widget.Toast;

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;

public class PhoneRegisterDialog extends BaseDialog implements View.OnClickListener {
	private static final String TAG = "PhoneRegisterDialog";
    private static PhoneRegisterDialog mInstance = null;
    Context mContext = null;
    public OnLoginProgressListener mOnLoginProgressListener = null;
    
    EditText mPhoneNumEditText;
    EditText mPwdEditText;
    ImageView  mClearPwdImageView;
    Button mPhoneRegisterButton;
    ProgressDialog mProgressDialog = null;
    
    /**
     * The cached dialog is reused only when both the same context and the same listener are
     * passed; otherwise a new one replaces it.
     */
    public static PhoneRegisterDialog getInstance(Context context,int theme,OnLoginProgressListener onLoginProgressListener){
    	if (mInstance == null || mInstance.mContext != context || mInstance.mOnLoginProgressListener != onLoginProgressListener) {
			mInstance = new PhoneRegisterDialog(context, theme,onLoginProgressListener);
		}
		return mInstance;
	}
    
    public PhoneRegisterDialog(Context context, int theme,OnLoginProgressListener onLoginProgressListener) {
        super(context, theme);
        
        mContext = context;
        mOnLoginProgressListener = onLoginProgressListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int mobileRegisterId = GFReflectResourceId.getResourceId(mContext, "phone_register_dialog", "layout");
        setContentView(mobileRegisterId);
        initView();
        // Runs after initView so the clear icon matches the initial password text.
        isShowClearImageView();
    }
    
    @Override
    public void show() {
    	//注册手机注册结果
    	mContext.registerReceiver(mobileRegCheckBroadcastReceiver, new IntentFilter( "reset_send_receive_checkcode") );
        super.show();
    }
    
    public void initView(){
    	int phoneRegisterButtonId = GFReflectResourceId.getResourceId(mContext, "phone_register_buttonId", "id");
    	mPhoneRegisterButton = (Button) this.findViewById(phoneRegisterButtonId);
    	
    	int phoneNumId = GFReflectResourceId.getResourceId(mContext, "phone_register_nameEditTextId", "id");
    	mPhoneNumEditText = (EditText)findViewById(phoneNumId);
    	
    	int pwdId = GFReflectResourceId.getResourceId(mContext, "phone_register_passwordEditTextId", "id");
    	mPwdEditText = (EditText)findViewById(pwdId);
    	
    	int clearImageViewId = GFReflectResourceId.getResourceId(mContext, "phone_register_clearPasswordImageViewId", "id");
    	mClearPwdImageView = (ImageView)findViewById(clearImageViewId);
    	   	
    	// The phone number is prefilled from the mobile already held in BJMGFCommon.
    	mPhoneNumEditText.setText(BJMGFCommon.getMobile());
    	mPhoneRegisterButton.setOnClickListener(this);
    	mClearPwdImageView.setOnClickListener(this);
    	mPwdEditText.addTextChangedListener(new MyTextWatcher());
    }
    
    public void isShowClearImageView(){
    	if (mPwdEditText.getText().toString().equals("")) {
			mClearPwdImageView.setVisibility(View.GONE);
		}else{
			mClearPwdImageView.setVisibility(View.VISIBLE);
		}
    }
    
    @Override
	public void onClick(View v) {
		if (v.getId() == GFReflectResourceId.getResourceId(mContext, "phone_register_clearPasswordImageViewId", "id")) {
			if (!mPwdEditText.getText().toString().equals("")) {
				mPwdEditText.setText("");
			}
		}else if (v.getId() == GFReflectResourceId.getResourceId(mContext, "phone_register_buttonId", "id")) {
			//1、验证密码的合法性
			if (BJMGFCommon.validPattern(mPwdEditText.getText().toString(), BJMGFCommon.PASSWORD_REGEX) && mPwdEditText.getText().toString().length() >= 6 && mPwdEditText.getText().toString().length() <= 20) {
				//2、验证密码是否和账号一样
				if (mPhoneNumEditText.getText().toString().equals( mPwdEditText.getText().toString() )) {
					Toast.makeText(mContext, "帐号和密码不能相同", Toast.LENGTH_SHORT).show();
				}else {
					mProgressDialog = new ProgressDialog(mContext);
					int dataSubmitStrId = GFReflectResourceId.getResourceId(mContext, "dataSubmitingStr", "string");
					mProgressDialog.setMessage( mContext.getResources().getString(dataSubmitStrId) );
					
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
					
					// Mobile and password are stored before the request starts; the result arrives
					// later through mobileRegCheckBroadcastReceiver.
					BJMGFCommon.setMobile(mPhoneNumEditText.getText().toString());
					BJMGFCommon.setPassword(mPwdEditText.getText().toString());
					GFHelpler.mobileRegCheckSDK();
				}	
			}else {
				Toast.makeText(mContext, "您输入的密码不合法", Toast.LENGTH_SHORT).show();
			}
		}
	}
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumes reach the dialog here and close the soft keyboard.
		InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onTouchEvent(event);
	}
    
    private class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Shows the clear icon only while the password field has text, the same rule as
			// isShowClearImageView.
			if (mPwdEditText.getText().toString().equals("")) {
				mClearPwdImageView.setVisibility(View.GONE);
			}else{
				mClearPwdImageView.setVisibility(View.VISIBLE);
			}
		}
    	
    }
    
    @Override
    public void dismiss() {
    	mContext.unregisterReceiver(mobileRegCheckBroadcastReceiver);
        super.dismiss();
    }
    
    @Override
	public void onBackPressed() {
    	BJMGFCommon.setLoginStatus("0");
    	super.onBackPressed();
    }
    
    private BroadcastReceiver mobileRegCheckBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only ordered broadcasts with a non-null intent are handled. BJM_GF_PARAM is read as
			// at least four entries: name, success flag, content, msg.
			if (isOrderedBroadcast() && (intent != null)) {					
				String[] gfInfo = intent.getStringArrayExtra("BJM_GF_PARAM");
			    Log.i(TAG, "name:" + gfInfo[0] + " success:" + gfInfo[1] + " content:" + gfInfo[2] + " msg:" + gfInfo[3]);
				
			    if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
			    
			    //手机注册
		    	if (gfInfo[1].equals("1")) {
		    		BJMGFCommon.setLoginStatus("1");
		    		
		    		GFShowDialog.getInstance().showWelcomeLoginDialog((Activity)mContext);
		    		mOnLoginProgressListener.finishLoginProgress(OnLoginProgressListener.FLAG_LOGIN_SUCCESS);
		    		PhoneRegisterDialog.this.dismiss();
		    	}else if(gfInfo[1].equals("2")) {
		    		BJMGFCommon.setLoginStatus("0");

	    			Toast.makeText(mContext, gfInfo[3], Toast.LENGTH_SHORT).show();
				} else {
					BJMGFCommon.setLoginStatus("0");
	    			
	    			if (gfInfo[3].equals("")) {
	    				Toast.makeText(mContext, gfInfo[2], Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, gfInfo[3], Toast.LENGTH_SHORT).show();
					}
				}
			}
		}		
	};	
}
