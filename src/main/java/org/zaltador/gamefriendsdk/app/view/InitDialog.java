/*
 * Runs the start-up check as a dialog. It first records the device's network availability, the
 * forced-network setting and Wi-Fi state into the static fields of GFDialogState, then starts SDK
 * initialisation. Two broadcast receivers later fill in the server-check, update and forced-update
 * fields, and each time they do, showSelfDialog re-renders from those shared fields. Depending on
 * that state, the dialog either reports completion to the OnInitCompleteListener and closes, or
 * shows buttons. Those buttons open Wi-Fi settings, open the update link, continue without
 * updating, or end the process.
 */
package org.zaltador.gamefriendsdk.app.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.zaltador.BJMGFCommon;
import org.zaltador.foundation.BJMFoundationHelpler;
import org.zaltador.gamefriendsdk.app.config.GFDialogState;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.config.State;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.OnInitCompleteListener;
import org.zaltador.gamefriendsdk.app.service.GFListenerService;
import org.zaltador.gamefriendsdk.app.utils.GFCommonUtil;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;

public class InitDialog extends BaseDialog implements View.OnClickListener{
	public final static String TAG = "InitDialog"; 	
	public GFDialogState mGFInitDialogState = null;
	/**
	 * Cached dialog returned by getInstance. dismiss() sets it back to null, so only after a
	 * dismissal will getInstance build a new dialog with new arguments.
	 */
	private static InitDialog mInstance = null;
	Context mContext = null; 
	OnInitCompleteListener mOnInitCompleteListener;
	LinearLayout mLinearLayout ;
	TextView mTextView; 
	ProgressBar mProgressBar;
	Button mButtonByOne;
	LinearLayout mUpdateLinearLayout;
	Button mUpdateButton; 
	Button mNotUpdateButton;
	Button mUpdate2Button; 
	Button mNotUpdate2Button;
	/**
	 * Request code sent with the Wi-Fi settings intent from onClick; the result is delivered to
	 * the hosting Activity, not to this dialog.
	 */
	public final static int NETWORK_REQUESTCODE = 100;
	
	/**
	 * While a cached dialog exists it is returned as is, and the context, theme and listener
	 * passed here are ignored.
	 */
	public static InitDialog getInstance(Context context, int theme,OnInitCompleteListener onInitCompleteListener) {
		if (mInstance == null) {
			mInstance = new InitDialog(context, theme,onInitCompleteListener);
		}
		return mInstance;
	}
	
	public InitDialog(Context context, int theme, OnInitCompleteListener onInitCompleteListener) {		
		super(context, theme);
		mContext = context;
		mOnInitCompleteListener = onInitCompleteListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// The layout and every view id are resolved by name through GFReflectResourceId rather
		// than through compile-time resource constants.
		setContentView(GFReflectResourceId.getResourceId(mContext, "init_dialog", "layout"));
		initView();
		//初始化状态
		isConnNetWork();
		isForcedConnNetWork();
		isWifiNetWork();
		
		//根据状态显示界面
		showSelfDialog();
		// Called after the first render, so the offline outcomes are decided before initialisation
		// starts.
		GFHelpler.initSDK();
	}
	@Override
	public void show() {
		
		// Resets all shared state fields before super.show(). On the first show, Dialog runs
		// onCreate from inside show(), which then overwrites the network fields, so values left by
		// an earlier dialog do not drive this render.
		GFDialogState.checkNetState = 0;
		GFDialogState.forcedConnectNetState = 0;
		GFDialogState.checkInfoByServerCorrectState = 0;
		GFDialogState.updateState = 0;
		GFDialogState.forcedUpdateState = 0;
		GFDialogState.connectedNetType = 0;
		GFDialogState.downloadUpdateState = 0;
		
		// Both receivers stay registered until dismiss(), which unregisters them; a dismiss
		// without a prior show would hit unregistered receivers.
		mContext.registerReceiver(initBroadcastReceiver,new IntentFilter("BJM_GF_MSG"));
		mContext.registerReceiver(checkUpdateBroadcastReceiver,new IntentFilter("check_update_action"));  
		super.show();
	
	}
	/**
	 * 初始化控件
	 */
	public void initView() {
		// Must run after setContentView, since findViewById searches the layout just set. Every
		// button is routed to this class's onClick.
		mLinearLayout = (LinearLayout)findViewById(GFReflectResourceId.getResourceId(mContext, "initDialogLlId", "id"));
		mTextView = (TextView)findViewById(GFReflectResourceId.getResourceId(mContext, "init_dialog_textView", "id"));
		mProgressBar = (ProgressBar)findViewById(GFReflectResourceId.getResourceId(mContext, "init_dialog_progressBar", "id"));
		mButtonByOne = (Button)findViewById(GFReflectResourceId.getResourceId(mContext, "init_dialog_BtnByone", "id"));
		mUpdateLinearLayout = (LinearLayout)findViewById(GFReflectResourceId.getResourceId(mContext, "init_dialog_updateLinearLayout", "id"));
		mUpdateButton = (Button)findViewById(GFReflectResourceId.getResourceId(mContext, "init_dialog_updateBtn","id"));
		mNotUpdateButton = (Button)findViewById(GFReflectResourceId.getResourceId(mContext, "init_dialog_notUpdateBtn","id"));
		mUpdate2Button = (Button)findViewById(GFReflectResourceId.getResourceId(mContext, "init_dialog_update2Btn","id"));
		mNotUpdate2Button = (Button)findViewById(GFReflectResourceId.getResourceId(mContext, "init_dialog_notUpdate2Btn","id"));
		
		mButtonByOne.setOnClickListener(this); 
		mUpdateButton.setOnClickListener(this); 
		mNotUpdateButton.setOnClickListener(this);
		mUpdate2Button.setOnClickListener(this);
		mNotUpdate2Button.setOnClickListener(this);
	}
	/**
	 * 广播接收初始化SDK的执行结果
	 */
    private BroadcastReceiver initBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only ordered broadcasts are handled; an ordinary broadcast with the same action is
			// ignored.
			if(isOrderedBroadcast())
			{
				if (intent != null) 
				{
					// Index 1 is the result code. "1" marks the server check correct; "2" marks it
					// failed and toasts index 3. Any other code also fails, toasting index 3, or
					// index 2 when index 3 is empty. For example ["init","0","timeout",""] toasts
					// "timeout".
					String[] param = intent.getStringArrayExtra("BJM_GF_PARAM");
					Log.i("InitDialog.myBroadcastReceiver", "name:"+param[0]	+" success:"+param[1]+" content:"+param[2]+" msg:"+param[3]);
					if(param[1].equals("1"))
					{
						GFDialogState.checkInfoByServerCorrectState = State.CHECK_INFO_BY_SERVER_CORRECT;
						// The update fields are left untouched here; only
						// checkUpdateBroadcastReceiver sets them.
						GFHelpler.appCheckSDK();
					}
					else if(param[1].equals("2"))
					{
						GFDialogState.checkInfoByServerCorrectState = State.CHECK_INFO_BY_SERVER_ERROR;
						Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
					}
					else
					{
						GFDialogState.checkInfoByServerCorrectState = State.CHECK_INFO_BY_SERVER_ERROR;
						if(param[3].equals(""))
						{
							Toast.makeText(mContext, param[2], Toast.LENGTH_SHORT).show();
						}
						else 
						{
							Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
						}
					}
					// 显示界面
					showSelfDialog();
				}
			}
		}
	};
	/**
	 * Applies the same result-code handling as initBroadcastReceiver, then derives the update
	 * state from the values exposed by BJMGFCommon.
	 */
	private BroadcastReceiver checkUpdateBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
					if(isOrderedBroadcast())
					{
						if (intent != null) 
						{
							String[] param = intent.getStringArrayExtra("BJM_GF_PARAM");
							Log.i("InitDialog.checkUpdateBroadcastReceiver", "name:"+param[0]+" success:"+param[1]+" content:"+param[2]+" msg:"+param[3]);
							if(param[1].equals("1"))
							{
								GFDialogState.checkInfoByServerCorrectState = State.CHECK_INFO_BY_SERVER_CORRECT;
							} 
							else if(param[1].equals("2"))
							{
								GFDialogState.checkInfoByServerCorrectState = State.CHECK_INFO_BY_SERVER_ERROR;
								Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
							}
							else
							{
								GFDialogState.checkInfoByServerCorrectState = State.CHECK_INFO_BY_SERVER_ERROR;
								if(param[3].equals(""))
								{
									Toast.makeText(mContext, param[2], Toast.LENGTH_SHORT).show();
								}
								else 
								{
									Toast.makeText(mContext, param[3], Toast.LENGTH_SHORT).show();
								}
								
							}
							 
							// Update detection is plain string inequality. A server version "1.3"
							// against an installed "1.2" counts as an update, and so does "1.2"
							// against "1.2.0".
							if(!BJMGFCommon.getVersion().equals(BJMFoundationHelpler.getVersionName()))
							{
								GFDialogState.updateState = State.HAVE_UPDATE_STATE;
								
							}
							else 
							{
								GFDialogState.updateState = State.NOT_HAVE_UPDATE_STATE;
							}
							// Only the exact string "1" forces the update; any other value makes
							// it optional.
							if(BJMGFCommon.getForceUpdate().equals("1")) 
							{
								GFDialogState.forcedUpdateState = State.FORCED_UPDATE_STATE;								
							}
							else 
							{
								GFDialogState.forcedUpdateState = State.NOT_FORCED_UPDATE_STATE;
							}
							
						}
					}
					// Sits outside the ordered-broadcast check, so a non-ordered broadcast still
					// triggers a re-render with unchanged state.
					showSelfDialog();
		}
	};
	
	/**
	 * 是否有网络
	 * 
	 * */
	public void isConnNetWork()
	{
		if(BJMFoundationHelpler.isNetworkAvailable())
		{
			GFDialogState.checkNetState = State.HAVE_NET_STATE;
		}
		else 
		{
			GFDialogState.checkNetState = State.NOT_HAVE_NET_STATE;
		}
	}
	/**
	 * SDK是否强制联网
	 */
	public void isForcedConnNetWork()
	{
		if(GFCommonUtil.isForcedConnNetWork())
		{
			GFDialogState.forcedConnectNetState = State.FORCED_CONNECT_NET_STATE;
		}
		else 
		{
			GFDialogState.forcedConnectNetState = State.NOT_FORCED_CONNECT_NET_STATE;
		}
	}
	/**
	 * 当前网络是否是WIFI环境
	 * */
	public void isWifiNetWork()
	{
		if(BJMFoundationHelpler.isWifiAvailable())
		{
			GFDialogState.connectedNetType = State.IS_WIFI_NETWORK;
		}
		else 
		{
			GFDialogState.connectedNetType = State.IS_3G_NETWORK;
		}	
	}
	
	/**
	 * 显示对话框界面
	 * 1.检测网络是否联通。
	 * 2.检测SDK服务端验证
	 * 3.检测客户端版本验证
	 * 4.检测强制更新
	 * */
	public void showSelfDialog()
	{
		// Online, server correct and update available gives the forced screen (update2 plus
		// close-app) or the optional screen (update plus not-update). Online, correct and no
		// update reports FLAG_NORMAL_AUTO_LOGIN and closes. Online with a server error shows a
		// single close-app button. Offline and forced shows a single check-network button. Offline
		// and not forced reports FLAG_NORMAL_APP_INIT and closes. Any other combination leaves the
		// view unchanged.
		if(GFDialogState.checkNetState == State.HAVE_NET_STATE) 
		{
			if(GFDialogState.checkInfoByServerCorrectState == State.CHECK_INFO_BY_SERVER_CORRECT)
			{
				//展示版本更新提示框
				mTextView.setText(GFReflectResourceId.getResourceId(mContext, "init_dialog_updateVersionStr", "string"));
				if(GFDialogState.updateState == State.HAVE_UPDATE_STATE)
				{
					if(GFDialogState.forcedUpdateState == State.FORCED_UPDATE_STATE)
					{
						// Wi-Fi is queried live here, not read from connectedNetType.
						if(BJMFoundationHelpler.isWifiAvailable())
						{
							mTextView.setText(String.format(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "init_dialog_updateVersion_TxtViewStr", "string")),
									BJMGFCommon.getVersion()));
						}
						else 
						{
							mTextView.setText(GFReflectResourceId.getResourceId(mContext, "init_dialog_isNotWifiNet_TxtViewStr", "string" ));
						}
						mProgressBar.setVisibility(View.GONE); 
						mButtonByOne.setVisibility(View.GONE);
						mUpdateLinearLayout.setVisibility(View.VISIBLE);
						mUpdateButton.setVisibility(View.GONE);
						mUpdate2Button.setVisibility(View.VISIBLE);
						mNotUpdateButton.setVisibility(View.VISIBLE);
						// Button captions double as mode markers. onClick compares the displayed
						// text with string resources to choose an action, so changing these
						// captions changes behaviour.
						mNotUpdateButton.setText(GFReflectResourceId.getResourceId(mContext, "init_dialog_closeAppStr", "string"));
						mNotUpdate2Button.setVisibility(View.GONE); 
					}
					else if(GFDialogState.forcedUpdateState == State.NOT_FORCED_UPDATE_STATE) 
					{
						mTextView.setText(String.format(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "init_dialog_updateVersion_TxtViewStr", "string")),
								BJMGFCommon.getVersion()));
						mProgressBar.setVisibility(View.GONE);
						mButtonByOne.setVisibility(View.GONE);
						mUpdateLinearLayout.setVisibility(View.VISIBLE);
						mUpdateButton.setVisibility(View.VISIBLE);
						mUpdate2Button.setVisibility(View.GONE);
						mNotUpdateButton.setVisibility(View.VISIBLE);
						mNotUpdateButton.setText(GFReflectResourceId.getResourceId(mContext, "init_dialog_notUpdateVersion_btnStr", "string"));
						mNotUpdate2Button.setVisibility(View.GONE); 
					}
				} 
				else if(GFDialogState.updateState == State.NOT_HAVE_UPDATE_STATE)
				{
					// The listener is notified before dismiss() clears the cached instance and
					// unregisters the receivers.
					mOnInitCompleteListener.onComplete(OnInitCompleteListener.FLAG_NORMAL_AUTO_LOGIN);
					dismiss();
				}
			} 
			else if(GFDialogState.checkInfoByServerCorrectState == State.CHECK_INFO_BY_SERVER_ERROR)
			{
				//展示初始化失败
				mTextView.setText(GFReflectResourceId.getResourceId(mContext, "init_dialog_restart_TxtViewStr", "string"));
				mProgressBar.setVisibility(View.GONE); 
				mButtonByOne.setVisibility(View.VISIBLE);
				// This caption makes onClick take the exit path for mButtonByOne.
				mButtonByOne.setText(GFReflectResourceId.getResourceId(mContext, "init_dialog_closeAppStr", "string"));
				mUpdateLinearLayout.setVisibility(View.GONE);
			}
		}
		else if(GFDialogState.checkNetState == State.NOT_HAVE_NET_STATE)
		{
			if(GFDialogState.forcedConnectNetState == State.FORCED_CONNECT_NET_STATE)
			{
				//展示SDK强制链接
				mTextView.setText(GFReflectResourceId.getResourceId(mContext, "netWorkErrorStr", "string"));
				mProgressBar.setVisibility(View.GONE); 
				mButtonByOne.setVisibility(View.VISIBLE);
				// This caption makes onClick open the Wi-Fi settings screen instead of exiting.
				mButtonByOne.setText(GFReflectResourceId.getResourceId(mContext, "init_dialog_checknet_btnStr", "string"));
				mUpdateLinearLayout.setVisibility(View.GONE);
				
			}
			else if(GFDialogState.forcedConnectNetState == State.NOT_FORCED_CONNECT_NET_STATE)
			{
				mOnInitCompleteListener.onComplete(OnInitCompleteListener.FLAG_NORMAL_APP_INIT);
				dismiss();
				//在onCreate中窗口还未加上，加上后再关闭
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						InitDialog.super.dismiss();
					}
				});
			}
		}
	}
	
	@Override
	public void dismiss() {
		// Each call expects both receivers to be registered, because Context.unregisterReceiver
		// throws IllegalArgumentException for a receiver that is not registered.
		mContext.unregisterReceiver(initBroadcastReceiver);
		mContext.unregisterReceiver(checkUpdateBroadcastReceiver);
		if (mInstance != null)
		{
			mInstance = null;
		}
		super.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the dialog cannot be cancelled and bypass the start-up decision.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		return true;
		}	
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View view) {
		// Buttons are identified by resolved id. For buttons with more than one role, the current
		// caption, compared case-insensitively with a string resource, selects the action.
		if(view.getId() == GFReflectResourceId.getResourceId(mContext, "init_dialog_BtnByone", "id" ))
		{
			if(mButtonByOne.getText().toString().equalsIgnoreCase(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "init_dialog_checknet_btnStr", "string"))))
			{
				((Activity) mContext).startActivityForResult(new  Intent(android.provider.Settings.ACTION_WIFI_SETTINGS), NETWORK_REQUESTCODE); 
			}
			else if(mButtonByOne.getText().toString().equalsIgnoreCase(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "init_dialog_closeAppStr", "string"))))
			{
				// Exit sequence: close, report FLAG_NORMAL_CLOSE_APP, stop GFListenerService,
				// finish the host, then end the process. The cast requires mContext to be an
				// Activity.
				dismiss();
				mOnInitCompleteListener.onComplete(OnInitCompleteListener.FLAG_NORMAL_CLOSE_APP);
				mContext.stopService(new Intent(mContext, GFListenerService.class));
				((Activity)mContext).finish();
				System.exit(0);
			}
		}
		else if(view.getId() == GFReflectResourceId.getResourceId(mContext, "init_dialog_updateBtn", "id" )) 
		{
			// The "continue" caption is set only by the non-Wi-Fi branch below, so this is a
			// second press after the mobile-data warning.
			if(mUpdateButton.getText().toString().equalsIgnoreCase(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "init_dialog_continue_updateVersion_btnStr", "string"))))
			{
				downLoadApk();
				dismiss();
				mOnInitCompleteListener.onComplete(OnInitCompleteListener.FLAG_NORMAL_CLOSE_APP);
				mContext.stopService(new Intent(mContext, GFListenerService.class));
				((Activity)mContext).finish();
				System.exit(0);
			}
			else if(mUpdateButton.getText().toString().equalsIgnoreCase(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "init_dialog_updateVersion_btnStr", "string"))))
			{
				// Uses the Wi-Fi state recorded in onCreate, not a fresh query.
				if(GFDialogState.connectedNetType == State.IS_WIFI_NETWORK) 
				{
					downLoadApk();
					dismiss();
					mOnInitCompleteListener.onComplete(OnInitCompleteListener.FLAG_NORMAL_CLOSE_APP);
					mContext.stopService(new Intent(mContext, GFListenerService.class));
					((Activity)mContext).finish();
					System.exit(0);
				}
				else
				{
					// On a non-Wi-Fi connection the first press only swaps in a warning. The
					// update button is relabelled "continue", and the second not-update button
					// appears so the user can skip.
					mProgressBar.setVisibility(View.GONE);
					mButtonByOne.setVisibility(View.GONE);
					mUpdateLinearLayout.setVisibility(View.VISIBLE);
					mUpdateButton.setVisibility(View.VISIBLE);
					mUpdateButton.setText(GFReflectResourceId.getResourceId(mContext, "init_dialog_continue_updateVersion_btnStr", "string"));
					mUpdate2Button.setVisibility(View.GONE);
					mNotUpdateButton.setVisibility(View.GONE);
					mNotUpdate2Button.setVisibility(View.VISIBLE);
					mTextView.setText(GFReflectResourceId.getResourceId(mContext, "init_dialog_isNotWifiNet_TxtViewStr", "string" ));
				}
			}
		}
		else if(view.getId() == GFReflectResourceId.getResourceId(mContext, "init_dialog_update2Btn", "id" )) 
		{
			// update2 appears only on the forced-update screen and downloads without any Wi-Fi
			// check.
			downLoadApk();
			dismiss();
			mOnInitCompleteListener.onComplete(OnInitCompleteListener.FLAG_NORMAL_CLOSE_APP);
			mContext.stopService(new Intent(mContext, GFListenerService.class));
			((Activity)mContext).finish();
			System.exit(0);
		}
		else if(view.getId() == GFReflectResourceId.getResourceId(mContext, "init_dialog_notUpdateBtn", "id" )) 
		{
			if(mNotUpdateButton.getText().toString().equalsIgnoreCase(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "init_dialog_closeAppStr", "string"))))
			{
				dismiss();
				mOnInitCompleteListener.onComplete(OnInitCompleteListener.FLAG_NORMAL_CLOSE_APP);
				mContext.stopService(new Intent(mContext, GFListenerService.class));
				((Activity)mContext).finish();
				System.exit(0);
			}
			else if(mNotUpdateButton.getText().toString().equalsIgnoreCase(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "init_dialog_notUpdateVersion_btnStr", "string")) ))
			{
				// Declining an optional update proceeds as if no update existed.
				mOnInitCompleteListener.onComplete(OnInitCompleteListener.FLAG_NORMAL_AUTO_LOGIN);
				dismiss();				
			}
		}
		else if(view.getId() == GFReflectResourceId.getResourceId(mContext, "init_dialog_notUpdate2Btn", "id" ))
		{
			mOnInitCompleteListener.onComplete(OnInitCompleteListener.FLAG_NORMAL_AUTO_LOGIN);
			dismiss();
		}
	}
	public void downLoadApk()
	{
		// Opens the URI from getForceUpdateUri in a browsable VIEW activity typed as text/html.
		// The download itself happens outside this app.
		Uri uri = Uri.parse(BJMGFCommon.getForceUpdateUri());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setDataAndType(uri, "text/html");
		mContext.startActivity(intent);
	}
	
}
