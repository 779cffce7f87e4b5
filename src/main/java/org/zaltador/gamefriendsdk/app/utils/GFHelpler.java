/*
 * Static bridge from Java into the native bjmgfsdk library: init loads the library and keeps the
 * activity, and every other public method forwards to its native counterpart. Each method ending
 * in SDK, except rechargeSDK, first writes a code into the shared static
 * GFDialogState.BJMGFSendBroadcastState, so whatever reads that field sees the code of the most
 * recent request. init must run before any other method, because the native methods are only bound
 * once the library has been loaded.
 */
package org.zaltador.gamefriendsdk.app.utils;

import android.app.Activity;

import org.zaltador.gamefriendsdk.app.config.GFDialogState;
import org.zaltador.gamefriendsdk.app.config.State;

public class GFHelpler {

    /**
     * Activity handed to init, held statically for the life of the process.
     */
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
	
	/**
	 * Loads the native library; calling any native-backed method before this throws
	 * UnsatisfiedLinkError, since those methods are unbound until then.
	 */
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
		 // Codes by request: ONE for init, register, sendInfo, receiveCheckCode, login,
		 // mobileFindPwd and logout; TWO for mobileRegCheck and mobileResetPwd; THREE for
		 // appCheck; FOUR for autoLogin; FIVE for onekeyCheck. The field is written before the
		 // native call so the code is already in place while the request runs.
		 GFDialogState.BJMGFSendBroadcastState = State.BJM_GF_SEND_MSG_ONE;
		 nativeInitSDK();
	}
	
	public static void appCheckSDK(){
		 GFDialogState.BJMGFSendBroadcastState = State.BJM_GF_SEND_MSG_THREE;
		 nativeAppCheckSDK();
	}
	
	public static void registerSDK(){
		GFDialogState.BJMGFSendBroadcastState = State.BJM_GF_SEND_MSG_ONE;
		nativeRegisterSDK();
	}
	
	public static void sendInfoSDK(){
		GFDialogState.BJMGFSendBroadcastState = State.BJM_GF_SEND_MSG_ONE;
		nativeSendInfoSDK();
	}
	
	public static void onekeyCheckSDK(){
		GFDialogState.BJMGFSendBroadcastState = State.BJM_GF_SEND_MSG_FIVE;
		nativeOnekeyCheckSDK();
	}
	
	public static void receiveCheckCodeSDK(){
		GFDialogState.BJMGFSendBroadcastState = State.BJM_GF_SEND_MSG_ONE;
		nativeReceiveCheckCodeSDK();
	}
	
	public static void mobileRegCheckSDK(){
		GFDialogState.BJMGFSendBroadcastState = State.BJM_GF_SEND_MSG_TWO;
		nativeMobileRegCheckSDK();
	}
	
	public static void loginSDK(){
		GFDialogState.BJMGFSendBroadcastState = State.BJM_GF_SEND_MSG_ONE;
		nativeLoginSDK();
	}
	
	public static void autoLoginSDK(){
		GFDialogState.BJMGFSendBroadcastState = State.BJM_GF_SEND_MSG_FOUR;
		nativeAutoLoginSDK();
	}
	
	public static void mobileFindPwdSDK(){
		GFDialogState.BJMGFSendBroadcastState = State.BJM_GF_SEND_MSG_ONE;
		nativeMobileFindPwdSDK();
	}
	
	public static void mobileResetPwdSDK(){
		GFDialogState.BJMGFSendBroadcastState = State.BJM_GF_SEND_MSG_TWO;
		nativeMobileResetPwdSDK();
	}
	
	public static void logoutSDK(){
		GFDialogState.BJMGFSendBroadcastState = State.BJM_GF_SEND_MSG_ONE;
		nativeLogoutSDK();
	}
	
	public static void rechargeSDK(){
		// Unlike the other requests, recharge leaves BJMGFSendBroadcastState at whatever code the
		// previous request set.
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
