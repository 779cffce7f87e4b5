/*
 * Adapts the game's channel-neutral SDK delegate calls (init, login, logout, account switching,
 * recharge, sharing, toolbar, exit) to the GF platform. Two shared listeners carry results back:
 * login outcomes go to native code through JniMethod, and an exit-complete state of quit-game ends
 * the app. initSDK must run first. It registers the auto-login broadcast receiver and starts
 * GFPlatform with the app id read from manifest meta-data. The activity is also kept in a static
 * field so the static destory can unbind the service and remove the floating view.
 */
package com.zaltador.sdk.GF;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zaltador.JniMethod;
import com.zaltador.delegate.BJMSdkLibDelegate;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.zaltador.BJMGFCommon;
import org.zaltador.foundation.BJMFoundationHelpler;
import org.zaltador.gamefriendsdk.app.broadcastreceiver.AutoLoginBroadcastReceiver;
import org.zaltador.gamefriendsdk.app.core.OnExitCompleteListener;
import org.zaltador.gamefriendsdk.app.core.OnInitCompleteListener;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.entity.GFAppInfo;
import org.zaltador.gamefriendsdk.app.floatview.GFAccountManagerActivity;
import org.zaltador.gamefriendsdk.app.floatview.GFFloatWindowManager;
import org.zaltador.gamefriendsdk.app.floatview.GFFloatWindowSmallView;
import org.zaltador.gamefriendsdk.app.utils.DispatchHelper;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFPlatform;

/**
 * GF渠道(好玩友SDK)的接入实现
 */
public class SdkGFLibImplement extends BJMSdkLibDelegate {

	/**
	 * Set by each constructor call, so it holds the most recent activity. It stays null until an
	 * instance exists, and destory then does nothing.
	 */
	private static Cocos2dxActivity sActivity = null;

	// 登录结果推送给游戏
	private OnLoginProgressListener mOnLoginProgressListener = new OnLoginProgressListener() {
		@Override
		public void finishLoginProgress(int state) {
			// Any state other than success is forwarded unchanged as the failure code.
			if (state == OnLoginProgressListener.FLAG_LOGIN_SUCCESS) {
				// Token and user id are read from BJMGFCommon when the callback fires, not
				// captured earlier.
				JniMethod.nativeGFPushLoginSuccessEvent(BJMGFCommon.getToken(), BJMGFCommon.getUserid());
			} else {
				JniMethod.nativeGFPushLoginFailedEvent(state);
			}
		}
	};

	// 退出对话框中退出游戏时关闭游戏
	private OnExitCompleteListener mOnExitCompleteListener = new OnExitCompleteListener() {
		@Override
		public void onComplete(int state) {
			// Any other exit state leaves the game running.
			if (state == OnExitCompleteListener.FLAG_QUIT_GAME) {
				exitGame();
			}
		}
	};

	public SdkGFLibImplement(Cocos2dxActivity activity) {
		mCurActivity = activity;
		sActivity = activity;
	}

	public static void initMicroBlog() {
		// GF渠道没有微博SDK需要初始化
	}

	public static void destory() {
		if (sActivity != null) {
			GFPlatform.getInstance().unBindService(sActivity);
			GFFloatWindowManager.removeSmallView(sActivity.getApplicationContext());
		}
	}

	@Override
	public void initSDK() {
		// 游戏接收自动登录广播
		mCurActivity.registerReceiver(new AutoLoginBroadcastReceiver(mCurActivity, mOnLoginProgressListener),
				new IntentFilter(DispatchHelper.AUTO_LOGIN_ACTION));
		GFAppInfo gfAppInfo = new GFAppInfo();
		try {
			ApplicationInfo applicationInfo = mCurActivity.getPackageManager().getApplicationInfo(
					mCurActivity.getPackageName(), PackageManager.GET_META_DATA);
			// If the package lookup throws, the trace is printed and init still proceeds, with no
			// app id set on gfAppInfo.
			gfAppInfo.setAppId(GFPlatform.getAppMetaDataWithKey(applicationInfo, "BJMGF_APPID"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		gfAppInfo.setGfScreenOrientation(GFAppInfo.GF_SCREEN_ORIENTATION_LANDSCAPE);
		GFPlatform.getInstance().init(mCurActivity, gfAppInfo, new OnInitCompleteListener() {
			@Override
			public void onComplete(int state) {
				// Auto-login starts only when GF reports a normal auto-login state and no user is
				// logged in yet; the close-app state shuts the game down instead.
				if (state == OnInitCompleteListener.FLAG_NORMAL_AUTO_LOGIN) {
					if (!GFPlatform.gfGetLoginStatus()) {
						GFHelpler.autoLoginSDK();
					}
				} else if (state == OnInitCompleteListener.FLAG_NORMAL_CLOSE_APP) {
					exitGame();
				}
			}
		});
	}

	@Override
	public void accountLogin() {
		GFPlatform.getInstance().login(mCurActivity, mOnLoginProgressListener);
	}

	@Override
	public void accountLogout() {
		GFPlatform.getInstance().close(mCurActivity, mOnExitCompleteListener);
	}

	@Override
	public void switchaccount() {
		// Login is requested straight after switchAccount returns, and both calls share the exit
		// listener and login listener already set up.
		GFPlatform.getInstance().switchAccount(mCurActivity, mOnExitCompleteListener);
		accountLogin();
	}

	@Override
	public void enterPlatform() {
		mCurActivity.startActivity(new Intent(mCurActivity, GFAccountManagerActivity.class));
	}

	@Override
	public void uniPayAsyn(String strTransactionID, int nYuanBaoCount, int nQuantity) {
		// Without a login the order is dropped and a login is started instead; the caller must
		// submit the payment again afterwards.
		if (!GFPlatform.gfGetLoginStatus()) {
			accountLogin();
			return;
		}
		// 十个元宝兑换一元
		GFAppInfo gfAppInfo = new GFAppInfo();
		gfAppInfo.setApporderno(strTransactionID);
		// Floating-point division keeps fractions, e.g. 25 yuanbao gives money "2.5" while amount
		// below stays "25".
		gfAppInfo.setMoney(String.valueOf(nYuanBaoCount / 10.0));
		gfAppInfo.setAmount(String.valueOf(nYuanBaoCount));
		gfAppInfo.setPayuserid(BJMGFCommon.getUserid());
		gfAppInfo.setUserid(BJMGFCommon.getUserid());
		// The item quantity travels to GF only in the ext field.
		gfAppInfo.setExt(String.valueOf(nQuantity));
		gfAppInfo.setSendUrl("");
		gfAppInfo.setGoodsname("元宝");
		GFPlatform.getInstance().recharge(mCurActivity, gfAppInfo);
	}

	@Override
	public void sendSinaMicroBlog(String strContent) {
		share(strContent);
	}

	@Override
	public void sendTencentMircoBlog(String content) {
		share(content);
	}

	@Override
	public void microBlogShare() {
		// Shares the application's display label as the text.
		share(mCurActivity.getApplicationInfo().loadLabel(mCurActivity.getPackageManager()).toString());
	}

	private void share(String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// The share event is pushed to native code as soon as the chooser opens, whether or not
		// the user completes a share.
		mCurActivity.startActivity(Intent.createChooser(intent, null));
		JniMethod.nativePushShareEvent();
	}

	@Override
	public void popExitDlg() {
		GFPlatform.getInstance().close(mCurActivity, mOnExitCompleteListener);
	}

	@Override
	public void exitGame() {
		GFPlatform.getInstance().unBindService(mCurActivity);
		// Unbinding comes before exitApp so the GF service is released while the activity is still
		// alive.
		BJMFoundationHelpler.exitApp();
	}

	@Override
	public void enterUserFeedBack() {
		// GF渠道没有用户反馈
	}

	@Override
	public void enterBBS() {
		// GF渠道没有论坛
	}

	@Override
	public void ucSdkSubmitExtendData() {
		// GF渠道不是UC渠道，没有扩展数据要提交
	}

	@Override
	public void getNoticeUrlInfos(String url) {
		mCurActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public void ForceUpdate() {
		BJMFoundationHelpler.updateApp(BJMGFCommon.getForceUpdateUri());
	}

	@Override
	public void ShowToolBar() {
		// HideToolBar only hides this view; removing the floating window is left to destory.
		GFFloatWindowManager.createSmallWindow(mCurActivity.getApplicationContext(), mCurActivity);
		GFFloatWindowSmallView.setFloatViewVisible();
	}

	@Override
	public void HideToolBar() {
		GFFloatWindowSmallView.setFloatViewGone();
	}

	@Override
	public void GoToMIMain() {
		// GF渠道不是小米渠道，没有小米主页
	}

	@Override
	public void EnterPhoneImage() {
		// GF渠道没有照片服务
	}
}
