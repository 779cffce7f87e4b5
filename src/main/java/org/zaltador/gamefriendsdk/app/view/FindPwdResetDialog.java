/*
 * Finishes a phone-based password reset. The dialog shows the phone number taken from
 * BJMGFCommon.getMobileKey(), checks the new password locally, stores it with
 * BJMGFCommon.setPassword and starts GFHelpler.mobileResetPwdSDK. The result comes back as an
 * ordered broadcast with action "reset_send_receive_checkcode". The receiver listens only between
 * show and dismiss. On success it opens the success dialog through GFShowDialog and closes itself;
 * otherwise it toasts the returned message. getInstance reuses one static instance while both the
 * context and the listener are the same objects.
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
import android.widget.Toast;

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;

public class FindPwdResetDialog extends BaseDialog implements View.OnClickListener
{
	private static final String TAG = "FindPwdResetDialog";
    /**
     * Shared by every getInstance call and replaced as soon as either the context or the listener
     * changes.
     */
    private static FindPwdResetDialog mInstance = null;
    Context mContext = null;
	OnLoginProgressListener mOnLoginProgressListener= null;
    
    EditText mPhoneNumEditText;
    EditText mPwdEditText;
    ImageView mClearPwdImageView;
    Button mResetPwdButton;
    ProgressDialog mProgressDialog = null;
    
	public FindPwdResetDialog(Context context, int theme, OnLoginProgressListener onLoginProgressListener) {
		super(context,theme);
		this.mContext = context;
		this.mOnLoginProgressListener= onLoginProgressListener;
	}
	
    public static FindPwdResetDialog getInstance(Context context, int theme, OnLoginProgressListener onLoginProgressListener) {
        // Compares by reference, so an equal but distinct listener object builds a new dialog. The
        // theme is not compared, so a different theme alone still returns the old instance.
        if(mInstance == null || mInstance.mContext != context || mInstance.mOnLoginProgressListener != onLoginProgressListener) {
            mInstance = new FindPwdResetDialog(context, theme, onLoginProgressListener);
        }
        return mInstance;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by name at runtime through GFReflectResourceId
        // rather than through generated R constants.
        setContentView(GFReflectResourceId.getResourceId(mContext, "find_password_resetpwd_dialog", "layout"));
        initView();
        // Must follow initView because it reads the views. It sets the first visibility of the
        // clear icon, since the text watcher only fires on later edits.
        isShowClearImageView();
    }
    
    @Override
    public void show()
    {
        // Registered on every show and unregistered in dismiss, so the two calls must stay paired.
        mContext.registerReceiver(mobileResetPwdBroadcastReceiver, new IntentFilter("reset_send_receive_checkcode"));
        super.show();
    }
    
    public void initView()
    {
        mResetPwdButton = (Button)findViewById(GFReflectResourceId.getResourceId(mContext, "findPwd_buttonId", "id"));
        mPhoneNumEditText = (EditText)findViewById(GFReflectResourceId.getResourceId(mContext, "findPwd_nameEditTextId", "id"));
        mPwdEditText = (EditText)findViewById(GFReflectResourceId.getResourceId(mContext, "findPwd_passwordEditTextId", "id"));
        mClearPwdImageView = (ImageView)findViewById(GFReflectResourceId.getResourceId(mContext, "findPwd_clearPasswordImageViewId", "id"));
        
        // The bar is escaped because split takes a regex. The dialog keeps the text before the
        // first bar, so "A|B" gives "A", and a key with no bar is used whole.
        mPhoneNumEditText.setText(BJMGFCommon.getMobileKey().split("\\|")[0]);
        mResetPwdButton.setOnClickListener(this);
        mClearPwdImageView.setOnClickListener(this);
        mPwdEditText.addTextChangedListener(new MyTextWatcher());
    }
    
    public void isShowClearImageView() {
        if(mPwdEditText.getText().toString().equals("")){
            mClearPwdImageView.setVisibility(View.GONE);
        } else {
            mClearPwdImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Both ids are resolved by name again on every click.
        if(v.getId() == GFReflectResourceId.getResourceId(mContext, "findPwd_clearPasswordImageViewId", "id")) {
            if (!mPwdEditText.getText().toString().equals("")) {
                mPwdEditText.setText("");
            }
        }
        else if(v.getId() == GFReflectResourceId.getResourceId(mContext, "findPwd_buttonId", "id"))
        {
            // The password must match PASSWORD_REGEX and be 6 to 20 characters inclusive. A
            // 5-character or a 21-character password is rejected; 6 and 20 are accepted.
            if(!BJMGFCommon.validPattern(mPwdEditText.getText().toString(), BJMGFCommon.PASSWORD_REGEX) || mPwdEditText.getText().toString().length()<6 || mPwdEditText.getText().toString().length()>20)
            {
            	Toast.makeText(mContext, "您输入的密码不合法", Toast.LENGTH_SHORT).show();
            }
            else 
            {
                // Compares against whatever the phone field shows now, including any edits the
                // user made.
                if(mPhoneNumEditText.getText().toString().equals(mPwdEditText.getText().toString()))
                {
                	Toast.makeText(mContext, "帐号和密码不能相同", Toast.LENGTH_SHORT).show();
                }
                else
                {
				    // Kept in a field so the receiver can close it. It cannot be cancelled, so it
				    // stays up until a result broadcast arrives.
				    mProgressDialog = new ProgressDialog(mContext);
				    mProgressDialog.setMessage(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "dataSubmitingStr", "string")));
				    mProgressDialog.setCancelable(false);
				    mProgressDialog.show();
				    
				    // The password is handed over through BJMGFCommon before the call, because
				    // mobileResetPwdSDK takes no arguments.
				    BJMGFCommon.setPassword(mPwdEditText.getText().toString());
			         
				    GFHelpler.mobileResetPwdSDK();
                }
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Dialog.onTouchEvent only sees touches that no view consumed, so tapping empty space
        // hides the soft keyboard.
        im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(event);
    }

    @Override
    public void dismiss()
    {
        // Balances the registration done in show.
        mContext.unregisterReceiver(mobileResetPwdBroadcastReceiver);
        super.dismiss();
    }
    
    @Override
    public void onBackPressed()
    {
        // Leaving with back resets the shared login status to "0" before the dialog closes.
        BJMGFCommon.setLoginStatus("0");
        super.onBackPressed();
    }

    private class MyTextWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Same rule as isShowClearImageView, applied on each edit of the password field.
            if (mPwdEditText.getText().toString().equals("")) {
                mClearPwdImageView.setVisibility(View.GONE);
            } else {
                mClearPwdImageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
        
    }

    // Receives the result of the password reset request: "1" success, "2" error message in field 3
    private BroadcastReceiver mobileResetPwdBroadcastReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            // Only ordered broadcasts are handled; a normal broadcast with the same action is
            // ignored.
            if (isOrderedBroadcast()) 
            { 
                if (intent != null) 
                { 
                    // The array is read as four entries: name, success code, content and message.
                    String[] param = intent.getStringArrayExtra("BJM_GF_PARAM");
                    
                    Log.i(TAG, "name:" + param[0] + " success:" + param[1] + " content:" + param[2] + " msg:" + param[3]);
                    
                    // Null until the first submit, so a result arriving before any request skips
                    // this step.
                    if (mProgressDialog != null) 
                    {
                    	mProgressDialog.dismiss();
                    }
                    // "1" opens the success dialog and then dismisses this one, which also
                    // unregisters this receiver. The cast requires mContext to be an Activity.
                    if (param[1].equals("1")) 
                    {
                    	GFShowDialog.getInstance().showFindPwdResetSuccessedDialog((Activity)mContext, mOnLoginProgressListener);
                        dismiss();
                    }else if(param[1].equals("2")){
            			Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
            		} else {
                        // Any other code shows the message entry, or the content entry when the
                        // message is empty.
                        if(param[3].equals("")){
                            Toast.makeText(mContext, param[2], Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
                        }
                    }
                } 
            } 
            
        }
    };
}
