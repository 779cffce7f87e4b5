/*
 * Runs a recharge page: reads a GFAppInfo from the intent, copies its payment fields into
 * BJMGFCommon, calls GFHelpler.rechargeSDK() and then loads the URL from
 * BJMGFCommon.getRechargeUrl() in a portrait-only WebView. A Handler drives a spinner: loadUri
 * sends message 0 to show it before every load, and the chrome client sends 1 to hide it when
 * progress reaches 100. Links open inside the same WebView through loadUri, and the close area
 * finishes the activity.
 */
package org.zaltador.gamefriendsdk.app.webview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.entity.GFAppInfo;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;

public class RechargeWebViewActivity extends Activity implements View.OnClickListener {
    /**
     * Callers must put a Serializable GFAppInfo under this key, because onCreate casts and reads
     * it without a null check.
     */
    public static final String RECHARGE_PARAM_KEY = "rechargeParamKey";

    LinearLayout mCloseLinearLayout;
    WebView mRechargeWebView;
    //等待窗口对话框
    ProgressDialog mProgressDialog = null;

    //充值url
    public String strUrl = "http://www.baidu.com";

    /**
     * Created as the activity is built, so messages run on that thread's looper. Message 0 shows
     * the spinner, 1 hides it, and other values are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        mProgressDialog.show();
                        break;
                    case 1:
                        mProgressDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //行使竖向显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(GFReflectResourceId.getResourceId(this, "recharge_webview", "layout"));
        // The payment fields are copied into BJMGFCommon before rechargeSDK() is called, and the
        // recharge URL is read only after that call.
        GFAppInfo gfAppInfo = (GFAppInfo)getIntent().getSerializableExtra(RECHARGE_PARAM_KEY);
        //以下是设置充值中传的参数
        BJMGFCommon.setApporderno(gfAppInfo.getApporderno());
        BJMGFCommon.setMoney(gfAppInfo.getMoney());
        BJMGFCommon.setAmount(gfAppInfo.getAmount());
        BJMGFCommon.setPayuserid(gfAppInfo.getPayuserid());
        BJMGFCommon.setUserid(gfAppInfo.getUserid());
        BJMGFCommon.setExt(gfAppInfo.getExt());
        BJMGFCommon.setSendurl(gfAppInfo.getSendUrl());
        BJMGFCommon.setGoodsname(gfAppInfo.getGoodsname());
        //调用充值SDK
        GFHelpler.rechargeSDK();
        //获取充值的url
        strUrl = BJMGFCommon.getRechargeUrl();
        Log.i("RechargeWebViewActivity", strUrl);
        // init must run before loadUri because it assigns mRechargeWebView and creates
        // mProgressDialog, which message 0 shows.
        init();
        loadUri(mRechargeWebView, strUrl);
    }

    /**
     * 初始化充值界面相关信息
     */
    public void init() {
        mCloseLinearLayout = (LinearLayout)findViewById(GFReflectResourceId.getResourceId(this, "closeLlId", "id"));
        mRechargeWebView = (WebView)findViewById(GFReflectResourceId.getResourceId(this, "rechargeWebViewId", "id"));

        mCloseLinearLayout.setOnClickListener(this);

        mRechargeWebView.getSettings().setJavaScriptEnabled(true);
        mRechargeWebView.getSettings().setSupportZoom(true);
        mRechargeWebView.getSettings().setBuiltInZoomControls(true);
        // Wide viewport together with overview mode fits the page to the screen width, and zoom
        // stays available through the built-in controls.
        mRechargeWebView.getSettings().setUseWideViewPort(true);
        mRechargeWebView.getSettings().setLoadWithOverviewMode(true);
        mRechargeWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mRechargeWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用我自己的WebView来显示内容，而不是打开系统的浏览器来显示
                loadUri(view, url);
                // Returning true after loadUri keeps navigation in this WebView and shows the
                // spinner again for each new page.
                return true;
            }
        });

        mRechargeWebView.setWebChromeClient(new WebChromeClient() {
            //设置加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Requesting focus on every progress update triggers the focus listener below,
                // which applies the scale tweak.
                mRechargeWebView.requestFocus();
                // Only a finished load at 100 hides the spinner.
                if (newProgress == 100) {
                    mHandler.sendEmptyMessage(1);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mRechargeWebView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("devtester", "devtester---------->" + hasFocus);
                if(hasFocus) {
                    try {
                        // Reflection on the WebView field "mDefaultScale" sets it to 0.5 when the
                        // view gains focus. If the field is absent or not accessible, the
                        // exception is printed and nothing else changes.
                        Field field = WebView.class.getDeclaredField("mDefaultScale");
                        field.setAccessible(true);
                        field.setFloat( mRechargeWebView, 0.5f);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The spinner is created once here and reused for every load.
        mProgressDialog = new ProgressDialog(this);
        //风格，就是那个转的圈
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //提示文字
        mProgressDialog.setMessage("数据载入中，请稍后");
    }

    /**
     * 加载充值url
     *
     * @param view  显示页面的WebView
     * @param url   url地址
     */
    public void loadUri(WebView view, String url) {
        // The show message is queued before loadUrl, so the spinner appears for every load,
        // including redirected links.
        mHandler.sendEmptyMessage(0);
        view.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Closing finishes the activity.
        if(v.getId() == GFReflectResourceId.getResourceId(this, "closeLlId", "id")) {
            finish();
        }
    }
}
