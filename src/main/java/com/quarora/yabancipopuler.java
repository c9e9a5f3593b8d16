/*
 * Fetches a song list as JSON in a background task, fills the adapter-backed verilerArray with it,
 * and starts sarkiic for a tapped row. The adapter, the task and the click listener share one list
 * instance, so the task has to call notifyDataSetChanged after changing it, and click positions
 * map straight onto it. Each tap raises a stored counter and reads a stored flag to choose the
 * oyverme extra. Apart from the request it sends, the class behaves like soneklenenler.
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

public class yabancipopuler extends Fragment {
    /**
     * The tap counter lives in MyPrefss under nameKey, and the oynanann flag lives in MyPrefs.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String MyPREFERENCESS = "MyPrefss";
    public static final String indirme = "nameKey";
    public static final String oyverme = "oynanann";
    /**
     * Built over the same verilerArray instance that the task refills, so the view updates only on
     * notifyDataSetChanged.
     */
    private populerfragbrosur adaptara;
    int hata;
    int izlenme;
    public ListView listveriler;
    /**
     * Crossed pairing: sharedpreferences is opened on MyPrefss (the counter), and
     * sharedpreferencess is opened on MyPrefs (the flag).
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
        // Starts loading asynchronously. The preference fields below are set before this method
        // returns, so they exist by the time any click arrives.
        new BackgroundTask().execute();
        this.sharedpreferencess = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        this.sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCESS, Context.MODE_PRIVATE);
        class VerilerMenuClickListener implements AdapterView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The counter is kept as text. If it was never written, getString yields null
                    // and parseInt throws, which routes control to the catch block and writes "1".
                    String indirmesayi = yabancipopuler.this.sharedpreferences.getString(yabancipopuler.indirme, null);
                    int indirr = Integer.parseInt(indirmesayi);
                    indirr++;
                    SharedPreferences.Editor editor = yabancipopuler.this.sharedpreferences.edit();
                    editor.putString(yabancipopuler.indirme, "" + indirr);
                    editor.commit();
                    // When oynanann was never written, equals is called on null. The resulting
                    // exception lands in the catch block and replaces the counter committed just
                    // above with 1.
                    if (yabancipopuler.this.sharedpreferencess.getString(yabancipopuler.oyverme, null).equals("0")) {
                        // Reads back the value committed above, the same as indirr. Worked case:
                        // stored 7 becomes 8, and 8 % 3 is 2, so oyverme is 0. Stored 8 becomes 9,
                        // and 9 % 3 is 0, so oyverme becomes 1. The == 0 test matches only when
                        // the stored value was -1.
                        String indirmesayim = yabancipopuler.this.sharedpreferences.getString(yabancipopuler.indirme, null);
                        // every third opened song is passed on with oyverme set to "1"
                        if (Integer.parseInt(indirmesayim) % 3 != 0 || Integer.parseInt(indirmesayim) == 0) {
                            Bundle bundle = new Bundle();
                            // The row index from the ListView addresses the same verilerArray
                            // entry the adapter drew. baslik takes getCp() and soz takes getsoz().
                            bundle.putString("baslik", yabancipopuler.this.verilerArray.get(position).getCp());
                            bundle.putString("soz", yabancipopuler.this.verilerArray.get(position).getsoz());
                            bundle.putString("oyverme", "0");
                            Intent newIntent = new Intent(yabancipopuler.this.getActivity(), sarkiic.class);
                            newIntent.putExtras(bundle);
                            yabancipopuler.this.startActivityForResult(newIntent, 0);
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("baslik", yabancipopuler.this.verilerArray.get(position).getCp());
                        bundle.putString("soz", yabancipopuler.this.verilerArray.get(position).getsoz());
                        bundle.putString("oyverme", "1");
                        Intent newIntent = new Intent(yabancipopuler.this.getActivity(), sarkiic.class);
                        newIntent.putExtras(bundle);
                        yabancipopuler.this.startActivityForResult(newIntent, 0);
                        return;
                    }
                    // Any flag value other than 0 lands here. The counter has still advanced, but
                    // oyverme is 0.
                    Bundle bundle = new Bundle();
                    bundle.putString("baslik", yabancipopuler.this.verilerArray.get(position).getCp());
                    bundle.putString("soz", yabancipopuler.this.verilerArray.get(position).getsoz());
                    bundle.putString("oyverme", "0");
                    Intent newIntent = new Intent(yabancipopuler.this.getActivity(), sarkiic.class);
                    newIntent.putExtras(bundle);
                    yabancipopuler.this.startActivityForResult(newIntent, 0);
                } catch (Exception e) {
                    // Taken for a missing or non-numeric counter or a missing flag: the counter
                    // restarts at 1 and the screen opens with oyverme 0.
                    SharedPreferences.Editor editor = yabancipopuler.this.sharedpreferences.edit();
                    editor.putString(yabancipopuler.indirme, "1");
                    editor.commit();
                    Bundle bundle = new Bundle();
                    bundle.putString("baslik", yabancipopuler.this.verilerArray.get(position).getCp());
                    bundle.putString("soz", yabancipopuler.this.verilerArray.get(position).getsoz());
                    bundle.putString("oyverme", "0");
                    Intent newIntent = new Intent(yabancipopuler.this.getActivity(), sarkiic.class);
                    newIntent.putExtras(bundle);
                    yabancipopuler.this.startActivityForResult(newIntent, 0);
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
        /**
         * instream is set before json is created, so a non-null json always comes with a non-null
         * instream, which is what the close in onPostExecute relies on.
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
            // A new client per run sends a plain GET. The body is read one line at a time, with a
            // newline appended after each line.
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet("http://lyrics.example/cevre/sarkisozler/poplar.php?tur=1");
            try {
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                // Without an entity, json stays null and is returned as null, and onPostExecute
                // then only clears the list.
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
                        // If reading fails partway, json keeps the lines read so far. The message
                        // is shown as a toast through onProgressUpdate on the UI thread.
                        publishProgress("asdasd" + e.toString());
                    }
                }
                return this.json;
            } catch (Exception e) {
                // Also taken when execute itself fails, in which case json is still null.
                publishProgress("asdasd" + e.toString());
                return this.json;
            }
        }

        @Override
        protected void onProgressUpdate(String... hatalar) {
            Toast.makeText(yabancipopuler.this.getActivity().getApplicationContext(), hatalar[0], Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPostExecute(StringBuilder result) {
            super.onPostExecute(result);
            // Cleared up front, so a failed load leaves the list empty. When json is null, the
            // adapter is not notified of the clear.
            yabancipopuler.this.verilerArray.clear();
            try {
                if (this.json != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    JSONObject obj = null;
                    try {
                        // If parsing fails, obj stays null. The getString call below then throws
                        // a NullPointerException caught only by the outer handler, so the list
                        // stays empty and is not refreshed.
                        obj = new JSONObject(this.json.toString());
                    } catch (JSONException e) {
                        Toast.makeText(yabancipopuler.this.getActivity().getApplicationContext(), "asdasd" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    try {
                        // hata arrives as a string. Text that is not a number throws
                        // NumberFormatException, which skips the JSONException catch and reaches
                        // the outer handler, so notifyDataSetChanged is not called.
                        String hatastring = obj.getString("hata");
                        yabancipopuler.this.hata = Integer.parseInt(hatastring.toString());
                        if (yabancipopuler.this.hata == 0) {
                            // Every element must carry birlesikisim, id, sarkiciismi and sozler. A
                            // missing key stops the loop with a JSONException, keeps the rows
                            // already added, and still lets the close and notify run.
                            JSONArray veriler = obj.getJSONArray("veriler");
                            for (int i = 0; i < veriler.length(); i++) {
                                JSONObject ss = veriler.getJSONObject(i);
                                yabancipopuler.this.verilerArray.add(new populerfragbrosurset(ss.getString("birlesikisim"), ss.getString("id"), ss.getString("sarkiciismi"), ss.getString("sozler")));
                            }
                        } else {
                            stringBuilder.append("" + obj.getString("hatamesaji"));
                            Toast.makeText(yabancipopuler.this.getActivity().getApplicationContext(), stringBuilder, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(yabancipopuler.this.getActivity().getApplicationContext(), "asdasd" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    try {
                        this.instream.close();
                    } catch (IOException e) {
                        Toast.makeText(yabancipopuler.this.getActivity().getApplicationContext(), "asdasd" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    // The adapter shares verilerArray, so this call is what makes the clear and
                    // the new rows visible.
                    yabancipopuler.this.adaptara.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Toast.makeText(yabancipopuler.this.getActivity().getApplicationContext(), "asdasd" + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
