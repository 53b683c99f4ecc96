/*
 * Binds each Evento of the list to one row view. It reuses the recycled row when the list offers
 * one, or else inflates the row layout. It then copies the event's icon and five texts into the
 * row's views. The channels text is parsed as HTML, so its line-break tags put each channel group
 * on its own line.
 */
package com.sytera.android.arena.viewer;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each Evento as one row of the schedule: its sport icon, date and time, sport,
 * competition, match and channels (one group of channels a line).
 */
public class EventosAdapter extends ArrayAdapter<Evento> {

	public EventosAdapter(Context context, ArrayList<Evento> eventos){
		super(context, R.layout.listitem_evento, eventos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View fila = convertView;
		// A null convertView means no row is free for reuse, so a new one is inflated with
		// attachToRoot false, leaving the ListView to add it to itself.
		if (fila == null) {
			fila = LayoutInflater.from(getContext()).inflate(R.layout.listitem_evento, parent, false);
		}
		Evento evento = getItem(position);

		((ImageView) fila.findViewById(R.id.icono)).setImageResource(evento.getIcono());
		((TextView) fila.findViewById(R.id.fyh)).setText(evento.getFyh());
		((TextView) fila.findViewById(R.id.deporte)).setText(evento.getDeporte());
		((TextView) fila.findViewById(R.id.competicion)).setText(evento.getCompeticion());
		((TextView) fila.findViewById(R.id.encuentro)).setText(evento.getEncuentro());
		((TextView) fila.findViewById(R.id.canales)).setText(Html.fromHtml(evento.getCanales()));
		return fila;
	}
}
