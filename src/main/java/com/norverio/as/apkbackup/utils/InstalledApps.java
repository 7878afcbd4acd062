/*
 * Holds one app's icon, label, package name, APK byte size and APK file as set at construction.
 * With no setters, each entry stays fixed after GetInstalledApps builds it.
 */
package com.norverio.as.apkbackup.utils;

import android.graphics.drawable.Drawable;

import java.io.File;

public class InstalledApps {

	private Drawable icon;
	private String name;
	private String packageName;
	private long size;
	private File apkFile;

	public InstalledApps(Drawable icon, String name, String packageName, long size, File apkFile) {
		this.icon = icon;
		this.name = name;
		this.packageName = packageName;
		this.size = size;
		this.apkFile = apkFile;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getSize() {
		return size;
	}

	public File getApkFile() {
		return apkFile;
	}
}
