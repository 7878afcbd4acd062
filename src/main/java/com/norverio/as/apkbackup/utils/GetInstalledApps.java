/*
 * Collects the apps that have a launcher entry and are not flagged as system apps. Each one is
 * wrapped with its icon, label, package name, APK path and APK byte size, and the list is returned
 * sorted by label, ignoring case. The other helpers work on that list or on a package name: they
 * look up a package by label, launch an app, or ask the system to uninstall it.
 */
package com.norverio.as.apkbackup.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetInstalledApps {

	public static ArrayList<InstalledApps> getInstalledApps(final Activity activity) {
		ArrayList<InstalledApps> installedApps = new ArrayList<InstalledApps>();
		PackageManager pm = activity.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Queries launcher activities rather than packages, so an app appears once for each
		// launcher activity it declares.
		List<ResolveInfo> appList = pm.queryIntentActivities(mainIntent, 0);
		for (ResolveInfo rInfo : appList) {
			try {
				if (!isSystemPackage(rInfo.activityInfo.applicationInfo)) {
					// The APK path comes from a second lookup of the package by name. If that
					// package can no longer be found, NameNotFoundException skips just this app.
					installedApps.add(new InstalledApps(rInfo.activityInfo.applicationInfo.loadIcon(pm), rInfo.activityInfo.applicationInfo.loadLabel(pm).toString(), rInfo.activityInfo.applicationInfo.packageName, new File(pm.getApplicationInfo(rInfo.activityInfo.applicationInfo.packageName, 0).publicSourceDir).length(),
							new File(pm.getApplicationInfo(rInfo.activityInfo.applicationInfo.packageName, 0).publicSourceDir)));
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		Collections.sort(installedApps, new SortList());
		return installedApps;
	}

	/**
	 * Matches labels ignoring case and spaces, e.g. "Apk Backup" matches "APKBackUp". Returns the
	 * first match's package, or null when nothing matches.
	 */
	public static String getPackage(String appName, ArrayList<InstalledApps> installedApps) {
		String packageApp = null;
		for (int i = 0; i < installedApps.size(); i++) {
			if (appName.replace(" ", "").equalsIgnoreCase(installedApps.get(i).getName().replace(" ", ""))) {
				packageApp = installedApps.get(i).getPackageName();
				break;
			}
		}
		return packageApp;
	}

	/**
	 * Does nothing when the package has no launch intent.
	 */
	public static void openInstalledApp(final Activity activity, String packageApp) {
		PackageManager packageManager = activity.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(packageApp);
		if (intent != null) {
			activity.startActivity(intent);
		}
	}

	public static void removeInstalledApp(final Activity activity, String packageApp) {
		Intent intent = new Intent(Intent.ACTION_DELETE);
		intent.setData(Uri.parse("package:" + packageApp));
		if (intent != null) {
			activity.startActivity(intent);
		}
	}

	public static boolean isSystemPackage(ApplicationInfo applicationInfo) {
		// True when FLAG_SYSTEM is set, so updated system apps, which keep that flag, are excluded
		// too.
		return ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
	}

	private static class SortList implements Comparator<InstalledApps> {
		@Override
		public int compare(InstalledApps appsOne, InstalledApps appsTwo) {
			return appsOne.getName().compareToIgnoreCase(appsTwo.getName());
		}
	}
}
