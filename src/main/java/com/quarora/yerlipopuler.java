/*
 * Shows a list of songs fetched as JSON from a remote PHP endpoint and opens the sarkiic activity
 * with the tapped song's title and lyrics. onCreateView binds an empty list to the adapter and
 * starts BackgroundTask, whose onPostExecute fills that same list and notifies the adapter. Each
 * tap also increments a click counter stored as a string in the MyPrefss preferences. That count,
 * together with a flag in MyPrefs, decides whether the oyverme extra is "1" or "0".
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

public class yerlipopuler extends Fragment {

    public ListView listveriler;
    /**
     * Opened from MyPREFERENCESS ("MyPrefss") and holds the click counter under the indirme key.
     */
    SharedPreferences sharedpreferences;
    /**
     * Opened from MyPREFERENCES ("MyPrefs") and read only for the oyverme flag; the field and
     * constant names are crossed between the two preference files.
     */
    SharedPreferences sharedpreferencess;
    /**
     * The same list object the adapter displays, so it is changed in place and never replaced.
     */
    public ArrayList<populerfragbrosurset> verilerArray;
    private populerfragbrosur adaptara;
    /**
     * hata holds the error code parsed from the last response.
     */
    int hata,izlenme;
    public SwipeRefreshLayout swipeRefreshLayout;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String MyPREFERENCESS = "MyPrefss";
    public static final String indirme = "nameKey";
    public static final String oyverme = "oynanann";
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {




        final View rootView = inflater.inflate(R.layout.populer, container, false);
        listveriler = (ListView)     rootView.findViewById(R.id.listView);

        verilerArray = new ArrayList<populerfragbrosurset>();
        adaptara = new populerfragbrosur(getActivity(),getActivity().getApplicationContext(), verilerArray);

        listveriler.setAdapter(adaptara);
        // The task starts after the adapter is attached, so rows appear only once onPostExecute
        // adds items and calls notifyDataSetChanged.
        new BackgroundTask().execute();



        sharedpreferencess = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCESS, Context.MODE_PRIVATE);
        class VerilerMenuClickListener implements AdapterView.OnItemClickListener {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                try {
                    // A missing counter yields null and parseInt throws, which sends control to
                    // the catch block; that block stores "1", so the first tap ever counts as one.
                    String indirmesayi = sharedpreferences.getString(indirme, null);
                    int indirr = Integer.parseInt(indirmesayi);


                    indirr=indirr + 1;



                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(indirme, indirr + "");
                    // The incremented count is committed before the flag check. If a later step
                    // throws, the catch block then overwrites it with "1".
                    editor.commit();

                     // If the flag was never stored, getString returns null and equals throws, so
                     // the catch block runs and resets the counter to "1". Any value other than
                     // "0" takes the else branch, which sends "0".
                     if(sharedpreferencess.getString(yerlipopuler.oyverme, null).equals("0")) {

                        // The counter is read back after the commit, so it includes this tap. With
                        // a stored 2, this tap makes 3, 3 % 3 is 0 and the extra is "1"; taps
                        // making 4 and 5 send "0", and 6 sends "1" again.
                        String indirmesayim = sharedpreferences.getString(indirme, null);
                        // every third opened song passes oyverme = "1"
                        if (Integer.parseInt(indirmesayim) % 3 == 0 && Integer.parseInt(indirmesayim) != 0) {
                            Bundle bundle = new Bundle();

                            bundle.putString("baslik", verilerArray.get(position).getCp());
                            bundle.putString("soz", verilerArray.get(position).getsoz());
                            bundle.putString("oyverme", "1");
                            Intent newIntent = new Intent(getActivity(), sarkiic.class);
                            newIntent.putExtras(bundle);

                            // Request code 0 is used for every launch from this list.
                            startActivityForResult(newIntent, 0);
                        }
                        else
                     {

                        Bundle bundle = new Bundle();

                        bundle.putString("baslik", verilerArray.get(position).getCp());
                        bundle.putString("soz", verilerArray.get(position).getsoz());
                        bundle.putString("oyverme", "0");
                        Intent newIntent = new Intent(getActivity(), sarkiic.class);
                        newIntent.putExtras(bundle);

                        startActivityForResult(newIntent, 0);

                    }

                } else {
                        Bundle bundle = new Bundle();

                        bundle.putString("baslik", verilerArray.get(position).getCp());
                        bundle.putString("soz", verilerArray.get(position).getsoz());
                        bundle.putString("oyverme", "0");
                        Intent newIntent = new Intent(getActivity(), sarkiic.class);
                        newIntent.putExtras(bundle);

                        startActivityForResult(newIntent, 0);
                    }

                }catch(Exception e)
                {

                    // Any exception in the try block ends here, including a missing or non-numeric
                    // counter or a missing flag.
                    Toast.makeText(getActivity(), "asdasdasd"+e.toString(), Toast.LENGTH_SHORT).show();
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // Resetting to "1" makes the next successful tap store 2, so the first
                            // "1" extra goes with the tap that makes the count 3.
                            editor.putString(indirme, "1");
                            editor.commit();


                    Bundle bundle = new Bundle();

                    // position indexes verilerArray directly, which relies on the list and the
                    // adapter holding the same items.
                    bundle.putString("baslik", verilerArray.get(position).getCp());
                    bundle.putString("soz", verilerArray.get(position).getsoz());
                    bundle.putString("oyverme", "0");
                    Intent newIntent = new Intent(getActivity(), sarkiic.class);
                    newIntent.putExtras(bundle);

                    startActivityForResult(newIntent, 0);

                }



            }

        }





        listveriler.setOnItemClickListener(new VerilerMenuClickListener());
        return rootView;
    }


    /**
     * doInBackground opens the connection and reads the body. onPostExecute parses it and closes
     * the stream, and the fields below carry that state between the two. Errors met in the
     * background reach a toast through publishProgress.
     */
    public class BackgroundTask extends AsyncTask<StringBuilder, String, StringBuilder> {
        /**
         * Set in doInBackground and closed in onPostExecute, so the stream stays open between the
         * two calls.
         */
        InputStream instream;
        BufferedReader reader;
        String line;
        /**
         * Stays null when no entity is returned or the request fails before reading starts.
         * onPostExecute checks this field rather than its result argument, which is the same
         * object.
         */
        StringBuilder json;
        private ProgressDialog pDialog;




        @Override
        protected void onPreExecute() {
            super.onPreExecute();



        }

        @Override
        protected StringBuilder doInBackground(StringBuilder... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet("http://lyrics-api.example/cevre/sarkisozler/poplar.php?tur=0");
            try {
                HttpResponse response = httpclient.execute(httpget);
                HttpEntity entity = response.getEntity();
                if (entity != null) {

                    try {
                        instream = entity.getContent();
                        line = "";
                        reader = new BufferedReader(new InputStreamReader(instream));
                        json = new StringBuilder();
                        // Each line gets a newline appended, which JSON parsing treats as
                        // whitespace.
                        while ((line = reader.readLine()) != null) {
                            json.append(line + "\n");
                        }

                    } catch (Exception e) {
                        // publishProgress hands the message to onProgressUpdate on the UI thread,
                        // because a toast cannot be shown from this background thread.
                        publishProgress("asdasd"+e.toString());
                    }

                }
            } catch (Exception e) {
                publishProgress("asdasd"+e.toString());
            }

            // If reading fails partway, the partly filled builder is still returned and parsed
            // later.
            return json;
        }

        @Override
        protected void onProgressUpdate(String... hatalar) {
            // Only the first message of each call is shown.
            Toast.makeText(getActivity().getApplicationContext(), hatalar[0], Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPostExecute(StringBuilder result) {
            super.onPostExecute(result);
            // The list is cleared before parsing, so an error or failed response leaves it empty.
            // The adapter is notified only inside the json != null branch.
            verilerArray.clear();
            try {
                if (json != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // get JSONObject from JSON data
                    JSONObject obj = null;
                    try {
                        // If parsing fails, obj stays null and the next obj.getString throws a
                        // NullPointerException, which is not a JSONException. The outer catch then
                        // handles it, and the stream close and notify below are skipped.
                        obj = new JSONObject(json.toString());
                    } catch (JSONException e) {
                        Toast.makeText(getActivity().getApplicationContext(), "asdasd"+e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    try {
                        String hatastring= obj.getString("hata");
                        // The code arrives as a string; a non-numeric value throws
                        // NumberFormatException, which also reaches the outer catch.
                        hata=Integer.parseInt(hatastring.toString());

                        // A non-zero code means the server reported an error, and its hatamesaji
                        // text is shown instead of loading items.
                        if(hata!=0)
                        {

                            stringBuilder.append("" + obj.getString("hatamesaji") );
                            Toast.makeText(getActivity().getApplicationContext(), stringBuilder, Toast.LENGTH_SHORT).show();

                        }
                        else {

                            JSONArray veriler = obj.getJSONArray("veriler");
                            for (int i = 0; i < veriler.length(); i++) {

                                JSONObject ss = veriler.getJSONObject(i);

                                // Keys are passed in the order birlesikisim, id, sarkiciismi,
                                // sozler to match the constructor. A missing key throws
                                // JSONException, which stops the loop but keeps the items added so
                                // far, and control still reaches the stream close and notify.
                                verilerArray.add(new populerfragbrosurset(ss.getString("birlesikisim"),
                                        ss.getString("id"), ss.getString("sarkiciismi"),ss.getString("sozler")));

                            }


                        }

                    } catch (JSONException e) {
                        Toast.makeText(getActivity().getApplicationContext(), "asdasd"+e.toString(), Toast.LENGTH_SHORT).show();

                    }


                    // close InputStream
                    try {
                        instream.close();
                    } catch (IOException e) {
                        Toast.makeText(getActivity().getApplicationContext(), "asdasd"+e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    // Runs after the clear and adds, so the list view redraws with the new items.
                    adaptara.notifyDataSetChanged();
                }}
            catch (Exception e)
            {
                Toast.makeText(getActivity().getApplicationContext(), "asdasd"+e.toString(), Toast.LENGTH_SHORT).show();
            }

        }

    }



}
