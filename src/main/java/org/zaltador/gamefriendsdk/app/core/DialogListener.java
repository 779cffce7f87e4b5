/*
 * Callback whose single method receives the View that was clicked.
 */
package org.zaltador.gamefriendsdk.app.core;

import android.view.View;

public interface DialogListener {
	void onClick(View view);
}
