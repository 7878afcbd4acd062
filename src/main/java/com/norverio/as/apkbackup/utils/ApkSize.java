/*
 * Converts a byte count to megabytes (1024 × 1024 bytes) with two decimals, e.g. 1572864 gives
 * "1.50".
 */
package com.norverio.as.apkbackup.utils;

import java.text.DecimalFormat;

public class ApkSize {

	public static String size(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		float sizeKb = 1024.0f;
		float sizeMo = sizeKb * sizeKb;
		float fileSize = size / sizeMo;
		return df.format(fileSize);
	}
}
