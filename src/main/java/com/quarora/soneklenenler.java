/*
 * Shows a list of songs fetched as JSON by BackgroundTask and opens sarkiic for a tapped row.
 * onCreateView binds the ListView to an adapter over verilerArray, starts the task and installs
 * the click listener. The task later clears and refills that same list and then calls
 * notifyDataSetChanged. Each tap raises a counter stored in SharedPreferences and reads a stored
 * flag to decide whether sarkiic gets oyverme "1" or "0".
 */
package com.quarora;

import android.app.ProgressDialog;
import android.content.Context;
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

public class soneklenenler extends Fragment {
    /**
     * The MyPrefs file holds the oynanann flag, and MyPrefss holds the tap counter under nameKey,
     * as wired in onCreateView.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String MyPREFERENCESS = "MyPrefss";
    public static final String indirme = "nameKey";
    public static final String oyverme = "oynanann";
    /**
     * The adapter is built over the exact verilerArray instance, so changes to that list appear
     * only after notifyDataSetChanged.
     */
    private populerfragbrosur adaptara;
    int hata;
    int izlenme;
    public ListView listveriler;
    /**
     * The names are crossed: sharedpreferences opens MyPrefss (the counter) and sharedpreferencess
     * opens MyPrefs (the flag).
     */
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
        // The task runs asynchronously. The preferences below are still set before any click,
        // because clicks can only arrive after this method returns.
        new BackgroundTask().execute();
        this.sharedpreferencess = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        this.sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCESS, Context.MODE_PRIVATE);
        class VerilerMenuClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The counter is stored as a string. A missing key gives null, and parseInt
                    // then throws NumberFormatException, so control goes to the catch block, which
                    // seeds the counter with 1.
                    String indirmesayi = soneklenenler.this.sharedpreferences.getString(soneklenenler.indirme, null);
                    int indirr = Integer.parseInt(indirmesayi);
                    indirr++;
                    SharedPreferences.Editor editor = soneklenenler.this.sharedpreferences.edit();
                    editor.putString(soneklenenler.indirme, "" + indirr);
                    editor.commit();
                    // If the oynanann key is absent, equals is called on null and throws, and the
                    // catch block then overwrites the counter just committed with 1.
                    if (soneklenenler.this.sharedpreferencess.getString(soneklenenler.oyverme, null).equals("0")) {
                        // Rereads the value committed above, which equals indirr. Worked case: a
                        // stored 4 becomes 5, and 5 % 3 is 2, so oyverme is 0. A stored 5 becomes
                        // 6, and 6 % 3 is 0, so control falls through to the oyverme 1 branch. The
                        // == 0 test matches only when the stored value was -1.
                        String indirmesayim = soneklenenler.this.sharedpreferences.getString(soneklenenler.indirme, null);
                        // every third opened song is passed on with oyverme set to "1"
                        if (Integer.parseInt(indirmesayim) % 3 != 0 || Integer.parseInt(indirmesayim) == 0) {
                            Bundle bundle = new Bundle();
                            // position comes from the ListView backed by verilerArray, so it
                            // indexes the entry the row shows. baslik takes getCp() and soz takes
                            // getsoz().
                            bundle.putString("baslik", soneklenenler.this.verilerArray.get(position).getCp());
                            bundle.putString("soz", soneklenenler.this.verilerArray.get(position).getsoz());
                            bundle.putString("oyverme", "0");
                            Intent newIntent = new Intent(soneklenenler.this.getActivity(), sarkiic.class);
                            newIntent.putExtras(bundle);
                            soneklenenler.this.startActivityForResult(newIntent, 0);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("baslik", soneklenenler.this.verilerArray.get(position).getCp());
                        bundle.putString("soz", soneklenenler.this.verilerArray.get(position).getsoz());
                        bundle.putString("oyverme", "1");
                        Intent newIntent = new Intent(soneklenenler.this.getActivity(), sarkiic.class);
                        newIntent.putExtras(bundle);
                        soneklenenler.this.startActivityForResult(newIntent, 0);
                        return;
                    }
                    // Reached when the flag is any value other than 0. The counter still advances,
                    // but the screen gets oyverme 0.
                    Bundle bundle = new Bundle();
                    bundle.putString("baslik", soneklenenler.this.verilerArray.get(position).getCp());
                    bundle.putString("soz", soneklenenler.this.verilerArray.get(position).getsoz());
                    bundle.putString("oyverme", "0");
                    Intent newIntent = new Intent(soneklenenler.this.getActivity(), sarkiic.class);
                    newIntent.putExtras(bundle);
                    soneklenenler.this.startActivityForResult(newIntent, 0);
                } catch (Exception e) {
                    // Fallback for a missing or non-numeric counter, or a missing flag: it resets
                    // the counter to 1 and opens the song with oyverme 0.
                    SharedPreferences.Editor editor = soneklenenler.this.sharedpreferences.edit();
                    editor.putString(soneklenenler.indirme, "1");
                    editor.commit();
                    Bundle bundle = new Bundle();
                    bundle.putString("baslik", soneklenenler.this.verilerArray.get(position).getCp());
                    bundle.putString("soz", soneklenenler.this.verilerArray.get(position).getsoz());
                    bundle.putString("oyverme", "0");
                    Intent newIntent = new Intent(soneklenenler.this.getActivity(), sarkiic.class);
                    newIntent.putExtras(bundle);
                    soneklenenler.this.startActivityForResult(newIntent, 0);
                }
            }
        }
        this.listveriler.setOnItemClickListener(new VerilerMenuClickListener());
        return rootView;
    }

    /**
     * Loading happens in two phases. doInBackground sends the request and reads the body;
     * onPostExecute parses it and fills the list. The fields carry that state between the
     * phases, and errors met in the background reach a toast through publishProgress.
     */
    public class BackgroundTask extends AsyncTask<StringBuilder, String, StringBuilder> {
        /**
         * instream is assigned before json is created, so whenever json is non-null instream is
         * too, which the close in onPostExecute relies on.
         */
        InputStream instream;
        StringBuilder json;
        String line;
        private ProgressDialog pDialog;
        BufferedReader reader;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected StringBuilder doInBackground(StringBuilder... strings) {
            // Issues a plain GET and reads the body line by line, appending a newline after each
            // line so the text keeps its breaks.
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet("http://lyrics.example/cevre/sarkisozler/soneklenenler.php");
            try {
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                // With no entity, json stays null, null is returned, and onPostExecute does
                // nothing but clear the list.
                if (entity != null) {
                    try {
                        this.instream = entity.getContent();
                        this.line = "";
                        this.reader = new BufferedReader(new InputStreamReader(this.instream));
                        this.json = new StringBuilder();
                        while ((this.line = this.reader.readLine()) != null) {
                            this.json.append(this.line + "\n");
                        }
                    } catch (Exception e) {
                        // A read error partway through leaves json holding the lines read so far.
                        // publishProgress passes the message to onProgressUpdate on the UI thread.
                        publishProgress("asdasd" + e.toString());
                    }
                }
                return this.json;
            } catch (Exception e) {
                // Also reached when execute fails before any body is read, and in that case json
                // is still null.
                publishProgress("asdasd" + e.toString());
                return this.json;
            }
        }

        @Override
        protected void onProgressUpdate(String... hatalar) {
            Toast.makeText(soneklenenler.this.getActivity().getApplicationContext(), hatalar[0], Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPostExecute(StringBuilder result) {
            super.onPostExecute(result);
            // The list is cleared before any check, so a failed load still empties it. When json
            // is null, the adapter is not told of the clear.
            soneklenenler.this.verilerArray.clear();
            try {
                if (this.json != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    JSONObject obj = null;
                    try {
                        // On a parse failure obj stays null. obj.getString below then throws a
                        // NullPointerException that only the outer catch handles, so the list
                        // stays empty and the adapter is not notified.
                        obj = new JSONObject(this.json.toString());
                    } catch (JSONException e) {
                        Toast.makeText(soneklenenler.this.getActivity().getApplicationContext(), "asdasd" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    try {
                        // A non-numeric hata throws NumberFormatException, which the JSONException
                        // catch does not take. The outer catch handles it, and the adapter is not
                        // notified.
                        String hatastring = obj.getString("hata");
                        soneklenenler.this.hata = Integer.parseInt(hatastring.toString());
                        if (soneklenenler.this.hata == 0) {
                            // Each element needs birlesikisim, id, sarkiciismi and sozler. A
                            // missing key throws JSONException partway through the loop, which
                            // keeps the rows already added, and the close and notify below still
                            // run.
                            JSONArray veriler = obj.getJSONArray("veriler");
                            for (int i = 0; i < veriler.length(); i++) {
                                JSONObject ss = veriler.getJSONObject(i);
                                soneklenenler.this.verilerArray.add(new populerfragbrosurset(ss.getString("birlesikisim"), ss.getString("id"), ss.getString("sarkiciismi"), ss.getString("sozler")));
                            }
                        } else {
                            stringBuilder.append("" + obj.getString("hatamesaji"));
                            Toast.makeText(soneklenenler.this.getActivity().getApplicationContext(), stringBuilder, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(soneklenenler.this.getActivity().getApplicationContext(), "asdasd" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    try {
                        this.instream.close();
                    } catch (IOException e) {
                        Toast.makeText(soneklenenler.this.getActivity().getApplicationContext(), "asdasd" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // Required because the adapter holds verilerArray itself and otherwise would
                    // not see the clear or the additions.
                    soneklenenler.this.adaptara.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Toast.makeText(soneklenenler.this.getActivity().getApplicationContext(), "asdasd" + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
