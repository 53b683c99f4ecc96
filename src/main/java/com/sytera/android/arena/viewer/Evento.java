/*
 * Holds one event record: an int icon value plus text for date and time, sport, match, competition
 * and channels. The fields are public and are also reachable through the getter and setter pairs.
 */
package com.sytera.android.arena.viewer;

public class Evento {

	public int icono = 0;
	public String fyh = null;
	public String deporte = null;
	public String encuentro = null;
	public String competicion = null;
	public String canales = null;

	/**
	 * Stores each argument exactly as given, nulls included, with no checks or conversions.
	 */
	public Evento(int icono, String fyh, String deporte, String encuentro, String competicion, String canales){
		super();
		this.icono = icono;
		this.fyh	= fyh;
		this.deporte = deporte;
		this.encuentro = encuentro;
		this.competicion = competicion;
		this.canales = canales;
	}
	
	public int getIcono() {
		return icono;
	}

	public void setIcono(int icono) {
		this.icono = icono;
	}
	
	public String getFyh() {
		return fyh;
	}

	public void setFyh(String fyh) {
		this.fyh = fyh;
	}

	public String getDeporte() {
		return deporte;
	}

	public void setDeporte(String deporte) {
		this.deporte = deporte;
	}

	public String getEncuentro() {
		return encuentro;
	}

	public void setEncuentro(String encuentro) {
		this.encuentro = encuentro;
	}

	public String getCompeticion() {
		return competicion;
	}

	public void setCompeticion(String competicion) {
		this.competicion = competicion;
	}

	public String getCanales() {
		return canales;
	}

	public void setCanales(String canales) {
		this.canales = canales;
	}
}
