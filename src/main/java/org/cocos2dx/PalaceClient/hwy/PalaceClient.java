/*
 * Android activity that hosts a Cocos2d-x game. Once base initialization succeeds, it hands
 * itself, a main-thread handler and its frame layout to a shared mediator, keeps the screen on and
 * starts the SDK, which it tears down on destroy. It also tracks leaving the foreground and pauses
 * or resumes the GL view with the activity.
 */
package org.cocos2dx.PalaceClient.hwy;

import android.os.Bundle;
import android.view.WindowManager;

import com.zaltador.mediator.BJMMediator;
import com.zaltador.sdk.GF.SdkGFLibImplement;
import com.zaltador.threadtool.BJMHandler;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PalaceClient extends Cocos2dxActivity {

	private static boolean isUploadImage = false;
	/**
	 * Cleared in onStop when the app is no longer in the foreground, and set again in onResume.
	 */
	private boolean isAppForeground = true;

	@Override
	protected int getSplashResID() {
		return R.drawable.loading;
	}
	@Override
	public boolean onInit(){
		// A failed base init returns false before any mediator or SDK setup runs.
		if(!super.onInit())
			return false; 
		BJMMediator.setCurActivity(this);
		BJMMediator.setMainThreadHandler(new BJMHandler());
		BJMMediator.setFrameLayout(frameLayout);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		           WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		SdkGFLibImplement.initMicroBlog();
		return true;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
        SdkGFLibImplement.destory();
    }
	
	@Override 
	protected void onStop() { 
	  super.onStop();  
	  if (!isAppOnForeground()) {
		  isAppForeground = false;
	  }
	}
	
	@Override 
	protected void onResume() { 
	  super.onResume();
	  // Paired with mGLView.onPause in onPause, so rendering stops while the activity is paused.
	  mGLView.onResume();
	  if (!isAppForeground) {
		  isAppForeground = true;
	  }
	  
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		mGLView.onPause();
	}
}
