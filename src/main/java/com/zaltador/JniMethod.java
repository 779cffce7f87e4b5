/*
 * Declares the Java side of a JNI bridge. Every member is a static native method with no Java
 * body, so each call goes into a native library that must already be loaded, or the JVM throws
 * UnsatisfiedLinkError. The getters read strings or flags from native state, such as server
 * identity, tokens, role data and jump URLs. The push methods report login, payment, share and
 * update results back to native code.
 */
package com.zaltador;

public class JniMethod {
	public static native String nativeGetServerIdentity();
	public static native String nativeGetAccessToken();
    public native static String nativeGetRefreshToken();
    public native static String nativeGetBulletinJumpUrlString();
	public native static void nativeGoToBulletinMenu();
	public native static String nativeGetActivityJumpUrlString();
	public native static String nativeGetForceUpdateURL();
	public native static String nativeGetCurRoleID();
	public native static String nativeGetCurRoleGrade();
    public native static String nativeGetPassport();
    public native static String nativeGetPassword();

	/**
	 * orderInfo crosses as a single string, and any structure inside it is set by the native side.
	 */
	public native static void nativeAddNewOrder(String orderInfo);
	public native static void nativePushShareEvent();
	/**
	 * Generic login, failure and cash reports. Most of the prefixed groups below repeat this trio
	 * of signatures under their own names, and each name binds to its own native symbol.
	 */
	public native static void nativePushLoginSuccessEvent(String token, String userId);
	public native static void nativePushLoginFailedEvent(int nErrorCode);
	public native static void nativePushCashEvent(boolean bsuccess);
	public native static void nativePushUpdateEventToPalaceClient(int eventState);

	public native static void nativeQiHooPushLoginEvent(String token, String userId);

	public native static void nativeWDJPushLoginSuccessEvent(String token, String userId);
	public native static void nativeWDJPushLoginFailedEvent(int nErrorCode);
	public native static void nativeWDJPushCashEvent(boolean bsuccess);

	public native static void nativeUCPushLoginSuccessEvent(String token, String userId);
	public native static void nativeUCPushLoginFailedEvent(int nErrorCode);

	public native static void nativeMuMaYiPushLoginSuccessEvent(String token, String userId);
	/**
	 * Getter and setter for one boolean switch-account flag held in native code; this class keeps
	 * no Java copy of it.
	 */
	public native static boolean nativeGetMuMaYiSwitchAccount();
	public native static void nativeSetMuMaYiSwitchAccount(boolean isable);
	public native static void nativeMuMaYiPushLoginFailedEvent(int nErrorCode);
	public native static void nativeMuMaYiPushCashEvent(boolean bsuccess);

	public native static void nativeMiPushLoginSuccessEvent(String token, String userId);
	public native static void nativeMiPushLoginFailedEvent(int nErrorCode);
	public native static void nativeMiPushCashEvent(boolean bsuccess);

	/**
	 * The payment notification URL comes from native code on each call rather than being stored in
	 * Java.
	 */
	public native static String nativeGetBaiDuPayNotifyUrl();
	public native static void nativeBaiDuPushLoginSuccessEvent(String token, String userId);
	public native static void nativeBaiDuPushLoginFailedEvent(int nErrorCode);
	public native static void nativeBaiDuPushCashEvent(boolean bsuccess);
	
	public native static String nativeGetQHooPayNotifyUrl();
	
	public native static void nativeGFPushLoginSuccessEvent(String token, String userId);
	public native static void nativeGFPushLoginFailedEvent(int nErrorCode);
	public native static void nativeGFPushCashEvent(boolean bsuccess);
	
	public native static void nativeZiXiaPushLoginSuccessEvent(String token, String userId);
	public native static void nativeZiXiaPushLoginFailedEvent(int nErrorCode);
	public native static void nativeZiXiaPushCashEvent(boolean bsuccess);

}
