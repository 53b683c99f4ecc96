package com.sytera.android.arena.viewer;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import website.ScheduleSite;

/**
 * The app's start here, no test: serves the stand-in website on the port of R.string.web,
 * launches the manifest's launcher activity under Robolectric, waits for the schedule, and prints
 * what the main screen then shows. Left out of the test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ScheduleSite site = AppHarness.serve(AppHarness.SITE, R.string.web);
		try {
			AVActivity activity = AppHarness.launch();
			System.out.println(((TextView) activity.findViewById(R.id.actual)).getText());
			ListView listado = (ListView) activity.findViewById(R.id.listado);
			ListAdapter filas = listado.getAdapter();
			for (int i = 0; filas != null && i < filas.getCount(); i++) {
				View fila = filas.getView(i, null, listado);
				System.out.println("----");
				for (int id : new int[] {R.id.fyh, R.id.deporte, R.id.competicion, R.id.encuentro, R.id.canales}) {
					System.out.println(((TextView) fila.findViewById(id)).getText());
				}
			}
		} finally {
			site.stop();
		}
	}
}
