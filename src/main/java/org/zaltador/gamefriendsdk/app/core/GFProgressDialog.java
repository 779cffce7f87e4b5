package org.zaltador.gamefriendsdk.app.core;

import android.app.ProgressDialog;
import android.content.Context;

public class GFProgressDialog extends ProgressDialog {

	public GFProgressDialog(Context context) {
		super(context);
	}
	public static GFProgressDialog mInstance = null;
	public static GFProgressDialog getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GFProgressDialog(context);
		}
		return mInstance;
	}
}
