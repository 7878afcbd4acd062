/*
 * Registers a fake package with Robolectric's ShadowPackageManager so that the app's package
 * queries and launcher intent lookups find it. One ApplicationInfo is shared by the PackageInfo
 * and the single activity. Its sourceDir points at the given file, so code that copies or shares
 * the APK reads that file's real bytes.
 */
package com.norverio.as.apkbackup;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

/**
 * The device's part, for the tests and the Launcher: installs an app whose APK is the given file,
 * with one launcher activity.
 */
public class DeviceApps {

	public static void install(String packageName, String label, File apk, boolean system) {
		ApplicationInfo app = new ApplicationInfo();
		app.packageName = packageName;
		app.nonLocalizedLabel = label;
		app.sourceDir = apk.getAbsolutePath();
		app.publicSourceDir = apk.getAbsolutePath();
		// FLAG_SYSTEM replaces every other flag rather than being added to them. Tests pass true
		// for an app that the user-app list is expected to leave out.
		app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		ActivityInfo main = new ActivityInfo();
		main.packageName = packageName;
		main.name = packageName + ".Main";
		main.applicationInfo = app;
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = app;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(info);
		pm.addOrUpdateActivity(main);
		// Without this MAIN/LAUNCHER filter the activity would not resolve for launcher queries,
		// so nothing would find the package as a launchable app.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(new ComponentName(packageName, main.name), filter);
	}
}
