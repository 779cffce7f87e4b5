/*
 * Shows the user protocol layout with a close icon that dismisses it, reusing one cached instance
 * per context reference.
 */
package org.zaltador.gamefriendsdk.app.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;

/**
 * 游戏圈用户协议对话框
 *
 */
public class UserProtocolDialog extends BaseDialog implements View.OnClickListener {

    ImageView mCloseImageView;
    /**
     * 调用登录窗口的activity上下文
     */
    Context mContext = null;
    /**
     * Cached dialog; getInstance replaces it only when a different context object is passed.
     */
    private static UserProtocolDialog mInstance = null;

    /**
     * 构造函数
     *
     * @param context 调用登录窗口的activity上下文
     * @param theme   该登录对话框的样式（可在style.xml中查找）
     */
    public UserProtocolDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }


    /**
     * 单例模式的对话框
     *
     * @param context 调用登录窗口的activity上下文
     * @param theme   该登录对话框的样式（可在style.xml中查找）
     */
    public static UserProtocolDialog getInstance(Context context, int theme) {
        // Only the context reference is compared, so a different theme with the same context
        // returns the existing dialog.
        if (mInstance == null || mInstance.mContext != context) {
            mInstance = new UserProtocolDialog(context, theme);
        }
        return mInstance;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Layout and id are looked up by resource name at runtime.
        setContentView(GFReflectResourceId.getResourceId(mContext, "user_protocol_dialog", "layout"));
        initView();
    }

    /**
     * 初始化控件函数
     */
    public void initView(){
        mCloseImageView = (ImageView)findViewById(GFReflectResourceId.getResourceId(mContext, "protocolCloseImageViewId", "id"));
        mCloseImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close icon is the only registered click target, and clicking it dismisses the
        // dialog.
        if(v.getId() == GFReflectResourceId.getResourceId(mContext, "protocolCloseImageViewId", "id")) {
            dismiss();
        }
    }
}
