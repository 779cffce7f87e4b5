/*
 * A screen for changing a password, with fields for the old and new password. Each field has a
 * clear icon that is shown only while that field has text. View ids are resolved by name through
 * GFReflectResourceId after the layout named by the same mechanism is set. One click listener
 * handles back, which finishes the activity, the two clear icons, and the confirm button, which
 * only shows a toast. One text watcher re-checks both fields on any edit. Touches that reach the
 * activity itself hide the soft keyboard.
 */
package org.zaltador.gamefriendsdk.app.floatview;

import android.app.Activity;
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

public class GFModifyPwdActivity extends Activity {
	
	LinearLayout mBackLayout = null;
	Button mCheckButton = null;
	
	EditText mOldPwdEditText;
	EditText mNewPwdEditText;
	
	ImageView mClearOldPwdImageView;
	ImageView mClearNewPwdImageView;

	/**
	 * Unlike the phone number screen, this one requests no orientation before setting its layout.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GFReflectResourceId.getResourceId(this,"float_account_manager_modifypwd", "layout"));
		initView();
	}
	
	/**
	 * A resource name that is not in the layout leaves its field null, and the listener setup
	 * below then throws.
	 */
	private void initView(){
		mBackLayout = (LinearLayout) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifypwd_backLlId", "id"));
		mOldPwdEditText = (EditText) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifypwd_oldPwdEditTextId", "id"));
		mNewPwdEditText = (EditText) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifypwd_newPwdEditTextId", "id"));
		mClearOldPwdImageView = (ImageView) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifypwd_oldPwdImageViewId", "id"));
		mClearNewPwdImageView = (ImageView) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifypwd_newPwdImageViewId", "id"));
		mCheckButton = (Button) findViewById(GFReflectResourceId.getResourceId(this,"float_account_manager_modifypwd_buttonId", "id"));
		
		mBackLayout.setOnClickListener(myOnClickListener);
		mClearOldPwdImageView.setOnClickListener(myOnClickListener);
		mClearNewPwdImageView.setOnClickListener(myOnClickListener);
		mCheckButton.setOnClickListener(myOnClickListener);
		
		mOldPwdEditText.addTextChangedListener(myTextWatcher);
		mNewPwdEditText.addTextChangedListener(myTextWatcher);
	}
	
	/**
	 * Dispatches by comparing the clicked id with ids looked up by name on each click. The first
	 * match wins, and unknown ids do nothing.
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == GFReflectResourceId.getResourceId(GFModifyPwdActivity.this,
					"float_account_manager_modifypwd_backLlId", "id")) {
				finish();
			} else 	if (v.getId() == GFReflectResourceId.getResourceId(GFModifyPwdActivity.this,
					"float_account_manager_modifypwd_oldPwdImageViewId", "id")) {
				// Clearing is skipped for an empty field, which saves a text watcher pass that
				// would change nothing.
				if(!mOldPwdEditText.getText().toString().equals("")){
					mOldPwdEditText.setText("");
				}
			} else 	if (v.getId() == GFReflectResourceId.getResourceId(GFModifyPwdActivity.this,
					"float_account_manager_modifypwd_newPwdImageViewId", "id")) {
				if(!mNewPwdEditText.getText().toString().equals("")){
					mNewPwdEditText.setText("");
				}
			} else 	if (v.getId() == GFReflectResourceId.getResourceId(GFModifyPwdActivity.this,
					"float_account_manager_modifypwd_buttonId", "id")) {
				// The typed passwords are not read here; the button only shows a toast.
				Toast.makeText(GFModifyPwdActivity.this, "确认", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * Both icons are re-evaluated on every change to either field, so the watcher's arguments go
	 * unused.
	 */
	private TextWatcher myTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			if(mOldPwdEditText.getText().toString().equals("")){
				mClearOldPwdImageView.setVisibility(View.GONE);
			} else {
				mClearOldPwdImageView.setVisibility(View.VISIBLE);
			}
			
			if(mNewPwdEditText.getText().toString().equals("")){
				mClearNewPwdImageView.setVisibility(View.GONE);
			} else {
				mClearNewPwdImageView.setVisibility(View.VISIBLE);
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
	         InputMethodManager inputMethodManager = ((InputMethodManager) 
	    getSystemService(INPUT_METHOD_SERVICE));
	       inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
	       InputMethodManager.HIDE_NOT_ALWAYS);
	      return super.onTouchEvent(event);
	 }

}
