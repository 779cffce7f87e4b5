/*
 * Tests BJMGFCommon's input checks against fixed examples. AppStatics.reset before each test loads
 * the native library and empties its store, as a new process would. check passes a label as the
 * assertion message, so a failure names its case.
 */
package org.zaltador;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zaltador.gamefriendsdk.app.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class BJMGFCommonTest {

	@Before
	public void loadCore() {
		AppStatics.reset();
	}

	private static void check(boolean expected, boolean actual, String what) {
		assertEquals(what, expected, actual);
	}

	@Test
	public void validPatternSearchesWithExtendedRegex() {
		check(true, BJMGFCommon.validPattern("player01", BJMGFCommon.ACCOUNT_REGEX), "name with a letter");
		check(false, BJMGFCommon.validPattern("20240001", BJMGFCommon.ACCOUNT_REGEX), "digits only");
		check(true, BJMGFCommon.validPattern("13800138000", BJMGFCommon.PHONE_REGEX), "mobile number");
		check(false, BJMGFCommon.validPattern("12800138000", BJMGFCommon.PHONE_REGEX), "not a mobile prefix");
		check(false, BJMGFCommon.validPattern("1380013800", BJMGFCommon.PHONE_REGEX), "ten digits");
		// The password pattern is searched for, not matched against the whole input, so "#a#"
		// passes on its single letter.
		check(true, BJMGFCommon.validPattern("#a#", BJMGFCommon.PASSWORD_REGEX), "a match anywhere");
		// A pattern that does not compile yields false instead of an exception.
		check(false, BJMGFCommon.validPattern("anything", "("), "a pattern that does not compile");
	}

	@Test
	public void validPassportAndPasswordFollowTheDialogsRules() {
		check(true, BJMGFCommon.validPassport("20240001"), "digits");
		check(false, BJMGFCommon.validPassport("player01"), "name with a letter");
		check(false, BJMGFCommon.validPassport("123"), "three long");
		// For passports, lengths 3 and 21 are rejected while 8 and 20 are accepted, and a letter
		// is rejected.
		check(true, BJMGFCommon.validPassport("12345678901234567890"), "twenty long");
		check(false, BJMGFCommon.validPassport("123456789012345678901"), "twenty-one long");
		check(true, BJMGFCommon.validPassword("secret"), "six long");
		check(false, BJMGFCommon.validPassword("short"), "five long");
		// For passwords, six characters pass, five fail, and so do 21 characters or a string with
		// no letter, digit or underscore.
		check(false, BJMGFCommon.validPassword("#$%^&*"), "no letter, digit or underscore");
		check(false, BJMGFCommon.validPassword("secretsecretsecret123"), "twenty-one long");
	}

	@Test
	public void validEmail() {
		check(true, BJMGFCommon.validEmail("player@game.example.cn"), "plain address");
		check(false, BJMGFCommon.validEmail("player@game"), "no domain suffix");
		check(false, BJMGFCommon.validEmail("player.game.cn"), "no @");
	}
}
