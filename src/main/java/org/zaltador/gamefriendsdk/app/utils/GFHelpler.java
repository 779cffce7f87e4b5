package org.zaltador.gamefriendsdk.app.utils;

import android.app.Activity;

import org.zaltador.gamefriendsdk.app.config.GFDialogState;

public class GFHelpler {

    private static Activity sActivity = null;
	
	private native static void nativeSetupServer(String strAppID);
	private native static void nativeCloseServer();
	private native static void nativeInitSDK();
	private native static void nativeAppCheckSDK();
	private native static void nativeRegisterSDK();
	private native static void nativeSendInfoSDK();
	private native static void nativeOnekeyCheckSDK();
	private native static void nativeReceiveCheckCodeSDK();
	private native static void nativeMobileRegCheckSDK();
	private native static void nativeLoginSDK();
	private native static void nativeAutoLoginSDK();
	private native static void nativeMobileFindPwdSDK();
	private native static void nativeMobileResetPwdSDK();
	private native static void nativeLogoutSDK();
	private native static void nativeRechargeSDK();
	
	private native static void nativeProcessAllNotifications();
	
	public static void init(Activity activity){
		sActivity = activity;
		try {
			System.loadLibrary("bjmgfsdk");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void setupServer(String strAppID){
		nativeSetupServer(strAppID);
	}
	
	public static void closeServer(){
		nativeCloseServer();
	}
	
	public static void initSDK(){
		 GFDialogState.BJMGFSendBroadcastState = 100;
		 nativeInitSDK();
	}
	
	public static void appCheckSDK(){
		 GFDialogState.BJMGFSendBroadcastState = 300;
		 nativeAppCheckSDK();
	}
	
	public static void registerSDK(){
		GFDialogState.BJMGFSendBroadcastState = 100;
		nativeRegisterSDK();
	}
	
	public static void sendInfoSDK(){
		GFDialogState.BJMGFSendBroadcastState = 100;
		nativeSendInfoSDK();
	}
	
	public static void onekeyCheckSDK(){
		GFDialogState.BJMGFSendBroadcastState = 500;
		nativeOnekeyCheckSDK();
	}
	
	public static void receiveCheckCodeSDK(){
		GFDialogState.BJMGFSendBroadcastState = 100;
		nativeReceiveCheckCodeSDK();
	}
	
	public static void mobileRegCheckSDK(){
		GFDialogState.BJMGFSendBroadcastState = 200;
		nativeMobileRegCheckSDK();
	}
	
	public static void loginSDK(){
		GFDialogState.BJMGFSendBroadcastState = 100;
		nativeLoginSDK();
	}
	
	public static void autoLoginSDK(){
		GFDialogState.BJMGFSendBroadcastState = 400;
		nativeAutoLoginSDK();
	}
	
	public static void mobileFindPwdSDK(){
		GFDialogState.BJMGFSendBroadcastState = 100;
		nativeMobileFindPwdSDK();
	}
	
	public static void mobileResetPwdSDK(){
		GFDialogState.BJMGFSendBroadcastState = 200;
		nativeMobileResetPwdSDK();
	}
	
	public static void logoutSDK(){
		GFDialogState.BJMGFSendBroadcastState = 100;
		nativeLogoutSDK();
	}
	
	public static void rechargeSDK(){
		nativeRechargeSDK();
	}
	
	public static void processAllNotifications(){
		 try {
				nativeProcessAllNotifications();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
