/*
 * Holds a global "forced network" flag and sizes SDK dialogs to the screen. showScaleDialog reads
 * the default display's pixel size and density, then picks width and height fractions from
 * GFDialogState by requested orientation, dialog type and resolution and density thresholds. The
 * result is written back to the dialog's window attributes.
 */
package org.zaltador.gamefriendsdk.app.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import org.zaltador.gamefriendsdk.app.config.GFDialogState;
import org.zaltador.gamefriendsdk.app.core.BaseDialog;

public class GFCommonUtil {
	/**
	 * 是否强制联网
	 */
	public static boolean forcedConnNetWork = false;

	/**
	 * The field is public as well, so a direct write has the same effect as the setter.
	 */
	public static boolean isForcedConnNetWork() {
		return forcedConnNetWork;
	}

	public static void setForcedConnNetWork(boolean forcedConnNetWork) {
		GFCommonUtil.forcedConnNetWork = forcedConnNetWork;
	}

	/**
	 * Values for dialogBoxType; any other value leaves the computed size untouched.
	 */
	public static final int DIALOG_SMALL_TYPE = 0;// "小屏幕值：0";
	public static final int DIALOG_NORMAL_TYPE = 1;// "中屏幕值：1";
	public static final int DIALOG_BIG_TYPE = 2;// "大屏幕值：2";

	/**
	 * 设置设备屏幕自适应属性
	 * 
	 * @param activity
	 *            :Activity
	 * @param dialog
	 *            :BaseDialog 对话框
	 */
	public static void showScaleDialog(Activity activity, BaseDialog dialog,
			int dialogBoxType) {
		// Metrics come from the default display in its current rotation, so widthPixels is the
		// horizontal size as seen now.
		WindowManager windowManager = (WindowManager) activity
				.getSystemService(Activity.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		// lp is a working copy of the attributes; changes only apply once setAttributes runs at
		// the end.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		Log.i("GFCommonUtil", "dm.widthPixels = " + dm.widthPixels);
		Log.i("GFCommonUtil", "dm.heightPixels = " + dm.heightPixels);
		Log.i("GFCommonUtil", "dm.density = " + dm.density);
		Log.i("GFCommonUtil", "dm.densityDpi = " + dm.densityDpi);
		// The branch uses the requested orientation, not the real one; any value other than plain
		// landscape or portrait skips all sizing, and the old attributes are written back
		// unchanged.
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			/**
			 * 横屏
			 */
			if (dialogBoxType == DIALOG_SMALL_TYPE) {
				// 处理横屏 超 超高清屏竖屏时问题
				if (dm.widthPixels >= GFDialogState.MAX_BOUND_1200
						&& dm.densityDpi <= GFDialogState.DENSITY_DPI_MAX_BOUND_240) {
					// 清晰度 超高清屏幕 横屏模式
					lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_SMALL_LANDSCAPE_WIDTH_MAX);
					// The cast truncates; with a factor of 0.6, a width of 1366 gives 819.6, which
					// becomes 819.
					lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_SMALL_LANDSCAPE_HEIGHT_MAX);
				} else if (dm.widthPixels >= GFDialogState.MAX_BOUND_2500
						&& dm.densityDpi <= GFDialogState.DENSITY_DPI_MAX_BOUND_320) {
					// 清晰度 超超高清屏幕 横屏模式
					lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_SMALL_LANDSCAPE_WIDTH_SUPER_MAX);
					lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_SMALL_LANDSCAPE_HEIGHT_SUPER_MAX);
				} else {
					// Screens at or below MIN_BOUND wide get the FULL_SCREEN fraction in both
					// dimensions.
					if (dm.widthPixels <= GFDialogState.MIN_BOUND) {
						// 全屏横屏模式
						lp.width = (int) (dm.widthPixels * GFDialogState.FULL_SCREEN);
						lp.height = (int) (dm.heightPixels * GFDialogState.FULL_SCREEN);
					} else {
						// 正常横屏模式
						lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_SMALL_LANDSCAPE_WIDTH);
						lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_SMALL_LANDSCAPE_HEIGHT);
					}
				}
			} else if (dialogBoxType == DIALOG_NORMAL_TYPE) {
				// The normal type ignores resolution and density and scales both dimensions by the
				// same factor.
				lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_NORMAL);
				lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_NORMAL);
			} else if (dialogBoxType == DIALOG_BIG_TYPE) {
				// 处理横屏 超 超高清屏竖屏时问题
				if (dm.widthPixels >= GFDialogState.MAX_BOUND_1200
						&& dm.densityDpi <= GFDialogState.DENSITY_DPI_MAX_BOUND_240) {
					// 清晰度 超高清屏幕 横屏模式
					lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_BIG_LANDSCAPE_WIDTH_MAX);
					lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_BIG_LANDSCAPE_HEIGHT_MAX);
				} else if (dm.widthPixels >= GFDialogState.MAX_BOUND_2500
						&& dm.densityDpi <= GFDialogState.DENSITY_DPI_MAX_BOUND_320) {
					// 清晰度 超超高清屏幕 横屏模式
					lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_BIG_LANDSCAPE_WIDTH_SUPER_MAX);
					lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_BIG_LANDSCAPE_HEIGHT_SUPER_MAX);
				} else {
					if (dm.widthPixels <= GFDialogState.MIN_BOUND) {
						// 全屏模式
						lp.width = (int) (dm.widthPixels * GFDialogState.FULL_SCREEN);
						lp.height = (int) (dm.heightPixels * GFDialogState.FULL_SCREEN);
					} else {
						// 正常横屏模式
						lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_BIG_LANDSCAPE_WIDTH);
						lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_BIG_LANDSCAPE_HEIGHT);
					}
				}
			}
		} else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			/**
			 * 竖屏
			 */
			if (dialogBoxType == DIALOG_SMALL_TYPE) {
				// 处理横屏 超 超高清屏竖屏时问题
				if (dm.heightPixels >= GFDialogState.MAX_BOUND_1200
						&& dm.densityDpi <= GFDialogState.DENSITY_DPI_MAX_BOUND_240) {
					// 清晰度 超高清屏幕 竖屏模式
					lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_SMALL_PORTRAIT_WIDTH_MAX);
					lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_SMALL_PORTRAIT_HEIGHT_MAX);
				} else if (dm.heightPixels >= GFDialogState.MAX_BOUND_2500
						&& dm.densityDpi <= GFDialogState.DENSITY_DPI_MAX_BOUND_320) {
					// 清晰度 超超高清屏幕 竖屏模式
					lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_SMALL_PORTRAIT_WIDTH_SUPER_MAX);
					lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_SMALL_PORTRAIT_HEIGHT_SUPER_MAX);
				} else {
					if (dm.heightPixels <= GFDialogState.MIN_BOUND) {
						// 全屏模式
						lp.width = (int) (dm.widthPixels * GFDialogState.FULL_SCREEN);
						lp.height = (int) (dm.heightPixels * GFDialogState.FULL_SCREEN);
					} else {
						// 正常竖屏模式
						lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_SMALL_PORTRAIT_WIDTH);
						lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_SMALL_PORTRAIT_HEIGHT);
					}
				}
			} else if (dialogBoxType == DIALOG_NORMAL_TYPE) {
				lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_NORMAL);
				lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_NORMAL);
			} else if (dialogBoxType == DIALOG_BIG_TYPE) {
				// 处理横屏 超 超高清屏竖屏时问题
				if (dm.heightPixels >= GFDialogState.MAX_BOUND_1200
						&& dm.densityDpi <= GFDialogState.DENSITY_DPI_MAX_BOUND_240) {
					// 清晰度 超高清屏幕 竖屏模式-
					lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_BIG_PORTRAIT_WIDTH_MAX);
					lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_BIG_PORTRAIT_HEIGHT_MAX);
				} else if (dm.heightPixels >= GFDialogState.MAX_BOUND_2500
						&& dm.densityDpi <= GFDialogState.DENSITY_DPI_MAX_BOUND_320) {
					// 清晰度 超超高清屏幕 竖屏模式
					lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_BIG_PORTRAIT_WIDTH_SUPER_MAX);
					lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_BIG_PORTRAIT_HEIGHT_SUPER_MAX);
				} else {
					if (dm.heightPixels <= GFDialogState.MIN_BOUND) {
						// 全屏模式
						lp.width = (int) (dm.widthPixels * GFDialogState.FULL_SCREEN);
						lp.height = (int) (dm.heightPixels * GFDialogState.FULL_SCREEN);
					} else {
						// 正常竖屏模式
						lp.width = (int) (dm.widthPixels * GFDialogState.STYLE_BIG_PORTRAIT_WIDTH);
						lp.height = (int) (dm.heightPixels * GFDialogState.STYLE_BIG_PORTRAIT_HEIGHT);
					}
				}
			}
		}
		// Writing the attributes back is what resizes the window; without it the dialog keeps its
		// old size.
		dialog.getWindow().setAttributes(lp);
	}
}
