/*
 * Runs the APK copy as an AsyncTask. onPreExecute builds and shows the progress dialog,
 * doInBackground streams the file in 1 KB chunks and publishes a percentage after each chunk,
 * onProgressUpdate moves the bar, and onPostExecute dismisses the dialog and shows a toast for
 * success or failure. The dialog and its views are created in onPreExecute and used by the later
 * callbacks, so the task has to be started with execute.
 */
package com.norverio.as.apkbackup.getapk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norverio.as.apkbackup.R;
import com.norverio.as.apkbackup.utils.ApkSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an APK into "Apk BackUp" on external storage while showing a progress dialog the user
 * cannot cancel. doInBackground ignores its params and returns null, or the error if the copy fails.
 */
public class GetApk extends AsyncTask<String, String, String> {

	/**
	 * Resolved once when the task is built; doInBackground appends the target file name.
	 */
	private final String PARENT_PATH = Environment.getExternalStorageDirectory() + "/Apk BackUp";
	private File file;
	private String apkName;
	private Activity activity;
	/**
	 * Running total of bytes copied. It only grows, so one instance covers one copy.
	 */
	private long progress = 0;
	private AlertDialog dialog;
	private ProgressBar progressBar;
	private TextView progressFile;
	private TextView remainingFile;

	public GetApk(Activity activity, File file, String apkName) {
		this.activity = activity;
		this.file = file;
		this.apkName = apkName;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// If building with the dark device theme throws an Error, the dialog falls back to the
		// default theme.
		try {
			dialog = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		} catch (Error e) {
			dialog = new AlertDialog.Builder(activity).create();
		}
		dialog.setTitle("Processing...");
		View v = activity.getLayoutInflater().inflate(R.layout.apk_progress, null);
		dialog.setView(v);
		progressBar = v.findViewById(R.id.progressBar1);
		progressFile = v.findViewById(R.id.progressFile);
		remainingFile = v.findViewById(R.id.remainingFile);
		remainingFile.setText(ApkSize.size(file.length()) + " MB");
		progressBar.setIndeterminate(false);
		progressBar.setMax(100);
		// Not cancelable, so the dialog stays until onPostExecute dismisses it.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		makeDir(new File(PARENT_PATH));
		try (InputStream in = new FileInputStream(file);
				OutputStream out = new FileOutputStream(PARENT_PATH + "/" + apkName.replace('/', '_') + ".apk")) {
			int read = 0;
			byte[] bytes = new byte[1024];
			while ((read = in.read(bytes)) != -1) {
				progress += read;
				// The percentage is computed in long arithmetic before the int cast, e.g. 512000
				// of 2048000 bytes gives 25.
				publishProgress("" + (int) ((progress * 100) / file.length()));
				out.write(bytes, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return e.toString();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		dialog.dismiss();
		Toast.makeText(activity, apkName + (result == null ? ".apk Generated." : ".apk could not be generated."), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onProgressUpdate(String... percent) {
		// Runs on the UI thread with the string that doInBackground published; the label shows the
		// value the bar stored.
		progressBar.setProgress(Integer.parseInt(percent[0]));
		progressFile.setText(progressBar.getProgress() + "%");
	}

	private void makeDir(File file) {
		if (!file.exists()) {
			file.mkdirs();
		}
	}
}
