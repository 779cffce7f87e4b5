package org.zaltador.gamefriendsdk.app;

import java.lang.reflect.Field;

import org.zaltador.gamefriendsdk.app.floatview.GFFloatWindowManager;

/**
 * The app's statics outlive a Robolectric test: each test starts from them cleared, as a new process would.
 */
public class AppStatics {

	public static void reset() {
		clear(GFFloatWindowManager.class, "mWindowManager", "mSmallWindowParams", "mSmallWindow");
	}

	private static void clear(Class<?> owner, String... names) {
		try {
			for (String name : names) {
				Field field = owner.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, field.getType() == boolean.class ? (Object) false : null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
