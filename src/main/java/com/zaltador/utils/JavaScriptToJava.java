package com.zaltador.utils;

import android.content.Context;
import android.widget.Toast;

public class JavaScriptToJava {

	private Context mContext = null;
	public JavaScriptToJava(Context conotext) {
		mContext = conotext;
	}
	public void Test() {
		Toast.makeText(mContext, "测试调用java", Toast.LENGTH_LONG).show();
	}
	

}
