/*
 * Holds process-wide Android state for native code and the foundation handler. init stores the
 * activity weakly, caches four system services and the files directory, hands the activity to
 * native code and creates the shared BJMFoundationHandler. Device queries read that cached state
 * directly. Update and exit actions are either called directly or posted by the send methods
 * through the handler, which runs them on the thread that called init. Most methods dereference
 * sActivity or sHandler, so init must run first.
 */
package org.zaltador.foundation;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.ref.WeakReference;

public class BJMFoundationHelpler {
	
	private static String sFileDirectory = null;
	/**
	 * Weak so that this class does not keep the activity alive; get() can return null once it is
	 * collected, and exitApp sets the reference itself to null.
	 */
	private static WeakReference<Activity> sActivity = null;
	private static TelephonyManager telephonyManager;
	private static WifiManager wifiManager; 
	private static ActivityManager activityManager;
	private static ConnectivityManager connectivityManager;
	
	
	/**
	 * Gives native code the activity as its Context during init.
	 */
	private static native void nativeSetContext(Context context);
	
	
	/**
	 * Only the first call has any effect: once sActivity is set, later calls change nothing, even
	 * when they pass another activity.
	 */
	public static void init(Activity activity) {
		if (sActivity == null) {
			sActivity = new WeakReference<Activity>(activity);
		
			if (sActivity != null) {
				telephonyManager = (TelephonyManager) sActivity.get().getSystemService(Context.TELEPHONY_SERVICE);
				wifiManager = (WifiManager) sActivity.get().getSystemService(Context.WIFI_SERVICE);
				activityManager = (ActivityManager) sActivity.get().getSystemService(Context.ACTIVITY_SERVICE);
				connectivityManager = (ConnectivityManager) sActivity.get().getSystemService(Context.CONNECTIVITY_SERVICE);
				sFileDirectory = activity.getFilesDir().getAbsolutePath();	
				
				nativeSetContext(activity);
				// A no-argument Handler binds to the Looper of the thread calling init, so posted
				// actions such as dialogs run there; that thread must have a Looper or the
				// constructor throws.
				BJMFoundationHandler.sHandler = new BJMFoundationHandler();
			}
		}
	}
	
	/**
	 * Returns null if the activity has been collected, and throws NullPointerException if init has
	 * not run or exitApp has cleared the reference.
	 */
	public static Activity getActivity() {
		return sActivity.get();
	}
	
	public static String getWriteablePath() {
		return sFileDirectory;
	}

	
	/**
	 * Selects a value by a case-insensitive key, so "devicemodel" returns Build.MODEL. Unknown
	 * keys, missing managers and null or empty results all yield "" rather than null. strInfoType
	 * itself must be non-null.
	 */
	public static String getPhoneInfo(String strInfoType) {
		String ret = "";
		if (strInfoType.equalsIgnoreCase("DeviceImei")) {
			if (telephonyManager != null) {
				ret = telephonyManager.getDeviceId();
			}
		}
		else if (strInfoType.equalsIgnoreCase("DeviceModel")) {
			ret = Build.MODEL;
		}
		else if (strInfoType.equalsIgnoreCase("DeviceMac")) {
			if (wifiManager != null) {
				WifiInfo info = wifiManager.getConnectionInfo();
		        ret = info.getMacAddress();
		    }
		}
		else if (strInfoType.equalsIgnoreCase("SystemVersion")) {
			ret = Build.VERSION.RELEASE;
		}
		else if (strInfoType.equalsIgnoreCase("PhoneNumber")) {
			if (telephonyManager != null) {
				ret = telephonyManager.getLine1Number();
			}
		}
		if (ret == null || ret.length() == 0) {
			ret = "";
		}
		return ret;
	}
	
	/**
	 * True as soon as any network listed by getAllNetworkInfo is CONNECTED, whatever its type;
	 * false when the manager is missing or nothing is connected.
	 */
	public static boolean isNetworkAvailable() {
		boolean ret = false;
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
	        if (info != null) {
	            for (int i = 0; i < info.length; i++) {
	                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                    return true;
	                }
	            }
	        }
	    }
        return ret;
    }


    /**
     * Looks only at the active network: true when one exists and its type is Wi-Fi.
     */
    public static boolean isWifiAvailable() {
    	boolean ret = false;
    	if (connectivityManager != null) {
    		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.getType() ==  ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return ret;
    }
    
    /**
     * Reads the versionCode of this app's own package, falling back to 0 if the lookup throws
     * NameNotFoundException.
     */
    public static int getVersionCode() {
    	int code = 0;
    	try {
    		PackageInfo pkg = sActivity.get().getPackageManager().getPackageInfo(sActivity.get().getApplication().getPackageName(), 0);
    		code = pkg.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
    
    /**
     * Does the same lookup as getVersionCode but returns versionName, or null if the lookup fails.
     */
    public static String getVersionName() {
    	String msg = null;
    	try {
    		PackageInfo pkg = sActivity.get().getPackageManager().getPackageInfo(sActivity.get().getApplication().getPackageName(), 0);
    		msg = pkg.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }
    
    
    /**
     * Opens apkUrl through a browsable ACTION_VIEW intent typed text/html, then exits at once, so
     * this app is gone as soon as the viewer is launched.
     */
    public static void updateApp(String apkUrl) {
    	Uri uri = Uri.parse(apkUrl);    
        Intent it = new Intent(Intent.ACTION_VIEW);   
        it.addCategory(Intent.CATEGORY_BROWSABLE);
        it.setDataAndType(uri, "text/html");  
        sActivity.get().startActivity(it); 
        exitApp();
    }
    
    /**
     * Posts the update through sHandler so that updateApp runs on the handler's thread rather than
     * the caller's.
     */
    public static void sendUpdateAppMsg(String apkUrl) {
    	Message msg = new Message();
    	msg.what = BJMFoundationHandler.HANDLER_UPDATE_APP;
    	Bundle bundle = new Bundle();
    	bundle.putString(BJMFoundationHandler.PARAM_APP_URL, apkUrl);
    	msg.setData(bundle);
    	BJMFoundationHandler.sHandler.sendMessage(msg);
    }
    
    /**
     * Finishes the activity, clears the reference (later getActivity calls then throw), then kills
     * its own process, so no code after this call runs.
     */
    public static void exitApp() {
    	sActivity.get().finish();
        sActivity = null;
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * Posts HANDLE_EXIT_APP so that exitApp runs on the handler's thread.
     */
    public static void sendExitAppMsg(String apkUrl) {
    	Message msg = new Message();
    	msg.what = BJMFoundationHandler.HANDLE_EXIT_APP;
    	Bundle bundle = new Bundle();
    	bundle.putString(BJMFoundationHandler.PARAM_APP_URL, apkUrl);
    	msg.setData(bundle);
    	BJMFoundationHandler.sHandler.sendMessage(msg);
    }
    
	/**
	 * Returns Build.VERSION.SDK_INT and logs it under the tag BJMEngine.
	 */
	public static int getSdkVersion() {
    	int sdkVersion = 0;
		try {
			sdkVersion = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
		}
		Log.i("BJMEngine", "sdk version is "+sdkVersion);
		return sdkVersion;
    }
    
    /**
     * The dialog is not cancelable, so back or an outside tap cannot close it; the user must
     * either update (updateApp) or exit (exitApp). newVersion is the format argument for
     * bjm_update_message.
     */
    public static void showAppForceUpdateDialog(final String apkUrl, String newVersion) {
    	String content = String.format(sActivity.get().getResources().getString(R.string.bjm_update_message), newVersion);
    	Dialog dialog = new AlertDialog.Builder(sActivity.get())
    		.setTitle(R.string.bjm_force_update)
    		.setMessage(content)
    		.setCancelable(false)
    		.setNegativeButton(R.string.bjm_no, 
    				new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int whichButton) {
    						BJMFoundationHelpler.exitApp();
    					}
    				}
    		)
    		.setPositiveButton(R.string.bjm_yes, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				BJMFoundationHelpler.updateApp(apkUrl);
    			}
    		})
    		.create();
    	dialog.show();
    }
    
    /**
     * Unlike the forced dialog, this one is cancelable by default, and No only dismisses it,
     * leaving the app running.
     */
    public static void showAppNormalUpdateDialog(final String apkUrl, String newVersion) {		
    	String content = String.format(sActivity.get().getResources().getString(R.string.bjm_update_message), newVersion);
    	Dialog dialog = new AlertDialog.Builder(sActivity.get())
    		.setTitle(R.string.bjm_normal_update)
    		.setMessage(content)
    		.setNegativeButton(R.string.bjm_no, 
    				new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int whichButton) {
    						dialog.dismiss();
    					}
    				}
    		)
    		.setPositiveButton(R.string.bjm_yes, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				BJMFoundationHelpler.updateApp(apkUrl);
    			}
    		})
    		.create();
    	dialog.show();			
    }
    
    /**
     * Bundles both the url and the version so the handler can rebuild the dialog's arguments on
     * its own thread.
     */
    public static void sendShowAppNormalUpdateMsg(String apkUrl, String newVersion) {
    	Message msg = new Message();
    	msg.what = BJMFoundationHandler.HANDLER_UPDATE_APP_NORMAL_DIALOG;
    	Bundle bundle = new Bundle();
    	bundle.putString(BJMFoundationHandler.PARAM_APP_URL, apkUrl);
    	bundle.putString(BJMFoundationHandler.PARAM_APP_NEW_VERSION, newVersion);
    	msg.setData(bundle);
    	BJMFoundationHandler.sHandler.sendMessage(msg);
    }
    
    /**
     * Same as the normal-dialog sender, but with the forced-dialog code, so the user cannot
     * dismiss the dialog without choosing.
     */
    public static void sendShowAppForceUpdateMsg(String apkUrl, String newVersion) {
    	Message msg = new Message();
    	msg.what = BJMFoundationHandler.HANDLER_UPDATE_APP_FORCE_DIALOG;
    	Bundle bundle = new Bundle();
    	bundle.putString(BJMFoundationHandler.PARAM_APP_URL, apkUrl);
    	bundle.putString(BJMFoundationHandler.PARAM_APP_NEW_VERSION, newVersion);
    	msg.setData(bundle);
    	BJMFoundationHandler.sHandler.sendMessage(msg);
    }
    

}
