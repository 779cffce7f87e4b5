/*
 * Presents the phone-binding step: a number field with a clear icon, a back row and a check
 * button. A TextWatcher keeps the clear icon visible only while the field holds text. Clearing the
 * field through the icon fires that watcher, which hides the icon again. The check button opens
 * GFCheckPhoneActivity with a bare Intent, so the typed number is not handed to the next screen.
 * Touches that reach the activity itself hide the soft keyboard.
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

public class GFBindPhoneActivity extends Activity {
	LinearLayout mBackLayout = null;
	EditText mInputPhoneEditText = null;
	ImageView mClearImageView = null;
	Button mCheckButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置横竖屏
		GFAppInfo gfAppInfo = new GFAppInfo();
		gfAppInfo.setGfScreenOrientation(GFAppInfo.GF_SCREEN_ORIENTATION_LANDSCAPE);
		GFPlatform.getInstance().setRequestedOrientation(this, gfAppInfo);
		// 设置布局
		setContentView(GFReflectResourceId.getResourceId(GFBindPhoneActivity.this, "float_account_manager_bindphone",
				"layout"));
		initView();
	}

	private void initView() {
		mBackLayout = (LinearLayout) findViewById(GFReflectResourceId.getResourceId(GFBindPhoneActivity.this,
				"float_account_manager_bindphone_backLlId", "id"));
		mInputPhoneEditText = (EditText) findViewById(GFReflectResourceId.getResourceId(GFBindPhoneActivity.this,
				"float_account_manager_bindphone_editTextId", "id"));
		mClearImageView = (ImageView) findViewById(GFReflectResourceId.getResourceId(GFBindPhoneActivity.this,
				"float_account_manager_bindphone_imageViewId", "id"));
		// Starts hidden because the field starts empty; the watcher takes over after the first
		// edit.
		mClearImageView.setVisibility(View.GONE);
		mCheckButton = (Button) findViewById(GFReflectResourceId.getResourceId(GFBindPhoneActivity.this,
				"float_account_manager_bindphone_buttonId", "id"));

		mBackLayout.setOnClickListener(myClickListener);
		mClearImageView.setOnClickListener(myClickListener);
		mCheckButton.setOnClickListener(myClickListener);
		// Registered after every view is found, because the watcher reads mInputPhoneEditText and
		// mClearImageView on each change.
		mInputPhoneEditText.addTextChangedListener(myTextWatcher);
	}

	private View.OnClickListener myClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == GFReflectResourceId.getResourceId(GFBindPhoneActivity.this,
					"float_account_manager_bindphone_backLlId", "id")) {
				finish();// 返回
			} else if (v.getId() == GFReflectResourceId.getResourceId(GFBindPhoneActivity.this,
					"float_account_manager_bindphone_imageViewId", "id")) {
				// Skips setText on an already empty field, avoiding a text-change event that would
				// change nothing.
				if (!mInputPhoneEditText.getText().toString().equals("")) {
					mInputPhoneEditText.setText("");
				}
			} else if (v.getId() == GFReflectResourceId.getResourceId(GFBindPhoneActivity.this,
					"float_account_manager_bindphone_buttonId", "id")) {
				Intent intent = new Intent(GFBindPhoneActivity.this, GFCheckPhoneActivity.class);
				startActivity(intent);
				Toast.makeText(GFBindPhoneActivity.this, "验证", Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 软盘消失
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches no child view consumed, such as taps on
		// empty space, so those taps dismiss the keyboard; HIDE_NOT_ALWAYS leaves it open if the
		// user forced it open.
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(this.getCurrentFocus()
				.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		return super.onTouchEvent(event);
	}

	// 内容变化
	private TextWatcher myTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the field rather than s, which holds the same text; empty text hides the icon,
			// anything else, even spaces, shows it.
			if (mInputPhoneEditText.getText().toString().equals("")) {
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
}
