/*
 * Shows a welcome-back message built from the passport stored in BJMGFCommon, ignores the back key
 * and closes itself three seconds after show(). dismiss() clears the cached instance, so the next
 * getInstance builds a new dialog whose onCreate reads the passport again.
 */
package org.zaltador.gamefriendsdk.app.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;

/**
 * 游戏圈登陆成功欢迎对话框
 *
 */
public class WelcomeLoginDialog extends BaseDialog implements View.OnClickListener {

    TextView mTextView;
    Context mContext = null;
    /**
     * Bound to the looper of the thread that builds the dialog, and the auto-close runnable runs
     * there.
     */
    private Handler handler = new Handler();

    private static WelcomeLoginDialog mInstance = null;

    public WelcomeLoginDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public static WelcomeLoginDialog getInstance(Context context, int theme) {
        // A new dialog is made when none is cached or the context object differs; the theme is not
        // compared.
        if(mInstance == null || mInstance.mContext != context) {
            mInstance = new WelcomeLoginDialog(context, theme);
        }
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GFReflectResourceId.getResourceId(mContext, "welcome_back_login_dialog", "layout"));
        initView();
    }

    /**
     * 初始化控件函数
     */
    public void initView(){
        mTextView = (TextView)findViewById(GFReflectResourceId.getResourceId(mContext, "comeBack_login_dialog_textViewId", "id"));
        // The formatted string's placeholder is filled with BJMGFCommon.getPassport(), read once
        // when the dialog is created.
        mTextView.setText(String.format(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "login_dialog_welcomeAgainTextViewStr", "string")), BJMGFCommon.getPassport()));
    }

    @Override
    public void dismiss() {
        // Dropping the cached instance makes the next getInstance create a fresh dialog.
        mInstance = null;
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means only the timer or a direct dismiss() closes the dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//返回真代表不继续处理该事件，即不再将该事件继续传给其它处理器，包括当前窗口
        }
        return super.onKeyDown(keyCode, event);//下面再继续处理该事件
    }

    @Override
    public void show() {
        super.show();
        // 3秒后自动关闭
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    /**
     * Clicks are ignored.
     */
    @Override
    public void onClick(View v) {
    }
}
