/*
 * Decides once per call, from the active network at that moment, whether the banner is shown and
 * asked for an ad. Nothing watches connectivity, so the banner does not change by itself when the
 * network comes or goes.
 */
package com.norverio.as.apkbackup.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ConnectionManager {

	/**
	 * Shows the banner with the given id and loads an ad into it while the device has a connected
	 * network. Without one the banner is hidden.
	 */
	public static void connection(Activity activity, int adViewId) {
		// The id must name an AdView in the activity's layout; otherwise the assignment fails with
		// a cast error or adView is null and the visibility calls throw.
		AdView adView = activity.findViewById(adViewId);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, which the check below treats
		// the same as a network that is not connected.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest.Builder().build());
		} else {
			adView.setVisibility(View.GONE);
		}
	}
}
