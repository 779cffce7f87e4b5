/*
 * Shows the account-management screen. It hides the floating view, requests landscape, inflates a
 * layout found by name through GFReflectResourceId and wires three rows to one click listener.
 * Each click compares the view id with ids looked up again by name. It then either closes the
 * screen or starts the modify-phone, bind-phone or modify-password activity with a short toast.
 * Which phone screen opens depends only on the visibility that initView sets. The layout must
 * contain every id named here, or findViewById returns null and the listener setup fails.
 */
package org.zaltador.gamefriendsdk.app.floatview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.entity.GFAppInfo;
import org.zaltador.gamefriendsdk.app.utils.GFPlatform;

public class GFAccountManagerActivity extends Activity {
	LinearLayout mBackLayout = null;
	LinearLayout mUnBindPhoneLayout = null;
	TextView mUnBindPhoneTextView = null;
	LinearLayout mModifyPhoneLayout = null;
	LinearLayout mModifyPwdLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置窗口显示状态
		GFFloatWindowSmallView.setFloatViewGone();

		// 设置横竖屏
		GFAppInfo gfAppInfo = new GFAppInfo();
		// A throwaway GFAppInfo carries only the landscape value; all its string fields stay null.
		gfAppInfo.setGfScreenOrientation(GFAppInfo.GF_SCREEN_ORIENTATION_LANDSCAPE);
		GFPlatform.getInstance().setRequestedOrientation(this, gfAppInfo);
		// 设置布局
		setContentView(GFReflectResourceId.getResourceId(GFAccountManagerActivity.this, "float_account_manager",
				"layout"));
		initView();
	}

	private void initView() {
		mBackLayout = (LinearLayout) findViewById(GFReflectResourceId.getResourceId(GFAccountManagerActivity.this,
				"float_account_manager_backLlId", "id"));
		mUnBindPhoneLayout = (LinearLayout) findViewById(GFReflectResourceId.getResourceId(
				GFAccountManagerActivity.this, "float_account_manager_unbindPhoneLlId", "id"));
		mUnBindPhoneTextView = (TextView) findViewById(GFReflectResourceId.getResourceId(GFAccountManagerActivity.this,
				"float_account_manager_unbindPhoneTextViewId", "id"));
		// With the unbind text hidden and the modify-phone row shown, a click on the unbind row
		// opens GFModifyPhoneActivity, not GFBindPhoneActivity.
		mUnBindPhoneTextView.setVisibility(View.GONE);
		mModifyPhoneLayout = (LinearLayout) findViewById(GFReflectResourceId.getResourceId(GFAccountManagerActivity.this,
				"float_account_manager_modifyPhoneLlId", "id"));
		mModifyPhoneLayout.setVisibility(View.VISIBLE);
		mModifyPwdLayout = (LinearLayout) findViewById(GFReflectResourceId.getResourceId(GFAccountManagerActivity.this,
				"float_account_manager_modifyPwdLlId", "id"));

		mBackLayout.setOnClickListener(myOnClickListener);
		mUnBindPhoneLayout.setOnClickListener(myOnClickListener);
		// mModifyPhoneLayout gets no listener; its visibility only selects the target inside the
		// unbind-row branch.
		mModifyPwdLayout.setOnClickListener(myOnClickListener);
	}

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == GFReflectResourceId.getResourceId(GFAccountManagerActivity.this,
					"float_account_manager_backLlId", "id")) {
				finish();// 返回
			} else if (v.getId() == GFReflectResourceId.getResourceId(GFAccountManagerActivity.this,
					"float_account_manager_unbindPhoneLlId", "id")) {
				// The two visibility checks are independent, so if both views were visible one
				// click would start both activities and show both toasts.
				if (mUnBindPhoneTextView.getVisibility() == View.VISIBLE) {
					Intent intent = new Intent(GFAccountManagerActivity.this, GFBindPhoneActivity.class);
					startActivity(intent);
					Toast.makeText(GFAccountManagerActivity.this, "未绑定页面", Toast.LENGTH_SHORT).show();
				}
				if (mModifyPhoneLayout.getVisibility() == View.VISIBLE) {
					Intent intent = new Intent(GFAccountManagerActivity.this, GFModifyPhoneActivity.class);
					startActivity(intent);
					Toast.makeText(GFAccountManagerActivity.this, "修改手机号码", Toast.LENGTH_SHORT).show();
				}

			}
			// A separate if rather than else-if; the ids differ, so it matches only the password
			// row.
			if (v.getId() == GFReflectResourceId.getResourceId(GFAccountManagerActivity.this,
					"float_account_manager_modifyPwdLlId", "id")) {
				Intent intent = new Intent(GFAccountManagerActivity.this, GFModifyPwdActivity.class);
				startActivity(intent);
				Toast.makeText(GFAccountManagerActivity.this, "修改密码", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
