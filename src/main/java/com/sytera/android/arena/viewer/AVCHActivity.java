/*
 * Checks for an active network, then downloads a page whose address is built from two intent
 * extras. A background task reads the page only until an end marker appears. Back on the UI
 * thread, it cuts a stream link out of the text, from the chosen player's link prefix up to the
 * next double quote, and hands it to that player app. A progress dialog covers the download and is
 * dismissed when the download ends, or on stop or destroy. The fields `extras`, `enlace` and
 * `tope` are shared between `onCreate`, the task and `sacaURL`.
 */
package com.sytera.android.arena.viewer;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AVCHActivity extends AppCompatActivity {
	
	private TextView testo = null;

	private Bundle extras = null;
	/**
	 * Link prefix that `sacaURL` searches for; it is set from resources according to the "player"
	 * extra.
	 */
	private String enlace = null;
	/**
	 * Holds different texts in turn: a resource string set in `onCreate`, the end marker set in
	 * `doInBackground`, then the downloaded page in `onPostExecute`.
	 */
	private String tope = null;
	private String url = null;
	/**
	 * Index of the end marker in the text read so far; `doInBackground` stops reading when it is
	 * above 0.
	 */
	private int posMarcador = 0;
	
	private Integer count = 1;
	private DownloadWebPageTask mtask = null;	
	private ProgressDialog pd = null;

	private Intent i = null;
	private AdRequest adRequest = null;

@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avch);

		testo = findViewById(R.id.textest);

		if ( isOnline() ){
			extras = getIntent().getExtras();
			if (extras != null) {
				url = extras.getString("website")+ extras.getString("url");
					// Only the values ACESTREAM and SOPCAST choose a prefix; any other value
					// leaves `enlace` null.
					if ( extras.getString("player").equals("ACESTREAM") ){
						enlace = getResources().getString(R.string.acelink);
					}
					if ( extras.getString("player").equals("SOPCAST") ){
						enlace = getResources().getString(R.string.soplink);
					}
				tope = getResources().getString(R.string.tope);		
			}
			// The download runs off the UI thread, and its result reaches `sacaURL` through
			// `onPostExecute`.
			mtask = new DownloadWebPageTask();
			mtask.execute(new String[] { url });
			
		}else{
			Toast.makeText(getApplicationContext(), 
					getResources().getString(R.string.warning1),
					Toast.LENGTH_LONG).show();
		}
	}	   

	@Override
	protected void onDestroy(){
		// The dialog belongs to this activity's window, so it is closed before the window goes
		// away.
		if ( pd != null && pd.isShowing() ){
			pd.dismiss();
        }
		super.onDestroy();
	}
	@Override
	protected void onStop(){
		if ( pd != null && pd.isShowing() ){
			pd.dismiss();
        }
        super.onStop();
	}
	/**
	 * Returns false when there is no active network, or when the active network is neither
	 * connected nor connecting.
	 */
	public boolean isOnline(){		
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	private void sacaURL(final String cadena) {
	    // Extract the stream link: from the player's link prefix up to the closing quote
	    String mcadena = cadena.substring(cadena.indexOf(enlace));
	    // Example: with prefix P and page text `x href="Pabc" y`, the first substring gives `Pabc"
	    // y` and the second gives `Pabc`. If P is absent, `indexOf` returns -1 and `substring`
	    // throws; `onPostExecute` catches this.
	    mcadena = mcadena.substring(0, mcadena.indexOf("\""));

	    testo.setText(getResources().getString(R.string.carga_txt));

		if ( extras.getString("player").equals("ACESTREAM") ){
			i = new Intent();
			// An explicit component targets one activity of the AceStream app; if that app is
			// missing, `startActivity` throws `ActivityNotFoundException`.
			i.setComponent(new ComponentName("org.acestream.media", "org.acestream.engine.ContentStartActivity"));
			i.setAction(Intent.ACTION_VIEW);
			i.setData(Uri.parse(mcadena));
		}
	    if ( extras.getString("player").equals("SOPCAST") ){
	    	 // An implicit view intent lets the system pick an app that handles the link's URI
	    	 // scheme.
	    	 i = new Intent("android.intent.action.VIEW");
			 i.setData(Uri.parse(mcadena));
		}
		// The activity closes whether or not the launch succeeds; the toasts use the application
		// context, so they still appear.
		finish();
		try{
			startActivity(i);
		}catch(ActivityNotFoundException e){
			Toast.makeText(getApplicationContext(), 																	
					getResources().getString(R.string.warning2),
					Toast.LENGTH_LONG).show();

			Toast.makeText(getApplicationContext(), 
					getResources().getString(R.string.warning3),
					Toast.LENGTH_LONG).show();
			
			Toast.makeText(getApplicationContext(), 
					getResources().getString(R.string.warning4)+"\n"+ extras.getString("player"),
					Toast.LENGTH_LONG).show();
		}
	}
	
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		@Override
	    protected String doInBackground(String... urls) {
	    	String response = ""; 
	    	// The end marker is read here and replaces the value that `onCreate` put in `tope`.
	    	tope = getResources().getString(R.string.final_agenda);
	        for (String url : urls){
	        	DefaultHttpClient client = new DefaultHttpClient();
	            HttpGet httpGet = new HttpGet(url);
	            try{
	                HttpResponse execute = client.execute(httpGet);
	                InputStream content = execute.getEntity().getContent(); 
	                BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
	                String s = "";
	                // Read until the end marker of the schedule appears
	                while ((s = buffer.readLine()) != null ){
	                	// `readLine` drops line breaks, so the lines are joined without separators
	                	// before each marker search.
	                	response += s;
	                	posMarcador = response.indexOf(tope);
	                	if ( posMarcador > 0 ){
		                	break;	
	                	}
	                }
	            }
	            catch (Exception e){
	                // On failure, `response` keeps whatever was read before the error, possibly an
	                // empty string.
	                e.printStackTrace();	
	            }
	            finally{
	                // Closes the connection and its stream, also after the early stop.
	                client.getConnectionManager().shutdown();
	            }
	        }
	        return response;  
	    }

	    @Override
	    protected void onPreExecute() {
	      // Runs on the UI thread before `doInBackground`, so the dialog is already showing while
	      // the download runs.
	      pd = ProgressDialog.show(AVCHActivity.this,
	    		  				getResources().getString(R.string.cargando).toString(),
	    		  				getResources().getString(R.string.carga_txt).toString());
		}
	    
		@Override
	    protected void onPostExecute(String result) {
	        if  (pd!=null && pd.isShowing() ){
		        pd.dismiss();
	        }
	        tope = result;
		            // Any exception from cutting out the link, such as a missing prefix or quote,
		            // is caught here. The user then sees warning5 and the activity closes.
		            try {
		            		sacaURL(tope);
		            	} 
		            catch ( Exception e ){
		            	e.printStackTrace();
		            	
						Toast.makeText(getApplicationContext(), 
								getResources().getString(R.string.warning5),
								Toast.LENGTH_LONG).show();
						AVCHActivity.this.finish();
					}
	    }
	}
}
