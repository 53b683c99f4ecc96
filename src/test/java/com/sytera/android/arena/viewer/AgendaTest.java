/*
 * Checks what the main screen shows once the app has started. Each test serves a folder as the
 * schedule website on the port of one of the two server address resources, then launches the app
 * through AppHarness, which waits for the download to end. The tests cover a full schedule parsed
 * into events and rows, a start where only the second address has a server behind it, an offline
 * start, and a page that holds no schedule. The site each test starts is kept in a field, so
 * stopSite can free its port afterwards.
 */
package com.sytera.android.arena.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import website.ScheduleSite;

/** The schedule loads at start, or the app says why it can't. */
@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit builds a new instance for each test, so this is null until that test serves a site; a
	 * test that fails before its serve call leaves it null, hence the check in stopSite.
	 */
	private ScheduleSite site = null;

	@After
	public void stopSite() {
		if (site != null) {
			site.stop();
		}
	}

	private static ListView listado(AVActivity activity) {
		return (ListView) activity.findViewById(R.id.listado);
	}

	@Test
	public void startLoadsTheScheduleIntoRowsAndTheUpdateLine() throws Exception {
		site = AppHarness.serve(AppHarness.SITE, R.string.web);
		AVActivity activity = AppHarness.launch();

		assertTrue(activity.getSupportActionBar().isShowing());
		// The drawer list and the schedule list are separate views: the drawer holds seven entries
		// while the schedule holds six events.
		assertEquals(7, ((ListView) activity.findViewById(R.id.list_view)).getAdapter().getCount());
		assertEquals(6, listado(activity).getAdapter().getCount());

		Evento futbol = (Evento) listado(activity).getAdapter().getItem(0);
		assertEquals("18/12/2026 21:00", futbol.getFyh());
		assertEquals("Fútbol", futbol.getDeporte());
		assertEquals(R.mipmap.futbol, futbol.getIcono());
		assertEquals("(National League)", futbol.getCompeticion());
		assertEquals("North United - South City", futbol.getEncuentro());
		assertEquals("AV1/AV2 [SPA]", futbol.getCanales());

		Evento baloncesto = (Evento) listado(activity).getAdapter().getItem(1);
		assertEquals("(Euro Cup)", baloncesto.getCompeticion());
		assertEquals("Blue Club & Co - Red Club", baloncesto.getEncuentro());
		assertEquals("AV3 [SPA]<br/>AV6 [ENG]", baloncesto.getCanales());
		// Row 2 has no channels on the page, so its channels text is the breve string resource
		// rather than an empty string.
		assertEquals(activity.getString(R.string.breve), ((Evento) listado(activity).getAdapter().getItem(2)).getCanales());
		Evento otro = (Evento) listado(activity).getAdapter().getItem(5);
		assertEquals("CURLING", otro.getDeporte());
		// A sport that has no icon of its own, here written in capitals, falls back to the general
		// icon.
		assertEquals(R.mipmap.general, otro.getIcono());

		// Passing a null convertView forces a fresh row, so the test reads the adapter's own
		// output instead of a row the ListView may not have laid out yet.
		View fila = listado(activity).getAdapter().getView(1, null, listado(activity));
		assertEquals("Baloncesto", ((TextView) fila.findViewById(R.id.deporte)).getText().toString());
		// The <br/> between the two channel groups becomes a newline once the row renders the text
		// as HTML.
		assertEquals("AV3 [SPA]\nAV6 [ENG]", ((TextView) fila.findViewById(R.id.canales)).getText().toString());

		// The update line joins preact, the page's update time and postact; with the time-zone
		// option off, the time is shown exactly as the page gives it.
		assertEquals(activity.getString(R.string.preact) + " 17/12/2026 09:45 \n" + activity.getString(R.string.postact),
				((TextView) activity.findViewById(R.id.actual)).getText().toString());
	}

	@Test
	public void startFallsBackToTheSecondServerWhenTheFirstDoesNotAnswer() throws Exception {
		site = AppHarness.serve(AppHarness.SITE, R.string.web2);
		AVActivity activity = AppHarness.launch();

		assertEquals(6, listado(activity).getAdapter().getCount());
	}

	@Test
	public void offlineStartWarnsAndDownloadsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) AppHarness.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network the app counts as offline, so it warns with warning1, never
		// opens the download dialog and never sets a schedule adapter.
		shadowOf(cm).setActiveNetworkInfo(null);
		site = AppHarness.serve(AppHarness.SITE, R.string.web);
		AVActivity activity = AppHarness.launch();

		assertEquals(activity.getString(R.string.warning1), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(listado(activity).getAdapter());
	}

	@Test
	public void pageWithoutScheduleHidesTheListAndOffersAnUpdateThatRestarts() throws Exception {
		Path sitio = folder.getRoot().toPath();
		// This page is served but holds no schedule, which the app answers with warning0 and a
		// hidden list.
		Files.write(sitio.resolve("schedule"), "<html><body>Sin agenda<footer></body></html>\n".getBytes());
		site = AppHarness.serve(sitio, R.string.web);
		AVActivity activity = AppHarness.launch();

		assertEquals(activity.getString(R.string.warning0), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, listado(activity).getVisibility());
		RelativeLayout fondo = (RelativeLayout) activity.findViewById(R.id.fondo);
		// The test takes the update button to be fondo's last child, then checks its layout rules
		// centre it both horizontally and vertically.
		ImageButton actualiza = (ImageButton) fondo.getChildAt(fondo.getChildCount() - 1);
		int[] reglas = ((RelativeLayout.LayoutParams) actualiza.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, reglas[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(RelativeLayout.TRUE, reglas[RelativeLayout.CENTER_VERTICAL]);

		// Clicking the button must start the main activity again with FLAG_ACTIVITY_CLEAR_TOP, so
		// any activities above an existing instance are cleared instead of a new copy being
		// stacked.
		actualiza.performClick();
		Intent reinicio = shadowOf(activity).getNextStartedActivity();
		assertEquals(AVActivity.class.getName(), reinicio.getComponent().getClassName());
		assertTrue((reinicio.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
