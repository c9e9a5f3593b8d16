package com.quarora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The lyrics screen: the song shown, and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class sarkiicTest {

    private sarkiic ac(String oyverme) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), sarkiic.class)
                .putExtra("baslik", "Anonim - Sarı Gelin")
                .putExtra("soz", "Erzurum çarşı pazar\nLeylim aman aman")
                .putExtra("oyverme", oyverme);
        return Robolectric.buildActivity(sarkiic.class, intent).setup().get();
    }

    private String oynanan() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("oynanann", null);
    }

    @Test
    public void sarkininBasliginiVeSozleriniGosterir() {
        sarkiic ekran = ac("0");
        assertEquals("Anonim - Sarı Gelin", ((TextView) ekran.findViewById(R.id.baslik)).getText().toString());
        assertEquals("Erzurum çarşı pazar\nLeylim aman aman", ((TextView) ekran.findViewById(R.id.soz)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void oyVerKaydederVeMagazaSayfasiniAcar() {
        sarkiic ekran = ac("1");
        AlertDialog soru = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(soru.isShowing());
        assertEquals("Oy Ver", soru.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        soru.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", oynanan());
        Intent magaza = shadowOf(ekran).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, magaza.getAction());
        assertEquals("market://details?id=com.quarora", magaza.getDataString());
    }

    @Test
    public void dahaSonraHatirlatSoruyuKapatir() {
        sarkiic ekran = ac("1");
        AlertDialog soru = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Daha Sonra Hatırlat", soru.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        soru.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(soru.isShowing());
        assertNull(oynanan());
        assertNull(shadowOf(ekran).getNextStartedActivity());
    }
}
