/*
 * Drives channel choice from start to finish. A test taps an event row or a drawer entry on the
 * launched main screen, picks from the list dialog when one opens, and reads the intent the main
 * activity started. It then builds the channel screen from that intent and reads the player intent
 * the screen starts. Before and after each test, a schedule site is served and then stopped on the
 * port of the first server address. The last three tests build the channel screen directly through
 * channelScreen, covering a page with no player link, a missing player app and an offline device.
 */
package com.sytera.android.arena.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import website.ScheduleSite;

/** A channel chosen from an event or from the drawer reaches the player app. */
@RunWith(RobolectricTestRunner.class)
public class CanalTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * eventDialogLeavesOutChannelsTheAppDoesNotKnow stops this site and serves another folder in
	 * its place, so stopSite always stops whichever site is current.
	 */
	private ScheduleSite site = null;

	@Before
	public void startSite() throws Exception {
		site = AppHarness.serve(AppHarness.SITE, R.string.web);
	}

	@After
	public void stopSite() {
		site.stop();
	}

	/** Taps the event row and returns what the app started. */
	private static Intent tapEvent(AVActivity activity, int row, int channel) {
		// The row click opens the channel dialog; choose then picks the given entry of the latest
		// dialog and idles the main looper, so the resulting start reaches the shadow.
		shadowOf((ListView) activity.findViewById(R.id.listado)).performItemClick(row);
		AppHarness.choose(channel);
		// Null when the tap started nothing, as when the app only shows a toast.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Opens the channel screen with the intent that the app started, and returns the player intent. */
	private static Intent play(Intent canal) throws Exception {
		// setup runs create, start and resume; waitForDownload then lets the screen's background
		// work finish before anything is checked.
		AVCHActivity activity = Robolectric.buildActivity(AVCHActivity.class, canal).setup().get();
		AppHarness.waitForDownload();
		// The channel screen must finish itself after handing over the stream or warning, so what
		// it started is read afterwards.
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eventChannelOpensTheChannelScreenAndTheAceStreamPlayer() throws Exception {
		AVActivity activity = AppHarness.launch();
		// Row 0, entry 1 selects the second channel of the first event, which reaches the channel
		// screen as the page name av2.
		Intent canal = tapEvent(activity, 0, 1);

		assertEquals(AVCHActivity.class.getName(), canal.getComponent().getClassName());
		assertEquals("av2", canal.getStringExtra("url"));
		assertEquals("ACESTREAM", canal.getStringExtra("player"));
		// The website extra carries the first server's address, the one this test serves, so the
		// channel screen reads from the same site.
		assertEquals(activity.getString(R.string.web), canal.getStringExtra("website"));

		Intent player = play(canal);
		// For this player, the intent names an explicit package and activity, and the stream link
		// goes in the data with ACTION_VIEW.
		assertEquals("org.acestream.media", player.getComponent().getPackageName());
		assertEquals("org.acestream.engine.ContentStartActivity", player.getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("acestream://19b57f6e17f4ef47c740ac470c0a0285faa28eb6", player.getDataString());
	}

	@Test
	public void eventDialogListsEachChannelOfEveryLanguageGroup() throws Exception {
		AVActivity activity = AppHarness.launch();
		shadowOf((ListView) activity.findViewById(R.id.listado)).performItemClick(1);

		ListAdapter canales = AppHarness.dialog().getListView().getAdapter();
		// Event 1 has two language groups with one channel each; the dialog flattens them into a
		// single list, labelling each entry as name(player).
		assertEquals(2, canales.getCount());
		assertEquals("AV3(ACESTREAM)", canales.getItem(0).toString());
		assertEquals("AV6(SOPCAST)", canales.getItem(1).toString());
	}

	@Test
	public void eventWithoutChannelOrWithAChannelThePageLacksOnlyWarns() throws Exception {
		AVActivity activity = AppHarness.launch();
		// Row 2 has no channels, so a tap only shows the breve toast.
		shadowOf((ListView) activity.findViewById(R.id.listado)).performItemClick(2);
		assertEquals(activity.getString(R.string.breve), ShadowToast.getTextOfLatestToast());

		// Row 3's channel has no page on the site, so choosing it starts nothing and shows the
		// chdisable toast.
		assertNull(tapEvent(activity, 3, 0));
		assertEquals(activity.getString(R.string.chdisable), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eventDialogLeavesOutChannelsTheAppDoesNotKnow() throws Exception {
		// The default site is stopped first to free the port for a site that serves an edited copy
		// of the schedule page.
		site.stop();
		Path sitio = folder.getRoot().toPath();
		// The copy renames two channels on the page to numbers the app has no entry for, leaving
		// every other byte unchanged.
		Files.write(sitio.resolve("schedule"), new String(Files.readAllBytes(AppHarness.SITE.resolve("schedule")), "UTF-8")
				.replace("1-2 [SPA]", "1-9 [SPA]").replace("4 [ENG]", "9 [ENG]").getBytes("UTF-8"));
		site = AppHarness.serve(sitio, R.string.web);
		AVActivity activity = AppHarness.launch();

		shadowOf((ListView) activity.findViewById(R.id.listado)).performItemClick(0);
		ListAdapter canales = AppHarness.dialog().getListView().getAdapter();
		// Only AV1 is left in row 0's dialog, because the renamed channel is dropped.
		assertEquals(1, canales.getCount());
		assertEquals("AV1(ACESTREAM)", canales.getItem(0).toString());

		// With its only channel left out, row 3 behaves like an event without channels: nothing
		// starts and only the breve toast shows.
		assertNull(tapEvent(activity, 3, 0));
		assertEquals(activity.getString(R.string.breve), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void channelListedOnlyUnderItsHyphenatedNameIsFoundOnRetry() throws Exception {
		AVActivity activity = AppHarness.launch();
		// Row 4's channel page is listed only under a hyphenated name, so the app finds it on a
		// retry and passes av-5 on to the channel screen.
		Intent canal = tapEvent(activity, 4, 0);

		assertEquals("av-5", canal.getStringExtra("url"));
		assertEquals("acestream://06d24790831cf3d6421718cb0c7bd290e6305f82", play(canal).getDataString());
	}

	@Test
	public void drawerChannelOpensTheSopCastPlayerAndClosesTheDrawer() throws Exception {
		AVActivity activity = AppHarness.launch();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// The drawer is opened without animation, so the click below lands on a drawer that is
		// already open.
		drawer.openDrawer(Gravity.START, false);
		// Drawer entry 5 starts the channel screen at once, with no dialog in between.
		shadowOf((ListView) activity.findViewById(R.id.list_view)).performItemClick(5);
		Intent canal = shadowOf(activity).getNextStartedActivity();

		assertEquals("av6", canal.getStringExtra("url"));
		assertEquals("SOPCAST", canal.getStringExtra("player"));
		// Five idles of 200 ms give the close animation a full second to run.
		for (int frame = 0; frame < 5; frame++) {
			// Robolectric draws no frames: the drawer slides on each computeScroll that drawing calls.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			drawer.computeScroll();
		}
		assertFalse(drawer.isDrawerOpen(Gravity.START));

		Intent player = play(canal);
		// This player gets an implicit ACTION_VIEW intent with no component, only the stream link,
		// so the system resolves which app handles it.
		assertNull(player.getComponent());
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("sop://localhost:3912/261006", player.getDataString());
	}

	@Test
	public void offlineDrawerChannelOnlyWarns() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) AppHarness.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline, a drawer tap must start nothing and only show the chdisable toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		AVActivity activity = AppHarness.launch();
		shadowOf((ListView) activity.findViewById(R.id.list_view)).performItemClick(0);

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.chdisable), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds the intent the main screen would send, with the server address, a page name and a
	 * player, so the channel screen can be tested without any tap.
	 */
	private Intent channelScreen(String url) {
		return new Intent(AppHarness.app(), AVCHActivity.class)
				.putExtra("website", AppHarness.app().getString(R.string.web))
				.putExtra("url", url)
				.putExtra("player", "ACESTREAM");
	}

	@Test
	public void channelPageWithoutPlayerLinkWarnsAndCloses() throws Exception {
		// The schedule page has no player link, so the screen shows warning5, starts nothing and
		// still finishes.
		assertNull(play(channelScreen("schedule")));
		assertEquals(AppHarness.app().getString(R.string.warning5), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingPlayerAppIsTold() throws Exception {
		// checkActivities(true) makes startActivity throw when no activity resolves the intent,
		// which is how a missing player app appears under Robolectric.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		play(channelScreen("av1"));
		Context app = AppHarness.app();
		// showedToast searches every toast shown, not just the latest, so all three warnings must
		// have appeared.
		assertTrue(ShadowToast.showedToast(app.getString(R.string.warning2)));
		assertTrue(ShadowToast.showedToast(app.getString(R.string.warning3)));
		assertTrue(ShadowToast.showedToast(app.getString(R.string.warning4) + "\nACESTREAM"));
	}

	@Test
	public void offlineChannelScreenWarnsAndDownloadsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) AppHarness.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// There is no waitForDownload here: offline, the screen shows warning1 during setup and
		// never opens its progress dialog.
		AVCHActivity activity = Robolectric.buildActivity(AVCHActivity.class, channelScreen("av1")).setup().get();

		assertEquals(activity.getString(R.string.warning1), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
