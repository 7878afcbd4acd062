/*
 * Thin static wrappers over the default SharedPreferences file; putInt writes with apply, so the
 * disk write is queued in the background while a later getInt in the same process already sees the
 * new value.
 */
package com.norverio.as.apkbackup.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and stores int values in the app's default SharedPreferences.
 */
public class AppPreferences {

	public static int getInt(Context context, String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt(key, value);
		editor.apply();
	}
}
