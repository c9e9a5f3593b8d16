/*
 * Shows a full-screen splash layout while a separate thread waits three seconds and then starts
 * MainActivity, passing the url field as the "url" extra. onCreate sets the thread policy and the
 * system UI flags before it starts that thread.
 */
package com.quarora;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class splash extends AppCompatActivity {
    public static String userid;
    Bundle data;
    View decorView;
    int hata;
    String hatastring;
    AsyncTask<Void, Void, Void> mRegisterTask;
    String regId;
    int regidim;
    String url;
    Thread t1 = new Thread() {
        @Override
        public void run() {
            try {
                // A wait of 3000 milliseconds gives three seconds of splash before the finally
                // block runs.
                sleep(3000L);
            } catch (InterruptedException e) {
                return;
            } finally {
                // MainActivity is opened after the wait, even if it was interrupted
                Bundle bundle = new Bundle();
                bundle.putString("url", splash.this.url);
                Intent newIntent = new Intent(splash.this, MainActivity.class);
                newIntent.putExtras(bundle);
                splash.this.startActivityForResult(newIntent, 0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // permitAll lifts StrictMode thread checks, so disk or network work on the main thread is
        // not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.splash);
        this.decorView = getWindow().getDecorView();
        // The LAYOUT flags let content draw behind the bars. IMMERSIVE keeps the navigation and
        // status bars hidden until the user swipes them back in.
        this.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        this.t1.start();
    }
}
