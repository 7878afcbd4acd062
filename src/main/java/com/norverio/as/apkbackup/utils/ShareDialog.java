/*
 * Shows a two-choice dialog for one app's APK. "Save" dismisses it and starts a GetApk copy into
 * the backup folder, and "share" dismisses it and offers the APK through the system chooser. Each
 * choice then requests an interstitial ad.
 */
package com.norverio.as.apkbackup.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.norverio.as.apkbackup.R;
import com.norverio.as.apkbackup.getapk.GetApk;

import java.io.File;

public class ShareDialog {

	/**
	 * Static so the click listeners can dismiss it. Each call to share replaces it, so only the
	 * latest dialog is referenced.
	 */
	private static AlertDialog dialog;

	public static void share(final Activity activity, final File apkFile, final String apkName) {
		try {
			dialog = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		} catch (Error e) {
			dialog = new AlertDialog.Builder(activity).create();
		}
		dialog.setTitle(apkName);
		View v = activity.getLayoutInflater().inflate(R.layout.share_dialog, null);
		dialog.setView(v);
		TextView save = v.findViewById(R.id.save);
		TextView share = v.findViewById(R.id.share);
		save.setClickable(true);
		share.setClickable(true);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				new GetApk(activity, apkFile, apkName).execute();
				AdsManager.onCreateAd(activity);
			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				shareApk(activity, apkFile.getAbsolutePath(), apkName);
				AdsManager.onCreateAd(activity);
			}
		});
		dialog.show();
	}

	public static void shareApk(Activity activity, String file, String apkName) {
		Uri fileUri = Uri.parse("file://" + file);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("application/vnd.android.package-archive");
		shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, apkName);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(shareIntent, "Share Via..."));
	}
}
