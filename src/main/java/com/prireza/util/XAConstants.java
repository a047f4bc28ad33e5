/*
 * Shared integer codes: two channel values and six lifecycle event numbers, onStart through
 * onRestart, numbered 1 to 6.
 */
package com.prireza.util;

public class XAConstants {
	public static final int CHANNEL_QUICK = 60;
	public static final int CHANNEL_NONE = 0;
	
	
	/**
	 * Lifecycle event codes
	 */
	public static final int onStart = 1;
	public static final int onResume = 2;
	public static final int onPause = 3;
	public static final int onStop = 4;
	public static final int onDestroy = 5;
	public static final int onRestart = 6;
}
