/*
 * Exit callback with one onComplete(int); its FLAG fields are implicitly static final.
 */
package org.zaltador.gamefriendsdk.app.core;

public interface OnExitCompleteListener {
	public static int FLAG_SWITCH_ACCOUNT = 0x3000;
	public static int FLAG_QUIT_GAME = 0x2000;
	public static int FLAG_QUIT_SDK = 0x1000;
	public void onComplete(int state);
}
