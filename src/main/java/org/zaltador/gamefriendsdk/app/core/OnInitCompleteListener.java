/*
 * Init callback whose FLAG values repeat OnExitCompleteListener's, so a value alone does not tell
 * them apart.
 */
package org.zaltador.gamefriendsdk.app.core;

public interface OnInitCompleteListener {
	public static int FLAG_NORMAL_CLOSE_APP = 0x3000;
	public static int FLAG_NORMAL_APP_INIT = 0x2000;
	public static int FLAG_NORMAL_AUTO_LOGIN = 0x1000;
	public void onComplete(int state);
}
