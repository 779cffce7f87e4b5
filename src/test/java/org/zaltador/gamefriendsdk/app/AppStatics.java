/*
 * Returns the app and SDK core to a fresh-process state. It clears the listed static fields by
 * reflection and nulls each dialog class's static mInstance. It then loads the native library,
 * drains queued notifications, and calls each public static set method of BJMGFCommon with an
 * empty string. SdkHarness runs it before every test and again in restart; BJMGFCommonTest calls
 * it directly.
 */
package org.zaltador.gamefriendsdk.app;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import com.zaltador.mediator.BJMSdkLibMediator;
import com.zaltador.sdk.GF.SdkGFLibImplement;

import org.zaltador.BJMGFCommon;
import org.zaltador.foundation.BJMFoundationHandler;
import org.zaltador.foundation.BJMFoundationHelpler;
import org.zaltador.gamefriendsdk.app.core.GFProgressDialog;
import org.zaltador.gamefriendsdk.app.floatview.GFFloatWindowManager;
import org.zaltador.gamefriendsdk.app.utils.DispatchHelper;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFPlatform;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;
import org.zaltador.gamefriendsdk.app.view.*;

/**
 * The app's statics and the SDK core's store outlive a Robolectric test (one sandbox, one native library):
 * each test starts from them cleared, as a new process would.
 */
public class AppStatics {

	public static void reset() {
		clear(GFFloatWindowManager.class, "mWindowManager", "mSmallWindowParams", "mSmallWindow");
		clear(GFPlatform.class, "mInstance", "sInit", "sLoadSo", "sServiceFlag");
		clear(BJMFoundationHelpler.class, "sActivity");
		clear(BJMFoundationHandler.class, "sHandler");
		clear(DispatchHelper.class, "sActivity");
		clear(BJMSdkLibMediator.class, "sSdkHandler");
		clear(SdkGFLibImplement.class, "sActivity");
		// Each listed dialog class keeps a static mInstance; all are nulled so none carries over
		// from the previous test.
		for (Class<?> singleton : new Class<?>[] { GFShowDialog.class, GFProgressDialog.class, AccountLoginDialog.class,
				AccountRegisterDialog.class, CheckPhoneDialog.class, FindPwdCheckCodeDialog.class,
				FindPwdNextStepDialog.class, FindPwdResetDialog.class, FindPwdResetSuccessedDialog.class,
				InitDialog.class, LoginOutDialog.class, OneKeyLoginDialog.class, OneKeyRegisterDialog.class,
				PhoneRegisterDialog.class, ReceiveCheckCodeDialog.class, UserProtocolDialog.class,
				WelcomeLoginDialog.class }) {
			clear(singleton, "mInstance");
		}
		// the core: drop queued results and empty the store
		System.loadLibrary("bjmgfsdk");
		// Queued results are drained before the store is emptied, so none is delivered into the
		// next test.
		GFHelpler.processAllNotifications();
		try {
			// getMethods lists public methods only; each static one named set* is invoked with a
			// single "" argument, so every such setter must take one String.
			for (Method setter : BJMGFCommon.class.getMethods()) {
				if (setter.getName().startsWith("set") && Modifier.isStatic(setter.getModifiers())) {
					setter.invoke(null, "");
				}
			}
		} catch (ReflectiveOperationException e) {
			// Reflection failures become unchecked, failing the test's setup.
			throw new IllegalStateException(e);
		}
	}

	private static void clear(Class<?> owner, String... names) {
		try {
			for (String name : names) {
				// getDeclaredField finds only fields declared on that class itself; a missing name
				// ends in IllegalStateException.
				Field field = owner.getDeclaredField(name);
				field.setAccessible(true);
				// Boolean fields get false and all others null, so only boolean or reference
				// fields may be listed, since other primitives reject null.
				field.set(null, field.getType() == boolean.class ? (Object) false : null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
