/*
 * Shared base for mediators that pass work between threads. Static fields hold the activity,
 * main-thread handler and frame layout for all subclasses. The wait/notify helpers let a caller
 * block on a monitor until another thread has built a handler.
 */
package com.zaltador.mediator;

import android.widget.FrameLayout;

import com.zaltador.threadtool.BJMHandler;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BJMMediator {
		
	protected static Cocos2dxActivity sCurActivity;
	
	protected static BJMHandler sMainThreadHandler;
	
	protected static FrameLayout sFrameLayout;
	
	public abstract void CreateDelegate();
	public abstract void InitHandler();
	
	/**
	 * Takes the monitor itself, so callers may already hold it. On interrupt it prints the trace
	 * and returns, so a caller must re-check its condition afterwards.
	 */
	protected void waitForOtherThread(Object object)
	{
		synchronized(object){
			try {
				object.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void notifyWaitThread(Object object)
	{
		synchronized(object){
			// notify wakes only one of the threads waiting on this monitor.
			object.notify();
		}
	}
	
	public static void setCurActivity(Cocos2dxActivity activity)
	{
		sCurActivity = activity;
	}
	
	public static void setMainThreadHandler(BJMHandler handler)
	{
		sMainThreadHandler = handler;
	}
	
	public static void setFrameLayout(FrameLayout frame)
	{
		sFrameLayout = frame;
	}

}
