package com.norverio.as.apkbackup;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
