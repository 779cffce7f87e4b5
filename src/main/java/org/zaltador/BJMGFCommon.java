/*
 * Exposes account-validation checks and a set of named session, device and payment string values
 * to Java without logic of its own. Every public static method passes its arguments unchanged to a
 * private static native counterpart and returns its result. No state is kept on the Java side, so
 * whatever a getter returns comes straight from the native layer.
 */
package org.zaltador;

public class BJMGFCommon {
	
	/**
	 * Matches a string made only of word characters (letters, digits, underscore) that has at
	 * least one ASCII letter. For example, "abc_12" and "9a" match, while "12345" does not; the
	 * empty string fails because {1} needs one letter.
	 */
	public static final String ACCOUNT_REGEX = "^\\w*[a-zA-Z]{1}\\w*$";
	/**
	 * Needs exactly eleven digits: a leading 1, a second digit of 3, 4, 5 or 8, then nine more
	 * digits. A 10- or 12-digit string, or one starting with 12, fails.
	 */
	public static final String PHONE_REGEX = "^(1[3458][0-9]{9})$";
	/**
	 * A single character class with no anchors or quantifier, so it describes one character from
	 * letters, digits and underscore; how many characters of a password must conform depends on
	 * how the pattern is applied.
	 */
	public static final String PASSWORD_REGEX = "[a-zA-Z0-9_]";
	
	/**
	 * Tests strContent against strPattern, which may be one of the constants above; the matching
	 * happens in native code, and Java makes no null or empty check before the call.
	 */
	public static boolean validPattern(String strContent, String strPattern) {
		return nativeValidPattern(strContent, strPattern);
	}
	
	/**
	 * The email, passport and password checks take no pattern from Java; the rules they apply are
	 * decided wholly on the native side.
	 */
	public static boolean validEmail(String strEmail) {
		return nativeValidEmail(strEmail);
	}
	
	public static boolean validPassport(String strPassport) {
		return nativeValidPassport(strPassport);
	}
	
	public static boolean validPassword(String strPassword) {
		return nativeValidPassword(strPassword);
	}
	
	/**
	 * From here on, getters and setters come in pairs over one named string held natively; each
	 * get is a new JNI call, since nothing is cached in this class.
	 */
	public static String getUUID() {
		return nativeGetUUID();
	}
	/**
	 * Setters return nothing, so a rejected or failed write is not reported through a return
	 * value.
	 */
	public static void setUUID(String strUUID) {
		nativeSetUUID(strUUID);
	}
	
	public static String getPassport() {
		return nativeGetPassport();
	}
	public static void setPassport(String strPassport) {
		nativeSetPassport(strPassport);
	}
	
	public static String getPassword() {
		return nativeGetPassword();
	}
	/**
	 * The password crosses to native code as a plain String; the Java side does not transform it.
	 */
	public static void setPassword(String strPassword) {
		nativeSetPassword(strPassword);
	}
	
	public static String getEmail() {
		return nativeGetEmail();
	}
	public static void setEmail(String strEmail) {
		nativeSetEmail(strEmail);
	}
	
	public static String getAppID() {
		return nativeGetAppID();
	}
	public static void setAppID(String strAppID) {
		nativeSetAppID(strAppID);
	}
	
	public static String getPlatformID() {
		return nativeGetPlatformID();
	}
	public static void setPlatformID(String strPlatformID) {
		nativeSetPlatformID(strPlatformID);
	}
	
	public static String getVersion() {
		return nativeGetVersion();
	}
	public static void setVersion(String strVersion) {
		nativeSetVersion(strVersion);
	}
	
	public static String getMobile() {
		return nativeGetMobile();
	}
	public static void setMobile(String strMobile) {
		nativeSetMobile(strMobile);
	}
	
	public static String getMac() {
		return nativeGetMac();
	}
	public static void setMac(String strMac) {
		nativeSetMac(strMac);
	}
	
	public static String getDevice() {
		return nativeGetDevice();
	}
	public static void setDevice(String strDevice) {
		nativeSetDevice(strDevice);
	}
	
	public static String getModel() {
		return nativeGetModel();
	}
	public static void setModel(String strModel) {
		nativeSetModel(strModel);
	}
	
	/**
	 * Returned as a string rather than a boolean, so the caller has to interpret its contents.
	 */
	public static String getForceUpdate() {
		return nativeGetForceUpdate();
	}
	public static void setForceUpdate(String strForceUpdate) {
		nativeSetForceUpdate(strForceUpdate);
	}
	
	public static String getVerifyCode() {
		return nativeGetVerifyCode();
	}
	public static void setVerifyCode(String strVerifyCode) {
		nativeSetVerifyCode(strVerifyCode);
	}
	
	public static String getCmd() {
		return nativeGetCmd();
	}
	public static void setCmd(String strCmd) {
		nativeSetCmd(strCmd);
	}
	
	public static String getToken() {
		return nativeGetToken();
	}
	public static void setToken(String strToken) {
		nativeSetToken(strToken);
	}
	
	public static String getMobileKey() {
		return nativeGetMobileKey();
	}
	public static void setMobileKey(String strMobileKey) {
		nativeSetMobileKey(strMobileKey);
	}
	
	public static String getForceUpdateUri() {
		return nativeGetForceUpdateUri();
	}
	public static void setForceUpdateUri(String strForceUpdateUri) {
		nativeSetForceUpdateUri(strForceUpdateUri);
	}
	
	public static String getApporderno() {
		return nativeGetApporderno();
	}
	public static void setApporderno(String strApporderno) {
		nativeSetApporderno(strApporderno);
	}
	
	/**
	 * Money and amount travel as strings like every other value here; any numeric parsing or
	 * rounding is left to whoever reads them.
	 */
	public static String getMoney() {
		return nativeGetMoney();
	}
	public static void setMoney(String strMoney) {
		nativeSetMoney(strMoney);
	}
	
	public static String getAmount() {
		return nativeGetAmount();
	}
	public static void setAmount(String strAmount) {
		nativeSetAmount(strAmount);
	}
	
	public static String getPayuserid() {
		return nativeGetPayuserid();
	}
	public static void setPayuserid(String strPayuserid) {
		nativeSetPayuserid(strPayuserid);
	}
	
	public static String getUserid() {
		return nativeGetUserid();
	}
	public static void setUserid(String strUserid) {
		nativeSetUserid(strUserid);
	}
	
	public static String getExt() {
		return nativeGetExt();
	}
	public static void setExt(String strExt) {
		nativeSetExt(strExt);
	}
	
	public static String getSendurl() {
		return nativeGetSendurl();
	}
	public static void setSendurl(String strSendurl) {
		nativeSetSendurl(strSendurl);
	}
	
	public static String getRechargeUrl() {
		return nativeGetRechargeUrl();
	}
	public static void setRechargeUrl(String strRechargeUrl) {
		nativeSetRechargeUrl(strRechargeUrl);
	}
	
	public static String getChannel() {
		return nativeGetChannel();
	}
	public static void setChannel(String strChannel) {
		nativeSetChannel(strChannel);
	}
	
	public static String getGoodsname() {
		return nativeGetGoodsname();
	}
	public static void setGoodsname(String strGoodsname) {
		nativeSetGoodsname(strGoodsname);
	}
	
	/**
	 * Login status is a string too, not a flag or enum, so the set of values it can take is
	 * decided outside this class.
	 */
	public static String getLoginStatus() {
		return nativeGetLoginStatus();
	}
	public static void setLoginStatus(String strLoginStatus) {
		nativeSetLoginStatus(strLoginStatus);
	}
	
	/**
	 * These private natives back the public methods one to one. Renaming any of them without
	 * matching the native side leaves it unlinked, and calling it then throws
	 * UnsatisfiedLinkError.
	 */
	private static native boolean nativeValidPattern(String strContent, String strPattern);
	private static native boolean nativeValidEmail(String strEmail);
	private static native boolean nativeValidPassport(String strPassport);
	private static native boolean nativeValidPassword(String strPassword);
	private static native String nativeGetUUID();
	private static native void nativeSetUUID(String strValue);
	private static native String nativeGetPassport();
	private static native void nativeSetPassport(String strValue);
	private static native String nativeGetPassword();
	private static native void nativeSetPassword(String strValue);
	private static native String nativeGetEmail();
	private static native void nativeSetEmail(String strValue);
	private static native String nativeGetAppID();
	private static native void nativeSetAppID(String strValue);
	private static native String nativeGetPlatformID();
	private static native void nativeSetPlatformID(String strValue);
	private static native String nativeGetVersion();
	private static native void nativeSetVersion(String strValue);
	private static native String nativeGetMobile();
	private static native void nativeSetMobile(String strValue);
	private static native String nativeGetMac();
	private static native void nativeSetMac(String strValue);
	private static native String nativeGetDevice();
	private static native void nativeSetDevice(String strValue);
	private static native String nativeGetModel();
	private static native void nativeSetModel(String strValue);
	private static native String nativeGetForceUpdate();
	private static native void nativeSetForceUpdate(String strValue);
	private static native String nativeGetVerifyCode();
	private static native void nativeSetVerifyCode(String strValue);
	private static native String nativeGetCmd();
	private static native void nativeSetCmd(String strValue);
	private static native String nativeGetToken();
	private static native void nativeSetToken(String strValue);
	private static native String nativeGetMobileKey();
	private static native void nativeSetMobileKey(String strValue);
	private static native String nativeGetForceUpdateUri();
	private static native void nativeSetForceUpdateUri(String strValue);
	private static native String nativeGetApporderno();
	private static native void nativeSetApporderno(String strValue);
	private static native String nativeGetMoney();
	private static native void nativeSetMoney(String strValue);
	private static native String nativeGetAmount();
	private static native void nativeSetAmount(String strValue);
	private static native String nativeGetPayuserid();
	private static native void nativeSetPayuserid(String strValue);
	private static native String nativeGetUserid();
	private static native void nativeSetUserid(String strValue);
	private static native String nativeGetExt();
	private static native void nativeSetExt(String strValue);
	private static native String nativeGetSendurl();
	private static native void nativeSetSendurl(String strValue);
	private static native String nativeGetRechargeUrl();
	private static native void nativeSetRechargeUrl(String strValue);
	private static native String nativeGetChannel();
	private static native void nativeSetChannel(String strValue);
	private static native String nativeGetGoodsname();
	private static native void nativeSetGoodsname(String strValue);
	private static native String nativeGetLoginStatus();
	private static native void nativeSetLoginStatus(String strValue);

}
