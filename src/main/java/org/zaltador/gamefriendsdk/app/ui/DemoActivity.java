/*
 * Demo game screen that drives the SDK: onCreate fixes landscape orientation, inflates a layout
 * looked up by name, wires three buttons, adds the floating window and then initializes the SDK.
 * initGFSDK registers an auto-login receiver and passes an init listener whose flag decides
 * between auto-login, plain game init, or closing the app. Clicks lead to a recharge (or a login
 * if not logged in), to an exit flow, or to an account switch. Back, destroy and the close flags
 * all unbind the platform service, and onActivityResult runs initGFSDK again once the network is
 * back.
 */
package org.zaltador.gamefriendsdk.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import org.zaltador.foundation.BJMFoundationHelpler;
import org.zaltador.gamefriendsdk.app.broadcastreceiver.AutoLoginBroadcastReceiver;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.GFProgressDialog;
import org.zaltador.gamefriendsdk.app.core.OnExitCompleteListener;
import org.zaltador.gamefriendsdk.app.core.OnInitCompleteListener;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.entity.GFAppInfo;
import org.zaltador.gamefriendsdk.app.floatview.GFFloatWindowManager;
import org.zaltador.gamefriendsdk.app.floatview.GFFloatWindowSmallView;
import org.zaltador.gamefriendsdk.app.service.GFListenerService;
import org.zaltador.gamefriendsdk.app.utils.DispatchHelper;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFPlatform;
import org.zaltador.gamefriendsdk.app.view.InitDialog;

public class DemoActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "DemoActivity";
	private OnInitCompleteListener mOnInitCompleteListener = null;
	private OnExitCompleteListener mOnExitCompleteListener = null;
	/**
	 * Shared by the auto-login receiver and the manual login in onClick; it stays null until
	 * initGFSDK has run.
	 */
	private OnLoginProgressListener mOnLoginProgressListener = null;
	Button mRechargeButton;
	Button mExitButton;
	Button mSwitchButton;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
		// Used only to carry the orientation; initGFSDK builds its own GFAppInfo for init.
		GFAppInfo gfAppInfo = new GFAppInfo();
		gfAppInfo
				.setGfScreenOrientation(GFAppInfo.GF_SCREEN_ORIENTATION_LANDSCAPE);

		/**
		 * 设置游戏屏幕方向
		 */
		GFPlatform.getInstance().setRequestedOrientation(this, gfAppInfo);
		// Layout and view ids are resolved from their names at run time, so these names must match
		// the resource names exactly.
		setContentView(GFReflectResourceId.getResourceId(this,
				"activity_demo", "layout"));

		mRechargeButton = (Button) findViewById(GFReflectResourceId
				.getResourceId(this, "rechargeBtnId", "id"));

		mExitButton = (Button) findViewById(GFReflectResourceId.getResourceId(
				this, "closeBtnId", "id"));

		mSwitchButton = (Button) findViewById(GFReflectResourceId
				.getResourceId(this, "switchBtnId", "id"));
		mRechargeButton.setOnClickListener(this);
		mExitButton.setOnClickListener(this);
		mSwitchButton.setOnClickListener(this);
		GFFloatWindowManager.createSmallWindow(getApplicationContext(), this);
		initGFSDK();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the floating view is shown again after the
		// activity was paused.
		GFFloatWindowSmallView.setFloatViewVisible();
	}

	/**
	 * 初始化sdk
	 */
	public void initGFSDK() {
		// Must exist before the receiver below is built, since the receiver takes it in its
		// constructor.
		mOnLoginProgressListener = new OnLoginProgressListener() {
			public void finishLoginProgress(int gfFlag) {
				switch (gfFlag) {
				case OnLoginProgressListener.FLAG_LOGIN_SUCCESS:
					Log.i(TAG, "登录成功");
					break;
				case OnLoginProgressListener.FLAG_LOGIN_FAILED:
					Log.i(TAG, "登录失败");
					break;
				default:
					break;
				}
			}
		};
		// 游戏接收自动登录广播
		AutoLoginBroadcastReceiver autoLoginBroadcastReceiver = new AutoLoginBroadcastReceiver(
				this, mOnLoginProgressListener);
		// Receives the AUTO_LOGIN_ACTION broadcast that DispatchHelper sends in its auto-login
		// state; initGFSDK registers a new receiver each time it runs.
		registerReceiver(autoLoginBroadcastReceiver, new IntentFilter(
				DispatchHelper.AUTO_LOGIN_ACTION));

		mOnInitCompleteListener = new OnInitCompleteListener() {
			public void onComplete(int gfFlag) {
				switch (gfFlag) {
				case OnInitCompleteListener.FLAG_NORMAL_AUTO_LOGIN:
					Log.i(TAG, "初始化自己的游戏");
					Toast.makeText(DemoActivity.this, "游戏进行初始化",
							Toast.LENGTH_SHORT).show();
					// Shows a non-cancellable progress dialog with the text of the
					// "dataSubmitingStr" string resource, all through the same getInstance call.
					GFProgressDialog
							.getInstance(DemoActivity.this)
							.setMessage(
									DemoActivity.this
											.getResources()
											.getString(
													GFReflectResourceId
															.getResourceId(
																	DemoActivity.this,
																	"dataSubmitingStr",
																	"string")));
					GFProgressDialog.getInstance(DemoActivity.this)
							.setCancelable(false);
					GFProgressDialog.getInstance(DemoActivity.this).show();
					/**
					 * 自动登录
					 */
					if (!GFPlatform.gfGetLoginStatus()) {
						GFHelpler.autoLoginSDK();
					}
					break;
				case OnInitCompleteListener.FLAG_NORMAL_APP_INIT:
					Log.i(TAG, "初始化自己的游戏");
					Toast.makeText(DemoActivity.this, "初始化自己的游戏",
							Toast.LENGTH_SHORT).show();
					break;
				case OnInitCompleteListener.FLAG_NORMAL_CLOSE_APP:
					Log.i(TAG, "关闭应用");
					Toast.makeText(DemoActivity.this, "关闭应用",
							Toast.LENGTH_SHORT).show();
					// Unbinds before finishing; System.exit(0) then ends the process, so nothing
					// after it runs.
					GFPlatform.getInstance().unBindService(DemoActivity.this);
					DemoActivity.this.finish();
					System.exit(0);

					break;
				default:
					break;
				}
			}
		};
		// App id and version-check level are set on a fresh GFAppInfo and handed to init together
		// with the listener above.
		GFAppInfo gfAppInfo = new GFAppInfo();
		gfAppInfo.setAppId("1001");
		gfAppInfo.setGfVersionCheckStatus(GFAppInfo.GF_VERSION_CHECK_LEVEL_NORMAL);
		GFPlatform.getInstance().init(this, gfAppInfo,
				mOnInitCompleteListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the network request code counts, and only when the network is available again; any
		// other result is just passed on.
		if (requestCode == InitDialog.NETWORK_REQUESTCODE
				&& BJMFoundationHelpler.isNetworkAvailable()) {
			// 网络可用时重新初始化
			GFPlatform.sInit = false;
			initGFSDK();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		/**
		 * 退出应用的时候， 将后台服务取消 和断开连接
		 */
		GFPlatform.getInstance().unBindService(DemoActivity.this);
		super.onBackPressed();
	}

	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		/**
		 * 销毁应用 将后台服务取消 和断开连接
		 */
		GFPlatform.getInstance().unBindService(DemoActivity.this);
		super.onDestroy();
	}

	public void onClick(View view) {
		// 判断用户是否点击了“充值”
		if (view.getId() == GFReflectResourceId.getResourceId(this,
				"rechargeBtnId", "id")) {
			boolean isLogin = GFPlatform.gfGetLoginStatus();
			if (isLogin) {
				Log.d("BJMEngine", "is Login");
				GFAppInfo gfAppInfo = new GFAppInfo();
				// The order number is the current time in milliseconds, so two clicks in the same
				// millisecond give the same number.
				gfAppInfo.setApporderno(System.currentTimeMillis() + "");
				String money = getRandom();
				gfAppInfo.setMoney(money);
				// Amount is money times ten as a double string: "25" gives "250.0", and "0.1"
				// gives "1.0".
				gfAppInfo.setAmount(String.valueOf(Double
						.parseDouble(money) * 10));
				gfAppInfo.setPayuserid("0001");
				gfAppInfo.setExt("088");
				gfAppInfo.setSendUrl("");
				gfAppInfo.setGoodsname("元宝");
				GFPlatform.getInstance().recharge(this, gfAppInfo);
			} else {
				// Login is skipped while the activity is finishing, and it reuses the listener
				// created in initGFSDK.
				if (!isFinishing()) {
					GFPlatform.getInstance().login(this, mOnLoginProgressListener);
				}
			}
		} else if (view.getId() == GFReflectResourceId.getResourceId(this,
				"closeBtnId", "id")) {
			// 判断用户是否点击了“退出游戏”
			exitApp();
		} else if (view.getId() == GFReflectResourceId.getResourceId(this,
				"switchBtnId", "id")) {
			// 判断用户是否点击了”更换帐号“
			mOnExitCompleteListener = new OnExitCompleteListener() {

				// A new listener is made on every switch click, and it only logs
				// FLAG_SWITCH_ACCOUNT.
				@Override
				public void onComplete(int gfFlag) {
					switch (gfFlag) {
					case OnExitCompleteListener.FLAG_SWITCH_ACCOUNT:
						Log.i(TAG, "切换账号");
						break;
					default:
						break;
					}
				}
			};
			GFPlatform.getInstance().switchAccount(this,
					mOnExitCompleteListener);
		}
	}

	public String getRandom() {
		String[] rechargeType = new String[7];
		rechargeType[0] = "0.1";
		rechargeType[1] = "1";
		rechargeType[2] = "25";
		rechargeType[3] = "50";
		rechargeType[4] = "100";
		rechargeType[5] = "200";
		rechargeType[6] = "500";
		// Math.random() is in [0, 1), so the index is 0 to 6; a draw of 0.5 gives 3.5, cut to 3,
		// which picks "50".
		int index = (int) (Math.random() * rechargeType.length);
		return rechargeType[index];
	}

	public void exitApp() {
		// FLAG_QUIT_SDK only logs, FLAG_QUIT_GAME stops the service, finishes and exits the
		// process, and any other flag is ignored.
		mOnExitCompleteListener = new OnExitCompleteListener() {
			public void onComplete(int gfFlag) {
				switch (gfFlag) {
				case OnExitCompleteListener.FLAG_QUIT_SDK:
					Log.i(TAG, "游戏客户端清空账户处理逻辑");
					break;
				case OnExitCompleteListener.FLAG_QUIT_GAME:
					Log.i(TAG, "游戏客户端处理退出游戏逻辑");
					stopService(new Intent(DemoActivity.this,
							GFListenerService.class));
					DemoActivity.this.finish();
					System.exit(0);
					break;
				}
			}
		};
		GFPlatform.getInstance().close(DemoActivity.this,
				mOnExitCompleteListener);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
