/*
 * Holds one set of app, user and order values as plain strings, plus two int settings for version
 * checking and screen orientation. Each field has a getter and setter, and no value is checked.
 * The class is Serializable, so it can be carried in an Intent or Bundle. The activities in this
 * document build a fresh instance only to pass the landscape setting to
 * GFPlatform.setRequestedOrientation.
 */
package org.zaltador.gamefriendsdk.app.entity;

import java.io.Serializable;

public class GFAppInfo implements Serializable {
	/**
	 * Kept fixed so serialized copies stay compatible when the class is recompiled; a different
	 * value makes older copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String appId;
	private String appKey;
	private String apporderno;
	private String money;
	private String amount;
	private String payuserid;
	private String userid;
	private String passport;
	private String ext;
	private String sendUrl;
	private String goodsname;
	/**
	 * Unset ints default to 0, so a new instance reads as GF_VERSION_CHECK_LEVEL_STRICT and
	 * GF_SCREEN_ORIENTATION_LANDSCAPE.
	 */
	private int gfVersionCheckStatus;
	private int gfScreenOrientation;

	public GFAppInfo() {
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getApporderno() {
		return apporderno;
	}

	public void setApporderno(String apporderno) {
		this.apporderno = apporderno;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPayuserid() {
		return payuserid;
	}

	public void setPayuserid(String payuserid) {
		this.payuserid = payuserid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getSendUrl() {
		return sendUrl;
	}

	public void setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	/**
	 * Intended values for gfVersionCheckStatus; the setter does not enforce them, so any int can
	 * be stored.
	 */
	public static final int GF_VERSION_CHECK_LEVEL_STRICT = 0;
	public static final int GF_VERSION_CHECK_LEVEL_NORMAL = 1;

	public int getGfVersionCheckStatus() {
		return this.gfVersionCheckStatus;
	}

	public void setGfVersionCheckStatus(int version) {
		this.gfVersionCheckStatus = version;
	}

	/**
	 * Intended values for gfScreenOrientation, likewise unchecked by its setter.
	 */
	public static final int GF_SCREEN_ORIENTATION_LANDSCAPE = 0;
	public static final int GF_SCREEN_ORIENTATION_PORTRAIT = 1;

	public int getGfScreenOrientation() {
		return this.gfScreenOrientation;
	}

	public void setGfScreenOrientation(int type) {
		this.gfScreenOrientation = type;
	}
}
