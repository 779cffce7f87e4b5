/*
 * Opens each dialog of the account flow, and the recharge screen, on a given activity. Every show
 * method takes the same steps: obtain the dialog with a style looked up by name through
 * GFReflectResourceId, show it, scale it with GFCommonUtil.showScaleDialog to a size type, and
 * stop it from cancelling on outside touches. The resulting dialog is kept in a field of its own
 * kind. Recharge differs: it starts RechargeWebViewActivity with the app info as an extra instead
 * of showing a dialog.
 */
package org.zaltador.gamefriendsdk.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.OnExitCompleteListener;
import org.zaltador.gamefriendsdk.app.core.OnInitCompleteListener;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.entity.GFAppInfo;
import org.zaltador.gamefriendsdk.app.view.AccountLoginDialog;
import org.zaltador.gamefriendsdk.app.view.AccountRegisterDialog;
import org.zaltador.gamefriendsdk.app.view.CheckPhoneDialog;
import org.zaltador.gamefriendsdk.app.view.FindPwdCheckCodeDialog;
import org.zaltador.gamefriendsdk.app.view.FindPwdNextStepDialog;
import org.zaltador.gamefriendsdk.app.view.FindPwdResetDialog;
import org.zaltador.gamefriendsdk.app.view.FindPwdResetSuccessedDialog;
import org.zaltador.gamefriendsdk.app.view.InitDialog;
import org.zaltador.gamefriendsdk.app.view.LoginOutDialog;
import org.zaltador.gamefriendsdk.app.view.OneKeyLoginDialog;
import org.zaltador.gamefriendsdk.app.view.OneKeyRegisterDialog;
import org.zaltador.gamefriendsdk.app.view.PhoneRegisterDialog;
import org.zaltador.gamefriendsdk.app.view.ReceiveCheckCodeDialog;
import org.zaltador.gamefriendsdk.app.view.UserProtocolDialog;
import org.zaltador.gamefriendsdk.app.view.WelcomeLoginDialog;
import org.zaltador.gamefriendsdk.app.webview.RechargeWebViewActivity;

public class GFShowDialog {
	/**
	 * Shared instance, created on the first getInstance call; public and not final, so it can also
	 * be assigned from outside.
	 */
	public static GFShowDialog mInstance = null;

	/**
	 * Each field holds the dialog most recently shown by its show method; nothing in this class
	 * dismisses them.
	 */
	BaseDialog mInitDialog = null;
	BaseDialog mAccountRegisterDialog = null;
	BaseDialog mLoginOutDialog = null;
	BaseDialog mOneKeyRegisterDialog = null;
	BaseDialog mAccountLoginDialog = null;
	BaseDialog mCheckPhoneDialog = null;
	BaseDialog mFindPwdCheckCodeDialog = null;
	BaseDialog mFindPwdNextStepDialog = null;
	BaseDialog mFindPwdResetDialog = null;
	BaseDialog mFindPwdResetSuccessedDialog = null;
	BaseDialog mOneKeyLoginDialog = null;
	BaseDialog mPhoneRegisterDialog = null;
	BaseDialog mReceiveCheckCodeDialog = null;
	BaseDialog mUserProtocolDialog = null;
	BaseDialog mWelcomeLoginDialog = null;
	
	public static GFShowDialog getInstance() {
		if (mInstance == null) {
			mInstance = new GFShowDialog();
		}
		return mInstance;
	}
	
	public void showInitDialog(Activity activity,OnInitCompleteListener listener){
		// InitDialog is built with new on every call, while the other dialogs come from their
		// classes' getInstance, so each init call yields a fresh dialog.
		mInitDialog = new InitDialog(activity,GFReflectResourceId.getResourceId(activity,"SmallDialog","style"),listener);
    	mInitDialog.show();
    	// The style name and scale type go together: SmallDialog with DIALOG_SMALL_TYPE here and
    	// for the reset-success and welcome dialogs, BigDialog with DIALOG_BIG_TYPE for the rest,
    	// except the user-protocol dialog.
    	GFCommonUtil.showScaleDialog(activity, mInitDialog,GFCommonUtil.DIALOG_SMALL_TYPE);
    	mInitDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showRegisterDialog(Activity activity,OnLoginProgressListener listener){
		mAccountRegisterDialog = AccountRegisterDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"BigDialog","style"),listener);
		mAccountRegisterDialog.show();
		GFCommonUtil.showScaleDialog(activity, mAccountRegisterDialog,GFCommonUtil.DIALOG_BIG_TYPE);
    	mAccountRegisterDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showOneKeyRegisterDialog(Activity activity,OnLoginProgressListener listener){
		mOneKeyRegisterDialog = OneKeyRegisterDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"BigDialog","style"),listener);
		mOneKeyRegisterDialog.show();
		GFCommonUtil.showScaleDialog(activity, mOneKeyRegisterDialog,GFCommonUtil.DIALOG_BIG_TYPE);
		mOneKeyRegisterDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showOneKeyLoginDialog(Activity activity,OnLoginProgressListener listener){
		mOneKeyLoginDialog = OneKeyLoginDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"BigDialog","style"),listener);
		mOneKeyLoginDialog.show();
		GFCommonUtil.showScaleDialog(activity, mOneKeyLoginDialog,GFCommonUtil.DIALOG_BIG_TYPE);
    	mOneKeyLoginDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showAccountLoginDialog(Activity activity,OnLoginProgressListener listener){
		// Reached from GFPlatform.login, which passes the game's OnLoginProgressListener straight
		// through.
		mAccountLoginDialog = AccountLoginDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"BigDialog","style"),listener);
		mAccountLoginDialog.show();
		GFCommonUtil.showScaleDialog(activity, mAccountLoginDialog,GFCommonUtil.DIALOG_BIG_TYPE);
    	mAccountLoginDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showCheckPhoneDialog(Activity activity,OnLoginProgressListener listener){
		mCheckPhoneDialog = CheckPhoneDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"BigDialog","style"),listener);
		mCheckPhoneDialog.show();
		GFCommonUtil.showScaleDialog(activity, mCheckPhoneDialog,GFCommonUtil.DIALOG_BIG_TYPE);
		mCheckPhoneDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showFindPwdCheckCodeDialog(Activity activity,OnLoginProgressListener listener){
		mFindPwdCheckCodeDialog = FindPwdCheckCodeDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"BigDialog","style"),listener);
		mFindPwdCheckCodeDialog.show();
		GFCommonUtil.showScaleDialog(activity, mFindPwdCheckCodeDialog, GFCommonUtil.DIALOG_BIG_TYPE);
    	mFindPwdCheckCodeDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showFindPwdNextStepDialog(Activity activity,OnLoginProgressListener listener){
		mFindPwdNextStepDialog = FindPwdNextStepDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"BigDialog","style"), listener);
		mFindPwdNextStepDialog.show();
		GFCommonUtil.showScaleDialog(activity, mFindPwdNextStepDialog,GFCommonUtil.DIALOG_BIG_TYPE);
    	mFindPwdNextStepDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showFindPwdResetDialog(Activity activity,OnLoginProgressListener listener){
		mFindPwdResetDialog = FindPwdResetDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"BigDialog","style"), listener);
		mFindPwdResetDialog.show();
		GFCommonUtil.showScaleDialog(activity, mFindPwdResetDialog,GFCommonUtil.DIALOG_BIG_TYPE);
		mFindPwdResetDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showFindPwdResetSuccessedDialog(Activity activity,OnLoginProgressListener listener){
		mFindPwdResetSuccessedDialog = FindPwdResetSuccessedDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"SmallDialog","style"), listener);
		mFindPwdResetSuccessedDialog.show();
		GFCommonUtil.showScaleDialog(activity, mFindPwdResetSuccessedDialog,GFCommonUtil.DIALOG_SMALL_TYPE);
		mFindPwdResetSuccessedDialog.setCanceledOnTouchOutside(false);
	}
	

	
	public void showPhoneRegisterDialog(Activity activity,OnLoginProgressListener listener){
		mPhoneRegisterDialog = PhoneRegisterDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"BigDialog","style"), listener);
		mPhoneRegisterDialog.show();
		GFCommonUtil.showScaleDialog(activity, mPhoneRegisterDialog,GFCommonUtil.DIALOG_BIG_TYPE);
		mPhoneRegisterDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showReceiveCheckCodeDialog(Activity activity,OnLoginProgressListener listener){
		mReceiveCheckCodeDialog = ReceiveCheckCodeDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"BigDialog","style"), listener);
		mReceiveCheckCodeDialog.show();
		GFCommonUtil.showScaleDialog(activity, mReceiveCheckCodeDialog,GFCommonUtil.DIALOG_BIG_TYPE);
		mReceiveCheckCodeDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showUserProtocolDialog(Activity activity){
		// The user-protocol dialog takes no listener and pairs the BigDialog style with
		// DIALOG_NORMAL_TYPE rather than DIALOG_BIG_TYPE.
		mUserProtocolDialog = UserProtocolDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"BigDialog","style"));
		mUserProtocolDialog.show();
		GFCommonUtil.showScaleDialog(activity, mUserProtocolDialog, GFCommonUtil.DIALOG_NORMAL_TYPE);
    	mUserProtocolDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showWelcomeLoginDialog(Activity activity){
		// Takes no listener; shown with the small style and DIALOG_SMALL_TYPE.
		mWelcomeLoginDialog = WelcomeLoginDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"SmallDialog","style"));
		mWelcomeLoginDialog.show();
		GFCommonUtil.showScaleDialog(activity, mWelcomeLoginDialog, GFCommonUtil.DIALOG_SMALL_TYPE);
		mWelcomeLoginDialog.setCanceledOnTouchOutside(false);
	}
	
	
	
	public void showCloseDialog(Activity activity,OnExitCompleteListener listener){
		// Reached from GFPlatform.close; the OnExitCompleteListener goes to LoginOutDialog, not a
		// login-progress listener.
		mLoginOutDialog = LoginOutDialog.getInstance(activity,GFReflectResourceId.getResourceId(activity,"BigDialog","style"),listener);
		mLoginOutDialog.show();
		GFCommonUtil.showScaleDialog(activity, mLoginOutDialog,GFCommonUtil.DIALOG_BIG_TYPE);
    	mLoginOutDialog.setCanceledOnTouchOutside(false);
	}
	
	public void showRechargeWebView(Activity activity,GFAppInfo appInfo){
		// Starts a separate activity, so no dialog field is touched and no scaling applies.
		Intent intent = new Intent(activity,RechargeWebViewActivity.class);
		Bundle bundle = new Bundle();
		// The receiving activity must read the app info under the same "rechargeParamKey";
		// GFAppInfo travels serialized in the bundle.
		bundle.putSerializable("rechargeParamKey", appInfo);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
