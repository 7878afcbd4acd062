/*
 * Drives the real MainActivity on Robolectric from the command line. The apps named by the apks
 * property are installed before launch, so the activity sees them when it starts. After launch the
 * main looper is drained so that posted work runs. Each adapter row is then built to print its
 * three texts, and the decor view is drawn to a PNG.
 */
package com.norverio.as.apkbackup;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app on the Robolectric device: mvn -q test -Dtest=Launcher -Dapks=a.apk,b.apk
 * Installs each APK file as a user app, launches MainActivity, prints the rows the list shows and
 * writes the screen to target/screen.png. Not a test: surefire's default patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		// An unset property gives one empty string, which the isEmpty check skips; empty entries
		// from doubled or trailing commas are skipped the same way.
		for (String path : System.getProperty("apks", "").split(",")) {
			if (!path.isEmpty()) {
				File apk = new File(path);
				String label = apk.getName().replaceFirst("\\.apk$", "");
				// Example: "My App.apk" gives the label "My App" and the package
				// "installed.my_app", since after lowercasing every character outside a-z and 0-9
				// becomes an underscore. Two files whose names differ only in such characters get
				// the same package name.
				DeviceApps.install("installed." + label.toLowerCase().replaceAll("[^a-z0-9]", "_"), label, apk, false);
			}
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.appList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as convertView makes the adapter inflate a fresh row for each position,
			// so every item is printed even if the ListView laid out fewer children.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(text(row, R.id.appName) + " | " + text(row, R.id.packageName) + " | " + text(row, R.id.appSize));
		}
		View screen = activity.getWindow().getDecorView();
		// The decor view must already be laid out: with a width or height of 0, createBitmap
		// throws.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, which under mvn is the project
		// root, where target already exists.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
