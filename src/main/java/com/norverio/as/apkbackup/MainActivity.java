/*
 * Builds the one screen that lists user-installed apps. On create it hides the title bar, adds a
 * home-screen shortcut once, requests an interstitial ad, loads the sorted app list and binds it
 * to the list view through ApplicationAdapter. On resume it refreshes the banner ad.
 */
package com.norverio.as.apkbackup;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.norverio.as.apkbackup.adapters.ApplicationAdapter;
import com.norverio.as.apkbackup.utils.AdsManager;
import com.norverio.as.apkbackup.utils.AppPreferences;
import com.norverio.as.apkbackup.utils.GetInstalledApps;
import com.norverio.as.apkbackup.utils.InstalledApps;
import com.norverio.as.apkbackup.utils.Shortcut;

import java.util.ArrayList;

public class MainActivity extends Activity {

	private ApplicationAdapter adapter;
	private ListView appListView;
	private ArrayList<InstalledApps> installedApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// The "firstLaunch" preference reads as 0 while unset and is set to 1 right after the
		// shortcut is added, so the shortcut is added only on the first launch.
		if (AppPreferences.getInt(this, "firstLaunch", 0) == 0) {
			Shortcut.addShortcut(this);
			AppPreferences.putInt(this, "firstLaunch", 1);
		}
		AdsManager.onCreateAd(this);
		installedApps = GetInstalledApps.getInstalledApps(this);
		appListView = findViewById(R.id.appList);
		adapter = new ApplicationAdapter(this, installedApps);
		appListView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsManager.onResumeAd(this);
	}
}
