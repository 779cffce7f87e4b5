/*
 * Shared constants: int status codes 1 to 14 in paired yes/no form, server result strings, login
 * status strings, and message ids 100 to 500.
 */
package org.zaltador.gamefriendsdk.app.config;

public class State {
	public static final int HAVE_NET_STATE = 1;
	public static final int NOT_HAVE_NET_STATE = 2;
	public static final int FORCED_CONNECT_NET_STATE = 3;
	public static final int NOT_FORCED_CONNECT_NET_STATE = 4;
	public static final int CHECK_INFO_BY_SERVER_CORRECT = 5;
	public static final int CHECK_INFO_BY_SERVER_ERROR = 6;
	public static final int HAVE_UPDATE_STATE = 7;
	public static final int NOT_HAVE_UPDATE_STATE = 8;	
	public static final int FORCED_UPDATE_STATE = 9;
	public static final int NOT_FORCED_UPDATE_STATE = 10;
	public static final int IS_WIFI_NETWORK = 11;
	public static final int IS_3G_NETWORK = 12;
	public static final int DOWNLOAD_UPDATE_STATE = 13;
	public static final int NOT_DOWNLOAD_UPDATE_STATE = 14;
	
	/**
	 * AutoLoginBroadcastReceiver compares the broadcast content to these: "10001" suppresses its
	 * error toast and "10007" starts timed retries.
	 */
	public static final String BJM_GF_TOKEN_INVALID = "10001";
	public static final String BJM_GF_CALL_FREQUENCY = "10007";
	/**
	 * These match the "1" and "0" strings passed to BJMGFCommon.setLoginStatus.
	 */
	public static final String BJM_GF_USER_ISLOGIN = "1";
	public static final String BJM_GF_USER_ISNOTLOGIN = "0";
	
	public static final int BJM_GF_SEND_MSG_ONE = 100;
	public static final int BJM_GF_SEND_MSG_TWO = 200;
	public static final int BJM_GF_SEND_MSG_THREE = 300;
	public static final int BJM_GF_SEND_MSG_FOUR = 400;
	public static final int BJM_GF_SEND_MSG_FIVE = 500;

}
