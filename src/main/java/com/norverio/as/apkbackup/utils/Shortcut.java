/*
 * Builds a launch intent for the calling activity's own class and sends it to the home screen in a
 * broadcast. The send returns nothing, so the caller never learns whether any launcher accepted
 * the request; repeated calls send repeated requests.
 */
package com.norverio.as.apkbackup.utils;

import android.app.Activity;
import android.content.Intent;

import com.norverio.as.apkbackup.R;

public class Shortcut {

	/**
	 * Asks the home screen, through the launcher's INSTALL_SHORTCUT broadcast, to add a shortcut
	 * that opens this app, with the app's name and icon.
	 */
	public static void addShortcut(Activity activity) {
		Intent launchIntent = new Intent(activity.getApplicationContext(), activity.getClass());
		// The shortcut intent targets activity.getClass(), so the shortcut opens whichever
		// activity called addShortcut, not a fixed entry point.
		launchIntent.setAction(Intent.ACTION_MAIN);
		Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
		activity.sendBroadcast(addIntent);
	}
}
