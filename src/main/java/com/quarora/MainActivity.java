/*
 * Shows a tabbed pager of song-list fragments above a searchable list of songs that is filled from
 * JSON fetched over HTTP, along with a bottom player panel that streams and downloads audio. A
 * search, or a shared YouTube link, starts an AsyncTask that GETs a server endpoint, parses the
 * "hata" and "veriler" keys into yayinlarArrayb and refreshes the list adapter. Tapping a row
 * opens sarkiic with the title and lyrics, plus a flag that depends on a persisted open counter.
 * The ileri and geri buttons step secili through the same list and run indirmelinkgetir, which
 * replaces the static AUDIO_PATH and starts musiccal to play it; indir hands AUDIO_PATH to
 * DownloadManager. UI handlers write the fields aramastring, videoid and sharedText, and the tasks
 * read them later, so each must be assigned before execute() is called.
 */
package com.quarora;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quarora.imagelazy.ImageLoader;
import com.quarora.populer.populerbrosur;
import com.quarora.populer.populerbrosurset;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single activity of this file; it implements Animation.AnimationListener only so the two
 * panel animations can register it, and all three callbacks are empty.
 */
public class MainActivity extends AppCompatActivity implements Animation.AnimationListener  {
    private static final String REKLAM_ID = "ca-app-pub-0000000000000000/0000000000";
    public ImageLoader imageLoader;
    /**
     * MyPREFERENCES is opened into sharedpreferencess (double s) and MyPREFERENCESS into
     * sharedpreferences, so each key lives in the file whose name looks swapped.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String MyPREFERENCESS = "MyPrefss";
    /**
     * Key in sharedpreferences holding the count of opened songs as a decimal string, read and
     * incremented by VerilerMenuClickListener.
     */
    public static final String indirme = "nameKey";
    /**
     * Key in sharedpreferencess holding "0" until the user taps the rating button, after which it
     * holds "1".
     */
    public static final String oyverme = "oynanann";
    public ListView listview;
    private AdView mAdView;
    private InterstitialAd interstitial;
    /**
     * One list instance backs the adapter, the row taps and the player's secili index; the tasks
     * clear and refill it in place, so it must never be reassigned after the adapter is built.
     */
    private ArrayList<populerbrosurset> yayinlarArrayb;
    private populerbrosur adapterd;
    /**
     * Last error code parsed from a server reply; every task overwrites it, so it only reflects
     * the most recent response.
     */
    int hata;
    String sharedText;
    String[] array_from_string;
    public static Animation hediyeboxyukari, cicekyukari, hediyeboxassagi,slidein;
    SharedPreferences sharedpreferences,sharedpreferencess;
    TextView  baslik,ustbaslik;
    String videoid,mp3isim;
    EditText aramainput;
    RelativeLayout altbolum,arama,transpran,aramayap;
    AlertDialog.Builder builder,buildera;
    /**
     * secili is the player's current position in yayinlarArrayb; ileri and geri wrap it around
     * both ends of the list.
     */
    int stra,secili;
    String aramastring;
    ProgressBar yukleniyor;
    String paylas;
    AudioManager audio ;
    ImageView play,geri,ileri,indir;
    private MediaPlayer mediaPlayer;
    private int playbackPosition=0;
    /**
     * 1 while audio is meant to be playing and 0 while paused; playAudio sets it to 1, and the
     * play button flips it.
     */
    int playdurum = 0;
    /**
     * 1 while the bottom player panel is shown; the back key checks this first so it closes the
     * panel before anything else.
     */
    int altbolumdurum = 0;
    /**
     * 1 after search results replaced the list; the back key uses it to bring the search bar back.
     */
    int aramadurum = 0;
    ImageView resim;
    private static final String DL_ID = "downloadId";
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The thread policy is relaxed before super.onCreate so no disk or network call made on
        // the main thread is flagged for the rest of the activity.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imageLoader=new ImageLoader(getApplicationContext());
        // The application object must be AnalyticsApplication for this cast to succeed; it
        // supplies the tracker that each search and share later reuses.
        AnalyticsApplication application = (AnalyticsApplication) getApplicationContext();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Anasayfa - Şarkı Sözleri");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        viewPagera = (ViewPager) findViewById(R.id.viewpagera);
        // A limit of 3 keeps up to three pages on each side alive, so with at most three tabs
        // every fragment stays in memory.
        viewPagera.setOffscreenPageLimit(3);
        setupViewPager(viewPagera);

        tabLayout = (TabLayout) findViewById(R.id.tabsen);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.beyaz));
        // setupWithViewPager builds the tabs from the adapter's page titles, so setupViewPager
        // must run first.
        tabLayout.setupWithViewPager(viewPagera);

        sharedpreferencess = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        sharedpreferences = getSharedPreferences(MyPREFERENCESS,Context.MODE_PRIVATE);

        // Seeds the rating flag as "0" on first launch so the row-tap handler reads a value
        // instead of null; any failure here is ignored.
        try{
            if (!sharedpreferencess.contains(oyverme)) {
                SharedPreferences.Editor editor = sharedpreferencess.edit();
                editor.putString(oyverme, "0");
                editor.commit();
            }
        }
        catch(Exception c){

        }


        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Requests a banner ad for the view declared in the layout.
        mAdView.loadAd(adRequest);
        // listelere atamalarımız
        listview = (ListView) findViewById(R.id.listView);
        altbolum = (RelativeLayout) findViewById(R.id.altbolum);
        transpran = (RelativeLayout) findViewById(R.id.transpran);
        aramayap = (RelativeLayout) findViewById(R.id.aramayap);
        baslik = (TextView) findViewById(R.id.baslik);
        ustbaslik = (TextView) findViewById(R.id.ustbaslik);
        aramainput = (EditText) findViewById(R.id.aramainput);
        resim = (ImageView) findViewById(R.id.resim);
        arama = (RelativeLayout) findViewById(R.id.arama);
        geri = (ImageView) findViewById(R.id.geri);
        indir = (ImageView) findViewById(R.id.indir);
        play = (ImageView) findViewById(R.id.play);
        ileri = (ImageView) findViewById(R.id.ileri);
        yukleniyor = (ProgressBar) findViewById(R.id.yukleniyor);
        audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // The player panel, its overlay and the loading spinner all start hidden and are only
        // shown by the search and playback paths.
        altbolum.setVisibility(View.INVISIBLE);
        transpran.setVisibility(View.INVISIBLE);
        yukleniyor.setVisibility(View.INVISIBLE);

        // An empty click listener makes the overlay clickable, so it consumes taps and keeps them
        // from reaching the list beneath it while the panel is up.
        transpran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only a text/plain ACTION_SEND is handled, which is how a link shared from another app
        // arrives; other launch intents just show the tabs.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                try {
                    handleSendText(intent); // Handle text being sent
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //uygulama içi arama metod
        arama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The first tap only reveals the input field and keyboard; the search below runs
                // only if the field already holds text, so in practice a second tap performs it.
                ustbaslik.setVisibility(View.INVISIBLE);


                aramainput.setVisibility(View.VISIBLE);

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                aramainput.requestFocus();
                imm.showSoftInput(aramainput, InputMethodManager.SHOW_FORCED);


                // The field is read right after being shown, and it is cleared after each search,
                // so on a fresh tap this is usually "" and the block below is skipped.
                aramastring = aramainput.getText().toString();

                if(!aramastring.equals("")){
                    aramayap.setVisibility(View.INVISIBLE);
                    yukleniyor.setVisibility(View.VISIBLE);
                    aramastring = aramainput.getText().toString();
                    ustbaslik.setText(aramastring);
                    ustbaslik.setVisibility(View.VISIBLE);
                    aramainput.setVisibility(View.INVISIBLE);
                    // The query is percent-encoded before the task reads aramastring, for example
                    // "a b" becomes "a%20b"; BackgroundTask appends it to its URL without encoding
                    // again.
                    aramastring = Uri.encode(aramastring);
                    // The task reads aramastring only in doInBackground, so the field has to be
                    // fully assigned before this call.
                    new BackgroundTask().execute();
                    aramadurum = 1;
                    // The screen name is built from the already encoded query string.
                    mTracker.setScreenName(aramastring+"- Şarkı Sözleri");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    InputMethodManager imm2 = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(aramainput.getWindowToken(), 0);
                    aramainput.setText("");

                }


            }
        });
        aramainput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // handled stays false, so the keyboard's default handling for the action still
                // runs after this listener.
                boolean handled = false;
                // Only the send action starts a search, and unlike the button path there is no
                // empty-text check here, so an empty query is sent as-is.
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    aramayap.setVisibility(View.INVISIBLE);
                    yukleniyor.setVisibility(View.VISIBLE);
                    aramastring = aramainput.getText().toString();
                    ustbaslik.setText(aramastring);
                    ustbaslik.setVisibility(View.VISIBLE);
                    aramainput.setVisibility(View.INVISIBLE);
                    aramastring = Uri.encode(aramastring);
                    new BackgroundTask().execute();
                    aramadurum = 1;
                    mTracker.setScreenName(aramastring+ "- Şarkı kutusu");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    InputMethodManager imm2 = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(aramainput.getWindowToken(), 0);

                }
                // Clearing happens for every editor action, including ones that are not
                // IME_ACTION_SEND.
                aramainput.setText("");
                return handled;
            }

        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays visible until playAudio finishes preparing, so play and pause
                // taps during loading are ignored.
                if(yukleniyor.getVisibility() == View.VISIBLE){
                    return;
                }
                // Toggles between start and pause on the current mediaPlayer and swaps the icon to
                // match.
                if(playdurum == 0){
                    playdurum = 1;
                    play.setImageResource(R.drawable.pause);
                    mediaPlayer.start();

                } else {
                    playdurum = 0;
                    play.setImageResource(R.drawable.play);
                    mediaPlayer.pause();
                }
            }
        });

        // Exit confirmation shown by the back key when neither the panel nor search results are
        // open; its positive button only cancels the dialog.
        builder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Çıkış Onayı");
        builder.setMessage("Uygulamadan Çıkış yapmak istediğinize emin misiniz ?");
        builder.setPositiveButton("Hayır", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // The negative button leaves the app: it sends the user to the home screen, finishes this
        // activity, then System.exit(0) ends the process.
        builder.setNegativeButton("Evet", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                System.exit(0);
            }
        });
        // Rating prompt; its positive button only dismisses it, so the flag stays "0" and the
        // prompt can be triggered again.
        buildera = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        buildera.setTitle("Uygulama Oylama");
        buildera.setMessage("Bize 5 Yıldız Vererek Desteklerseniz Size Daha İyi Hizmet Sunmaya Devam Edebiliriz.");
        buildera.setPositiveButton("Daha Sonra Hatırlat", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                dialog.cancel();
            }
        });

        // Storing "1" under oyverme means VerilerMenuClickListener never passes the rating flag to
        // sarkiic again.
        buildera.setNegativeButton("Oy Ver", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                SharedPreferences.Editor editor = sharedpreferencess.edit();
                editor.putString(oyverme, "1");
                editor.commit();
                String appPackageName=getPackageName();
                try {
                    // A market: URI is tried first; if no app handles it,
                    // ActivityNotFoundException falls through to the https store page.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        // Downloads whatever AUDIO_PATH currently points at, which is the server link once
        // indirmelinkgetir succeeded, or the converter URL otherwise.
        indir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The target folder under external storage is created beforehand so the
                // destination used below exists.
                File direct =
                        new File(Environment.getExternalStorageDirectory() + "/Şarkı Kutusu/Şarkı Kutusu - Music");

                if (!direct.exists()) {
                    direct.mkdirs();
                }

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(AUDIO_PATH));
                // Media scanning makes the finished file show up in music apps.
                request.allowScanningByMediaScanner();
                request.setMimeType("audio/M4A");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file name is the current song title passed through dosyaAdi, for example
                // "AC/DC" becomes "AC_DC.mp3".
                request.setDestinationInExternalPublicDir("/Şarkı Kutusu/Şarkı Kutusu - Music", dosyaAdi(mp3isim) + ".mp3");
                DownloadManager dm = (DownloadManager) MainActivity.this.getSystemService(
                        DOWNLOAD_SERVICE);
                // enqueue returns at once; DownloadManager runs the transfer and shows a
                // notification when it completes.
                dm.enqueue(request);
                Toast.makeText(getApplicationContext(),"Mp3 İndirmeye Başladı",Toast.LENGTH_SHORT).show();
            }
        });


        ileri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward with wrap-around: with 5 songs and secili 4, it becomes 5, which
                // is not less than the size, so it resets to 0.
                secili = secili+1;
                if( yayinlarArrayb.size() <= secili){
                    secili = 0;
                }
                yukleniyor.setVisibility(View.VISIBLE);
                // Image, title, videoid and mp3isim are all taken from the same entry so the
                // panel, the link request and the download name agree.
                imageLoader.displayImage(yayinlarArrayb.get(secili).getAnaResim(), resim);
                baslik.setText(yayinlarArrayb.get(secili).getCp());
                videoid= yayinlarArrayb.get(secili).getid();
                mp3isim= yayinlarArrayb.get(secili).getCp();
                // The converter URL is set first as a fallback, and indirmelinkgetir replaces it
                // with the server's downloadlink when the reply has hata 0.
                AUDIO_PATH="http://www.youtubeinmp3.com/fetch/?video=https://www.youtube.com/watch?v="+videoid;
                new indirmelinkgetir().execute();
            }
        });
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back with wrap-around: with 5 songs and secili 0, it becomes -1 and jumps
                // to the last index, 4.
                secili = secili-1;
                if( secili < 0){
                    secili = yayinlarArrayb.size() - 1;
                }
                yukleniyor.setVisibility(View.VISIBLE);
                imageLoader.displayImage(yayinlarArrayb.get(secili).getAnaResim(), resim);
                baslik.setText(yayinlarArrayb.get(secili).getCp());
                videoid= yayinlarArrayb.get(secili).getid();
                mp3isim= yayinlarArrayb.get(secili).getCp();
                AUDIO_PATH="http://www.youtubeinmp3.com/fetch/?video=https://www.youtube.com/watch?v="+videoid;
                new indirmelinkgetir().execute();
            }
        });

        // JSon kısmı başlangıç
        yayinlarArrayb = new ArrayList<populerbrosurset>();
        // The adapter holds this same list, which is why the tasks only need notifyDataSetChanged
        // after clearing and refilling it.
        adapterd = new populerbrosur(MainActivity.this, getApplicationContext(), yayinlarArrayb);
        listview.setAdapter(adapterd);
        // Both animations are stored in static fields and used by indirmelinkgetir (slide up) and
        // the back key (slide down).
        hediyeboxyukari = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.hediyeboxyukari);
        hediyeboxyukari.setAnimationListener(this);
        hediyeboxassagi = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.hediyeboxkapat);
        hediyeboxassagi.setAnimationListener(this);
        //tıklama menüsü
        listview.setOnItemClickListener(new VerilerMenuClickListener());
    }
    private TabLayout tabLayout;
    private TabLayout tabsen;
    private ViewPager viewPager, viewPagera;
    /**
     * Opens the tapped song in sarkiic and decides, from the persisted counter and rating flag,
     * whether that screen gets oyverme "1".
     */
    class VerilerMenuClickListener implements AdapterView.OnItemClickListener {

        @Override

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            try {

                // On first use the key is absent, so parseInt(null) throws and the catch block
                // below seeds the counter with "1".
                String indirmesayi = sharedpreferences.getString(indirme, null);
                int indirr = Integer.parseInt(indirmesayi);
                indirr++;
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(indirme, indirr+"");
                editor.commit();
                String oynanan = sharedpreferencess.getString(oyverme, null);
                // If this is null the call throws and the catch block handles it, which also
                // resets the counter to "1".
                if(oynanan.equals("0")) {
                    String indirmesayim = sharedpreferences.getString(indirme, null);

                    // Re-reads the value just written, for example a stored "5" becomes 6 and is
                    // rewritten, then kayd is 6, a multiple of 3, so the flag is "1"; with 7 it
                    // would be "0".
                    int kayd = Integer.parseInt(indirmesayim);

                    // every third opened song asks for a rating
                    if (kayd % 3 == 0 && kayd != 0) {

                        // Every branch sends the same bundle keys, baslik, soz and oyverme, and
                        // only the oyverme value differs.
                        Bundle bundle = new Bundle();
                        bundle.putString("baslik", yayinlarArrayb.get(position).getCp());
                        bundle.putString("soz", yayinlarArrayb.get(position).getsoz());
                        bundle.putString("oyverme", "1");
                        Intent newIntent = new Intent(MainActivity.this, sarkiic.class);
                        newIntent.putExtras(bundle);
                        startActivityForResult(newIntent, 0);
                    }
                    else{
                        Bundle bundle = new Bundle();
                        bundle.putString("baslik", yayinlarArrayb.get(position).getCp());
                        bundle.putString("soz", yayinlarArrayb.get(position).getsoz());
                        bundle.putString("oyverme", "0");
                        Intent newIntent = new Intent(MainActivity.this, sarkiic.class);
                        newIntent.putExtras(bundle);
                        startActivityForResult(newIntent, 0);
                    }

                }
                else{
                    Bundle bundle = new Bundle();
                    bundle.putString("baslik", yayinlarArrayb.get(position).getCp());
                    bundle.putString("soz", yayinlarArrayb.get(position).getsoz());
                    bundle.putString("oyverme", "0");
                    Intent newIntent = new Intent(MainActivity.this, sarkiic.class);
                    newIntent.putExtras(bundle);
                    startActivityForResult(newIntent, 0);
                }
            }
            catch (Exception e) {
                // Any exception above, including the first-run parse failure, lands here; the
                // counter restarts at "1" and the song still opens with oyverme "0".
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(indirme, "1");
                editor.commit();
                Bundle bundle = new Bundle();
                bundle.putString("baslik", yayinlarArrayb.get(position).getCp());
                bundle.putString("soz", yayinlarArrayb.get(position).getsoz());
                bundle.putString("oyverme", "0");
                Intent newIntent = new Intent(MainActivity.this, sarkiic.class);
                newIntent.putExtras(bundle);
                startActivityForResult(newIntent, 0);
            }
        }
    }

    /**
     * Turns shared text into a song id and starts the lookup; text that is null is ignored.
     */
    public void handleSendText(Intent intent) throws IOException {
        sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {

            sharedText= sharedText.replaceAll("https://youtu.be/","");
            mTracker.setScreenName(sharedText+ "- Şarkı Sözleri");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // Sets the converter URL from the id, then youtubegetir uses sharedText, encoded, as
            // the id parameter of its request.
            AUDIO_PATH="http://www.youtubeinmp3.com/fetch/?video=https://www.youtube.com/watch?v="+sharedText;
            new youtubegetir().execute();
            Toast.makeText(this,"Şarkı Sözleri Yükleniyor...", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Static, so every instance shares it; it is overwritten by the share handler, the player
     * buttons and indirmelinkgetir, and read by musiccal and indir.
     */
    static String AUDIO_PATH = "http://www.youtubeinmp3.com/fetch/?video=https://www.youtube.com/watch?v=QjRYopBRUIc";
    /**
     * String.valueOf turns null into "null"; both slash kinds become underscores so a title cannot
     * create subfolders, for example "A/B\C" gives "A_B_C".
     */
    private static String dosyaAdi(String isim) {
        return String.valueOf(isim).replace('/', '_').replace('\\', '_');
    }
    /**
     * Runs on musiccal's worker thread, so icon and spinner updates are posted to the UI thread;
     * setDataSource and prepare failures propagate to the caller, which retries.
     */
    private void playAudio(String url) throws Exception{
        // Any earlier player is released first, so only one stream plays at a time.
        killMediaPlayer();
        playdurum = 1;
        try{
            runOnUiThread(new Runnable() {
                public void run() {
                    play.setImageResource(R.drawable.pause);
                }
            });
        } catch(Exception c){

        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(url);
        // prepare() is synchronous and blocks the worker thread until enough of the stream is
        // buffered; the spinner is hidden only after it returns.
        mediaPlayer.prepare();
        mediaPlayer.start();
        try{
            runOnUiThread(new Runnable() {
                public void run() {
                    yukleniyor.setVisibility(View.INVISIBLE);
                }
            });
        } catch(Exception c){
            yukleniyor.setVisibility(View.INVISIBLE);
            Toast.makeText(this,"asdasdas33",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Releases the player when the activity is destroyed so audio stops with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        killMediaPlayer();
    }
    /**
     * Releases the current player if one exists; playdurum is left unchanged, and failures are
     * logged and shown as a toast.
     */
    private void killMediaPlayer() {
        if(mediaPlayer!=null) {
            try {
                mediaPlayer.release();
            } catch(Exception e) {
                e.printStackTrace();
                Toast.makeText(this,"asdasdasd",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Required by Animation.AnimationListener; no work is done at animation start, end or repeat.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override
    public void onAnimationEnd(Animation animation) {

    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    /**
     * Every key event returns true, so the keys handled here and all other keys are consumed and
     * the default handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes layers in a fixed order: first the player panel, which also stops
                // audio, then search results, and only then the exit dialog.
                if(altbolumdurum == 1) {
                    altbolum.setVisibility(View.INVISIBLE);
                    transpran.setVisibility(View.INVISIBLE);
                    altbolum.startAnimation(hediyeboxassagi);
                    killMediaPlayer();
                    altbolumdurum = 0;
                }
                else if(aramadurum ==1){
                    // Brings the search bar back and restores the app name as the title; the list
                    // keeps the search results until the next load.
                    aramayap.setVisibility(View.VISIBLE);
                    aramadurum = 0;
                    ustbaslik.setText(getResources().getString(R.string.app_name));
                }
                else{
                    builder.show();
                }
                break;
            // Volume keys always adjust the music stream and show the system volume UI, even when
            // nothing is playing.
            case KeyEvent.KEYCODE_VOLUME_UP:

                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
        }
        return true;
    }
    /**
     * Loads the song matching a shared id: it fetches the JSON body on a worker thread, then fills
     * the list and title on the UI thread.
     */
    public class youtubegetir extends AsyncTask<StringBuilder, String, StringBuilder> {
        /**
         * These fields carry state from doInBackground to onPostExecute; instream is closed only
         * in onPostExecute.
         */
        StringBuilder json;
        BufferedReader reader;
        InputStream instream;
        String line;
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected StringBuilder doInBackground(StringBuilder... params) {

            // sharedText is encoded here because handleSendText stores it raw.
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet("http://songs.example/cevre/sarkisozler/sarkigetir.php?id="+Uri.encode(sharedText));
            try {
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    try {
                        instream = entity.getContent();
                        line = "";
                        reader = new BufferedReader(new InputStreamReader(instream));
                        json = new StringBuilder();
                        //line dan okutuyoruz
                        while ((line = reader.readLine()) != null) {

                            json.append(line + "\n");

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Returns the json field, which stays null if the request or read failed;
            // onPostExecute reads the field itself, which is the same object.
            return json;

        }
        @Override
        protected void onPostExecute(StringBuilder result) {
            super.onPostExecute(result);

            //temizleme
            yayinlarArrayb.clear();
            // The list is emptied before the reply is checked, so it is already cleared when json
            // is null.
            try {
                if (json != null) {
                    //net bağlantısı olan bir durumdaysa
                    StringBuilder out = new StringBuilder();
                    //jsonObject obj oluşturduk
                    JSONObject obj = null;
                    //Daha sonra JSonObjecte jsonArrayimmizi verdik.
                    try {
                        // A parse failure leaves obj null; the next getString then throws
                        // NullPointerException, which the outer catch reports as a toast.
                        obj = new JSONObject(json.toString());
                    } catch (JSONException e) {

                    }
                    try {
                        // The expected reply has "hata" as a numeric string: nonzero means
                        // "hatamesaji" is shown, while 0 means "veriler" holds objects with
                        // birlesikisim, id, sarkiciismi and sozler.
                        String hatastring = obj.getString("hata");
                        hata = Integer.parseInt(hatastring.toString());
                        if (hata != 0) {
                            out.append(""+obj.getString("hatamesaji"));
                            Toast.makeText(getApplicationContext(),out,Toast.LENGTH_SHORT).show();

                        } else {
                            JSONArray veriler = obj.getJSONArray("veriler");
                            for (int i = 0; i < veriler.length(); i++) {
                                // JSONObject icindeki data arrayini aldik
                                JSONObject ss = veriler.getJSONObject(i);
                                yayinlarArrayb.add(new populerbrosurset
                                        (
                                                ss.getString("birlesikisim"),
                                                ss.getString("id"),
                                                ss.getString("sarkiciismi"),
                                                ss.getString("sozler")


                                        ));
                            }
                            // The list title comes from "getirbaslik"; a missing key is caught
                            // here so the loaded rows are still kept.
                            try{
                                ustbaslik.setText(obj.getString("getirbaslik"));
                            } catch(Exception c){
                                Toast.makeText(getApplicationContext(),c.toString(),Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (JSONException e) {
                        // A missing key or a non-array "veriler" ends up here; the search bar is
                        // shown again and a no-result toast appears.
                        aramayap.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(),"Sonuç Bulunamadı",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }


                    // Runs after either branch and sets aramadurum to 1, so the back key can
                    // return to the search bar afterwards.
                    try {
                        aramayap.setVisibility(View.INVISIBLE);
                        aramadurum = 1;
                        yukleniyor.setVisibility(View.INVISIBLE);
                        instream.close();
                    } catch (IOException e) {
                        Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
                    }

                    //json datayı okuduk

                    adapterd.notifyDataSetChanged();
                }
            }
            catch(Exception gg) {
                Toast.makeText(getApplicationContext(),gg.toString(),Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Starts playback of AUDIO_PATH off the UI thread; it reads the static only when it runs, so
     * the caller must assign AUDIO_PATH before execute().
     */
    public class musiccal extends AsyncTask<StringBuilder, String, StringBuilder> {
        StringBuilder json;
        BufferedReader reader;
        InputStream instream;
        String line;
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected StringBuilder doInBackground(StringBuilder... params) {
            // up to four attempts to start playback
            try {
                playAudio(AUDIO_PATH);
            } catch (Exception e) {
                try{
                    playAudio(AUDIO_PATH);
                } catch (Exception a){
                    try{
                        playAudio(AUDIO_PATH);
                    } catch (Exception b){
                        try{
                            playAudio(AUDIO_PATH);
                        } catch (Exception x){
                            x.printStackTrace();
                        }
                    }

                }
            }

            // json is never assigned in this task, so the result is always null, and onPostExecute
            // only calls super.
            return json;

        }
        @Override
        protected void onPostExecute(StringBuilder result) {
            super.onPostExecute(result);
        }
    }
    /**
     * Runs a keyword search with aramastring and refills the shared list; unlike youtubegetir it
     * does not change the title or aramadurum, which the caller already set.
     */
    public class BackgroundTask extends AsyncTask<StringBuilder, String, StringBuilder> {
        StringBuilder json;
        BufferedReader reader;
        InputStream instream;
        String line;
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected StringBuilder doInBackground(StringBuilder... params) {

            HttpClient httpclient = new DefaultHttpClient();
            // aramastring arrives percent-encoded from the search handlers, so it is appended
            // directly.
            HttpGet httpget = new HttpGet("http://songs.example/cevre/sarkisozler/sarkiara.php?kelime="+aramastring);
            try {
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    try {
                        instream = entity.getContent();
                        line = "";
                        reader = new BufferedReader(new InputStreamReader(instream));
                        json = new StringBuilder();
                        //line dan okutuyoruz
                        while ((line = reader.readLine()) != null) {

                            json.append(line + "\n");

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return json;

        }
        /**
         * Parses the same "hata" and "veriler" reply format as youtubegetir; failures are only
         * logged here, except the no-result toast.
         */
        @Override
        protected void onPostExecute(StringBuilder result) {
            super.onPostExecute(result);

            //temizleme
            yayinlarArrayb.clear();
            try {
                if (json != null) {
                    //net bağlantısı olan bir durumdaysa
                    StringBuilder out = new StringBuilder();
                    //jsonObject obj oluşturduk
                    JSONObject obj = null;
                    //Daha sonra JSonObjecte jsonArrayimmizi verdik.
                    try {
                        // If parsing fails, obj stays null and the getString below throws
                        // NullPointerException, which the outer catch logs.
                        obj = new JSONObject(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        String hatastring = obj.getString("hata");
                        hata = Integer.parseInt(hatastring.toString());
                        if (hata != 0) {
                            out.append(""+obj.getString("hatamesaji"));
                            Toast.makeText(getApplicationContext(),out,Toast.LENGTH_SHORT).show();

                        } else {
                            JSONArray veriler = obj.getJSONArray("veriler");
                            for (int i = 0; i < veriler.length(); i++) {
                                // JSONObject icindeki data arrayini aldik
                                JSONObject ss = veriler.getJSONObject(i);
                                yayinlarArrayb.add(new populerbrosurset
                                        (
                                                ss.getString("birlesikisim"),
                                                ss.getString("id"),
                                                ss.getString("sarkiciismi"),
                                                ss.getString("sozler")


                                        ));
                            }
                        }

                    } catch (JSONException e) {
                        aramayap.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(),"Sonuç Bulunamadı",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    // The spinner is hidden whether or not rows were added, and the stream opened
                    // in doInBackground is closed here.
                    try {
                        yukleniyor.setVisibility(View.INVISIBLE);

                        instream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    //json datayı okuduk

                    adapterd.notifyDataSetChanged();
                }
            }
            catch(Exception gg) {
                gg.printStackTrace();
            }
        }
    }
    /**
     * Asks the server for a playable link for videoid and, on success, opens the player panel and
     * starts musiccal.
     */
    public class indirmelinkgetir extends AsyncTask<StringBuilder, String, StringBuilder> {
        StringBuilder json;
        BufferedReader reader;
        InputStream instream;
        String line;
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected StringBuilder doInBackground(StringBuilder... params) {

            HttpClient httpclient = new DefaultHttpClient();
            // videoid comes straight from a list entry and is appended without encoding.
            HttpGet httpget = new HttpGet("http://songs.example/cevre/youtube/videogit.php?id="+videoid);
            try {
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                if (entity != null) {

                    instream = entity.getContent();
                    line = "";
                    reader = new BufferedReader(new InputStreamReader(instream));
                    json = new StringBuilder();
                    //line dan okutuyoruz
                    while ((line = reader.readLine()) != null) {

                        json.append(line + "\n");

                    }

                }
            } catch (Exception ex) {

            }
            // Any network or read error is swallowed silently and leaves json null, so
            // onPostExecute does nothing and the spinner stays visible.
            return json;

        }
        @Override
        protected void onPostExecute(StringBuilder result) {
            super.onPostExecute(result);

            // This task does not touch the list, since it only reads "hata", "hatamesaji" and
            // "downloadlink".
            try {
                if (json != null) {
                    //net bağlantısı olan bir durumdaysa
                    StringBuilder out = new StringBuilder();
                    //jsonObject obj oluşturduk
                    JSONObject obj = null;
                    //Daha sonra JSonObjecte jsonArrayimmizi verdik.
                    try {
                        obj = new JSONObject(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // With a nonzero code only a toast appears; the panel stays as it was and
                        // the spinner is never hidden, so play taps stay ignored.
                        String hatastring = obj.getString("hata");
                        hata = Integer.parseInt(hatastring.toString());
                        if (hata != 0) {
                            out.append(""+obj.getString("hatamesaji"));
                            Toast.makeText(getApplicationContext(),out,Toast.LENGTH_SHORT).show();

                        } else {


                            // The panel and the tap-blocking overlay become visible and slide up,
                            // and altbolumdurum = 1 lets the back key close them.
                            altbolum.setVisibility(View.VISIBLE);
                            transpran.setVisibility(View.VISIBLE);
                            altbolum.startAnimation(hediyeboxyukari);
                            altbolumdurum = 1;

                            // AUDIO_PATH must be replaced before musiccal runs, because that task
                            // reads the static field, and indir will also download this link.
                            AUDIO_PATH=obj.getString("downloadlink");
                            new musiccal().execute();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        instream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            catch(Exception gg) {

            }
        }
    }
    /**
     * Fills the pager with its tabs: a device language of "tr" adds a first tab, giving three tabs
     * there and two elsewhere.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if(Locale.getDefault().getLanguage().equals("tr")){
            adapter.addFragment(new yerlipopuler(), "Yerli Popüler");
        }

        adapter.addFragment(new yabancipopuler(), getResources().getString(R.string.yabancipop));
        adapter.addFragment(new soneklenenler(), getResources().getString(R.string.yenisarkilar));

        // All fragments are added before the adapter is attached, so no notifyDataSetChanged call
        // is needed.
        viewPager.setAdapter(adapter);
    }
    /**
     * Keeps fragments and their tab titles in two parallel lists indexed by page position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both lists grow only through addFragment, which keeps them the same length so a position
         * always names a matching fragment and title.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the fragment created earlier rather than a new one; the pager asks for each
         * position only when that page is first needed.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds a fragment and its title in the same call so the two lists stay aligned.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * TabLayout.setupWithViewPager reads this to label each tab.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
