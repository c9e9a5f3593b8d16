package com.quarora;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.quarora.populerfrag.populerfragbrosur;
import com.quarora.populerfrag.populerfragbrosurset;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same flow as soneklenenler, but it loads poplar.php with tur=1. Layout, adapter and preference
 * keys are shared, so taps here advance the same counter as taps in soneklenenler.
 */
public class yabancipopuler extends Fragment {
    /**
     * The field names are crossed: sharedpreferencess opens MyPREFERENCES ("MyPrefs") and
     * sharedpreferences opens MyPREFERENCESS ("MyPrefss").
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String MyPREFERENCESS = "MyPrefss";
    /**
     * Key in "MyPrefss" holding the tap count as a decimal string.
     */
    public static final String indirme = "nameKey";
    /**
     * Key in "MyPrefs". Only the exact string "0" enables the every-third rule; any other value
     * sends "0" on every tap.
     */
    public static final String oyverme = "oynanann";
    private populerfragbrosur adaptara;
    int hata;
    int izlenme;
    public ListView listveriler;
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferencess;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList<populerfragbrosurset> verilerArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.populer, container, false);
        this.listveriler = (ListView) rootView.findViewById(R.id.listView);
        this.verilerArray = new ArrayList<>();
        this.adaptara = new populerfragbrosur(getActivity(), getActivity().getApplicationContext(), this.verilerArray);
        this.listveriler.setAdapter(this.adaptara);
        // onPostExecute is delivered on the main thread, so it cannot run before this method
        // returns and the listener is set.
        new BackgroundTask().execute(new StringBuilder[0]);
        this.sharedpreferencess = getActivity().getSharedPreferences(MyPREFERENCES, 0);
        this.sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCESS, 0);
        class VerilerMenuClickListener implements AdapterView.OnItemClickListener {
            VerilerMenuClickListener() {
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // A missing count gives null. parseInt then throws, and the catch restarts the
                    // count at "1".
                    String indirmesayi = yabancipopuler.this.sharedpreferences.getString(yabancipopuler.indirme, null);
                    int indirr = Integer.parseInt(indirmesayi);
                    int indirr2 = indirr + 1;
                    SharedPreferences.Editor editor = yabancipopuler.this.sharedpreferences.edit();
                    editor.putString(yabancipopuler.indirme, "" + indirr2);
                    // commit is synchronous, so the read below sees the incremented value.
                    editor.commit();
                    // If "oynanann" is missing, equals on null throws. The catch then opens the
                    // song with "0" and overwrites the already incremented count with "1".
                    if (yabancipopuler.this.sharedpreferencess.getString(yabancipopuler.oyverme, null).equals("0")) {
                        // Example: stored "8" becomes "9"; 9 % 3 == 0, so "1" is sent. Stored "9"
                        // becomes "10" and sends "0". A count of 0 (stored "-1") stays on the "0"
                        // path.
                        String indirmesayim = yabancipopuler.this.sharedpreferences.getString(yabancipopuler.indirme, null);
                        // every third opened song is passed on with oyverme set to "1"
                        if (Integer.parseInt(indirmesayim) % 3 != 0 || Integer.parseInt(indirmesayim) == 0) {
                            Bundle bundle = new Bundle();
                            // position indexes verilerArray directly. Every branch sends the same
                            // baslik and soz; only oyverme differs.
                            bundle.putString("baslik", yabancipopuler.this.verilerArray.get(position).getCp());
                            bundle.putString("soz", yabancipopuler.this.verilerArray.get(position).getsoz());
                            bundle.putString("oyverme", "0");
                            Intent newIntent = new Intent(yabancipopuler.this.getActivity(), sarkiic.class);
                            newIntent.putExtras(bundle);
                            yabancipopuler.this.startActivityForResult(newIntent, 0);
                            return;
                        }
                        // Reached only when the incremented count is a positive multiple of 3.
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("baslik", yabancipopuler.this.verilerArray.get(position).getCp());
                        bundle2.putString("soz", yabancipopuler.this.verilerArray.get(position).getsoz());
                        bundle2.putString("oyverme", "1");
                        Intent newIntent2 = new Intent(yabancipopuler.this.getActivity(), sarkiic.class);
                        newIntent2.putExtras(bundle2);
                        yabancipopuler.this.startActivityForResult(newIntent2, 0);
                        return;
                    }
                    // Reached when "oynanann" is non-null and not "0".
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("baslik", yabancipopuler.this.verilerArray.get(position).getCp());
                    bundle3.putString("soz", yabancipopuler.this.verilerArray.get(position).getsoz());
                    bundle3.putString("oyverme", "0");
                    Intent newIntent3 = new Intent(yabancipopuler.this.getActivity(), sarkiic.class);
                    newIntent3.putExtras(bundle3);
                    yabancipopuler.this.startActivityForResult(newIntent3, 0);
                } catch (Exception e) {
                    SharedPreferences.Editor editor2 = yabancipopuler.this.sharedpreferences.edit();
                    editor2.putString(yabancipopuler.indirme, "1");
                    editor2.commit();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("baslik", yabancipopuler.this.verilerArray.get(position).getCp());
                    bundle4.putString("soz", yabancipopuler.this.verilerArray.get(position).getsoz());
                    bundle4.putString("oyverme", "0");
                    Intent newIntent4 = new Intent(yabancipopuler.this.getActivity(), sarkiic.class);
                    newIntent4.putExtras(bundle4);
                    yabancipopuler.this.startActivityForResult(newIntent4, 0);
                }
            }
        }
        this.listveriler.setOnItemClickListener(new VerilerMenuClickListener());
        return rootView;
    }

    /**
     * doInBackground sends the request and reads the body; it is parsed in onPostExecute. The
     * fields carry that state between the two phases, and errors met in the background reach a
     * toast through publishProgress.
     */
    public class BackgroundTask extends AsyncTask<StringBuilder, String, StringBuilder> {
        InputStream instream;
        StringBuilder json;
        String line;
        private ProgressDialog pDialog;
        BufferedReader reader;

        public BackgroundTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected StringBuilder doInBackground(StringBuilder... strings) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet("http://lyrics.example/cevre/sarkisozler/poplar.php?tur=1");
            try {
                HttpResponse execute = httpclient.execute(httpget);
                HttpEntity entity = execute.getEntity();
                if (entity != null) {
                    try {
                        // json stays null if there is no entity, or if the request or getContent
                        // throws. onPostExecute then shows nothing.
                        this.instream = entity.getContent();
                        this.line = "";
                        this.reader = new BufferedReader(new InputStreamReader(this.instream));
                        this.json = new StringBuilder();
                        // A "\n" is added after each line. JSON parsing ignores it, so line breaks
                        // in the body do not matter.
                        while ((this.line = this.reader.readLine()) != null) {
                            this.json.append(this.line + "\n");
                        }
                    } catch (Exception e) {
                        publishProgress("asdasd" + e.toString());
                    }
                }
                // onPostExecute uses the field, not this returned value.
                return this.json;
            } catch (Exception e2) {
                publishProgress("asdasd" + e2.toString());
                return this.json;
            }
        }

        @Override
        protected void onProgressUpdate(String... hatalar) {
            Toast.makeText(yabancipopuler.this.getActivity().getApplicationContext(), hatalar[0], 0).show();
        }

        @Override
        protected void onPostExecute(StringBuilder stringBuilder) {
            super.onPostExecute(stringBuilder);
            // Cleared first, so a reload replaces the rows instead of adding to them.
            yabancipopuler.this.verilerArray.clear();
            try {
                if (this.json != null) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    JSONObject obj2 = null;
                    try {
                        // If parsing fails, obj2 stays null. The getString call below then throws
                        // a NullPointerException caught only by the outer handler, so the list
                        // stays empty and is not refreshed.
                        obj2 = new JSONObject(this.json.toString());
                    } catch (JSONException e2) {
                        Toast.makeText(yabancipopuler.this.getActivity().getApplicationContext(), "asdasd" + e2.toString(), 0).show();
                    }
                    try {
                        // Expected shape: {"hata": 0, "veriler": [{"birlesikisim", "id",
                        // "sarkiciismi", "sozler"}, ...]}. A numeric hata is turned into text by
                        // getString. A non-numeric one makes parseInt throw into the outer catch.
                        String hatastring = obj2.getString("hata");
                        yabancipopuler.this.hata = Integer.parseInt(hatastring.toString());
                        if (yabancipopuler.this.hata == 0) {
                            JSONArray veriler = obj2.getJSONArray("veriler");
                            for (int i = 0; i < veriler.length(); i++) {
                                JSONObject ss = veriler.getJSONObject(i);
                                // An entry missing any of the four fields stops the loop. Earlier
                                // entries stay, and the adapter is still notified below.
                                yabancipopuler.this.verilerArray.add(new populerfragbrosurset(ss.getString("birlesikisim"), ss.getString("id"), ss.getString("sarkiciismi"), ss.getString("sozler")));
                            }
                        } else {
                            // A non-zero hata leaves the list empty.
                            stringBuilder2.append("" + obj2.getString("hatamesaji"));
                            Toast.makeText(yabancipopuler.this.getActivity().getApplicationContext(), stringBuilder2, 0).show();
                        }
                    } catch (JSONException e3) {
                        Toast.makeText(yabancipopuler.this.getActivity().getApplicationContext(), "asdasd" + e3.toString(), 0).show();
                    }
                    try {
                        // The stream from doInBackground is closed only once the body has been
                        // read.
                        this.instream.close();
                    } catch (IOException e4) {
                        Toast.makeText(yabancipopuler.this.getActivity().getApplicationContext(), "asdasd" + e4.toString(), 0).show();
                    }
                    // verilerArray is the list given to the adapter in onCreateView and is filled
                    // in place; this call makes the new rows appear.
                    yabancipopuler.this.adaptara.notifyDataSetChanged();
                }
            } catch (Exception e5) {
                Toast.makeText(yabancipopuler.this.getActivity().getApplicationContext(), "asdasd" + e5.toString(), 0).show();
            }
        }
    }
}
