/*
 * Dispatches messages on msg.what; only code 0 does work, calling InitHandler then CreateDelegate
 * on the BJMMediator carried in msg.obj.
 */
package com.zaltador.threadtool;

import android.os.Handler;
import android.os.Message;

import com.zaltador.mediator.BJMMediator;

public class BJMHandler extends Handler{

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// init request: set up the mediator carried in msg.obj
		case 0:{
			BJMMediator curMediator = (BJMMediator) msg.obj;
			// A code 0 message without a mediator is ignored.
			if(null != curMediator){
				curMediator.InitHandler();
				curMediator.CreateDelegate();
			}
			break;
		}

		default:
			break;
		}
	}
	
	
	
}
