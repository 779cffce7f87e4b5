/*
 * Runs the four foundation actions (update, exit, normal update dialog, forced update dialog) by
 * calling the matching BJMFoundationHelpler method for each message code. The static sHandler is
 * the one instance that the helper's send methods post to, and it is created in its init.
 */
package org.zaltador.foundation;

import android.os.Handler;
import android.os.Message;

public class BJMFoundationHandler extends Handler {
	
	public static final int HANDLER_UPDATE_APP = 1;
	public static final int HANDLE_EXIT_APP = 2;	
	public static final int HANDLER_UPDATE_APP_NORMAL_DIALOG = 3;
	public static final int HANDLER_UPDATE_APP_FORCE_DIALOG = 4;
	/**
	 * Bundle keys shared by the sending and handling sides; both must use these same constants.
	 */
	public static final String PARAM_APP_URL = "app_url";
	public static final String PARAM_APP_NEW_VERSION = "app_new_version";
	
	/**
	 * Null until BJMFoundationHelpler.init runs, so init must come before any send call.
	 */
	public static BJMFoundationHandler sHandler = null;
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case HANDLER_UPDATE_APP: {
				BJMFoundationHelpler.updateApp(msg.getData().getString(PARAM_APP_URL));
				break;
			}
			case HANDLE_EXIT_APP: {
				BJMFoundationHelpler.exitApp();
				break;
			}
			case HANDLER_UPDATE_APP_NORMAL_DIALOG:
			{
				BJMFoundationHelpler.showAppNormalUpdateDialog(msg.getData().getString(PARAM_APP_URL), msg.getData().getString(PARAM_APP_NEW_VERSION));
				break;
			}
			case HANDLER_UPDATE_APP_FORCE_DIALOG:
			{
				BJMFoundationHelpler.showAppForceUpdateDialog(msg.getData().getString(PARAM_APP_URL), msg.getData().getString(PARAM_APP_NEW_VERSION));
				break;
			}
			
			default:
				break;
		}
	}

}
