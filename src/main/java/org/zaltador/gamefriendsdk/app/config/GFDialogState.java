/*
 * Holds process-wide settings that dialogs share: a set of int status fields that all start at 0,
 * and sizing ratios for small and big styles in portrait and landscape. Every field is public
 * static and not final, so code anywhere can change a value at run time and every later reader
 * sees the change. The ratios lie between 0.3 and 1.0, with FULL_SCREEN at 1.0. Alongside them sit
 * integer bounds of 2500, 1200 and 480 and density bounds of 320 and 240.
 */
package org.zaltador.gamefriendsdk.app.config;

public class GFDialogState {
	/**
	 * Status fields start at 0 and are shared by every caller in the process.
	 */
	public static int checkNetState = 0;
	public static int forcedConnectNetState = 0;
	public static int checkInfoByServerCorrectState = 0;
	public static int updateState = 0;
	public static int forcedUpdateState = 0;
	public static int connectedNetType = 0;
	public static int downloadUpdateState = 0;
	public static int BJMGFSendBroadcastState = 0;

	/**
	 * Base ratios: portrait styles are wider than they are tall, and big landscape is taller
	 * (0.85) than wide (0.6).
	 */
	public static double STYLE_SMALL_PORTRAIT_WIDTH = 0.8d;	
	public static double STYLE_SMALL_PORTRAIT_HEIGHT = 0.40d;
	public static double STYLE_BIG_PORTRAIT_WIDTH = 0.85d;
	public static double STYLE_BIG_PORTRAIT_HEIGHT = 0.50d;
	public static double STYLE_SMALL_LANDSCAPE_WIDTH = 0.6d;
	public static double STYLE_SMALL_LANDSCAPE_HEIGHT = 0.6d;
	public static double STYLE_BIG_LANDSCAPE_WIDTH = 0.6d;
	public static double STYLE_BIG_LANDSCAPE_HEIGHT = 0.85d;
	public static double STYLE_NORMAL = 0.9d;
	public static double FULL_SCREEN = 1.0d;


	/**
	 * Each style has a SUPER_MAX tier and a MAX tier, and in every pair the SUPER_MAX ratio is no
	 * larger than the MAX one.
	 */
	public static double STYLE_SMALL_PORTRAIT_WIDTH_SUPER_MAX = 0.50d;
	public static double STYLE_SMALL_PORTRAIT_HEIGHT_SUPER_MAX = 0.30d;
	public static double STYLE_SMALL_LANDSCAPE_WIDTH_SUPER_MAX = 0.40d;
	public static double STYLE_SMALL_LANDSCAPE_HEIGHT_SUPER_MAX = 0.30d;
	public static double STYLE_SMALL_PORTRAIT_WIDTH_MAX = 0.70d;
	public static double STYLE_SMALL_PORTRAIT_HEIGHT_MAX = 0.30d;
	public static double STYLE_SMALL_LANDSCAPE_WIDTH_MAX = 0.50d;
	public static double STYLE_SMALL_LANDSCAPE_HEIGHT_MAX = 0.40d;
	/**
	 * Unlike their double siblings, the MIN fields are ints and all start at 0.
	 */
	public static int STYLE_SMALL_PORTRAIT_WIDTH_MIN = 0;
	public static int STYLE_SMALL_PORTRAIT_HEIGHT_MIN = 0;
	public static int STYLE_SMALL_LANDSCAPE_WIDTH_MIN = 0;
	public static int STYLE_SMALL_LANDSCAPE_HEIGHT_MIN = 0;

	public static double STYLE_BIG_PORTRAIT_WIDTH_SUPER_MAX = 0.50d;
	public static double STYLE_BIG_PORTRAIT_HEIGHT_SUPER_MAX = 0.30d;
	public static double STYLE_BIG_LANDSCAPE_WIDTH_SUPER_MAX = 0.40d;
	public static double STYLE_BIG_LANDSCAPE_HEIGHT_SUPER_MAX = 0.40d;
	public static double STYLE_BIG_PORTRAIT_WIDTH_MAX = 0.70d;
	public static double STYLE_BIG_PORTRAIT_HEIGHT_MAX = 0.40d;
	public static double STYLE_BIG_LANDSCAPE_WIDTH_MAX = 0.50d;
	public static double STYLE_BIG_LANDSCAPE_HEIGHT_MAX = 0.70d;
	public static int STYLE_BIG_PORTRAIT_WIDTH_MIN = 0;
	public static int STYLE_BIG_PORTRAIT_HEIGHT_MIN = 0;
	public static int STYLE_BIG_LANDSCAPE_WIDTH_MIN = 0;
	public static int STYLE_BIG_LANDSCAPE_HEIGHT_MIN = 0;

	/**
	 * Plain integer bounds kept next to the ratios; the two density bounds are 320 and 240.
	 */
	public static int MAX_BOUND_2500 = 2500;
	public static int MAX_BOUND_1200 = 1200;
	public static int DENSITY_DPI_MAX_BOUND_320 = 320;
	public static int DENSITY_DPI_MAX_BOUND_240 = 240;
	public static int MIN_BOUND = 480;



}
