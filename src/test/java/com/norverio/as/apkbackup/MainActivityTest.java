/*
 * Behaviour tests for MainActivity on Robolectric. Before each test three fake apps are installed
 * and the activity is launched. The assertions read views, dialogs, toasts, started intents,
 * broadcasts and the "Ads" log tag that the ad stubs write to. Each launch runs setup and then
 * drains the main looper, so posted work such as interstitial callbacks has run before any
 * assertion.
 */
package com.norverio.as.apkbackup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norverio.as.apkbackup.utils.AppPreferences;
import com.norverio.as.apkbackup.utils.GetInstalledApps;
import com.norverio.as.apkbackup.utils.InstalledApps;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * 1572864 bytes is exactly 1.5 × 1024 × 1024, which the app must show as "1.50 MB". The fixed
	 * seed 7 makes the content repeat from run to run for the byte comparison after a save.
	 */
	private final byte[] alphaBytes = new byte[1572864];
	private File alphaApk;
	private MainActivity activity;
	private ListView list;

	@Before
	public void installAppsAndLaunch() throws Exception {
		new Random(7).nextBytes(alphaBytes);
		alphaApk = folder.newFile("alpha.apk");
		Files.write(alphaApk.toPath(), alphaBytes);
		// zeta.apk and system.apk are empty files; only alpha carries content, so only alpha's
		// size and copied bytes are asserted.
		DeviceApps.install("com.example.zeta", "zeta", folder.newFile("zeta.apk"), false);
		DeviceApps.install("com.example.alpha", "Alpha Notes", alphaApk, false);
		DeviceApps.install("com.example.system", "Beta System", folder.newFile("system.apk"), true);
		activity = launch();
	}

	/**
	 * Also reassigns the list field, so after a relaunch the helpers act on the new activity's
	 * list while the activity field still refers to the first one.
	 */
	private MainActivity launch() {
		MainActivity launched = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		list = launched.findViewById(R.id.appList);
		return launched;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private AlertDialog tapRow(int position) {
		// getChildAt indexes laid-out children, which match adapter positions only while the list
		// is not scrolled; all three rows are laid out here.
		list.getChildAt(position).performClick();
		shadowOf(getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Polls up to 500 times with 10 ms sleeps, about 5 s, because the toast comes from work that
	 * is not finished when the click returns; idling on each round runs whatever that work has
	 * posted to the main thread.
	 */
	private static String awaitToast() throws InterruptedException {
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private static long adLogs(String message) {
		return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals(message)).count();
	}

	private static long interstitialsShown() {
		return adLogs("interstitial shown: interstitial-apk-backup");
	}

	/**
	 * Counts every INSTALL_SHORTCUT broadcast recorded since the test started, whichever activity
	 * instance sent it.
	 */
	private long shortcutRequests() {
		return shadowOf(activity.getApplication()).getBroadcastIntents().stream()
				.filter(intent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())).count();
	}

	@Test
	public void launchHidesTitleAndAddsShortcutOnFirstLaunchOnly() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(1, shortcutRequests());
		// The first launch stores firstLaunch as 1; the relaunch below reads it and sends no
		// broadcast, so the count stays at 1.
		assertEquals(1, AppPreferences.getInt(activity, "firstLaunch", 0));
		launch();
		assertEquals(1, shortcutRequests());
	}

	@Test
	public void listShowsUserLauncherAppsSortedIgnoringCase() {
		// "Apk BackUp" is the app under test itself; "Beta System" is missing because it was
		// installed as a system app.
		String[] names = {"Alpha Notes", "Apk BackUp", "zeta"};
		assertEquals(names.length, list.getChildCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(list.getChildAt(i), R.id.appName));
		}
		View alpha = list.getChildAt(0);
		assertEquals("com.example.alpha", text(alpha, R.id.packageName));
		assertEquals("1.50 MB", text(alpha, R.id.appSize));
		assertNotNull(((ImageButton) alpha.findViewById(R.id.appIcon)).getDrawable());
	}

	@Test
	public void tapOnRecycledRowOpensDialogForItsCurrentApp() {
		// Builds rows directly through the adapter. Getting the same object back for position 2
		// shows that convertView is reused, and the click must then open position 2's app
		// ("zeta"), not position 0's.
		View row = list.getAdapter().getView(0, null, list);
		assertSame(row, list.getAdapter().getView(2, row, list));
		row.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("zeta", shadowOf(dialog).getTitle());
		assertEquals("Save", text(dialog.getWindow().getDecorView(), R.id.save));
		assertEquals("Share", text(dialog.getWindow().getDecorView(), R.id.share));
	}

	@Test
	public void saveCopiesApkWithProgressThenToasts() throws Exception {
		AlertDialog dialog = tapRow(0);
		dialog.findViewById(R.id.save).performClick();
		// Save dismisses the choice dialog before the progress dialog appears, so getLatestDialog
		// now returns the progress dialog.
		assertFalse(dialog.isShowing());
		AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertFalse(shadowOf(progress).isCancelable());
		// Before any copying the progress view shows the full 1.50 MB as remaining; once the toast
		// arrives it must read 100% and be dismissed.
		assertEquals("1.50 MB", text(progress.getWindow().getDecorView(), R.id.remainingFile));
		assertEquals("Alpha Notes.apk Generated.", awaitToast());
		assertEquals("100%", text(progress.getWindow().getDecorView(), R.id.progressFile));
		assertFalse(progress.isShowing());
		// The copy goes to the "Apk BackUp" folder under external storage, named from the label,
		// and must match the source bytes exactly.
		File saved = new File(Environment.getExternalStorageDirectory(), "Apk BackUp/Alpha Notes.apk");
		assertArrayEquals(alphaBytes, Files.readAllBytes(saved.toPath()));
		// Three shows, matching the share test's count: one at launch, one after the row tap, one
		// after the save.
		assertEquals(3, interstitialsShown());
	}

	@Test
	public void saveOfMissingApkToastsFailure() throws Exception {
		// With the source file deleted the copy fails, and this must come out as the failure toast
		// rather than an exception.
		alphaApk.delete();
		tapRow(0).findViewById(R.id.save).performClick();
		assertEquals("Alpha Notes.apk could not be generated.", awaitToast());
	}

	@Test
	public void shareStartsChooserWithApkUri() {
		AlertDialog dialog = tapRow(0);
		dialog.findViewById(R.id.share).performClick();
		assertFalse(dialog.isShowing());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/vnd.android.package-archive", send.getType());
		// The shared stream is a file URI for the original APK path, so no copy is made for
		// sharing.
		assertEquals(Uri.parse("file://" + alphaApk.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Alpha Notes", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void interstitialShownAtLaunchAndAfterTapAndShare() {
		assertEquals(1, interstitialsShown());
		tapRow(1).findViewById(R.id.share).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(3, interstitialsShown());
	}

	@Test
	public void bannerLoadsWithNetworkAndHidesWithout() {
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
		assertEquals(1, adLogs("banner loaded"));
		// With no active network a fresh launch hides the banner and never calls loadAd, so the
		// log count stays at the 1 from the first launch.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(View.GONE, launch().findViewById(R.id.adView).getVisibility());
		assertEquals(1, adLogs("banner loaded"));
	}

	@Test
	public void publicAppCallsFindOpenAndRemovePackages() {
		ArrayList<InstalledApps> apps = GetInstalledApps.getInstalledApps(activity);
		// getPackage matches labels ignoring case and searches only the given list, so the system
		// app, which the list leaves out, gives null.
		assertEquals("com.example.alpha", GetInstalledApps.getPackage("alpha notes", apps));
		assertNull(GetInstalledApps.getPackage("Beta System", apps));
		GetInstalledApps.openInstalledApp(activity, "com.example.zeta");
		assertEquals("com.example.zeta", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		// A package that is not installed starts nothing, and no exception is thrown.
		GetInstalledApps.openInstalledApp(activity, "com.example.missing");
		assertNull(shadowOf(activity).getNextStartedActivity());
		GetInstalledApps.removeInstalledApp(activity, "com.example.zeta");
		Intent delete = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals(Uri.parse("package:com.example.zeta"), delete.getData());
	}
}
