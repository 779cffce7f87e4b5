/*
 * A screen for changing a bound phone number, with three fields for the old phone, the new phone
 * and a password. Each field has a clear icon that is visible only while the field holds text. The
 * activity requests landscape orientation through GFPlatform, then inflates a layout and resolves
 * every view id by name. One click listener handles the back control, which finishes the activity,
 * the three clear icons, and the check button, which starts GFCheckPhoneActivity. One text watcher
 * re-checks all three fields on any edit. Touches that no child view consumes hide the soft
 * keyboard.
 */
package org.zaltador.gamefriendsdk.app.floatview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.entity.GFAppInfo;
import org.zaltador.gamefriendsdk.app.utils.GFPlatform;

public class GFModifyPhoneActivity extends Activity {
	
	LinearLayout mBackLayout = null;
	Button mCheckButton = null;
	
	EditText mOldPhoneEditText;
	EditText mNewPhoneEditText;
	EditText mPwdEditText;
	
	ImageView mClearOldPhoneImageView;
	ImageView mClearNewPhoneImageView;
	ImageView mClearPwdImageView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This GFAppInfo exists only to carry the landscape value. The orientation request is made
		// before setContentView inflates the layout.
		GFAppInfo gfAppInfo = new GFAppInfo();
		gfAppInfo.setGfScreenOrientation(GFAppInfo.GF_SCREEN_ORIENTATION_LANDSCAPE);
        GFPlatform.getInstance().setRequestedOrientation(this, gfAppInfo);
		setContentView(GFReflectResourceId.getResourceId(this,"float_account_manager_modifyphone", "layout"));
		initView();
	}
	
	/**
	 * Listeners are attached only after every view is found. Until the first edit, each clear icon
	 * keeps the visibility set in the layout XML.
	 */
	private void initView(){
		mBackLayout = (LinearLayout) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifyphone_backLlId", "id"));
		mOldPhoneEditText = (EditText) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifyphone_oldPhoneEditTextId", "id"));
		mClearOldPhoneImageView = (ImageView) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifyphone_oldPhoneImageViewId", "id"));
		mNewPhoneEditText = (EditText) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifyphone_newPhoneEditTextId", "id"));
		mClearNewPhoneImageView = (ImageView) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifyphone_newPhoneImageViewId", "id"));
		mPwdEditText = (EditText) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifyphone_pwdEditTextId", "id"));
		mClearPwdImageView = (ImageView) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifyphone_pwdImageViewId", "id"));
		mCheckButton = (Button) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifyphone_buttonId", "id"));
		
		mBackLayout.setOnClickListener(myOnClickListener);
		mClearOldPhoneImageView.setOnClickListener(myOnClickListener);
		mClearNewPhoneImageView.setOnClickListener(myOnClickListener);
		mClearPwdImageView.setOnClickListener(myOnClickListener);
		mCheckButton.setOnClickListener(myOnClickListener);
		
		mOldPhoneEditText.addTextChangedListener(myTextWatcher);
		mNewPhoneEditText.addTextChangedListener(myTextWatcher);
		mPwdEditText.addTextChangedListener(myTextWatcher);
	}
	
	/**
	 * The clicked view's id is checked against each name in turn, so any other view id falls
	 * through with no effect.
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == GFReflectResourceId.getResourceId(GFModifyPhoneActivity.this,
					"float_account_manager_modifyphone_backLlId", "id")) {
				finish();
			} else 	if (v.getId() == GFReflectResourceId.getResourceId(GFModifyPhoneActivity.this,
					"float_account_manager_modifyphone_oldPhoneImageViewId", "id")) {
				// The field is cleared only when it has text, so a tap on an already empty field
				// does not run the text watcher.
				if(!mOldPhoneEditText.getText().toString().equals("")){
					mOldPhoneEditText.setText("");
				}
			} else 	if (v.getId() == GFReflectResourceId.getResourceId(GFModifyPhoneActivity.this,
					"float_account_manager_modifyphone_newPhoneImageViewId", "id")) {
				if(!mNewPhoneEditText.getText().toString().equals("")){
					mNewPhoneEditText.setText("");
				}
			} else 	if (v.getId() == GFReflectResourceId.getResourceId(GFModifyPhoneActivity.this,
					"float_account_manager_modifyphone_pwdImageViewId", "id")) {
				if(!mPwdEditText.getText().toString().equals("")){
					mPwdEditText.setText("");
				}
			} else 	if (v.getId() == GFReflectResourceId.getResourceId(GFModifyPhoneActivity.this,
					"float_account_manager_modifyphone_buttonId", "id")) {
				// Only starts GFCheckPhoneActivity; the text typed into the three fields is not
				// put into the intent.
				Intent intent = new Intent(GFModifyPhoneActivity.this, GFCheckPhoneActivity.class);
				startActivity(intent);
				Toast.makeText(GFModifyPhoneActivity.this, "验证", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Any edit in any of the three fields re-checks all three icons, so the watcher never needs to
	 * know which field fired and ignores its arguments.
	 */
	private TextWatcher myTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// Emptiness is an exact match on "", so a field that holds only spaces still shows its
			// clear icon.
			if(mOldPhoneEditText.getText().toString().equals("")){
				mClearOldPhoneImageView.setVisibility(View.GONE);
			} else {
				mClearOldPhoneImageView.setVisibility(View.VISIBLE);
			}
			
			if(mNewPhoneEditText.getText().toString().equals("")){
				mClearNewPhoneImageView.setVisibility(View.GONE);
			} else {
				mClearNewPhoneImageView.setVisibility(View.VISIBLE);
			}
			
			if(mPwdEditText.getText().toString().equals("")){
				mClearPwdImageView.setVisibility(View.GONE);
			} else {
				mClearPwdImageView.setVisibility(View.VISIBLE);
			}
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	         InputMethodManager im = ((InputMethodManager) 
	    getSystemService(INPUT_METHOD_SERVICE));
	       im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
	       InputMethodManager.HIDE_NOT_ALWAYS);
	      return super.onTouchEvent(event);
	 }

}
