/*
 * Turns SDK results into ordered broadcasts that only reach the host app's own package. init
 * stores the activity used to send, and sendNotification packs four strings and picks the action
 * from GFDialogState.BJMGFSendBroadcastState. No broadcast goes out before init, or when the state
 * matches none of the five cases.
 */
package org.zaltador.gamefriendsdk.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.zaltador.gamefriendsdk.app.config.GFDialogState;
import org.zaltador.gamefriendsdk.app.config.State;

public class DispatchHelper {

	public static final String TAG = "DispatchHelper";

	// 只发送给当前作用的算法处理类 返回给页面
	public static final String ACTION = "BJM_GF_MSG";
	public static final String PARAM = "BJM_GF_PARAM";
	public static final String CHECK_UPDATE_ACTION = "check_update_action";

	public static final String AUTO_LOGIN_ACTION = "auto_login_action";
	public static final String ONE_KEY_CHECK = "one_key_check";
	public static final String RESET_SEND_RECEIVE_CHECKCODE = "reset_send_receive_checkcode";
	/**
	 * Set by init; while it is null, sendNotification builds the array but sends nothing.
	 */
	private static Activity sActivity = null;

	/**
	 * 初始化
	 * 
	 * @param aActivity
	 */
	public static void init(final Activity aActivity) {
		sActivity = aActivity;
	}

	/**
	 * The extra holds connName, success, content and msg at indexes 0 to 3; msg must not be null,
	 * because equalsIgnoreCase is called on it.
	 */
	public static void sendNotification(String connName, String success,
			String content, String msg) {
		Log.i(TAG, "sendNotification");
		// 给广播返回数据提供数组
		String[] aryParam = new String[4];
		aryParam[0] = connName;
		aryParam[1] = success;
		aryParam[2] = content;
		// "network exception" in any letter case is replaced by the localized text, and any other
		// message passes through unchanged.
		if (msg.equalsIgnoreCase("network exception")) {
			aryParam[3] = "网络异常";
		} else {
			aryParam[3] = msg;
		}
		// The state is compared in order and at most one branch sends; every branch puts the same
		// array under PARAM, and only the action differs.
		if (GFDialogState.BJMGFSendBroadcastState == State.BJM_GF_SEND_MSG_ONE) {
			Log.i(TAG, "sendNotification State.BJM_GF_SEND_MSG_ONE");
			Intent intent = new Intent();
			intent.setAction(ACTION);
			// 数据结构必须和游戏开发商所约定的一样，其数据类型可以为 int ,string
			intent.putExtra(PARAM, aryParam);
			if (sActivity != null) {
				// Setting the package limits delivery to receivers inside the sending app.
				intent.setPackage(sActivity.getPackageName());
				// An ordered broadcast reaches receivers one at a time by priority, and the null
				// permission means no receiver permission is required.
				sActivity.sendOrderedBroadcast(intent, null);// 发送有序广播
			}
		} else if (GFDialogState.BJMGFSendBroadcastState == State.BJM_GF_SEND_MSG_TWO) {
			// 重新接收验证码
			Log.i(TAG, "sendNotification State.BJM_GF_SEND_MSG_TWO");
			Intent againReceiveCheckCodeIntent = new Intent();
			againReceiveCheckCodeIntent
					.setAction(RESET_SEND_RECEIVE_CHECKCODE);
			againReceiveCheckCodeIntent.putExtra(PARAM, aryParam);
			// 此处为有序广播
			if (sActivity != null) {
				againReceiveCheckCodeIntent.setPackage(sActivity
						.getPackageName());
				sActivity.sendOrderedBroadcast(againReceiveCheckCodeIntent,
						null);
			}
		} else if (GFDialogState.BJMGFSendBroadcastState == State.BJM_GF_SEND_MSG_THREE) {
			// 强制更新
			Log.i(TAG, "sendNotification State.BJM_GF_SEND_MSG_THREE");
			Intent checkUpdateIntent = new Intent();
			checkUpdateIntent.setAction(CHECK_UPDATE_ACTION);
			checkUpdateIntent.putExtra(PARAM, aryParam);
			// 此处为有序广播
			if (sActivity != null) {
				checkUpdateIntent.setPackage(sActivity.getPackageName());
				sActivity.sendOrderedBroadcast(checkUpdateIntent, null);
			}
		} else if (GFDialogState.BJMGFSendBroadcastState == State.BJM_GF_SEND_MSG_FOUR) {
			// 自动登录
			Log.i(TAG, "sendNotification State.BJM_GF_SEND_MSG_FOUR");
			Intent autoLoginIntent = new Intent();
			// This action is the one DemoActivity's receiver filter listens for.
			autoLoginIntent.setAction(AUTO_LOGIN_ACTION);
			autoLoginIntent.putExtra(PARAM, aryParam);
			if (sActivity != null) {
				autoLoginIntent.setPackage(sActivity.getPackageName());
				sActivity.sendOrderedBroadcast(autoLoginIntent, null);
			}
		} else if (GFDialogState.BJMGFSendBroadcastState == State.BJM_GF_SEND_MSG_FIVE) {
			// 免验证码登录处理
			Log.i(TAG, "sendNotification State.BJM_GF_SEND_MSG_FIVE");
			Intent oneKeyCheckIntent = new Intent();
			oneKeyCheckIntent.setAction(ONE_KEY_CHECK);
			oneKeyCheckIntent.putExtra(PARAM, aryParam);
			if (sActivity != null) {
				oneKeyCheckIntent.setPackage(sActivity.getPackageName());
				sActivity.sendOrderedBroadcast(oneKeyCheckIntent, null);
			}
		}
	}
}
