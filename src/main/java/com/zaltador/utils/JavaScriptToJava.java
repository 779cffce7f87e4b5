/*
 * Keeps a Context so that Test() can show a long toast with a fixed message against it.
 */
package com.zaltador.utils;

import android.content.Context;
import android.widget.Toast;

public class JavaScriptToJava {

	private Context mContext = null;
	public JavaScriptToJava(Context context) {
		mContext = context;
	}
	public void Test() {
		Toast.makeText(mContext, "测试调用java", Toast.LENGTH_LONG).show();
	}
	

}
