/*
 * Launches the app on the sample site before each test, then works its menus. A long press on the
 * first row opens a list whose entries build alarm or calendar intents from that event. The
 * options menu items set the time zone, filter by sport, rotate the screen, open the download or
 * more-channels pages, and show the about screen. Back needs two quick presses to exit. Tests read
 * the intents the activity started instead of running them; where an option restarts the app, the
 * test launches it again to see the saved setting take effect.
 */
package com.sytera.android.arena.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import website.ScheduleSite;

/** The long-press menu, the options menu and back, on the loaded schedule. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private ScheduleSite site = null;
	/**
	 * Tests that relaunch replace this activity, so listado always reads the current one.
	 */
	private AVActivity activity = null;

	@Before
	public void launch() throws Exception {
		site = AppHarness.serve(AppHarness.SITE, R.string.web);
		activity = AppHarness.launch();
	}

	@After
	public void stopSite() {
		site.stop();
	}

	private ListView listado() {
		return (ListView) activity.findViewById(R.id.listado);
	}

	/** Long-presses the first event row and picks an entry of its context menu. */
	private Intent remind(int entry) {
		// The first row is long-pressed and the looper idled, so the context menu dialog is
		// showing before it is read.
		listado().getChildAt(0).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(entry);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void longPressSetsAnAlarmAtTheEventsTime() {
		Intent alarma = remind(0);

		assertEquals(AlarmClock.ACTION_SET_ALARM, alarma.getAction());
		// The first event at 21:00 gives hour 21 and minute 0; the message is the match, then the
		// app's name on a second line.
		assertEquals(21, alarma.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
		assertEquals(0, alarma.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
		assertEquals("North United - South City\nArenaViewer\u00AE", alarma.getStringExtra(AlarmClock.EXTRA_MESSAGE));
	}

	@Test
	public void longPressAddsTheEventToTheCalendar() {
		Intent evento = remind(1);

		assertEquals(Intent.ACTION_INSERT, evento.getAction());
		assertEquals("vnd.android.cursor.item/event", evento.getType());
		assertEquals("Fútbol (National League)", evento.getStringExtra(Events.TITLE));
		assertEquals("North United - South City\nArenaViewer\u00AE", evento.getStringExtra(Events.DESCRIPTION));
		// Without conversion the shown time is the schedule's own, in Central European Time.
		Calendar cet = new GregorianCalendar(TimeZone.getTimeZone("CET"));
		// The expected start uses the current year with the first event's day and time, read in
		// CET.
		cet.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.DECEMBER, 18, 21, 0, 0);
		cet.set(Calendar.MILLISECOND, 0);
		long inicio = cet.getTimeInMillis();
		assertEquals(inicio, evento.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		// Begin and end are equal, so the calendar event gets no length.
		assertEquals(inicio, evento.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
	}

	@Test
	public void timeZoneOptionIsSavedAndTheRestartedAppShowsLocalTimes() throws Exception {
		TimeZone zona = TimeZone.getDefault();
		// New York becomes the default zone for the relaunch and is restored in finally, so later
		// tests keep their own zone.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			shadowOf(activity).clickMenuItem(R.id.opcion0);
			Intent reinicio = shadowOf(activity).getNextStartedActivity();
			assertEquals(AVActivity.class.getName(), reinicio.getComponent().getClassName());

			AVActivity local = AppHarness.launch();
			// opcion0 saved the choice, so the relaunch converts times: 21:00 CET becomes 15:00 in
			// Eastern Standard Time, six hours behind in December, and the update time 09:45
			// becomes 03:45.
			assertEquals("18/12/2026 15:00", ((Evento) ((ListView) local.findViewById(R.id.listado)).getAdapter().getItem(0)).getFyh());
			assertEquals(local.getString(R.string.preact) + " 17/12/2026 03:45\n" + local.getString(R.string.postactmy) + " EASTERN STANDARD TIME",
					((TextView) local.findViewById(R.id.actual)).getText().toString());
			// cfgTZ is read directly, so this test relies on it staying visible to the package.
			assertTrue(local.cfgTZ.isChecked());
		} finally {
			TimeZone.setDefault(zona);
		}
	}

	@Test
	public void sportFilterListsEachSportOnceKeepsAcrossRestartAndClearsOnExit() throws Exception {
		shadowOf(activity).clickMenuItem(R.id.opcion7);
		ListAdapter deportes = AppHarness.dialog().getListView().getAdapter();
		String[] esperados = {"TODOS", "Fútbol", "Baloncesto", "Tenis", "Fórmula 1", "Motociclismo", "CURLING"};
		assertEquals(esperados.length, deportes.getCount());
		for (int i = 0; i < esperados.length; i++) {
			assertEquals(esperados[i], deportes.getItem(i).toString());
		}

		// Entry 2 is Baloncesto, which leaves one event in the list.
		AppHarness.choose(2);
		assertEquals(1, listado().getAdapter().getCount());
		assertEquals("Baloncesto", ((Evento) listado().getAdapter().getItem(0)).getDeporte());
		shadowOf(activity).clickMenuItem(R.id.opcion7);
		AppHarness.choose(0);
		assertEquals(6, listado().getAdapter().getCount());

		shadowOf(activity).clickMenuItem(R.id.opcion7);
		// Entry 3 is Tenis; the relaunch then shows the filter was saved.
		AppHarness.choose(3);
		activity = AppHarness.launch();
		assertEquals("Tenis", ((Evento) listado().getAdapter().getItem(0)).getDeporte());
		assertEquals(1, listado().getAdapter().getCount());

		// The first back press only warns; the second, within two seconds, exits and clears the
		// filter, so the next launch lists all six events again.
		activity.onBackPressed();
		activity.onBackPressed();
		activity = AppHarness.launch();
		assertEquals(6, listado().getAdapter().getCount());
	}

	@Test
	public void rotateRequestsTheOtherOrientation() {
		shadowOf(activity).clickMenuItem(R.id.opcion8);
		// From the launched orientation, opcion8 requests landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void downloadOpensThePlayersPage() {
		shadowOf(activity).clickMenuItem(R.id.opcion10);
		// The download dialog offers four choices; entry 1 starts a view intent on the downaceng
		// address.
		assertEquals(4, AppHarness.dialog().getListView().getAdapter().getCount());
		AppHarness.choose(1);

		Intent descarga = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, descarga.getAction());
		assertEquals(Uri.parse(activity.getString(R.string.downaceng)), descarga.getData());
	}

	@Test
	public void moreChannelsShowsTheChosenPage() {
		shadowOf(activity).clickMenuItem(R.id.opcion9);
		AppHarness.choose(1);
		Intent mas = shadowOf(activity).getNextStartedActivity();

		// The more-channels intent carries the chosen moreurl entry, which the page screen loads
		// into the WebView that is its content's only child.
		AVWActivity pagina = Robolectric.buildActivity(AVWActivity.class, mas).setup().get();
		WebView web = (WebView) ((ViewGroup) pagina.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getResources().getStringArray(R.array.moreurl)[1], shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aboutShowsTheVersionName() {
		shadowOf(activity).clickMenuItem(R.id.opcion6);
		AVHTActivity acerca = Robolectric.buildActivity(AVHTActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

		assertEquals("v.1.0", ((TextView) acerca.findViewById(R.id.myv)).getText().toString());
	}

	@Test
	public void backExitsOnlyOnASecondPressWithinTwoSeconds() throws InterruptedException {
		// The app times the presses on the wall clock, and a press of an earlier test may be recent.
		Thread.sleep(2100);
		activity.onBackPressed();
		assertEquals("Presiona otra vez para salir!", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// After another pause longer than two seconds, a press counts as a first one again, so it
		// only warns; the quick press that follows exits.
		Thread.sleep(2100);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
