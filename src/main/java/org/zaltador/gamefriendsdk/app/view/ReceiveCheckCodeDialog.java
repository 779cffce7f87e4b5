/*
 * Collects a phone number, checks it against a pattern and asks the SDK to send a verification
 * code, then handles the outcome from an ordered broadcast. show() registers
 * receiveCheckCodeBroadcastReceiver on mContext for the "BJM_GF_MSG" action and dismiss()
 * unregisters it, so results are handled only while the dialog is showing. A valid submit stores
 * the number and the command "mobileReg" in shared BJMGFCommon state, opens a blocking progress
 * dialog and calls GFHelpler.receiveCheckCodeSDK(). The receiver closes that progress dialog and
 * either moves on to the phone-check dialog or shows a toast. One static instance is reused while
 * the context and listener stay the same.
 */
package org.zaltador.gamefriendsdk.app.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;

/**
 * 游戏圈接收手机验证码页面对话框
 *
 */
public class ReceiveCheckCodeDialog extends BaseDialog implements View.OnClickListener {
    /**
     * 控件类（手机号输入框）
     */
    EditText mPhoneNumEditText;
    /**
     * 控件类（“清理手机号码信息”按钮）
     */
    ImageView mClearPhoneNumImageView;
    /**
     * 控件类（“获取验证码”按钮）
     */
    Button mReceiveCheckCodeButton;
    /**
     * Link that replaces this dialog with the account registration dialog.
     */
    TextView mUseAccountRegisterTextView;

    /**
     * Cached dialog returned by getInstance; it is rebuilt when the context or listener differs.
     */
    private static ReceiveCheckCodeDialog mInstance = null;

    /**
     * 调用登录窗口的activity上下文
     */
    Context mContext = null;
    /**
     * 游戏进度的监听器对象（登录对话框的回调函数使用）
     */
    public OnLoginProgressListener mOnLoginProgressListener = null;

    public static final String TAG = "ReceiveCheckCodeDialog";
    /**
     * 等待窗口对话框
     */
    ProgressDialog mProgressDialog = null;

    /**
     * 构造函数
     *
     * @param context                    调用登录窗口的activity上下文
     * @param theme                      该登录对话框的样式（可在style.xml中查找）
     * @param onLoginProgressListener    游戏进度的监听器对象（登录对话框的回调函数使用）
     */
    public ReceiveCheckCodeDialog(Context context, int theme, OnLoginProgressListener onLoginProgressListener) {
        super(context, theme);
        mContext = context;
        mOnLoginProgressListener = onLoginProgressListener;
    }

    /**
     * 单例模式的对话框
     *
     * @param context                    调用登录窗口的activity上下文
     * @param theme                      该登录对话框的样式（可在style.xml中查找）
     * @param onLoginProgressListener    游戏进度的监听器对象（登录对话框的回调函数使用）
     */
    public static ReceiveCheckCodeDialog getInstance(Context context, int theme, OnLoginProgressListener onLoginProgressListener) {
        // Both checks compare references, so passing a new listener object creates a new dialog.
        // The theme is not compared, so the same context and listener with another theme return
        // the old dialog with its old theme.
        if(mInstance == null || mInstance.mContext != context || mInstance.mOnLoginProgressListener != onLoginProgressListener) {
            mInstance = new ReceiveCheckCodeDialog(context, theme, onLoginProgressListener);
        }
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by resource name at runtime through
        // GFReflectResourceId, not through generated R constants.
        setContentView(GFReflectResourceId.getResourceId(mContext,"receive_check_code_dialog", "layout"));
        initView();
        // Runs after initView because it needs the views, and sets the clear icon's starting
        // visibility from the current text.
        isShowClearImageView();
    }

    @Override
    public void show() {
        // Each show registers the receiver, and the matching dismiss unregisters it.
        mContext.registerReceiver(receiveCheckCodeBroadcastReceiver, new IntentFilter("BJM_GF_MSG"));
        super.show();
    }

    /**
     * 初始化控件函数
     */
    public void initView(){
        mUseAccountRegisterTextView = (TextView)findViewById(GFReflectResourceId.getResourceId(mContext,"checkCode_register_byAccountId", "id"));
        mReceiveCheckCodeButton = (Button)findViewById(GFReflectResourceId.getResourceId(mContext,"checkCode_register_buttonId", "id"));
        mPhoneNumEditText = (EditText)findViewById(GFReflectResourceId.getResourceId(mContext,"checkCode_register_nameEditTextId", "id"));
        mClearPhoneNumImageView = (ImageView)findViewById(GFReflectResourceId.getResourceId(mContext,"checkCode_register_clearNameImageViewId", "id"));

        mUseAccountRegisterTextView.setOnClickListener(this);
        mReceiveCheckCodeButton.setOnClickListener(this);
        mClearPhoneNumImageView.setOnClickListener(this);
        // The watcher keeps the clear icon in step with the text as the user types.
        mPhoneNumEditText.addTextChangedListener(new MyTextWatcher());
    }


    /**
     * 控制“清理手机号”按钮显示或者隐藏的函数
     */
    public void isShowClearImageView(){
        // An empty number hides the clear icon with GONE, so it takes no layout space; any text
        // shows it.
        if(mPhoneNumEditText.getText().toString().equals("")) {
            mClearPhoneNumImageView.setVisibility(View.GONE);
        } else {
            mClearPhoneNumImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控件点击事件的监听器
     */
    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click and compared in turn with the clicked view's id.
        if(v.getId() == GFReflectResourceId.getResourceId(mContext,"checkCode_register_clearNameImageViewId", "id")) {
            if(!mPhoneNumEditText.getText().toString().equals("")) {
                // Clearing the text fires the TextWatcher, which then hides the clear icon.
                mPhoneNumEditText.setText("");
            }
        } else if(v.getId() == GFReflectResourceId.getResourceId(mContext, "checkCode_register_byAccountId", "id")) {
            // The cast requires the dialog to have been built with an Activity context.
            GFShowDialog.getInstance().showRegisterDialog((Activity) mContext, mOnLoginProgressListener);
            dismiss();
        }else if(v.getId() == GFReflectResourceId.getResourceId(mContext, "checkCode_register_buttonId", "id")) {
            // The number must match BJMGFCommon.PHONE_REGEX; otherwise only a toast is shown and
            // nothing is sent.
            if(!BJMGFCommon.validPattern(mPhoneNumEditText.getText().toString(), BJMGFCommon.PHONE_REGEX)) {
                Toast.makeText(mContext, "您输入的手机号不合法", Toast.LENGTH_SHORT).show();
            }else{
                // A new progress dialog is made for each valid submit. It cannot be cancelled, so
                // the user waits until the receiver dismisses it.
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage(mContext.getResources().getString(GFReflectResourceId.getResourceId(mContext, "dataSubmitingStr", "string")));
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                // Mobile and command are stored in shared BJMGFCommon state before the SDK call,
                // and the outcome is handled in receiveCheckCodeBroadcastReceiver.
                BJMGFCommon.setMobile(mPhoneNumEditText.getText().toString());
                BJMGFCommon.setCmd("mobileReg");
                GFHelpler.receiveCheckCodeSDK();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the dialog hides the soft keyboard if some view has focus.
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            im.hideSoftInputFromWindow(currentFocus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 继承自dialog响应隐藏事件
     */
    @Override
    public void dismiss() {
        // Unregisters the receiver registered in show() before the window closes.
        mContext.unregisterReceiver(receiveCheckCodeBroadcastReceiver);
        super.dismiss();
    }


    @Override
    public void onBackPressed() {
        // Marks the login status as "0" before the default back handling cancels, and so
        // dismisses, the dialog.
        BJMGFCommon.setLoginStatus("0");
        super.onBackPressed();
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the same empty-or-not rule as isShowClearImageView, reading the EditText
            // itself.
            if(mPhoneNumEditText.getText().toString().equals("")) {
                mClearPhoneNumImageView.setVisibility(View.GONE);
            } else {
                mClearPhoneNumImageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 验证码消息的广播接收器
     */
    private BroadcastReceiver receiveCheckCodeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that are not ordered, or that have a null intent, are ignored.
            if(isOrderedBroadcast() && intent != null) {
                // As the log shows, index 0 is a name, 1 a status code, 2 content and 3 a message;
                // all four elements are read.
                String paramArray[] = intent.getStringArrayExtra("BJM_GF_PARAM");
                Log.i(TAG, "name:" + paramArray[0] + " success:" + paramArray[1] + " content:" + paramArray[2] + " msg:" + paramArray[3]);
                if(mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Status "1" opens the phone-check dialog and dismisses this one, which also
                // unregisters the receiver. Status "2" toasts the message. For any other status,
                // the message is toasted unless it is empty, in which case the content is used;
                // for example ["x","0","timeout",""] shows "timeout".
                if(paramArray[1].equals("1")) {
                    GFShowDialog.getInstance().showCheckPhoneDialog((Activity)mContext, mOnLoginProgressListener);
                    dismiss();
                } else if(paramArray[1].equals("2")) {
                    Toast.makeText(mContext, paramArray[3], Toast.LENGTH_SHORT).show();
                } else {
                    if(paramArray[3].equals("")) {
                        Toast.makeText(mContext, paramArray[2], Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, paramArray[3], Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
}
