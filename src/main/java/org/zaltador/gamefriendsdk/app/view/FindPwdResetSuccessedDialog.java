/*
 * Shows the confirmation after a successful password reset. Its one button opens the account login
 * dialog through GFShowDialog and then closes this dialog. Like the reset dialog, getInstance
 * keeps one static instance, which is rebuilt when the context or the listener is a different
 * object. Pressing back sets the login status to "0".
 */
package org.zaltador.gamefriendsdk.app.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;

public class FindPwdResetSuccessedDialog extends BaseDialog implements View.OnClickListener
{
    private static FindPwdResetSuccessedDialog mInstance = null;
    Context mContext = null;
    OnLoginProgressListener mOnLoginProgressListener= null;
    
    Button mBackLoginButton;
    
    public FindPwdResetSuccessedDialog(Context context, int theme, OnLoginProgressListener onLoginProgressListener) {
        super(context,theme);
        this.mContext = context;
        this.mOnLoginProgressListener= onLoginProgressListener;
    }
    
    public static FindPwdResetSuccessedDialog getInstance(Context context, int theme, OnLoginProgressListener onLoginProgressListener) {
        // Reference comparison, as in the reset dialog, and the theme is ignored, so a new theme
        // alone does not rebuild the dialog.
        if(mInstance == null || mInstance.mContext != context || mInstance.mOnLoginProgressListener != onLoginProgressListener) {
            mInstance = new FindPwdResetSuccessedDialog(context, theme, onLoginProgressListener);
        }
        return mInstance;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and button id are resolved by name through GFReflectResourceId.
        setContentView(GFReflectResourceId.getResourceId(mContext, "find_password_resetsuccessed_dialog", "layout"));
        initView();
    }

    public void initView()
    {
        mBackLoginButton = (Button)findViewById(GFReflectResourceId.getResourceId(mContext, "findPwd_resetSuccessed_BtnId", "id"));
        mBackLoginButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        if(v.getId() == GFReflectResourceId.getResourceId(mContext, "findPwd_resetSuccessed_BtnId", "id"))
        {
            // The login dialog is opened before this one is dismissed, and mContext must be an
            // Activity for the cast.
            GFShowDialog.getInstance().showAccountLoginDialog((Activity)mContext, mOnLoginProgressListener);
            dismiss();
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // Backing out instead of using the button marks the user as not logged in.
        BJMGFCommon.setLoginStatus("0");
        super.onBackPressed();
    }
}
