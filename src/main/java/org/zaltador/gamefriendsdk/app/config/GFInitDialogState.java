/*
 * Process-wide mutable int flags, all starting at 0, matching GFDialogState's status fields but
 * with deadlyErrorState instead of BJMGFSendBroadcastState.
 */
package org.zaltador.gamefriendsdk.app.config;

public class GFInitDialogState {
	public static int checkNetState = 0;
	public static int forcedConnectNetState = 0;
	public static int checkInfoByServerCorrectState = 0;
	public static int updateState = 0;
	public static int forcedUpdateState = 0;
	public static int connectedNetType = 0;
	public static int downloadUpdateState = 0;
	public static int deadlyErrorState = 0;
}
