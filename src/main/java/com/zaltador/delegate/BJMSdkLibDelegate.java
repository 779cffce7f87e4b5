/*
 * Abstract contract that an SDK implementation fills in. BJMSdkLibMediator holds one instance and
 * forwards each dispatched handler message to the matching method here. Implementations therefore
 * run on whatever thread processes that mediator's handler.
 */
package com.zaltador.delegate;

import android.app.Activity;

public abstract class BJMSdkLibDelegate {
		
	/**
	 * Not assigned in this class, so a subclass that reads it must set it itself.
	 */
	protected Activity mCurActivity;
	
	public abstract void initSDK();
	public abstract void accountLogin();
	public abstract void accountLogout();
	public abstract void switchaccount();
	public abstract void enterPlatform();
	public abstract void uniPayAsyn(final String strTransactionID, final int nYuanBaoCount, final int nQuantity);
	public abstract void sendSinaMicroBlog(final String strContent);
	public abstract void sendTencentMircoBlog(final String content);
	public abstract void microBlogShare();
	public abstract void popExitDlg();
	public abstract void exitGame();
    public abstract void enterUserFeedBack();
    public abstract void enterBBS();
    public abstract void ucSdkSubmitExtendData();
    public abstract void getNoticeUrlInfos(final String url);
    public abstract void ForceUpdate();

    public abstract void ShowToolBar();
    public abstract void HideToolBar();
    
    public abstract void GoToMIMain();
    public abstract void EnterPhoneImage();
    
}
