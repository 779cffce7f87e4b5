/*
 * Finds a resource ID by name and type in the context's own package; 0 means no match.
 */
package org.zaltador.gamefriendsdk.app.config;

import android.content.Context;

/**
 * 按名称查找应用包中的资源ID
 */
public class GFReflectResourceId {

	public static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
