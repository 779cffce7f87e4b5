/*
 * AutoLoginBroadcastReceiver passes FLAG_LOGIN_SUCCESS or FLAG_LOGIN_FAILED to
 * finishLoginProgress.
 */
package org.zaltador.gamefriendsdk.app.core;

public interface OnLoginProgressListener {
	public static int FLAG_LOGIN_SUCCESS = 0x1000;
	public static int FLAG_LOGIN_FAILED = 0x2000;
	public void finishLoginProgress(int state);
}
