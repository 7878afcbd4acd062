// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a plain View usable in a layout;
// loadAd logs one line instead of fetching a banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "banner loaded");
	}
}
