/*
 * Drives the account-centre screens under Robolectric, finding each view by its resource name at
 * run time. Navigation buttons must start the expected next activity. Each clear icon must show
 * only while its field holds text, and clicking it must empty the field. Each back row must finish
 * its screen. The two table-driven tests set up a fresh activity for every row, so rows share no
 * activity state.
 */
package org.zaltador.gamefriendsdk.app.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;

@RunWith(RobolectricTestRunner.class)
public class GFAccountCentreTest {

	/**
	 * Turns the layout name into a numeric id through GFReflectResourceId with resource type "id",
	 * then looks that id up in the activity's content view.
	 */
	private static View view(Activity activity, String name) {
		return activity.findViewById(GFReflectResourceId.getResourceId(activity, name, "id"));
	}

	/**
	 * Clicks the named view and returns the class name of the activity the click started.
	 * getNextStartedActivity removes the intent it returns, so consecutive calls on one activity
	 * each see only what the latest click started. If the click started nothing, the chained call
	 * throws and the test fails.
	 */
	private static String clickAndGetStarted(Activity activity, String name) {
		view(activity, name).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void screensOpenTheNextScreen() {
		Activity manager = Robolectric.setupActivity(GFAccountManagerActivity.class);
		// The manager screen is reused for both clicks; each call pops only its own started
		// intent, so the second assertion is not confused by the first.
		assertEquals(GFModifyPhoneActivity.class.getName(), clickAndGetStarted(manager, "float_account_manager_unbindPhoneLlId"));
		assertEquals(GFModifyPwdActivity.class.getName(), clickAndGetStarted(manager, "float_account_manager_modifyPwdLlId"));
		assertEquals(GFCheckPhoneActivity.class.getName(), clickAndGetStarted(
				Robolectric.setupActivity(GFBindPhoneActivity.class), "float_account_manager_bindphone_buttonId"));
		assertEquals(GFCheckPhoneActivity.class.getName(), clickAndGetStarted(
				Robolectric.setupActivity(GFModifyPhoneActivity.class), "float_account_manager_modifyphone_buttonId"));
	}

	@Test
	public void clearButtonsShowWhileTheirFieldHasTextAndEmptyIt() {
		// Each row holds a screen class, the id name of a field and the id name of that field's
		// clear icon. The modify-phone and modify-password screens appear more than once because
		// each of their fields has its own icon.
		Object[][] screens = {
				{ GFBindPhoneActivity.class, "float_account_manager_bindphone_editTextId", "float_account_manager_bindphone_imageViewId" },
				{ GFCheckPhoneActivity.class, "float_account_manager_checkphone_editTextId", "float_account_manager_checkphone_imageViewId" },
				{ GFModifyPhoneActivity.class, "float_account_manager_modifyphone_oldPhoneEditTextId", "float_account_manager_modifyphone_oldPhoneImageViewId" },
				{ GFModifyPhoneActivity.class, "float_account_manager_modifyphone_newPhoneEditTextId", "float_account_manager_modifyphone_newPhoneImageViewId" },
				{ GFModifyPhoneActivity.class, "float_account_manager_modifyphone_pwdEditTextId", "float_account_manager_modifyphone_pwdImageViewId" },
				{ GFModifyPwdActivity.class, "float_account_manager_modifypwd_oldPwdEditTextId", "float_account_manager_modifypwd_oldPwdImageViewId" },
				{ GFModifyPwdActivity.class, "float_account_manager_modifypwd_newPwdEditTextId", "float_account_manager_modifypwd_newPwdImageViewId" } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.setupActivity((Class<? extends Activity>) screen[0]);
			EditText field = (EditText) view(activity, (String) screen[1]);
			View clear = view(activity, (String) screen[2]);
			// The icon must start hidden while the field is empty.
			assertEquals(View.GONE, clear.getVisibility());
			// Setting the text in code, with no key events, must be enough to make the icon
			// visible.
			field.setText("13800000000");
			assertEquals(View.VISIBLE, clear.getVisibility());
			// One click must both clear the field and hide the icon again, returning the screen to
			// its starting state.
			clear.performClick();
			assertEquals("", field.getText().toString());
			assertEquals(View.GONE, clear.getVisibility());
		}
	}

	@Test
	public void backFinishesTheScreen() {
		// Each row pairs a screen class with the id name of its back row.
		Object[][] screens = {
				{ GFAccountManagerActivity.class, "float_account_manager_backLlId" },
				{ GFBindPhoneActivity.class, "float_account_manager_bindphone_backLlId" },
				{ GFCheckPhoneActivity.class, "float_account_manager_checkphone_backLlId" },
				{ GFModifyPhoneActivity.class, "float_account_manager_modifyphone_backLlId" },
				{ GFModifyPwdActivity.class, "float_account_manager_modifypwd_backLlId" } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.setupActivity((Class<? extends Activity>) screen[0]);
			view(activity, (String) screen[1]).performClick();
			// isFinishing turns true as soon as finish() is called, so the activity does not need
			// to be destroyed for this to pass.
			assertTrue(activity.isFinishing());
		}
	}
}
