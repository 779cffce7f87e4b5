/*
 * Routes SDK requests from other threads to one channel SDK delegate. The constructor posts this
 * mediator to the shared main-thread handler. InitHandler builds the single static SDK handler and
 * wakes waiters on the main handler's monitor. The childThread methods pack a request code, this
 * mediator and any arguments into a Message for the SDK handler, whose handleMessage casts msg.obj
 * back and calls the matching forwarder. Each forwarder reaches the delegate only when
 * CreateDelegate has set one.
 */
package com.zaltador.mediator;

import android.os.Bundle;
import android.os.Message;

import com.zaltador.delegate.BJMSdkLibDelegate;
import com.zaltador.sdk.GF.SdkGFLibImplement;
import com.zaltador.threadtool.BJMHandler;

public class BJMSdkLibMediator extends BJMMediator{

	private String mstrSdkName;
	private BJMSdkLibDelegate mBJMSdkLibDelegate;
	/**
	 * Static, so it is built once and shared by every mediator instance. Each message carries its
	 * own mediator in obj so the handler knows which one to call.
	 */
	private static BJMHandler sSdkHandler;
	
	/**
	 * Codes matched by the switch in InitHandler. They must stay distinct; a code with no case
	 * falls to default and is ignored.
	 */
	public static final int MESSAGE_BUY 			= 4;
	public static final int MESSAGE_INIT 			= 0;
	public static final int MESSAGE_LOGIN91			= 1;
	public static final int MESSAGE_LOGOUT			= 2;
	public static final int MESSAGE_ENTERPLATFORM	= 3;
	public static final int MESSAGE_EXIT			= 5;
	public static final int MESSAGE_SHARE			= 6;
	public static final int MESSAGE_TENCENT_SHARE	= 7;
    public static final int MESSAGE_SINA_SHARE	    = 8;	
    public static final int MESSAGE_BBS				= 9;
    public static final int MESSAGE_USER_FEEDBACK	= 10;
    public static final int MESSAGE_EXIT_GAME		= 11;
    public static final int OPENPHONEIMAGE			= 12;
    public static final int MESSAGE_SHOW91TOOLBAR			= 13;
    public static final int MESSAGE_HIDE91TOOLBAR			= 14;
    public static final int MESSAGE_LOADURL			= 15;
    public static final int MESSAGE_FORCEUPDATE     = 16;
    public static final int MESSAGE_SWITCHACCOUNT   = 17;
    public static final int MESSAGE_GOTOMIMAIN		= 1000;
    public static final int MESSAGE_UCSDKSUBMITEXTENDDATA		= 18;
    
	public BJMSdkLibMediator(String strSdkName){
		mstrSdkName = strSdkName;
		// sMainThreadHandler must already be set through setMainThreadHandler, or this throws
		// NullPointerException. The message carries code 0 with this mediator as obj.
		sMainThreadHandler.obtainMessage(MESSAGE_INIT, this).sendToTarget();
	}
	
	@Override
	public void InitHandler()
	{
		// Only the first mediator to run InitHandler builds the handler; later calls neither
		// rebuild it nor notify.
		if(sSdkHandler == null)
		{
			sSdkHandler = new BJMHandler(){
				
				@Override
				public void handleMessage(Message msg) {
					// Every sender in this class puts its own mediator in obj, which this cast
					// relies on.
					BJMSdkLibMediator mediatorSender = (BJMSdkLibMediator)msg.obj;
					switch(msg.what)
					{
						case MESSAGE_BUY:
						{
                            // Keys must match childThreadBuyPopMessage. A missing int key reads as
                            // 0 and a missing string as null.
                            mediatorSender.uniPayAsyn(msg.getData().getString("strTransactionID"), 
                            		                  msg.getData().getInt("nyuanbaocount"),
                            		                  msg.getData().getInt("nquantity"));
							break;
						}
						case MESSAGE_INIT:
						{
							mediatorSender.initSDK();
							break;
						}
						case MESSAGE_LOGIN91:
						{
                            mediatorSender.accountLogin();
							break;
						}
						case MESSAGE_LOGOUT:
						{
                            mediatorSender.accountLogout();
							break;
						}
						case MESSAGE_BBS:
						{
							mediatorSender.enterBBS();
							break;
						}
						case MESSAGE_USER_FEEDBACK:
						{
							mediatorSender.enterUserFeedBack();
							break;
						}
						case MESSAGE_ENTERPLATFORM:
						{
							mediatorSender.enterPlatform();
							break;
						}
						case MESSAGE_EXIT:
						{
                            mediatorSender.popExitDlg();
							break;
						}
						case MESSAGE_EXIT_GAME:
						{
                            mediatorSender.exitGame();
							break;
						}
						case MESSAGE_SHARE:
						{
                            mediatorSender.microBlogShare();
							break;
						}
						case MESSAGE_TENCENT_SHARE:
						{
                            // "tencent" and "sina" are the keys SendMicroBlogMessage picks by
                            // code.
                            mediatorSender.sendTencentMircoBlog(msg.getData().getString("tencent"));
							break;
						}
						case MESSAGE_SINA_SHARE:
						{
                            mediatorSender.sendSinaMicroBlog(msg.getData().getString("sina"));
							break;
						}
						case OPENPHONEIMAGE:
						{
							mediatorSender.EnterPhoneImage();
							break;
						}
						case MESSAGE_SHOW91TOOLBAR:
						{
							mediatorSender.ShowToolBar();
							break;
						}
						case MESSAGE_HIDE91TOOLBAR:
						{
							mediatorSender.HideToolBar();
							break;
						}
						case MESSAGE_LOADURL:
						{
							// Reads the key written by childThreadWebUrlPopMessage.
							mediatorSender.getNoticeUrlInfos(msg.getData().getString("strUrl"));
							break;
						}
						case MESSAGE_FORCEUPDATE:
						{
							mediatorSender.ForceUpdate();
							break;
						}
						case MESSAGE_SWITCHACCOUNT:
						{
							mediatorSender.switchaccount();
							break;
						}
						case MESSAGE_GOTOMIMAIN:
						{
							mediatorSender.GoToMIMain();
							break;
						}
						case MESSAGE_UCSDKSUBMITEXTENDDATA:
						{
							mediatorSender.ucSdkSubmitExtendData();
							break;
						}
						default: 
						{
							break;
						}
					}
				}
			};	
			// Wakes one thread blocked in childThreadPopMessage on the main handler's monitor.
			notifyWaitThread(sMainThreadHandler);
		}
	}
	
	/**
	 * This forwarder and those below skip the call while no delegate exists, which is the case for
	 * every SDK name except "PT_GF".
	 */
	protected void GoToMIMain()
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.GoToMIMain();
		}
	}

	protected void initSDK()
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.initSDK();
		}
	}
	
	protected void HideToolBar()
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.HideToolBar();
		}
	}
	
	protected void ShowToolBar()
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.ShowToolBar();
		}
	}
	
	protected void EnterPhoneImage()
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.EnterPhoneImage();
		}
	}

	protected void exitGame() {
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.exitGame();
		}
	}
	
	protected void enterUserFeedBack()
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.enterUserFeedBack();
		}
	}
	
	protected void enterBBS()
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.enterBBS();
		}
	}
	
	protected void sendSinaMicroBlog(String strContent)
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.sendSinaMicroBlog(strContent);
		}
	}
	
	protected void sendTencentMircoBlog(String strContent)
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.sendTencentMircoBlog(strContent);
		}
	}
	
	protected void microBlogShare()
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.microBlogShare();
		}
	}
	
	protected void popExitDlg()
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.popExitDlg();
		}
	}

	protected void uniPayAsyn(String strTransactionID, int nYuanBaoCount, int nQuantity)
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.uniPayAsyn(strTransactionID, nYuanBaoCount, nQuantity);
		}
	}
	
	protected void enterPlatform()
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.enterPlatform();
		}
	}
	
	protected void ucSdkSubmitExtendData()
	{
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.ucSdkSubmitExtendData();
		}
	}

	protected void accountLogout() {
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.accountLogout();
		}
	}

    protected void switchaccount() {
        if(null != mBJMSdkLibDelegate)
        {
            mBJMSdkLibDelegate.switchaccount();
        }
    }
	
	protected void accountLogin() {
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.accountLogin();
		}
	}
	
	/**
	 * Names are compared exactly and case-sensitively. A null name throws at the first equals, and
	 * an unmatched name leaves the delegate null.
	 */
	@Override
	public void CreateDelegate() {
		// Only the GF channel has a delegate implementation
		if(mstrSdkName.equals("PT_91"))
		{
			
		}
		else if(mstrSdkName.equals("PT_BaiDu")){
			
		}
		else if(mstrSdkName.equals("PT_XiaoMi")){}
		else if(mstrSdkName.equals("PT_360")){}
		else if(mstrSdkName.equals("PT_UC")){}
		else if(mstrSdkName.equals("PT_WDJ")){}
		else if(mstrSdkName.equals("PT_MuMaYi")){}
		else if(mstrSdkName.equals("PT_Oppo")){}
		else if(mstrSdkName.equals("PT_ZiXia")){}
		else if(mstrSdkName.equals("PT_GF")){
			// Reads sCurActivity at this moment, so setCurActivity must have run before
			// CreateDelegate.
			mBJMSdkLibDelegate = new SdkGFLibImplement(sCurActivity);
		}
	}
	
	public void getNoticeUrlInfos(String strUrl){
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.getNoticeUrlInfos(strUrl);
		}
	}
	
	public void ForceUpdate(){
		if(null != mBJMSdkLibDelegate)
		{
			mBJMSdkLibDelegate.ForceUpdate();
		}
	}
	
	public void childThreadSendMicroBlogMessage(int nMsgType, String strContent)
	{
		// Only the two share codes are accepted. For example, code 7 posts the content under
		// "tencent" and the handler then calls sendTencentMircoBlog; any other code posts nothing.
		if(nMsgType == MESSAGE_TENCENT_SHARE)
		{
			SendMicroBlogMessage(nMsgType, "tencent", strContent);
		}
		else if(nMsgType == MESSAGE_SINA_SHARE)
		{
			SendMicroBlogMessage(nMsgType, "sina", strContent);
		}
	}
	
	private void SendMicroBlogMessage(int nMsgType, String strKey, String strContent)
	{
		Message message = new Message();
		message.what = nMsgType;
		message.obj = this;
	    Bundle bundle = new Bundle();
	    bundle.putString(strKey, strContent);
	    message.setData(bundle);
		// Unlike childThreadPopMessage, this does not wait for the SDK handler, so InitHandler
		// must already have run.
		sSdkHandler.sendMessage(message);
	}
	
	public void childThreadPopMessage(int messageType) {
		// Loops because waitForOtherThread can return on an interrupt, on a spurious wakeup, or on
		// the notify from BJMWebViewMediator on the same monitor, all before this handler exists.
		synchronized(sMainThreadHandler){
			while(sSdkHandler==null){
				waitForOtherThread(sMainThreadHandler);
			}
		}
		// Sends the bare code with no bundle, so it suits only cases that read nothing from
		// msg.getData(). For example, code 1 reaches accountLogin.
		sSdkHandler.obtainMessage(messageType, this).sendToTarget();
	}
	
	public void childThreadWebUrlPopMessage(int messageType, String strUrl) {
		// Only MESSAGE_LOADURL is posted; any other code is ignored without notice.
		switch (messageType) {
		case MESSAGE_LOADURL: {
			// The handler is not awaited here. A NullPointerException from a missing handler is
			// caught and only printed.
			try{
				Message message = new Message();
				message.what = messageType;
				message.obj = this;
				Bundle bundle = new Bundle();
				bundle.putString("strUrl", strUrl);
				message.setData(bundle);
				sSdkHandler.sendMessage(message);
			}catch(Exception e){
				System.out.println("error\n" + e.getMessage());
			}

			break;
		}
		default:{
			break;
		}

		}
	}
	
	
	public void childThreadBuyPopMessage(int messageType,int nYuanBaoCount, int nQuantity, String strTransactionID)
	{
		// Only MESSAGE_BUY is posted, under the keys its case reads. Note the argument order
		// changes: a call with (4, 10, 2, id) ends in uniPayAsyn(id, 10, 2).
		switch(messageType)
		{
		case MESSAGE_BUY:
		{
			try{
            Message message = new Message();
			message.what = messageType;
			message.obj = this;
			Bundle bundle = new Bundle();
			bundle.putInt("nyuanbaocount", nYuanBaoCount);
			bundle.putInt("nquantity", nQuantity);
			bundle.putString("strTransactionID", strTransactionID);
			message.setData(bundle);
			sSdkHandler.sendMessage(message);
			}catch(Exception e){
				System.out.println("error\n"+e.getMessage());
			}	
			break;
		}
		default:
		{
			break;
		}
		}
	}
}
