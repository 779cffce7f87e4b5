/*
 * Dialog subclass that only passes context and theme to Dialog.
 */
package org.zaltador.gamefriendsdk.app.core;

import android.app.Dialog;
import android.content.Context;

/**
 * SDK对话框的基类
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}
}
