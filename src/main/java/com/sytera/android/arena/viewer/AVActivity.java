/*
 * Shows a downloaded sports schedule as a list of events and opens a player screen for the channel
 * the user picks. On create, a background task picks a reachable server and downloads the schedule
 * page into tope. sacaAgenda then parses the page's first HTML table into Evento rows, a sport
 * filter list and a last-update line. Tapping an event or a drawer entry turns a channel name into
 * a URL slug through the parallel canales and urls arrays, and checks that the slug appears in the
 * page. It then passes the link found by cogeLinkCanal to the player activity, after the
 * interstitial ad closes if one is loaded. A long press offers a clock alarm or a calendar entry
 * at the event time, and a saved flag converts times from Central European Time to the device
 * zone.
 */
package com.sytera.android.arena.viewer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * UI callbacks and the download task share the activity's fields. The task writes tope and
 * servidor, and every channel launch reads them. A tap before the download ends therefore finds no
 * channel and shows the chdisable toast.
 */
public class AVActivity extends AppCompatActivity {


    private AdView mAdView=null;
    private AdRequest adRequest=null;
    private InterstitialAd mInterstitialAd = null;
    private DownloadWebPageTask mtask=null;
    private ProgressDialog pd=null;
    /**
     * Index of the end marker in the text read so far. It is written and tested only inside the
     * download loop.
     */
    private int posMarcador=0;
    /**
     * Position of the quoted channel slug in tope, or -1. It is only compared with -1 before a
     * launch.
     */
    private int estacanal=0;
    /**
     * Empty until a download starts, then holds the end-of-schedule marker while downloading, then
     * the whole downloaded page text. The channel lookups and cogeLinkCanal search this page text.
     */
    private String tope="";
    /**
     * Path appended to servidor for the schedule download.
     */
    private String enlace=null;
    private String murl=null;
    /**
     * Drawer labels from the canales array, each holding its player between parentheses.
     * urlchannel[k] is the slug for opciones[k], so both resource arrays must keep the same length
     * and order.
     */
    private String[] opciones;
    private String[] urlchannel;
    /**
     * Channel text of the tapped event, rewritten with "/" separators so it can be split into
     * pieces.
     */
    private String ftempCanales=null;
    /**
     * Shared intent. It is set just before an ad listener or startActivity reads it, so a listener
     * launches whichever intent was built last.
     */
    private Intent i=null;
    private String url=null;
    /**
     * Base address chosen by the download task. It stays null until the task runs and is passed to
     * the player as "website".
     */
    private String servidor=null;
    private ListView listView=null;
    private ListView miListado=null;
    private ActionBarDrawerToggle mDrawerToggle=null;
    private DrawerLayout drawerLayout=null;
    /**
     * Table rows of the schedule page. Row 0 is the header and the last entry holds the update
     * time; sacaAgenda sets them.
     */
    public String[] mcalendario;
    private TextView textact=null;
    private Bundle extras=null;
    DisplayMetrics metrics=null;
    /**
     * eventosDeldia holds every parsed event; eventosFiltrados holds the subset for the chosen
     * sport.
     */
    private ArrayList<Evento> eventosDeldia=null;
    private ArrayList<Evento> eventosFiltrados=null;
    /**
     * The adapter currently shown. Click and context-menu handlers index into it, so a position
     * refers to the visible list, filtered or not.
     */
    private EventosAdapter adaptador=null;
    /**
     * strFiltro is a comma-joined list of sports whose first entry is the upper-cased pflt text,
     * meaning all sports. vFiltro is its split form, used by the filter dialog.
     */
    private String strFiltro=null;
    private String [] vFiltro=null;
    /**
     * Static, so the chosen filter index survives restartApp while the process lives. It is reset
     * to 0 only by the exiting back press.
     */
    private static int itemFiltrado=0;

    /**
     * Menu ids for the event context menu: opt1 sets a clock alarm and opt2 adds a calendar event.
     */
    final int opt1=Menu.FIRST;
    final int opt2=Menu.FIRST+1;


    /**
     * Loop index of sacaAgenda, kept as a field. The loop also skips row 0 by bumping it.
     */
    public int iv=0;
    public int subiv=0;
    public MenuItem cfgTZ=null;

    public SharedPreferences sharedPreferences = null;
    public SharedPreferences.Editor editor = null;
    public RelativeLayout miLayout =null;
    public ImageButton actualiza=null;
    public RelativeLayout.LayoutParams propiedades=null;

    /**
     * Two back presses within 2000 ms close the activity. back_pressed is static and holds the
     * time of the last press.
     */
    private static final int TIME_DELAY = 2000;
    private static long back_pressed;

    private GoogleApiClient client;
    public Toast mToastToShow=null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av);

        // The interstitial is loaded only here, with the same request as the banner. Each tap
        // handler replaces its listener, so only the listener from the latest tap runs when the ad
        // closes.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id1));

        //Banner and Full screen ads
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Full screen ads
        mInterstitialAd.loadAd(adRequest);

        miListado = findViewById(R.id.listado);
        textact = findViewById(R.id.actual);
        listView = findViewById(R.id.list_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        opciones = getResources().getStringArray(R.array.canales);
        urlchannel = getResources().getStringArray(R.array.urls);

        //instrucciones Evento Calendario
        //Se genera un menu contextual pulsación larga sobre un ítem
        registerForContextMenu(miListado);
        // Returning false leaves the long click unconsumed, so the context menu registered above
        // still opens from onCreateContextMenu.
        miListado.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                return false;
            }
        });

        // Si el usuario pulsa encima de un item...
        miListado.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Because adaptador is the list's current adapter, position maps into the filtered
                // list when a filter is active.
                Evento tempEvento = adaptador.getItem(position);
                //Canales esto lo sabe el evento
                ftempCanales = tempEvento.getCanales();
                // Worked case: "AV1/AV2 [SPA]" becomes "AV1/AV2 /[SPA]" and splits into "AV1",
                // "AV2 " and "[SPA]". The bracket piece is a tag, not a channel. "<br/>" between
                // lines also becomes a split point, so a multi-line channel cell yields more
                // pieces.
                ftempCanales = ftempCanales.replace("[", "/[");
                ftempCanales = ftempCanales.replace("<br/>", "/");
                //Genera array String [] con tempcanales
                CharSequence[] tempCanales = ftempCanales.split("/");
                //numero de corchetes existentes
                int corchetes = ftempCanales.split("]", -1).length-1;
                CharSequence[] totalCanales = getResources().getStringArray(R.array.canales);
                // One slot per piece minus one per "]" group. In the example that is 3 - 1 = 2
                // slots, for AV1 and AV2. Slots that nothing fills are dropped after the loop.
                int limite=tempCanales.length - corchetes;
                int mylimite=0;
                CharSequence[] items = new CharSequence[limite];

                //items para el cuadro de diálogo
                //ajustando tamaño del array de canales a los posibles
                for (int i = 0; i < tempCanales.length; i = i + 1) {
                    //si contienen AV es que son canal (y más de 2 carácteres)
                    String canalesta=tempCanales[i].toString().replaceFirst("\\s+$","").replaceFirst("^\\s+","");
                    // Only trimmed pieces that contain "AV" and are longer than two characters
                    // count, so a bracket tag or a bare "AV" is skipped. Every canales entry must
                    // contain "(", and its text before "(" is compared ignoring case. The first
                    // matching entry fills the next slot with the whole entry, player part
                    // included.
                    if (canalesta.indexOf("AV") != -1 && canalesta.length() > 2) {
                        for (int j = 0; j < totalCanales.length; j++) {
                            if (canalesta.equalsIgnoreCase(totalCanales[j].toString().substring(0,totalCanales[j].toString().indexOf("(")))  && (totalCanales[j].toString().length() > 2)) {
                                items[mylimite] = totalCanales[j].toString();
                                ++mylimite;
                                break;
                            }
                        }
                    }
                    else{
                        if(mylimite==0){
                            items[0] = getResources().getString(R.string.breve);
                        }
                    }
                }

                // Channels missing from canales leave no slot; with none found, the "breve" text
                // stands alone.
                items = mylimite > 0 ? Arrays.copyOf(items, mylimite) : new CharSequence[]{getResources().getString(R.string.breve)};

                //On click de una evento concreto...donde hay más de un canal para el mismo
                final CharSequence[] finalItems = items;
                AlertDialog.Builder builder = new AlertDialog.Builder(AVActivity.this);
                builder.setTitle(getResources().getString(R.string.titnav));

                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        //Saco más datos
                        String canalencontrado = null;
                        String[] revisaCH = getResources().getStringArray(R.array.canales);
                        String[] revisaURL = getResources().getStringArray(R.array.urls);

                        //Comparamos canales con marcadores
                        int mich = 0;
                        // revisaURL[k] belongs to revisaCH[k]. Each miss writes the breve text and
                        // a match breaks out, so the loop ends with the matched slug, or with
                        // breve when no entry equals the chosen item.
                        for (mich = 0; mich <= revisaCH.length - 1; mich = mich + 1) {
                            if (revisaCH[mich].toString().equalsIgnoreCase(finalItems[item].toString())) {
                                canalencontrado = revisaURL[mich].toString();
                                break;
                            } else {
                                canalencontrado = getResources().getString(R.string.breve);
                            }
                        }

                        //canal y su player
                        final String fcanal = canalencontrado;
                        // The player is the text between the first "(" and ")" of the chosen
                        // entry. The "breve" text has none and needs no player.
                        final String fplayer = fcanal.equalsIgnoreCase(getResources().getString(R.string.breve)) ? null : finalItems[item].toString().substring(finalItems[item].toString().indexOf("(") + 1,finalItems[item].toString().indexOf(")"));

                        // The launch steps run in onAdClosed when the ad is shown, or at once in
                        // the else branch below when it is not loaded. Both copies must stay
                        // alike.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                if(fcanal.equalsIgnoreCase(getResources().getString(R.string.breve))){
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.breve), Toast.LENGTH_LONG).show();
                                }
                                else {
                                    //existe
                                    estacanal=tope.indexOf("\"/" + fcanal +"\"");
                                    // The slug must appear in the page quoted with a leading
                                    // slash, for example "/av1" inside quotes. Before the download
                                    // ends, tope is empty or holds only the end marker, so this
                                    // test fails.
                                    if(estacanal!=-1){
                                        lanzaCanal(fcanal, fplayer, servidor);
                                    }
                                    else{
                                        //Segunda oportunidad cambiando "av" -> "av-"
                                        String tfcanal=fcanal.replace("av","av-");
                                        // The retry replaces every "av" in the slug, so "av1"
                                        // becomes "av-1". cogeLinkCanal strips both forms back to
                                        // the same label.
                                        estacanal=tope.indexOf("\"/" + tfcanal +"\"");
                                        if(estacanal!=-1){
                                            lanzaCanal(tfcanal, fplayer, servidor);
                                        }
                                        else
                                        {
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.chdisable), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        });

                        if (mInterstitialAd.isLoaded()) {
                            //InterstitialAd
                            mInterstitialAd.show();
                        } else {
                            if(fcanal.equalsIgnoreCase(getResources().getString(R.string.breve))){
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.breve), Toast.LENGTH_LONG).show();
                            }
                            else{
                                //existe
                                estacanal=tope.indexOf("\"/" + fcanal +"\"");
                                if(estacanal!=-1){
                                    lanzaCanal(fcanal, fplayer, servidor);
                                }
                                else{
                                    //Segunda oportunidad cambiando "av" -> "av-"
                                    String tfcanal=fcanal.replace("av","av-");
                                    estacanal=tope.indexOf("\"/" + tfcanal +"\"");
                                    if(estacanal!=-1){
                                        lanzaCanal(tfcanal, fplayer, servidor);
                                    }
                                    else
                                    {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.chdisable), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }

                        return;
                    }
                });

                // The dialog is always built but shown only when the event's channel text is not
                // exactly the breve text. sacaAgenda writes that text for a channel cell of at
                // most two characters after cleanup.
                AlertDialog alert = builder.create();

                //Si solo trae un canal sin link (siempre presente)
                if (ftempCanales.equalsIgnoreCase(getResources().getString(R.string.breve))) {
                    //Salto sin más
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.breve), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    alert.show();
                }

            }

        });

        // set adapter creator drawer
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, opciones));
        // action onclick menu
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The tapped position indexes both opciones and urlchannel. The player is the text
            // between the first "(" and ")" of the label, and the same quoted-slug test and "av-"
            // retry as for events decide the launch.
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {

                //variables finales para listener
                final int posicion=position;

                // Saved in a final local so the ad listener created below can read it later.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        estacanal=tope.indexOf("\"/" + urlchannel[posicion] +"\"");
                        if(estacanal!=-1){
                            lanzaCanal(urlchannel[posicion], opciones[posicion].toString().substring(opciones[posicion].toString().indexOf("(") + 1, opciones[posicion].toString().indexOf(")")), servidor);
                        }
                        else{
                            //Segunda oportunidad cambiando "av" -> "av-"
                            String tfcanal=urlchannel[posicion].replace("av","av-");
                            estacanal=tope.indexOf("\"/" + tfcanal +"\"");
                            if(estacanal!=-1){
                                lanzaCanal(tfcanal, opciones[posicion].toString().substring(opciones[posicion].toString().indexOf("(") + 1, opciones[posicion].toString().indexOf(")")), servidor);
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.chdisable), Toast.LENGTH_LONG).show();
                            }
                        }

                        // The drawer closes after the launch attempt on both paths, whether or not
                        // an ad was shown.
                        drawerLayout.closeDrawers();
                    }
                });

                if (mInterstitialAd.isLoaded()) {
                    //InterstitialAd
                    mInterstitialAd.show();
                } else {
                    //existe
                    estacanal=tope.indexOf("\"/" + urlchannel[posicion] +"\"");
                    if(estacanal!=-1){
                        lanzaCanal(urlchannel[posicion], opciones[posicion].toString().substring(opciones[posicion].toString().indexOf("(") + 1, opciones[posicion].toString().indexOf(")")), servidor);
                    }
                    else{
                        //Segunda oportunidad cambiando "av" -> "av-"
                        String tfcanal=urlchannel[posicion].replace("av","av-");
                        estacanal=tope.indexOf("\"/" + tfcanal +"\"");
                        if(estacanal!=-1){
                            lanzaCanal(tfcanal, opciones[posicion].toString().substring(opciones[posicion].toString().indexOf("(") + 1, opciones[posicion].toString().indexOf(")")), servidor);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.chdisable), Toast.LENGTH_LONG).show();
                        }
                    }
                    drawerLayout.closeDrawers();
                }
            }
        });

        // Changes the action bar title to match the drawer state. invalidateOptionsMenu rebuilds
        // the menu, which rereads the saved zone flag in onCreateOptionsMenu.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle(getResources().getString(R.string.titnav));
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
                invalidateOptionsMenu();
            }
        };

        drawerLayout.setDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Aligns the toggle icon with the drawer's current open or closed state.
        mDrawerToggle.syncState();

        // When offline, no download starts and tope stays empty, so every channel is unavailable.
        if(!isOnline()){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.warning1), Toast.LENGTH_LONG).show();
        }
        else{
            //ejecutando, tareas en background
            // The task picks the server off the UI thread. The schedule page is the server base
            // address plus "schedule", so the base must end with "/".
            enlace = "schedule";
            mtask = new DownloadWebPageTask();
            mtask.execute(new String[]{enlace});
        }

        // App indexing client. It is built here because onStart, which runs after onCreate,
        // connects it, and onStop disconnects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The options are added in id order: opt1 for the alarm and opt2 for the calendar.
        menu.setHeaderTitle(getResources().getString(R.string.optcab));
        menu.add(0, opt1, 0, getResources().getString(R.string.opt1));
        menu.add(0, opt2, 0, getResources().getString(R.string.opt2));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item){

        //switch de caso de uso
        AdapterView.AdapterContextMenuInfo info=
                (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

        // info.position refers to the visible list, as in the item click handler.
        Evento tempEvento = adaptador.getItem(info.position);

        switch(item.getItemId())
        {

            //Opción crear evento en Calendario
            case opt2:

                //Saco la fecha
                String ffecha=tempEvento.getFyh().toString().substring(0,tempEvento.getFyh().toString().indexOf(" "));
                // getFyh has the form "dd/MM/yyyy HH:mm". For "12/07/… 20:30", fdia is "12", fmes
                // is the two characters after the first slash ("07"), and ftiempo is " 20:30"
                // until the spaces are stripped. The year comes from the device clock, not from
                // the event text.
                String fdia=ffecha.substring(0,ffecha.indexOf("/"));
                String fmes=ffecha.substring(ffecha.indexOf("/")+1,ffecha.indexOf("/")+3);
                String fanio=Calendar.getInstance().get(Calendar.YEAR)+"";
                String ftiempo=tempEvento.getFyh().toString().substring(tempEvento.getFyh().toString().indexOf(" "));
                String fhora=ftiempo.substring(0,ftiempo.indexOf(":"));
                String fminuto=ftiempo.substring(ftiempo.indexOf(":")+1);

                //limpiar
                ftiempo=ftiempo.replaceAll("\\s+","");
                fdia=fdia.replaceAll("\\s+","");
                fmes=fmes.replaceAll("\\s+","");
                fhora=fhora.replaceAll("\\s+","");
                fminuto=fminuto.replaceAll("\\s+","");

                //datetime
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The pieces are reassembled as "year-07-12 20:30" to match format1.
                Date miFecha=null;
                // Converted times are in the device zone; otherwise they are the schedule's own.
                if (!load()) {
                    format1.setTimeZone(TimeZone.getTimeZone("CET"));
                }
                try{
                    // A parse failure leaves miFecha null.
                    miFecha = format1.parse(fanio + "-"+fmes+"-"+fdia+" "+ftiempo);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //Calendario
                Intent calIntent = new Intent(Intent.ACTION_INSERT);

                // The insert intent opens the calendar's new-event screen prefilled. Begin and end
                // are the same instant, and the event is marked private and busy.
                calIntent.setType("vnd.android.cursor.item/event");
                calIntent.putExtra(Events.TITLE, tempEvento.deporte + " " + tempEvento.competicion);
                calIntent.putExtra(Events.DESCRIPTION, tempEvento.encuentro + "\n" + "ArenaViewer\u00AE");
                calIntent.putExtra(Events.ACCESS_LEVEL, Events.ACCESS_PRIVATE);
                calIntent.putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);

                GregorianCalendar calDate = new GregorianCalendar(Integer.parseInt(fanio),Integer.parseInt(fmes),Integer.parseInt(fdia));
                calIntent.putExtra(Events.ALL_DAY, false);
                calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, miFecha.getTime());
                calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, miFecha.getTime());
                startActivity(calIntent);

                break;

            //Opción alarma en Reloj-Hora
            case opt1:

                //Search Evento
                String vevento=tempEvento.encuentro+"\n"+"ArenaViewer\u00AE";
                //Saco la hora
                String ytiempo=tempEvento.getFyh().toString().substring(tempEvento.getFyh().toString().indexOf(" "));
                // Only the hour and minute are sent, with the match text as the alarm label; no
                // date is passed. For " 20:30", yhora becomes 20 and yminuto becomes 30 after
                // trimming.
                String yhora=ytiempo.substring(0,ytiempo.indexOf(":"));
                String yminuto=ytiempo.substring(ytiempo.indexOf(":")+1);

                //limpiar
                yhora=yhora.replaceAll("\\s+","");
                yminuto=yminuto.replaceAll("\\s+","");

                Intent openNewAlarm = new Intent(AlarmClock.ACTION_SET_ALARM);
                openNewAlarm.putExtra(AlarmClock.EXTRA_HOUR, Integer.parseInt(yhora));
                openNewAlarm.putExtra(AlarmClock.EXTRA_MINUTES, Integer.parseInt(yminuto));
                openNewAlarm.putExtra(AlarmClock.EXTRA_MESSAGE, vevento);
                startActivity(openNewAlarm);

                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    //control onBackPressed
    @Override
    public void onBackPressed() {
        // Worked case: presses at t and t+1500 ms exit, because t+2000 is later than t+1500, and
        // the filter index is reset to 0. A second press at t+2500 only shows the toast again.
        // back_pressed is updated on every press.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()){
            itemFiltrado=0;
            super.onBackPressed();
        }
        else{
            Toast.makeText(getBaseContext(),"Presiona otra vez para salir!", Toast.LENGTH_SHORT).show();
        }
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        cfgTZ = menu.findItem(R.id.opcion0);
        // The checkbox mirrors the saved zone flag, which defaults to false (times shown in CET).
        cfgTZ.setChecked(load());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            //examinar el ítem para saber cuál ha sido pulsado...
            case R.id.opcion0:
                // Flips the checkbox and commits the new value before restarting. The restarted
                // activity downloads the schedule again, and sacaAgenda then converts the times or
                // leaves them.
                if (cfgTZ.isChecked()) {
                    cfgTZ.setChecked(false);
                } else {
                    cfgTZ.setChecked(true);
                }
                save(cfgTZ.isChecked());
                restartApp();
                return true;

            case R.id.opcion7:
                AlertDialog.Builder builder = new AlertDialog.Builder(AVActivity.this);
                builder.setTitle(getResources().getString(R.string.cabflt));
                // vFiltro comes from sacaAgenda. Item 0 is the all-sports entry, for which
                // aplicaFiltro restores the full list; the index is kept in the static
                // itemFiltrado.
                builder.setItems(vFiltro, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        //Aplico el filtro al evento
                        itemFiltrado=item;
                        aplicaFiltro(item);
                    }
                });

                builder.show();
                return true;
            case R.id.opcion8:
                // Forces the orientation opposite to the current one. Once set, the activity stays
                // locked to that orientation.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                return true;

            case R.id.opcion10:
                // sn[k] is the label shown for the download address snurl[k]; both arrays hold
                // four entries in the same order.
                CharSequence[] sn={getResources().getString(R.string.opcion1).toString(),getResources().getString(R.string.opcion2).toString(),getResources().getString(R.string.opcion11).toString(),getResources().getString(R.string.opcion3).toString()};
                final CharSequence[] snurl={getResources().getString(R.string.downsop).toString(),getResources().getString(R.string.downaceng).toString(),getResources().getString(R.string.downvlc3).toString(),getResources().getString(R.string.downvlc2).toString()};

                //AlertDialog
                AlertDialog.Builder builder3 = new AlertDialog.Builder(AVActivity.this);
                builder3.setTitle(getResources().getString(R.string.opcion10));

                builder3.setItems(sn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Stored in the field i, which the ad listener reads when the ad closes.
                        url = snurl[item].toString();
                        i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(i);
                            }
                        });

                        if (mInterstitialAd.isLoaded()) {
                            //InterstitialAd
                            mInterstitialAd.show();
                        } else {
                            startActivity(i);
                        }
                    }
                });
                builder3.show();

                return true;

            case R.id.opcion9:

                // morech[k] labels the address moreurl[k]. The chosen address goes to AVWActivity
                // as the "www" extra.
                final CharSequence[] mchl = getResources().getStringArray(R.array.morech);
                final CharSequence[] murl = getResources().getStringArray(R.array.moreurl);

                AlertDialog.Builder builder2 = new AlertDialog.Builder(AVActivity.this);
                builder2.setTitle(getResources().getString(R.string.opcion9));

                builder2.setItems(mchl, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        url = murl[item].toString();
                        i = new Intent(AVActivity.this, AVWActivity.class);
                        i.putExtra("www", url);

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(i);
                            }
                        });

                        if (mInterstitialAd.isLoaded()) {
                            //InterstitialAd
                            mInterstitialAd.show();
                        } else {
                            startActivity(i);
                        }
                    }
                });
                builder2.show();

                return true;

            case R.id.opcion6:
                i = new Intent(this.getApplicationContext(),AVHTActivity.class);
                startActivity(i);
                return true;

            // Other ids, including the home button, go to the drawer toggle first, which opens or
            // closes the drawer.
            default:
                // call toggle
                if (mDrawerToggle.onOptionsItemSelected(item)) {
                    return true;
                }
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {

        // Dismissing the progress dialog here and in onStop keeps it from outliving its window
        // when the activity goes away before the task ends.
        if (pd!=null && pd.isShowing()) {
            pd.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        if (pd!=null && pd.isShowing()) {
            pd.dismiss();
        }

        super.onStop();

        // Ends the app index action started in onStart, then disconnects the client.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();

    }


    //Comprobación de la disponibilidad de red
    public boolean isOnline() {
        // A network that is still connecting also counts as online.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    //Comprobación de existencia
    public static boolean existe(String targetUrl) {
        HttpURLConnection httpUrlConn;
        boolean found = false;
        try {
            // Sends a HEAD request with 30-second connect and read timeouts. Only a 200 response
            // returns true; any other code or any exception gives false. It blocks on the network,
            // so it is called from doInBackground.
            httpUrlConn = (HttpURLConnection) new URL(targetUrl)
                    .openConnection();
            //we won´t get the body from the resource just the head
            httpUrlConn.setRequestMethod("HEAD");
            /*set timeout*/
            httpUrlConn.setConnectTimeout(30000);
            httpUrlConn.setReadTimeout(30000);

            if (httpUrlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                found = true;
            }

        } catch (Exception e) {
            //for now eat exceptions
        }

        return found;
    }

    /**
     * Picks the server, then downloads each given page of it and joins all of them into one
     * string. In the download marker this string ends at the first line that holds the end marker.
     */
    private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {

            // Text from every requested path is appended here, in order.
            String response = "";

            // The first server is used only if its address answers 200 to the HEAD check.
            // Otherwise the second server is used without any check.
            if(existe(getResources().getString(R.string.web))){
                servidor = getResources().getString(R.string.web).toString();
            }
            else{
                servidor = getResources().getString(R.string.web2).toString();
            }

            // Written on the background thread. Until onPostExecute replaces it, UI reads of tope
            // see only this marker.
            tope=getResources().getString(R.string.final_agenda);

            for (String url : urls) {
                final DefaultHttpClient client = new DefaultHttpClient();
                final HttpGet httpGet = new HttpGet(servidor + url);
                try {
                    HttpResponse execute = client.execute(httpGet);
                    InputStream content = execute.getEntity().getContent();

                    BufferedReader buffer = new BufferedReader(
                            new InputStreamReader(content));
                    String s = "";
                    //se deja de leer al encontrar el marcador final de la agenda
                    while ((s = buffer.readLine()) != null) {
                        // Lines are joined without line breaks, so a marker spread over two lines
                        // still matches, but the end of one line and the start of the next run
                        // together.
                        response += s;
                        posMarcador = response.indexOf(tope);
                        // The test is "> 0", so a marker at index 0 does not stop reading. Reading
                        // stops at the first line containing the marker, and the rest of that line
                        // is kept.
                        if(posMarcador > 0){
                            break;
                        }
                    }

                } catch (Exception e) {
                    // A failure keeps whatever was read so far. The result can be partial or
                    // empty; sacaAgenda then throws, and onPostExecute shows the fallback screen.
                    e.printStackTrace();
                } finally {
                    // Closes the connection and its stream, also after the early stop.
                    client.getConnectionManager().shutdown();
                }
            }
            return response;
        }

        //ASYNC
        @Override
        protected void onPreExecute(){
            // Llamada para mostrar el diálogo del progreso
            pd = ProgressDialog.show(AVActivity.this, getResources().getString(R.string.cargando).toString(), getResources().getString(R.string.carga_txt).toString());
        }

        //ASYNC
        @Override
        protected void onPostExecute(String result) {
            // Cerramos el diálogo
            if (pd!=null && pd.isShowing()) {
                // Dismissed before parsing, so the dialog closes whether or not parsing succeeds.
                pd.dismiss();
            }
            // tope now holds the page text, which channel lookups and cogeLinkCanal search.
            tope = result;
            //Failure is also possible in many cases
            try{
                // Any exception from parsing, such as a missing table tag or too few cells in a
                // row, lands in the catch below.
                sacaAgenda(tope);
            }catch (Exception e) {
                e.printStackTrace();
                //aviso de fallo agenda
                showToast(getResources().getString(R.string.warning0).toString(), 15);
                //Super Fail
                miListado.setVisibility(AdapterView.GONE);
                // Fallback screen: the list is hidden and a refresh button is added centred in the
                // "fondo" layout. Tapping it calls restartApp, which downloads the schedule again.
                miLayout=findViewById(R.id.fondo);
                actualiza=new ImageButton (getApplicationContext());
                actualiza.setBackgroundResource(R.mipmap.update);
                propiedades=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                propiedades.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                propiedades.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                actualiza.setLayoutParams(propiedades);
                miLayout.addView(actualiza);

                //Onclick
                actualiza.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               //Reinicia la app
                               restartApp();
                           }
                         }
                );
            }
        }
    }

    //Action Bar
    public void aplicaFiltro(int fltNDeporte){

        //una vez tenemos el filtro adecuado proseguimos...
        if(fltNDeporte>0){
            // Worked case: with vFiltro ["P","Tenis"], index 1 keeps only events whose sport
            // equals "Tenis", ignoring case. A new adapter is made every time, so adaptador always
            // matches the list on screen.
            String fltDeporte=vFiltro[fltNDeporte].toString();
            eventosFiltrados=new ArrayList<Evento>();

            for (int f = 0; f < eventosDeldia.size(); f++) {
                //aplicamos fltDeporte
                if(eventosDeldia.get(f).getDeporte().equalsIgnoreCase(fltDeporte)){
                    eventosFiltrados.add(eventosDeldia.get(f));
                }
            }

            adaptador=new EventosAdapter(AVActivity.this, eventosFiltrados);
            miListado.setAdapter(adaptador);
        }
        else{
            adaptador=new EventosAdapter(AVActivity.this, eventosDeldia);
            miListado.setAdapter(adaptador);
        }

    }

    public String cogeLinkCanal(String miCanal, String miPlayer){

        // Takes the text from the first "<nav" up to the first "/nav>". The channel label must
        // appear inside this block.
        String minav=tope.substring(tope.indexOf("<nav"),tope.indexOf("/nav>"));

        // For "av1", or "av-1" of the retry, the label is the fixed prefix followed by "1"; the
        // rest of the channel name is upper-cased.
        String ncanal=miCanal.replace("av-","").replace("av","");
        String miarena="ArenaVision "+ncanal.toUpperCase();

        // The search starts 15 characters before the label so the link tag is included. With '<a
        // href="/xyz">' directly before the label, which is exactly 15 characters, '="/' is found
        // and mlink becomes "xyz", the text up to '">'.
        String link=minav.substring(minav.indexOf(miarena)-15);
        String mlink=link.substring(link.indexOf("=\"/")+3,link.indexOf("\">"));

        return mlink;
    }

    public void lanzaCanal(String miCanal, String miPlayer, String miWebsite){
        // The player activity receives the link slug from the page, the player name and the base
        // server address.
        i = new Intent(getApplicationContext(), AVCHActivity.class);
        i.putExtra("url", cogeLinkCanal(miCanal, miPlayer));
        i.putExtra("player", miPlayer);
        i.putExtra("website", miWebsite);
        startActivity(i);
    }

    public Action getIndexApiAction() {
        // Builds a completed view action, used both to start the app index session in onStart and
        // to end it in onStop.
        Thing object = new Thing.Builder()
                .setName("AV Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }


    private void sacaAgenda(String cadena) {

        //acometer tarea
        String mcadena=cadena.substring(cadena.indexOf("<table"),cadena.indexOf("</table>"));
        // The table is cut from the first "<table" to the first "</table>", and both tags must
        // exist. Removing "<tr>" and splitting on "</tr>" leaves one entry per row, plus whatever
        // follows the last "</tr>".
        mcalendario = mcadena.replace("<tr>","").split("</tr>");

        //Carga idioma
        String[] lenguaje = getResources().getStringArray(R.array.dpts_array);
        eventosDeldia=new ArrayList<Evento>();

        //filtro temporal igual a pflt
        strFiltro=getResources().getString(R.string.pflt).toUpperCase();

        // The loop stops at index length-3, so the last two entries are never read as events. The
        // very last entry is read after the loop for the update time.
        for (iv = 0; iv <= mcalendario.length - 3; iv = iv + 1) {

            //el primero pierdo
            if(iv==0){
                // Bumping iv skips row 0, the header row, on the first pass.
                iv=iv+1;
            }

            // Each row splits on "</td>". A cell's text is whatever follows the first ">", which
            // is the end of the opening td tag. Cells 0 to 5 hold the date, time, sport,
            // competition, match and channels.
            String[] tempevent = mcalendario[iv].toString().split("</td>");

            //Datetime
            String fyh=tempevent[0].toString().substring(tempevent[0].toString().indexOf(">")+1) + " " + tempevent[1].toString().substring(tempevent[1].toString().indexOf(">")+1);
            // fyh is the date cell, a space, then the time cell. The regex below narrows it to
            // "dd/MM/yyyy HH:mm"; when nothing matches, fyh stays as built.
            fyh=fyh.replace("CET","");
            //Saco la fecha
            String patron = "\\d\\d/\\d\\d/\\d\\d\\d\\d\\s\\d\\d:\\d\\d";
            Pattern p = Pattern.compile(patron);
            Matcher matcher = p.matcher(fyh);
            while (matcher.find()) {
                fyh = fyh.substring(matcher.start(), matcher.end());
            }

            //Convierto a la zona horaria local si está activado
            if (load()) {
                // getMDate keeps the same "dd/MM/yyyy HH:mm" layout, which the context-menu
                // parsing depends on.
                fyh=getMDate(fyh);
            }

            //deporte,competición,encuentro,canales
            String deporte=tempevent[2].toString().substring(tempevent[2].toString().indexOf(">")+1);
            // The competition is wrapped in parentheses and every form of line-break tag is
            // removed.
            String competicion="(" + tempevent[3].toString().substring(tempevent[3].toString().indexOf(">")+1) + ")";
            competicion=competicion.replace("<br>","");
            competicion=competicion.replace("</br>","");
            competicion=competicion.replace("<br />","");
            competicion=competicion.replace("<br/>","");

            //final encuentro
            String encuentro=tempevent[4].toString().substring(tempevent[4].toString().indexOf(">")+1);
            encuentro=encuentro.replace("<br />","");
            encuentro=encuentro.replace("<br>","");
            encuentro=encuentro.replace("</br>","");
            encuentro=encuentro.replace("  "," ");
            encuentro=encuentro.replace("&amp;","&");
            // A match cell of a single character is treated as empty and replaced by the
            // upper-cased breve text.
            if(encuentro.length()==1){
                encuentro=getResources().getString(R.string.breve).toString().toUpperCase();
            }

            //final canales
            String canales=tempevent[5].toString().substring(tempevent[5].toString().indexOf(">")+1);
            // Worked case: "1-2 [SPA]<br/>3 [ENG]" loses its spaces, "-" becomes "/AV", each
            // "<br/>" gains "AV", and "AV" is prepended. "[" then gets a leading space, giving
            // "AV1/AV2 [SPA]<br/>AV3 [ENG]", which the item click handler splits.
            canales=canales.replace("{","[");
            canales=canales.replace("}","]");
            canales=canales.replace("[[","[");
            canales=canales.replace("]]","]");
            canales=canales.replace(" ","");
            canales=canales.replaceAll("\\s+", "");
            canales=canales.replace("/H",".H");
            canales=canales.replace("-","/AV");
            canales=canales.replace("<br/><br/>","<br/>");
            canales=canales.replace("<br/>","<br/>AV");
            canales="AV" + canales;
            canales=canales.replace("<br/>AV[","[");
            canales=canales.replace("[", " [");
            canales=canales.replace("AVAV","AV");
            // An empty channel cell ends up as just "AV", two characters, and becomes the breve
            // text, which the item click treats as "no channel".
            if(canales.length()<=2){
                canales=getResources().getString(R.string.breve).toString();
            }

            //Limpieza de datos
            int icono;

            // The match is exact and case-sensitive. Each known name selects a fixed index into
            // dpts_array, so that array needs at least 29 entries in this order. Unknown names
            // keep their raw text and get the general icon.
            switch (deporte) {
                case "SOCCER":
                    deporte=lenguaje[0];
                    icono=R.mipmap.futbol;
                    break;
                case "BASKETBALL":
                case "BALONCESTO":
                    deporte=lenguaje[1];
                    icono=R.mipmap.baloncesto;
                    break;
                case "BASEBALL":
                    deporte=lenguaje[2];
                    icono=R.mipmap.beisbol;
                    break;
                case "FORMULA 1":
                case "F1":
                    deporte=lenguaje[3];
                    icono=R.mipmap.f1;
                    break;
                case "MOTORCYCLING":
                case "MOTOCYCLING":
                case "MOTOGP":
                case "MOTOS":
                    deporte=lenguaje[4];
                    icono=R.mipmap.motos;
                    break;
                case "BOXING":
                    deporte=lenguaje[5];
                    icono=R.mipmap.mma;
                    break;
                case "RUGBY":
                    deporte=lenguaje[6];
                    icono=R.mipmap.rudby;
                    break;
                case "FOOTBALL":
                    deporte=lenguaje[7];
                    icono=R.mipmap.futbol_americano;
                    break;
                case "HOCKEY":
                    deporte=lenguaje[8];
                    icono=R.mipmap.hockey;
                    break;
                case "MMA":
                case "MIXEDMARTIALARTS":
                    deporte=lenguaje[9];
                    icono=R.mipmap.mma;
                    break;
                case "VOLLEYBALL":
                    deporte=lenguaje[10];
                    icono=R.mipmap.voleibol;
                    break;
                case "TENNIS":
                case "TENIS":
                    deporte=lenguaje[11];
                    icono=R.mipmap.tenis;
                    break;
                case "CYCLING":
                    deporte=lenguaje[12];
                    icono=R.mipmap.ciclismo;
                    break;
                case "WRESTLING":
                    deporte=lenguaje[13];
                    icono=R.mipmap.mma;
                    break;
                case "SOCCER (W)":
                    deporte=lenguaje[14];
                    icono=R.mipmap.futbol;
                    break;
                case "MOTORSPORT":
                case "MOTOR":
                    deporte=lenguaje[15];
                    icono=R.mipmap.f1;
                    break;
                case "BEACHSOCCER":
                    deporte=lenguaje[16];
                    icono=R.mipmap.futbol;
                    break;
                case "UFC":
                    deporte=lenguaje[17];
                    icono=R.mipmap.mma;
                    break;
                case "EVENTS":
                case "EVENT":
                    deporte=lenguaje[18];
                    icono=R.mipmap.evento;
                    break;
                case "SWIMMING":
                    deporte=lenguaje[19];
                    icono=R.mipmap.olympic;
                    break;
                case "SPORTS":
                    deporte=lenguaje[20];
                    icono=R.mipmap.olympic;
                    break;
                case "VOLLEYBALL (W)":
                    deporte=lenguaje[21];
                    icono=R.mipmap.voleibol;
                    break;
                case "BASKETBALL (W)":
                    deporte=lenguaje[22];
                    icono=R.mipmap.baloncesto;
                    break;
                case "GYMNASTICS TRAMPOLINE":
                    deporte=lenguaje[23];
                    icono=R.mipmap.olympic;
                    break;
                case "SWIMMING (W)":
                    deporte=lenguaje[24];
                    icono=R.mipmap.olympic;
                    break;
                case "SYNCHRONIZED SWIMMING":
                    deporte=lenguaje[25];
                    icono=R.mipmap.olympic;
                    break;
                case "ATHLETICS":
                    deporte=lenguaje[26];
                    icono=R.mipmap.olympic;
                    break;
                case "BEACH SOCCER":
                    deporte=lenguaje[27];
                    icono=R.mipmap.futbol;
                    break;
                case "FUTSAL":
                    deporte=lenguaje[28];
                    icono=R.mipmap.futbol;
                    break;
                default:
                    icono=R.mipmap.general;
                    break;
            }

            //Método Agregado Evento
            eventosDeldia.add(new Evento(icono,fyh,deporte,encuentro,competicion,canales));
            //Filtro Dinámico mediante separación por comas
            if((strFiltro + ",").indexOf("," + deporte + ",")<0){
                // The list and the name are both wrapped in commas, so only whole names match.
                // With strFiltro "P,Tenis", the name "Tenis" finds ",Tenis," and is not added
                // again, while "Ten" would be added. This check is case-sensitive.
                strFiltro+="," + deporte;
            }
        }
        //Generar array del filtro
        vFiltro=strFiltro.split(",");
        //Set adapter a con el arraylist
        adaptador=new EventosAdapter(AVActivity.this, eventosDeldia);
        // The full list is shown first. A saved filter index above 0 is then applied to the new
        // list, so a filter chosen before a restart is kept.
        miListado.setAdapter(adaptador);
        //si el usuario ha cambiado cambiamos
        if(itemFiltrado>0){
            //Aplico el filtro necesario
            aplicaFiltro(itemFiltrado);
        }


        //Último dato, ultima actualización Arena
        String[] miactualizado = mcalendario[mcalendario.length-1].toString().split("</td>");
        // The last row's cells 1 and 2 give the update date and time. Cell 2 must contain "CET",
        // since the text is cut just before it.
        String actualizado =miactualizado[1].toString().substring(miactualizado[1].toString().indexOf(">") + 1) + " " + miactualizado[2].toString().substring(miactualizado[2].toString().indexOf(">") + 1,miactualizado[2].toString().indexOf("CET"));

        // The label names the device zone only when conversion is on; otherwise the postact text
        // is used.
        if (load()) {
            textact.setText(getResources().getString(R.string.preact) + " " + getMDate(actualizado) + "\n" + getResources().getString(R.string.postactmy) + " " + dameTZ().toUpperCase());
        }
        else{
            textact.setText(getResources().getString(R.string.preact) + " " + actualizado + "\n" + getResources().getString(R.string.postact));
        }

    }

    public String dameTZ() {
        // Long display name of the device's default zone, in the default locale.
        TimeZone tz = Calendar.getInstance().getTimeZone();

        return tz.getDisplayName();
    }

    /**
     * Reads "dd/MM/yyyy HH:mm" as Central European Time and writes it in the device zone. For
     * example, 20:00 CEST (GMT+2) becomes 18:00 on a device at GMT+0, and 20:00 CET 19:00.
     */
    public String getMDate(String currentdate) {

        //convierte una fecha de CET/CEST a la zona horaria local
        TimeZone tz = Calendar.getInstance().getTimeZone();

        Date parsed = null;
        SimpleDateFormat sourceFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // The schedule's times are labelled CET; this zone follows daylight saving time (CEST).
        sourceFormat.setTimeZone(TimeZone.getTimeZone("CET"));
        try {
            parsed = sourceFormat.parse(currentdate);
        } catch (ParseException e) {
            // On a parse failure a toast shows the error and parsed stays null.
            Toast.makeText(getApplicationContext(),"ERROR: " + getResources().getString(R.string.opcion0) + " (" + e + ")", Toast.LENGTH_LONG).show();
        }
        SimpleDateFormat destFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

        destFormat.setTimeZone(tz);
        return destFormat.format(parsed);
    }

    public boolean mismoTZ(){

        boolean resp=false;
        TimeZone tz = Calendar.getInstance().getTimeZone();

        // True when the short standard-time name of the device zone is "CET".
        if(tz.getDisplayName(false, TimeZone.SHORT).toString().equalsIgnoreCase("CET")){
            resp=true;
        }
        return resp;
    }

    private void save(boolean isChecked) {
        sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // commit writes synchronously, so the value is stored before restartApp starts the new
        // activity.
        editor.putBoolean("check", isChecked);
        editor.commit();
    }

    private boolean load() {
        sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        // Reads this activity's private preferences. A missing key gives false, which keeps the
        // schedule times in CET.
        return (sharedPreferences.getBoolean("check", false));

    }

    private void restartApp () {
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage( getBaseContext().getPackageName() );
        // CLEAR_TOP removes any activities above an existing instance in the task before the
        // launcher activity starts.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void showToast(String mensaje, int duracion){

        // Worked case: 15 gives 15000 ms. The timer ticks every 1000 ms and shows the same toast
        // again, keeping it on screen past a long toast's normal length, then cancels it when the
        // timer ends.
        final int toastDurationInMilliSeconds = duracion * 1000;

        //toast_counter
        mToastToShow = Toast.makeText(this, mensaje, Toast.LENGTH_LONG);

        CountDownTimer toastCountDown = new CountDownTimer(toastDurationInMilliSeconds, 1000) {
            public void onTick(long millisUntilFinished) {mToastToShow.show();}
            public void onFinish() {mToastToShow.cancel();}
        };

        //Mostrar toast
        mToastToShow.show();
        toastCountDown.start();
    }
        
}
