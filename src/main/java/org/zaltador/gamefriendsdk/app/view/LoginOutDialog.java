/*
 * Shows a logout choice dialog with a close icon, a quit-SDK button and a quit-game button. show()
 * registers a receiver that toasts the outcome of ordered logout broadcasts, and dismiss()
 * unregisters it, so each dismiss must follow a show. Quit-SDK logs out through GFHelpler, resets
 * token and login status to "0", closes, and reports FLAG_QUIT_SDK. Quit-game closes, reports
 * FLAG_QUIT_GAME and unbinds the platform service from the host Activity.
 */
package org.zaltador.gamefriendsdk.app.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.OnExitCompleteListener;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFPlatform;

public class LoginOutDialog extends BaseDialog implements View.OnClickListener {

	private static LoginOutDialog mInstance = null;
	private static final String TAG = "LoginOutDialog";
	ImageView mQuitPageButton;
	Button mQuitSDKButton;
	Button mQuitGameButton;
	Context mContext = null;
	OnExitCompleteListener mOnExitCompleteListener = null;

	/**
	 * Reuses the cached dialog only when both the context and the listener are the same objects.
	 * The theme is not compared, so a different theme with the same pair returns the old dialog.
	 */
	public static LoginOutDialog getInstance(Context context, int theme, OnExitCompleteListener onExitCompleteListener) {
		if (mInstance == null || mInstance.mContext != context || mInstance.mOnExitCompleteListener != onExitCompleteListener) {
			mInstance = new LoginOutDialog(context, theme, onExitCompleteListener);
		}
		return mInstance;
	}

	public LoginOutDialog(Context context, int theme, OnExitCompleteListener onExitCompleteListener) {
		super(context, theme);
		mContext = context;
		mOnExitCompleteListener = onExitCompleteListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GFReflectResourceId.getResourceId(mContext, "login_out_dialog", "layout"));
		initView();

	}

	@Override
	public void show() {

		mContext.registerReceiver(logoutBroadcastReceiver,
				new IntentFilter("BJM_GF_MSG"));
		super.show();

	}

	public void initView() {
		mQuitPageButton = (ImageView) findViewById(GFReflectResourceId.getResourceId(mContext,
				"loginOut_quitCurrentPageImageViewId", "id"));
		mQuitSDKButton = (Button) findViewById(GFReflectResourceId.getResourceId(mContext, "loginOut_quitButtonId", "id"));
		mQuitGameButton = (Button) findViewById(GFReflectResourceId.getResourceId(mContext, "loginOut_quitGameButtonId", "id"));

		mQuitPageButton.setOnClickListener(this);
		mQuitSDKButton.setOnClickListener(this);
		mQuitGameButton.setOnClickListener(this);

	}

	private BroadcastReceiver logoutBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Code "1" shows a fixed success toast, "2" toasts index 3, and any other code toasts
			// index 3, or index 2 when index 3 is empty.
			if (isOrderedBroadcast()) {
				if (intent != null) {
					String[] param = intent.getStringArrayExtra("BJM_GF_PARAM");
					Log.i(TAG, "name:" + param[0] + " success:" + param[1] + " content:" + param[2] + " msg:" + param[3]);
					if (param[1].equals("1")) {
						// 平台登出成功
						Toast.makeText(mContext, "退出成功", Toast.LENGTH_SHORT).show();
					} else if (param[1].equals("2")) {
						Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
					} else {
						if (param[3].equals("")) {
							Toast.makeText(mContext, param[2], Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
						}
					}

				}
			}
		}
	};

	@Override
	public void onClick(View view) {
		if (view.getId() == GFReflectResourceId.getResourceId(mContext, "loginOut_quitCurrentPageImageViewId", "id")) {
			// The close icon only closes the dialog; no listener callback is made.
			dismiss();
		} else if (view.getId() == GFReflectResourceId.getResourceId(mContext, "loginOut_quitButtonId", "id")) {
			GFHelpler.logoutSDK();
			// Token and login status are reset locally right away, without waiting for the logout
			// result.
			BJMGFCommon.setToken("0");
			BJMGFCommon.setLoginStatus("0");
			dismiss();
			mOnExitCompleteListener.onComplete(OnExitCompleteListener.FLAG_QUIT_SDK);
		} else if (view.getId() == GFReflectResourceId.getResourceId(mContext, "loginOut_quitGameButtonId", "id")) {
			dismiss();
			mOnExitCompleteListener.onComplete(OnExitCompleteListener.FLAG_QUIT_GAME);
			// The service is unbound after the listener callback; the cast requires mContext to be
			// an Activity.
			GFPlatform.getInstance().unBindService((Activity) mContext);

		}
	}

	@Override
	public void dismiss() {
		// unregisterReceiver throws IllegalArgumentException if show() never registered the
		// receiver.
		mContext.unregisterReceiver(logoutBroadcastReceiver);
		super.dismiss();
	}
}
