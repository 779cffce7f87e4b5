package org.zaltador.gamefriendsdk.app.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.zaltador.BJMGFCommon;
import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;
import org.zaltador.gamefriendsdk.app.core.OnLoginProgressListener;
import org.zaltador.gamefriendsdk.app.utils.GFHelpler;
import org.zaltador.gamefriendsdk.app.utils.GFShowDialog;

public class OneKeyRegisterDialog extends BaseDialog implements View.OnClickListener {
	private static final String TAG = "OneKeyRegisterDialog";
    private static OneKeyRegisterDialog mInstance = null;
    Context mContext = null;
    public OnLoginProgressListener mOnLoginProgressListener = null;
    
    TextView mRegisterByAccountTextView;
    TextView mProtocolTextView;
    TextView mHaveAccountTextView;
    Button mOneKeyRegisterButton;
    ProgressDialog mProgressDialog = null;
    CheckBox mCheckBox;
    
    Timer mTimer = null;
    Timer mSendMessageTimer = null;
    
    /**
     * 超时时间
     */
    private static final int TOTAL_OVERTIME = 15 * 1000;
    
    /**
     * 超时时间
     */
    private int mOverTime = 0;
            
    Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// mOverTime is shared by both phases and reset to 0 at the start of each. Polling
				// runs every 3000 ms, so checks go out at 0, 3, 6, 9 and 12 s; on the sixth tick
				// mOverTime is 15000 and the dialog falls back to the check-code dialog.
				if (mOverTime >= TOTAL_OVERTIME) {
					if (mTimer != null) {
						mTimer.cancel();
					}
					
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					
					GFShowDialog.getInstance().showReceiveCheckCodeDialog((Activity)mContext, mOnLoginProgressListener);
					OneKeyRegisterDialog.this.dismiss();
					break;
				}
				
				// Each poll refreshes the verify code from the current UUID before asking for the
				// one-key check result.
				BJMGFCommon.setVerifyCode(BJMGFCommon.getUUID());
				GFHelpler.onekeyCheckSDK();
				
				mOverTime += 3000;
				break;

			case 1:
				// Ticks come every 1000 ms while waiting for the SMS sent result; the 16th tick
				// (mOverTime == 15000) ends the wait and falls back to the check-code dialog.
				if (mOverTime >= TOTAL_OVERTIME) {
					if (mSendMessageTimerTask != null) {
						mSendMessageTimerTask.cancel();
					}
					
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					
					GFShowDialog.getInstance().showReceiveCheckCodeDialog((Activity)mContext, mOnLoginProgressListener);
					OneKeyRegisterDialog.this.dismiss();
					
					Toast.makeText(mContext, "发送短信发生异常", Toast.LENGTH_SHORT).show();					
				}
				
				mOverTime += 1000;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
    };
    
    /**
	 * 倒数
	 */
	class MyTimerTask extends TimerTask{

		@Override
		public void run() {
			
			Message message=new Message();
			message.what=0;
			mHandler.sendMessage(message);
		}
	}
	
	TimerTask mTimerTask = null;
	
	/**
	 * 计算发送短信时间
	 */
	class SendMessageTimerTask extends TimerTask{

		@Override
		public void run() {
			
			Message message=new Message();
			message.what=1;
			mHandler.sendMessage(message);
		}
	}
	
	TimerTask mSendMessageTimerTask = null;
    
    public static final String SENT_SMS_ACTION = "sent_sms_action";  
    public static final String DELIVERED_SMS_ACTION = "delivered_sms_action";
	
	private BroadcastReceiver sendInfoBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isOrderedBroadcast() && (intent != null)) {					
				String[] gfInfo = intent.getStringArrayExtra("BJM_GF_PARAM");
			    Log.i("OneKeyRegisterDialog.myBroadcastReceiver", "name:" + gfInfo[0] + " success:" + gfInfo[1] + " content:" + gfInfo[2] + " msg:" + gfInfo[3]);
				
			    //手机注册
		    	if (gfInfo[1].equals("1")) {
		    		Log.i("OneKeyRegisterDialog.myBroadcastReceiver", BJMGFCommon.getMobile());
		    			
		    		sendSMS(BJMGFCommon.getMobile());
		    	}else if (gfInfo[1].equals("2")) {
		    		BJMGFCommon.setLoginStatus("0");
	    			
	    			if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
	    			
	    			Toast.makeText(mContext, gfInfo[3], Toast.LENGTH_SHORT).show();
		    	} else {
		    		BJMGFCommon.setLoginStatus("0");
	    			
	    			if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
	    			
	    			// An empty msg falls back to showing the content entry.
	    			if (gfInfo[3].equals("")) {
	    				Toast.makeText(mContext, gfInfo[2], Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, gfInfo[3], Toast.LENGTH_SHORT).show();
					}
		    	}
			}
		}		
	};
  
	private BroadcastReceiver oneKeyCheckBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only ordered broadcasts with a non-null intent are handled. BJM_GF_PARAM is read as
			// at least four entries: name, success flag, content, msg.
			if (isOrderedBroadcast() && (intent != null)) {					
				String[] gfInfo = intent.getStringArrayExtra("BJM_GF_PARAM");
			    Log.i("OneKeyRegisterDialog.oneKeyCheckBroadcastReceiver", "name:" + gfInfo[0] + " success:" + gfInfo[1] + " content:" + gfInfo[2] + " msg:" + gfInfo[3]);
				
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
			    
			    //手机注册
		    	if (gfInfo[1].equals("1")) {
		    		BJMGFCommon.setLoginStatus("1");
		    		
		    		if (mTimer != null) {
		    			mTimer.cancel();
					}
		    		
		    		GFShowDialog.getInstance().showWelcomeLoginDialog((Activity)mContext);
		    		mOnLoginProgressListener.finishLoginProgress(OnLoginProgressListener.FLAG_LOGIN_SUCCESS);
		    		OneKeyRegisterDialog.this.dismiss();
		    	}else if(gfInfo[1].equals("2")) {
		    		BJMGFCommon.setLoginStatus("0");

	    			if (mTimer != null) {
	    				mTimer.cancel();
					}	    			
	    			Toast.makeText(mContext, gfInfo[3], Toast.LENGTH_SHORT).show();
				} else {
					BJMGFCommon.setLoginStatus("0");
	    			
	    			if (gfInfo[3].equals("")) {
	    				Toast.makeText(mContext, gfInfo[2], Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, gfInfo[3], Toast.LENGTH_SHORT).show();
					}
				}
			}
		}		
	};
	
	/**
	 * This receives the sentPI broadcast from sendSMS. When the text is split, each part carries
	 * the same PendingIntent, so this can run once per part.
	 */
	private BroadcastReceiver sendMessage =new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Stopping the send-wait timer first means the 15 s send timeout cannot fire once a
			// sent result has arrived.
			if (mSendMessageTimerTask != null) {
				mSendMessageTimerTask.cancel();
			}
			
			if (mSendMessageTimer != null) {
				mSendMessageTimer.cancel();
			}
			
			switch (getResultCode()) {  
	            case Activity.RESULT_OK:
	            	// On success the counter restarts at 0 and polling begins at once (delay 0).
	            	mOverTime = 0;
	            	mTimerTask = new MyTimerTask();
	    			//开始计算超时时间
	    			mTimer.cancel();
	    			mTimer = new Timer();
	    			mTimer.schedule(mTimerTask, 0, 3000);
	            	
	            	//发送短信后进行的操作
	            	Toast.makeText(mContext, "短信发送成功", Toast.LENGTH_SHORT).show();
	                break;  
	            default:
	            	if (mProgressDialog != null) {
						mProgressDialog.dismiss();
	            	}
	            	
	            	GFShowDialog.getInstance().showReceiveCheckCodeDialog((Activity)mContext, mOnLoginProgressListener);
	            	OneKeyRegisterDialog.this.dismiss();
	            	Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
	                break;
	        }
		}
		
	};
	
	private BroadcastReceiver receiverMessage =new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(mContext, "对方接收成功", Toast.LENGTH_LONG).show();  
		}
		
	};
    
    /**
     * The cached dialog is reused only when both the same context and the same listener are
     * passed; otherwise a new one replaces it.
     */
    public static OneKeyRegisterDialog getInstance(Context context,int theme,OnLoginProgressListener onLoginProgressListener){
    	if (mInstance == null || mInstance.mContext != context || mInstance.mOnLoginProgressListener != onLoginProgressListener) {
    		mInstance = new OneKeyRegisterDialog(context, theme,onLoginProgressListener);
		}
		return mInstance;
	}
    
    public OneKeyRegisterDialog(Context context, int theme,OnLoginProgressListener onLoginProgressListener) {
        super(context, theme);
        mContext = context;
        mOnLoginProgressListener = onLoginProgressListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int onekeyRegisterId = GFReflectResourceId.getResourceId(mContext, "onekey_register_dialog", "layout");
        setContentView(onekeyRegisterId);
        initView();
    }
    
    @Override
    public void show() {
    	
    	// Fresh timers are made on every show because a cancelled java.util.Timer cannot be
    	// scheduled again. The four receivers registered here are unregistered in dismiss, so each
    	// show must be paired with one dismiss.
    	mTimer = new Timer();
    	
    	mSendMessageTimer = new Timer();
    	
    	//注册短信发送结果
    	mContext.registerReceiver(sendInfoBroadcastReceiver, new IntentFilter( "BJM_GF_MSG") );
    	mContext.registerReceiver(oneKeyCheckBroadcastReceiver, new IntentFilter( "one_key_check" ) );
    	
    	mContext.registerReceiver(sendMessage, new IntentFilter(SENT_SMS_ACTION)  );  
        mContext.registerReceiver(receiverMessage, new IntentFilter(DELIVERED_SMS_ACTION));
    	
        super.show();
    }
 
    public void initView(){
    	int registerByPhoneId = GFReflectResourceId.getResourceId(mContext, "oneKey_register_byPhoneId", "id");
    	mRegisterByAccountTextView = (TextView) this.findViewById(registerByPhoneId);
    	
    	int protocolId = GFReflectResourceId.getResourceId(mContext, "oneKey_register_protocolTextViewId", "id");
    	mProtocolTextView = (TextView)findViewById(protocolId);
    	
    	int haveAccountId = GFReflectResourceId.getResourceId(mContext, "oneKey_register_haveAccountTextViewId", "id");
    	mHaveAccountTextView = (TextView)findViewById(haveAccountId);
    	
    	int oneKeyButtonId = GFReflectResourceId.getResourceId(mContext, "oneKey_register_buttonId", "id");
    	mOneKeyRegisterButton = (Button)findViewById(oneKeyButtonId);
    	
    	int protocolCheckBoxId = GFReflectResourceId.getResourceId(mContext, "oneKey_register_protocolCheckBoxId", "id");
    	mCheckBox = (CheckBox)findViewById(protocolCheckBoxId);
    	mCheckBox.setChecked(true);
    	
    	mRegisterByAccountTextView.setOnClickListener(this);
    	mOneKeyRegisterButton.setOnClickListener(this);
    	mProtocolTextView.setOnClickListener(this);
    	mHaveAccountTextView.setOnClickListener(this);	
    }
    
    @Override
	public void onClick(View v) {
    	// Ids are looked up by name at runtime, so they are resolved here rather than kept as
    	// constants.
    	int onekeyRegisterId = GFReflectResourceId.getResourceId(mContext, "oneKey_register_buttonId", "id");
    	int registerByPhoneId = GFReflectResourceId.getResourceId(mContext, "oneKey_register_byPhoneId", "id");
    	int registerProtocolId = GFReflectResourceId.getResourceId(mContext, "oneKey_register_protocolTextViewId", "id");
    	int haveAccountId = GFReflectResourceId.getResourceId(mContext, "oneKey_register_haveAccountTextViewId", "id");
    	
		if (v.getId() == onekeyRegisterId) {
			mProgressDialog = new ProgressDialog(mContext);
			int dataSubmitStrId = GFReflectResourceId.getResourceId(mContext, "dataSubmitingStr", "string");
			mProgressDialog.setMessage( mContext.getResources().getString(dataSubmitStrId) );
			
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			
			// With no UUID the one-key flow cannot build its SMS, so the user is sent to the
			// check-code dialog instead.
			if (BJMGFCommon.getUUID().equals("")) {
				mProgressDialog.dismiss();
				GFShowDialog.getInstance().showReceiveCheckCodeDialog((Activity)mContext, mOnLoginProgressListener);
				OneKeyRegisterDialog.this.dismiss();
			} else {
				GFHelpler.sendInfoSDK();
			}
			
		}else if (v.getId() == registerByPhoneId) {
			GFShowDialog.getInstance().showRegisterDialog((Activity)mContext, mOnLoginProgressListener);			
			OneKeyRegisterDialog.this.dismiss();
		}else if (v.getId() == registerProtocolId) {
			GFShowDialog.getInstance().showUserProtocolDialog((Activity)mContext);
		}else if (v.getId() == haveAccountId) {
			GFShowDialog.getInstance().showAccountLoginDialog((Activity)mContext, mOnLoginProgressListener);
			OneKeyRegisterDialog.this.dismiss();		
		}		
	}
    
    @Override
    public void dismiss() {
    	// Timers stop before the receivers are removed, so no further ticks are posted after the
    	// dialog is gone.
    	if (mTimer != null) {
			mTimer.cancel();
		}
    	
    	if (mSendMessageTimer != null) {
			mSendMessageTimer.cancel();
		}
    	
    	mContext.unregisterReceiver(sendInfoBroadcastReceiver);
    	mContext.unregisterReceiver(oneKeyCheckBroadcastReceiver);
    	
    	mContext.unregisterReceiver(sendMessage);  
        mContext.unregisterReceiver(receiverMessage);
        
        super.dismiss();
    }
    
    @Override
	public void onBackPressed() {
    	// Backing out marks the user as not logged in.
    	BJMGFCommon.setLoginStatus("0");

    	super.onBackPressed();
    }
    
     
    /**
     * 发送短信
     * @param number 对方手机号
     */
    public void sendSMS( String number ){
    	// Example: UUID "u1", app id "7", channel "c" give "onekey_u1#7#c".
    	String content = "onekey_" + BJMGFCommon.getUUID() + "#" + BJMGFCommon.getAppID() + "#" + BJMGFCommon.getChannel();

        //获取短信管理器
        SmsManager smsManager = SmsManager.getDefault();
        Intent sentIntent = new Intent(SENT_SMS_ACTION);  
        // Both PendingIntents use request code 0 and a fixed action, so every send reuses the same
        // pair.
        PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0, sentIntent,0);  
        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);  
        PendingIntent deliverPI = PendingIntent.getBroadcast(mContext, 0, deliverIntent, 0);  
        //拆分短信内容（手机短信长度限制）
        if(content.length() > 70) {
            List<String> contents = smsManager.divideMessage(content);
            for (String sms : contents) {
            	smsManager.sendTextMessage(number, null, sms, sentPI, deliverPI);
            }
        } else {
        	smsManager.sendTextMessage(number, null, content, sentPI, deliverPI);
        }     
        
        // This starts the send-result wait: the counter resets and a new 1 s timer replaces the
        // one from show().
        mOverTime = 0;
        mSendMessageTimerTask = new SendMessageTimerTask();
        mSendMessageTimer.cancel();
        mSendMessageTimer = new Timer();
        mSendMessageTimer.schedule(mSendMessageTimerTask, 0, 1000);
    }
    
    /**
     * Writes a sent-type row into the SMS provider. Its body holds only "onekey_" plus the UUID,
     * without the app id and channel used in sendSMS.
     */
    public void insertDataToDB(String number) {
    	String content = "onekey_" + BJMGFCommon.getUUID();
	    // 短信信息信息插入数据库
	    ContentValues values = new ContentValues();
	    // 发送时间
	    values.put("date", System.currentTimeMillis());
	    // 阅读状态
	    values.put("read", 0);
	    // 1为接收短信；2为发送短信
	    values.put("type", 2);
	    // 发送手机号
	    values.put("address", number);
	    // 短信内容
	    values.put("body", content);
	    mContext.getContentResolver().insert(Uri.parse("content://sms"), values);
    }
}
