/*
 * Shows a small draggable floating window whose layout and view ids are looked up by name at
 * runtime through GFReflectResourceId, with a left and a right menu panel that a tap opens or
 * closes. onTouchEvent records where the finger lands inside the view on ACTION_DOWN. It moves the
 * window on ACTION_MOVE, and on ACTION_UP it either toggles a panel, when the finger never moved,
 * or snaps the window toward the screen edges. Both position methods write into the
 * WindowManager.LayoutParams given by setParams, so that must be called before the first drag.
 * mView, mViewWidth and mViewHeight are static, so the static visibility helpers act on the view
 * from the most recent constructor call.
 */
package org.zaltador.gamefriendsdk.app.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.lang.reflect.Field;

import org.zaltador.gamefriendsdk.app.config.GFReflectResourceId;

public class GFFloatWindowSmallView extends LinearLayout {

	private static final String TAG = "GFFloatWindowSmallView";
	/**
	 * 记录小悬浮窗的宽度
	 */
	public static int mViewWidth = 0;

	/**
	 * 记录小悬浮窗的高度
	 */
	public static int mViewHeight = 0;

	/**
	 * 记录系统状态栏的高度
	 */
	private static int mStatusBarHeight = 0;

	/**
	 * Static and overwritten by every constructor call, so setFloatViewGone and
	 * setFloatViewVisible reach only the inner layout of the latest instance.
	 */
	static View mView = null;
	/**
	 * Used for every resource id lookup and as the context for starting GFAccountManagerActivity.
	 */
	private Activity mActivity = null;
	/**
	 * 用于更新小悬浮窗的位置
	 */
	private WindowManager mWindowManager = null;

	/**
	 * 小悬浮窗的参数
	 */
	private WindowManager.LayoutParams mParams = null;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float mXInScreen = 0.0F;

	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private float mYInScreen = 0.0F;

	/**
	 * 记录手指按下时在屏幕上的横坐标的值
	 */
	private float mXDownInScreen = 0.0F;

	/**
	 * 记录手指按下时在屏幕上的纵坐标的值
	 */
	private float mYDownInScreen = 0.0F;

	/**
	 * 记录手指按下时在小悬浮窗的View上的横坐标的值
	 */
	private float mXInView = 0.0F;

	/**
	 * 记录手指按下时在小悬浮窗的View上的纵坐标的值
	 */
	private float mYInView = 0.0F;
	
	ImageView mFloatLogoImageView = null;
	/**
	 * At most one of the two panels is visible after a tap, and onTouchEvent uses their visibility
	 * to decide whether dragging is allowed.
	 */
	LinearLayout mLeftContentLinearLayout = null;
	LinearLayout mRightContentLinearLayout = null;
	
	/**
	 * Each menu entry exists once in each panel, and both copies share one click listener, so
	 * either copy runs the same action.
	 */
	RelativeLayout mAccountManagerLeftLayout = null;
	RelativeLayout mAccountManagerRightLayout = null;
	
	RelativeLayout mRechargeCenterLeftLayout = null;
	RelativeLayout mRechargeCenterRightLayout = null;
	
	RelativeLayout mClientServerCenterLeftLayout = null;
	RelativeLayout mClientServerCenterRightLayout = null;
	
	RelativeLayout mMessageLeftLayout = null;
	RelativeLayout mMessageRightLayout = null;

	/**
	 * The context inflates the layout and supplies the WindowManager, while the activity is used
	 * for resource lookups.
	 */
	public GFFloatWindowSmallView(Context context, Activity activity) {
		super(context);
		mActivity = activity;
		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(GFReflectResourceId.getResourceId(mActivity,"float_window_small", "layout"), this);
		mView = findViewById(GFReflectResourceId.getResourceId(mActivity,"small_window_layout", "id"));
		
		// These are the sizes declared in the layout XML, not measured sizes, so match_parent or
		// wrap_content would show up here as Android's negative constants.
		mViewWidth = mView.getLayoutParams().width;
		mViewHeight = mView.getLayoutParams().height;
		
		mFloatLogoImageView = (ImageView) findViewById(GFReflectResourceId.getResourceId(mActivity,"float_window_small_suspensionImageViewId", "id"));
		// The int overload of setAlpha takes 0 to 255, so 255 makes the logo fully opaque.
		mFloatLogoImageView.setAlpha(255);
		
		initView();
	}
	
	/**
	 * findViewById returns null for an id that is not in the inflated layout, so a mismatched
	 * resource name fails at the setOnClickListener calls below.
	 */
	private void initView(){
		mLeftContentLinearLayout = (LinearLayout) findViewById(GFReflectResourceId.getResourceId(mActivity,"float_window_small_leftContentLlId", "id"));
		mRightContentLinearLayout = (LinearLayout) findViewById(GFReflectResourceId.getResourceId(mActivity,"float_window_small_rightContentLlId", "id"));
		
		mAccountManagerLeftLayout = (RelativeLayout) findViewById(GFReflectResourceId.getResourceId(mActivity,"float_window_small_left_accountManagerRlId", "id"));
		mRechargeCenterLeftLayout = (RelativeLayout) findViewById(GFReflectResourceId.getResourceId(mActivity,"float_window_small_left_rechargeCenterRlId", "id"));
		mClientServerCenterLeftLayout = (RelativeLayout) findViewById(GFReflectResourceId.getResourceId(mActivity,"float_window_small_left_clientServerCenterRlId", "id"));
		mMessageLeftLayout = (RelativeLayout) findViewById(GFReflectResourceId.getResourceId(mActivity,"float_window_small_left_messageRlId", "id"));
		
		mAccountManagerRightLayout = (RelativeLayout) findViewById(GFReflectResourceId.getResourceId(mActivity,"float_window_small_right_accountManagerRlId", "id"));
		mRechargeCenterRightLayout = (RelativeLayout) findViewById(GFReflectResourceId.getResourceId(mActivity,"float_window_small_right_rechargeCenterRlId", "id"));
		mClientServerCenterRightLayout = (RelativeLayout) findViewById(GFReflectResourceId.getResourceId(mActivity,"float_window_small_right_clientServerCenterRlId", "id"));
		mMessageRightLayout = (RelativeLayout) findViewById(GFReflectResourceId.getResourceId(mActivity,"float_window_small_right_messageRlId", "id"));
		
		mAccountManagerLeftLayout.setOnClickListener(myOnClickListener);
		mRechargeCenterLeftLayout.setOnClickListener(myOnClickListener);
		mClientServerCenterLeftLayout.setOnClickListener(myOnClickListener);
		mMessageLeftLayout.setOnClickListener(myOnClickListener);
		
		mAccountManagerRightLayout.setOnClickListener(myOnClickListener);
		mRechargeCenterRightLayout.setOnClickListener(myOnClickListener);
		mClientServerCenterRightLayout.setOnClickListener(myOnClickListener);
		mMessageRightLayout.setOnClickListener(myOnClickListener);
	}
	
	/**
	 * The clicked view's id is compared with ids looked up by name on every click. Only the
	 * account manager entries start an activity, the other three show a toast, and any other id
	 * does nothing.
	 */
	private OnClickListener myOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == GFReflectResourceId.getResourceId(mActivity,"float_window_small_left_accountManagerRlId", "id") || 
					v.getId() == GFReflectResourceId.getResourceId(mActivity,"float_window_small_right_accountManagerRlId", "id")) {
				Intent intent = new Intent(mActivity, GFAccountManagerActivity.class);
				mActivity.startActivity(intent);
				Toast.makeText(getContext(), "hello1", Toast.LENGTH_SHORT).show();
			} else if (v.getId() == GFReflectResourceId.getResourceId(mActivity,"float_window_small_left_rechargeCenterRlId", "id") || 
					v.getId() == GFReflectResourceId.getResourceId(mActivity,"float_window_small_right_rechargeCenterRlId", "id")) {
				Toast.makeText(getContext(), "hello2", Toast.LENGTH_SHORT).show();
			} else if (v.getId() == GFReflectResourceId.getResourceId(mActivity,"float_window_small_left_clientServerCenterRlId", "id") || 
					v.getId() == GFReflectResourceId.getResourceId(mActivity,"float_window_small_right_clientServerCenterRlId", "id")) {
				Toast.makeText(getContext(), "hello3", Toast.LENGTH_SHORT).show();
			} else if (v.getId() == GFReflectResourceId.getResourceId(mActivity,"float_window_small_left_messageRlId", "id") || 
					v.getId() == GFReflectResourceId.getResourceId(mActivity,"float_window_small_right_messageRlId", "id")) {
				Toast.makeText(getContext(), "hello4", Toast.LENGTH_SHORT).show();
			} 
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Read on every event, so after a rotation the halfway line follows the new display width.
		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
			mXInView = event.getX();
			mYInView = event.getY();
			// The down position is kept apart from the current position so that ACTION_UP can tell
			// a tap from a drag. mXInScreen and mYInScreen are set too, so an UP with no MOVE in
			// between compares equal.
			mXDownInScreen = event.getRawX();
			mYDownInScreen = event.getRawY() - getStatusBarHeight();
			mXInScreen = event.getRawX();
			mYInScreen = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			mXInScreen = event.getRawX();
			mYInScreen = event.getRawY() - getStatusBarHeight();
			// 手指移动的时候更新小悬浮窗的位置
			if (mXInScreen > (screenWidth / 2)) {
				if (mLeftContentLinearLayout.getVisibility() == View.GONE) {
					updateViewPosition();
				}
			} else {
				if (mRightContentLinearLayout.getVisibility() == View.GONE) {
					updateViewPosition();
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			Log.i(TAG, "mXDownInScreen = " + mXDownInScreen);
			Log.i(TAG, "mXInScreen = " + mXInScreen);
			// Exact float equality, so any MOVE that changed the raw coordinates by even a
			// fraction counts as a drag rather than a tap.
			if (mXDownInScreen == mXInScreen
					&& mYDownInScreen == mYInScreen) {
				// With both panels hidden, the tap adds the background and opens the panel facing
				// the screen centre; otherwise it hides whichever panel is open and clears the
				// background.
				if (mRightContentLinearLayout.getVisibility() == View.GONE && mLeftContentLinearLayout.getVisibility() == View.GONE) {
					mView.setBackgroundDrawable(getResources().getDrawable(GFReflectResourceId.getResourceId(mActivity,"float_bg", "drawable")));
					if (mXDownInScreen > (screenWidth / 2)) {
						mLeftContentLinearLayout.setVisibility(View.VISIBLE);
					} else {
						mRightContentLinearLayout.setVisibility(View.VISIBLE);
					}
				} else {
					mView.setBackgroundDrawable(null);
					if (mRightContentLinearLayout.getVisibility() == View.VISIBLE) {
						mRightContentLinearLayout.setVisibility(View.GONE);
					} 
					if (mLeftContentLinearLayout.getVisibility() == View.VISIBLE) {
						mLeftContentLinearLayout.setVisibility(View.GONE);
					}
				}
			} else {
				// The end of a drag is gated the same way as ACTION_MOVE before the edge snapping
				// runs.
				if (mXInScreen > (screenWidth / 2)) {
					if (mLeftContentLinearLayout.getVisibility() == View.GONE) {
						updateViewPosition2();
					}
				} else {
					if (mRightContentLinearLayout.getVisibility() == View.GONE) {
						updateViewPosition2();
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 手指移动的时候更新小悬浮窗的位置
	 */
	private void updateViewPosition() {
		// The window origin is the finger position minus the grab offset, so the grabbed point
		// stays under the finger. A finger at (500, 800) that grabbed the view at (20, 30) puts
		// the window at (480, 770).
		mParams.x = (int) (mXInScreen - mXInView);
		mParams.y = (int) (mYInScreen - mYInView);
		mWindowManager.updateViewLayout(this, mParams);
	}
	
	/**
	 * 手指拿起的时候 更新小悬浮窗的位置
	 */
	private void updateViewPosition2() {
		mParams.x = (int) (mXInScreen - mXInView);
		mParams.y = (int) (mYInScreen - mYInView);
		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
		// A release within 1.5 logo widths of the left edge snaps to x 0. With a logo 100 wide, a
		// release at x 150 or less gives x 0, and on a 1080 wide screen a release at 930 or more
		// sets x to 1080.
		if(mXInScreen <= mFloatLogoImageView.getWidth() * 1.5) {
			mParams.x = 0;
		}
		if(mXInScreen >= (screenWidth - mFloatLogoImageView.getWidth() * 1.5)) {
			mParams.x = screenWidth;
		}
		
		// Vertical snapping applies only when x was not snapped to a side. The top zone is 1.5
		// logo heights plus the status bar height, and the bottom zone is 2 logo heights plus the
		// status bar height.
		if (mYInScreen <= (mFloatLogoImageView.getHeight() * 1.5 + getStatusBarHeight()) && 
				mParams.x != 0 && mParams.x != screenWidth) {
			mParams.y = getStatusBarHeight();
		}
		if (mYInScreen >= (screenHeight - getStatusBarHeight() - mFloatLogoImageView.getHeight() * 2) && 
				mParams.x != 0 && mParams.x != screenWidth) {
			mParams.y = screenHeight - getStatusBarHeight();
		}
		mWindowManager.updateViewLayout(this, mParams);
	}

	/**
	 * 读取并缓存状态栏的高度
	 * 
	 * @return 始终返回0
	 */
	private int getStatusBarHeight() {
		// The lookup runs only while the cached height is 0. If it throws, the cache stays 0 and
		// the lookup is tried again on the next call.
		if (mStatusBarHeight == 0) {
			try {
				// Reads the platform's internal dimen resource id by reflection, then turns it
				// into pixels with getDimensionPixelSize.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				mStatusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Only the reference is kept. Both position methods mutate this same object and pass it to
	 * updateViewLayout.
	 */
	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}
	
	/**
	 * Hides only the inner layout, so the window itself stays attached to the WindowManager. This
	 * does nothing if no instance has been built yet.
	 */
	public static void setFloatViewGone() {
		if (mView != null) {
			mView.setVisibility(View.GONE);
		}
	}
	
	public static void setFloatViewVisible() {
		if (mView != null) {
			mView.setVisibility(View.VISIBLE);
		}
	}
}
