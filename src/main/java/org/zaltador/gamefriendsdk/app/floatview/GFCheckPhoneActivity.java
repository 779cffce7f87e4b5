/*
 * Presents the code-entry step: a code field with a clear icon, a resend link and a confirm
 * button. All of them go through one click listener that matches view ids looked up by name. The
 * TextWatcher shows the clear icon only while the field is non-empty. The clear icon empties the
 * field, which fires the watcher and hides the icon. Resend and confirm only show a toast; no code
 * is sent or checked here. Touches that reach the activity hide the soft keyboard.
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
import android.widget.TextView;
import android.widget.Toast;

import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.entity.GFAppInfo;
import org.zaltador.gamefriendsdk.app.utils.GFPlatform;

public class GFCheckPhoneActivity extends Activity {
	LinearLayout mBackLayout = null;
	TextView mToastTextView = null;
	EditText mCodeEditText = null;
	ImageView mClearImageView = null;
	TextView mReSendTextView = null;
	Button mSureButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置横竖屏
		GFAppInfo gfAppInfo = new GFAppInfo();
		gfAppInfo.setGfScreenOrientation(GFAppInfo.GF_SCREEN_ORIENTATION_LANDSCAPE);
		GFPlatform.getInstance().setRequestedOrientation(this, gfAppInfo);
		// 设置布局
		setContentView(GFReflectResourceId.getResourceId(GFCheckPhoneActivity.this,
				"float_account_manager_checkphone", "layout"));
		initView();
	}

	private void initView() {
		mBackLayout = (LinearLayout) findViewById(GFReflectResourceId.getResourceId(GFCheckPhoneActivity.this,
				"float_account_manager_checkphone_backLlId", "id"));
		mToastTextView = (TextView) findViewById(GFReflectResourceId.getResourceId(GFCheckPhoneActivity.this,
				"float_account_manager_checkphone_messageToastTextViewId", "id"));
		mCodeEditText = (EditText) findViewById(GFReflectResourceId.getResourceId(GFCheckPhoneActivity.this,
				"float_account_manager_checkphone_editTextId", "id"));
		mClearImageView = (ImageView) findViewById(GFReflectResourceId.getResourceId(GFCheckPhoneActivity.this,
				"float_account_manager_checkphone_imageViewId", "id"));
		// Hidden at start to match the empty field; only the watcher changes it after this.
		mClearImageView.setVisibility(View.GONE);
		mReSendTextView = (TextView) findViewById(GFReflectResourceId.getResourceId(GFCheckPhoneActivity.this,
				"float_account_manager_checkphone_resendTextViewId", "id"));
		mSureButton = (Button) findViewById(GFReflectResourceId.getResourceId(GFCheckPhoneActivity.this,
				"float_account_manager_checkphone_buttonId", "id"));

		mBackLayout.setOnClickListener(myOnClickListener);
		mClearImageView.setOnClickListener(myOnClickListener);
		mReSendTextView.setOnClickListener(myOnClickListener);
		mSureButton.setOnClickListener(myOnClickListener);
		// Registered after all views exist, since the watcher reads mCodeEditText and
		// mClearImageView on every change.
		mCodeEditText.addTextChangedListener(myTextWatcher);
	}

	// 内容变化
	private TextWatcher myTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any non-empty text, including whitespace, shows the icon; for example typing one
			// digit shows it and deleting that digit hides it again.
			if (mCodeEditText.getText().toString().equals("")) {
				mClearImageView.setVisibility(View.GONE);
			} else {
				mClearImageView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Ids are resolved by name on each click; the branches are chained with else-if, so at
			// most one runs per click.
			if (v.getId() == GFReflectResourceId.getResourceId(GFCheckPhoneActivity.this,
					"float_account_manager_checkphone_backLlId", "id")) {
				finish();// 返回
			} else if (v.getId() == GFReflectResourceId.getResourceId(GFCheckPhoneActivity.this,
					"float_account_manager_checkphone_imageViewId", "id")) {
				// Only clears when there is text, so a click on an already empty field does not
				// fire the watcher.
				if (!mCodeEditText.getText().toString().equals("")) {
					mCodeEditText.setText("");
				}
			} else if (v.getId() == GFReflectResourceId.getResourceId(GFCheckPhoneActivity.this,
					"float_account_manager_checkphone_resendTextViewId", "id")) {
				// Only a toast; the field and the clear icon stay as they are.
				Toast.makeText(GFCheckPhoneActivity.this, "重发", Toast.LENGTH_SHORT).show();
			} else if (v.getId() == GFReflectResourceId.getResourceId(GFCheckPhoneActivity.this,
					"float_account_manager_checkphone_buttonId", "id")) {
				Toast.makeText(GFCheckPhoneActivity.this, "确认", Toast.LENGTH_SHORT).show();
			}
		}
	};
	// 软盘消失
	@Override
	public boolean onTouchEvent(MotionEvent event){
		InputMethodManager im = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Runs for touches no child view consumed; HIDE_NOT_ALWAYS keeps a keyboard the user
		// forced open.
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
		return super.onTouchEvent(event);
	}
}
