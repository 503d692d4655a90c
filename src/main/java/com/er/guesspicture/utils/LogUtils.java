/*
 * Forwards debug messages unchanged to Android's Log.d.
 */
package com.er.guesspicture.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

	public static void d(String tag, String msg){
		Log.d(tag, msg);
	}
}
