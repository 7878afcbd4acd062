/*
 * Feeds the list of installed apps into a ListView, one app_details row per entry showing icon,
 * label, package name and APK size in megabytes. Rows are recycled through a ViewHolder stored as
 * the view's tag. Clicking a row opens ShareDialog for that app's APK file and then requests an
 * interstitial ad. The adapter keeps the caller's list reference, so it reads whatever that list
 * holds when a row is drawn.
 */
package com.norverio.as.apkbackup.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norverio.as.apkbackup.R;
import com.norverio.as.apkbackup.utils.AdsManager;
import com.norverio.as.apkbackup.utils.ApkSize;
import com.norverio.as.apkbackup.utils.InstalledApps;
import com.norverio.as.apkbackup.utils.ShareDialog;

import java.util.ArrayList;

public class ApplicationAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<InstalledApps> installedApps;

	public ApplicationAdapter(Activity activity, ArrayList<InstalledApps> installedApps) {
		this.activity = activity;
		this.installedApps = installedApps;
	}

	@Override
	public int getCount() {
		return installedApps.size();
	}

	@Override
	public Object getItem(int position) {
		return installedApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// A recycled row already carries its ViewHolder as the unkeyed tag, so only a freshly
		// inflated row needs the findViewById lookups.
		ViewHolder viewHolder = null;
		if (v == null) {
			v = activity.getLayoutInflater().inflate(R.layout.app_details, null);
			viewHolder = new ViewHolder();
			viewHolder.appIcon = v.findViewById(R.id.appIcon);
			viewHolder.appName = v.findViewById(R.id.appName);
			viewHolder.packageName = v.findViewById(R.id.packageName);
			viewHolder.appSize = v.findViewById(R.id.appSize);
			v.setTag(viewHolder);
			// The keyed tags store each child view a second time; rebinding reads only the unkeyed
			// ViewHolder tag.
			v.setTag(R.id.appIcon, viewHolder.appIcon);
			v.setTag(R.id.appName, viewHolder.appName);
			v.setTag(R.id.packageName, viewHolder.packageName);
			v.setTag(R.id.appSize, viewHolder.appSize);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		// Every field is rebound on each call because a recycled row still shows the previous
		// app's data.
		viewHolder.appIcon.setImageDrawable(installedApps.get(position).getIcon());

		viewHolder.appName.setText(installedApps.get(position).getName());
		viewHolder.packageName.setText(installedApps.get(position).getPackageName());
		// The APK length in bytes is formatted by ApkSize to two decimals, e.g. 5242880 bytes
		// gives "5.00 MB".
		viewHolder.appSize.setText(ApkSize.size(installedApps.get(position).getSize()) + " MB");
		// The listener is replaced on every bind, so a recycled row opens the app now at this
		// position and not the one it first showed.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareDialog.share(activity, installedApps.get(position).getApkFile(), installedApps.get(position).getName());
				AdsManager.onCreateAd(activity);
			}
		});
		return v;
	}

	protected class ViewHolder {
		protected ImageButton appIcon;
		protected TextView appName;
		protected TextView packageName;
		protected TextView appSize;
	}
}
