package com.sytera.android.arena.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import website.ScheduleSite;

/**
 * Runs the app as Android would: the stand-in website of stubs/ on this machine, the manifest's
 * launcher activity, and the dialogs that it opens.
 */
public class AppHarness {

	public static final Path SITE = Paths.get("stubs/site/www").toAbsolutePath();

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Serves a folder on the port of the server address held in the given string resource. */
	public static ScheduleSite serve(Path folder, int server) throws IOException {
		return new ScheduleSite(folder, Uri.parse(app().getString(server)).getPort());
	}

	/** Starts the launcher activity from the launch intent and waits for its download. */
	@SuppressWarnings("unchecked")
	public static AVActivity launch() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		AVActivity activity = (AVActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		waitForDownload();
		return activity;
	}

	/** Lets the background download end and its result reach the screen. */
	public static void waitForDownload() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The dialog that the app showed last. */
	public static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Picks an entry of the list dialog that the app showed last. */
	public static void choose(int position) {
		dialog().getListView().performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
