/*
 * A ProgressDialog cached in a static field: getInstance reuses the cached one only while the same
 * Context object is passed.
 */
package org.zaltador.gamefriendsdk.app.core;

import android.app.ProgressDialog;
import android.content.Context;

public class GFProgressDialog extends ProgressDialog {

	Context mContext = null;
	public GFProgressDialog(Context context) {
		super(context);
		mContext = context;
	}
	public static GFProgressDialog mInstance = null;
	public static GFProgressDialog getInstance(Context context) {
		// Contexts are compared by reference, and the method never returns null.
		if (mInstance == null || mInstance.mContext != context) {
			mInstance = new GFProgressDialog(context);
		}
		return mInstance;
	}
}
