/*
 * Drives one embedded WebView from other threads. The Invoke methods turn each request into a
 * Message for this instance's own handler, whose switch runs the matching private method. Those
 * methods create, size, place, load, show or remove the view inside a LinearLayout hung on the
 * shared frame layout. InvokeCreateWebViewMessage waits for the handler to exist, and
 * CreateBJMAndroidWebView wakes one waiter on that handler once the view is built.
 */
package com.zaltador.mediator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zaltador.threadtool.BJMHandler;
import com.zaltador.utils.JavaScriptToJava;

public class BJMWebViewMediator extends BJMMediator{

	public static final int CREATEWEBVIEW = 0;
	public static final int SETSIZE = 1;
	public static final int SETPOSITION = 2;
	public static final int JUMPTOURL = 3;
	public static final int SETVISIBLE = 4;
	public static final int REMOVEWEBVIEW = 5;

	private WebView mWebView;
	private LinearLayout mLinearLayout;
	/**
	 * Per instance, unlike the static SDK handler, so each mediator has its own handler.
	 */
	private BJMHandler mWebViewHandler;
	private String mStrHost;
	


	public BJMWebViewMediator()
	{
		super();
		// Requires setMainThreadHandler first. The message carries code 0 and this mediator as
		// obj.
		sMainThreadHandler.obtainMessage(CREATEWEBVIEW, this).sendToTarget();
	}

	@Override
	public void CreateDelegate() {

	}

	@Override
	public void InitHandler() {
		if(mWebViewHandler == null)
		{
			mWebViewHandler = new BJMHandler(){

				@Override
				public void handleMessage(Message msg) {
					switch(msg.what)
					{
					case CREATEWEBVIEW:
						CreateBJMAndroidWebView();
						break;
					case SETSIZE:
						SetSize(msg.getData().getFloat("fWidth"), msg.getData().getFloat("fHeight"));
						break;
					case SETPOSITION:
						SetPosition(msg.getData().getFloat("fPosX"), msg.getData().getFloat("fPosY"));
						break;
					case JUMPTOURL:
						JumpToUrl(msg.getData().getString("strUrl"));
						break;
					case SETVISIBLE:
						SetVisible(msg.getData().getBoolean("bVisible"));
						break;
					case REMOVEWEBVIEW:
						RemoveWebView();
						break;
					default:
						break;
					}
				}
			};	
			// Uses the same monitor as BJMSdkLibMediator, so this notify wakes just one waiter of
			// either kind.
			notifyWaitThread(sMainThreadHandler);
		}
	}

	/**
	 * Loops on the main handler's monitor until InitHandler has built this handler, then posts the
	 * create request. The other Invoke methods assume this has already happened.
	 */
	public void InvokeCreateWebViewMessage(int nMethodIdentity)
	{
		synchronized(sMainThreadHandler)
		{
			while(mWebViewHandler == null)
			{
				waitForOtherThread(sMainThreadHandler);
			}
		}

		mWebViewHandler.obtainMessage(nMethodIdentity).sendToTarget();
	}

	/**
	 * Floats travel in the Bundle and are truncated to whole pixels in SetSize.
	 */
	public void InvokeSetSizeMessage(int nMethodIdentity, float fWidth, float fHeight)
	{
		Message message = new Message();
		message.what = nMethodIdentity;
		Bundle bundle = new Bundle();
		bundle.putFloat("fWidth", fWidth);
		bundle.putFloat("fHeight", fHeight);
		message.setData(bundle);
		mWebViewHandler.sendMessage(message);
	}

	public void InvokeSetPositionMessage(int nMethodIdentity, float fPosX, float fPosY)
	{
		Message message = new Message();
		message.what = nMethodIdentity;
		Bundle bundle = new Bundle();
		bundle.putFloat("fPosX", fPosX);
		bundle.putFloat("fPosY", fPosY);
		message.setData(bundle);
		mWebViewHandler.sendMessage(message);
	}

	public void InvokeJumpToUrlMessage(int nMethodIdentity, String strUrl)
	{
		Message message = new Message();
		message.what = nMethodIdentity;
		Bundle bundle = new Bundle();
		bundle.putString("strUrl", strUrl);
		message.setData(bundle);
		mWebViewHandler.sendMessage(message);
	}

	public void InvokeSetVisibleMessage(int nMethodIdentity, boolean bVisible)
	{
		Message message = new Message();
		message.what = nMethodIdentity;
		Bundle bundle = new Bundle();
		bundle.putBoolean("bVisible", bVisible);
		message.setData(bundle);
		mWebViewHandler.sendMessage(message);

	}

	public void InvokeRemoveWebViewMessage(int nMethodIdentity)
	{
		mWebViewHandler.obtainMessage(nMethodIdentity).sendToTarget();
	}


	private void CreateBJMAndroidWebView()
	{
		mWebView = new WebView(sCurActivity){
			//重载onKeyDown，避免点击back键返回上一网页
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Consumes every key, not only back, so no key event reaches the default WebView
				// handling.
				return true;
			}
		};

		if(mWebView != null)
		{
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); 
			mWebView.setHorizontalScrollbarOverlay(true); 
			mWebView.getSettings().setUseWideViewPort(true);//全屏显示网页
			mWebView.setInitialScale(57);//设置初始缩放比例
			// Exposes a JavaScriptToJava object to page scripts under the name "JsToJava".
			mWebView.addJavascriptInterface(new JavaScriptToJava(sCurActivity), "JsToJava");
			mWebView.setWebViewClient(new WebViewClient() {
				/**
				 * 拦截跳转，避免跳转至外部浏览器
				 */
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// TextUtils.equals treats two nulls as equal. A link to any host other than
					// the one recorded by JumpToUrl loses the "JsToJava" interface before it
					// loads.
					if(!TextUtils.equals(Uri.parse(url).getHost(), mStrHost))
					{
						view.removeJavascriptInterface("JsToJava");//外部网页不能调用java
					}
					view.loadUrl(url);//这样加载 而不是在外部浏览器打开
					return true;
				}	
			});
			mWebView.setDownloadListener(new DownloadListener(){  

				@Override  
				public void onDownloadStart(String url, String userAgent,  
						String contentDisposition, String mimetype,  
						long contentLength) {  
					// Downloads are not handled in the view; the URL goes to whatever activity
					// answers ACTION_VIEW.
					Uri uri = Uri.parse(url);  
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
					sCurActivity.startActivity(intent);  
				}  
			});
			mLinearLayout = new LinearLayout(sCurActivity);
			mLinearLayout.addView(mWebView);
			// Wakes a SetPosition call that is blocked because the view did not yet exist.
			notifyWaitThread(mWebViewHandler);
		}
	}

	private void SetSize(final float fWidth, final float fHeight)
	{
		// The parent check stops a second addView of the same layout, which Android rejects with
		// IllegalStateException. Sizes are truncated: (320.7, 480.2) gives 320 by 480 pixels.
		if(sFrameLayout != null && mLinearLayout.getParent() == null)
		{
			sFrameLayout.addView(mLinearLayout);
		}
		// The params are LinearLayout's because the view was added to mLinearLayout without
		// explicit params.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mWebView.getLayoutParams();
		if(params != null)
		{
			params.width = (int)fWidth;
			params.height = (int)fHeight;
			mWebView.setLayoutParams(params);
		}
	}

	private void SetPosition(final float fPosX, final float fPosY)
	{
		if(mWebView == null)
		{
			// Waits once, not in a loop, for the notify at the end of CreateBJMAndroidWebView.
			waitForOtherThread(mWebViewHandler);
		}

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mWebView.getLayoutParams();

		if(params != null)
		{
			// Margins inside the LinearLayout, truncated to ints like the size.
			params.leftMargin = (int)fPosX;
			params.topMargin = (int)fPosY;
			mWebView.setLayoutParams(params);
		}
	}

	private void JumpToUrl(String strUrl)
	{
		mStrHost = Uri.parse(strUrl).getHost();
		// Re-adds the interface because an earlier off-host link may have removed it. mStrHost is
		// recorded first so later links are compared with this page's host.
		mWebView.addJavascriptInterface(new JavaScriptToJava(sCurActivity), "JsToJava");
		mWebView.loadUrl(strUrl);

	}

	private void SetVisible(boolean bVisible)
	{
		if(bVisible)
		{
			mWebView.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE keeps the view's space in the layout, unlike GONE.
			mWebView.setVisibility(View.INVISIBLE);
		}

	}



	private void RemoveWebView()
	{
		if(sFrameLayout != null && mLinearLayout != null)
		{
			// The view is detached before destroy, and the layout is removed from the frame last.
			mLinearLayout.removeView(mWebView);
			mWebView.destroy();
			sFrameLayout.removeView(mLinearLayout);
			mLinearLayout.destroyDrawingCache();
		}
	}

}
