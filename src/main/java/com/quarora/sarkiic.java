package com.quarora;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows one song: the extras baslik (title) and soz (lyrics). With oyverme "1" it asks for a
 * rating first.
 */
public class sarkiic extends AppCompatActivity {
    TextView baslik, soz;
    AlertDialog.Builder buildera;
    SharedPreferences sharedpreferencess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sarkiic);
        Bundle bundle = getIntent().getExtras();
        baslik = (TextView) findViewById(R.id.baslik);
        soz = (TextView) findViewById(R.id.soz);
        baslik.setText(bundle.getString("baslik"));
        soz.setText(bundle.getString("soz"));
        sharedpreferencess = getSharedPreferences(MainActivity.MyPREFERENCES, Context.MODE_PRIVATE);

        if ("1".equals(bundle.getString("oyverme"))) {
            buildera = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            buildera.setTitle("Uygulama Oylama");
            buildera.setMessage("Bize 5 Yıldız Vererek Desteklerseniz Size Daha İyi Hizmet Sunmaya Devam Edebiliriz.");
            buildera.setPositiveButton("Daha Sonra Hatırlat", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            buildera.setNegativeButton("Oy Ver", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = sharedpreferencess.edit();
                    editor.putString(MainActivity.oyverme, "1");
                    editor.commit();
                    String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });
            buildera.show();
        }
    }
}
