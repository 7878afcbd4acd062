// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): no ad network is reached.
// loadAd delivers onAdLoaded to the listener set by then, on the main looper; show() logs one line.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void show() {
		// Logs even when no load has completed; the real InterstitialAd.show displays nothing
		// until an ad is loaded.
		Log.i("Ads", "interstitial shown: " + adUnitId);
	}
}
