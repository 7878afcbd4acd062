/*
 * Wraps the two ad calls the screens make. onResumeAd hands the banner view id to
 * ConnectionManager, and onCreateAd requests a new interstitial and shows it as soon as it
 * finishes loading.
 */
package com.norverio.as.apkbackup.utils;

import android.app.Activity;

import com.norverio.as.apkbackup.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsManager {

	public static void onResumeAd(Activity activity) {
		ConnectionManager.connection(activity, R.id.adView);
	}

	public static void onCreateAd(final Activity activity) {
		final InterstitialAd interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(activity.getString(R.string.mobidinterst));
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});
	}
}
