package com.quarora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The home screen's jobs, against the stub lyrics server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr-rTR")
public class MainActivityTest {
    private static final String SES = "http://www.youtubeinmp3.com/fetch/?video=https://www.youtube.com/watch?v=amazinggr01";

    private MainActivity ac(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private String yazi(MainActivity ekran, int id) {
        return ((TextView) ekran.findViewById(id)).getText().toString();
    }

    private boolean gorunur(MainActivity ekran, int id) {
        return ekran.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void tus(MainActivity ekran, int kod) {
        ekran.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, kod));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView sekme(MainActivity ekran, int sira) throws InterruptedException {
        ViewPager sayfalar = ekran.findViewById(R.id.viewpagera);
        ListView liste = (ListView) ((MainActivity.ViewPagerAdapter) sayfalar.getAdapter()).getItem(sira).getView();
        Bekle.kadar(() -> liste.getAdapter().getCount() > 0);
        return liste;
    }

    private void listeSirasi(int sira, String... basliklar) throws InterruptedException {
        ListView liste = sekme(ac(null), sira);
        assertEquals(basliklar.length, liste.getAdapter().getCount());
        for (int i = 0; i < basliklar.length; i++) {
            View satir = liste.getAdapter().getView(i, null, liste);
            assertEquals(basliklar[i], ((TextView) satir.findViewById(R.id.baslik)).getText().toString());
            assertEquals(basliklar[i].split(" - ")[0], ((TextView) satir.findViewById(R.id.aciklama)).getText().toString());
        }
    }

    private MainActivity ara(String kelime) throws InterruptedException {
        MainActivity ekran = ac(null);
        EditText girdi = ekran.findViewById(R.id.aramainput);
        girdi.setText(kelime);
        girdi.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Bekle.kadar(() -> !gorunur(ekran, R.id.yukleniyor));
        return ekran;
    }

    private String sarkiAc(MainActivity ekran, ListView liste, int sira) {
        liste.performItemClick(null, sira, sira);
        Intent sarki = shadowOf(ekran).getNextStartedActivity();
        assertEquals(sarkiic.class.getName(), sarki.getComponent().getClassName());
        return sarki.getStringExtra("baslik") + "|" + sarki.getStringExtra("soz") + "|" + sarki.getStringExtra("oyverme");
    }

    @Test
    public void turkcedeUcSekmeReklamAlaniVeEkranKaydi() {
        MainActivity ekran = ac(null);
        TabLayout sekmeler = ekran.findViewById(R.id.tabsen);
        assertEquals(3, sekmeler.getTabCount());
        assertEquals("Yerli Popüler", sekmeler.getTabAt(0).getText().toString());
        assertEquals("Yabancı Popüler", sekmeler.getTabAt(1).getText().toString());
        assertEquals("Yeni Şarkılar", sekmeler.getTabAt(2).getText().toString());
        assertTrue(gorunur(ekran, R.id.adView));
        assertEquals(Arrays.asList("Anasayfa - Şarkı Sözleri"),
                ((AnalyticsApplication) ekran.getApplication()).getDefaultTracker().screenViews);
    }

    @Test
    @Config(qualifiers = "en")
    public void baskaDildeYerliSekmesiYok() {
        TabLayout sekmeler = ac(null).findViewById(R.id.tabsen);
        assertEquals(2, sekmeler.getTabCount());
        assertEquals("Yabancı Popüler", sekmeler.getTabAt(0).getText().toString());
        assertEquals("Yeni Şarkılar", sekmeler.getTabAt(1).getText().toString());
    }

    @Test
    public void yerliPopulerEnCokIzlenenSirada() throws InterruptedException {
        listeSirasi(0, "Anonim - Sarı Gelin", "Anonim - Üsküdar'a Gider İken", "Anonim - Çanakkale İçinde");
    }

    @Test
    public void yabanciPopulerEnCokIzlenenSirada() throws InterruptedException {
        listeSirasi(1, "John Newton - Amazing Grace", "Traditional - Greensleeves", "Traditional - Scarborough Fair");
    }

    @Test
    public void yeniEklenenlerEnYenidenEskiye() throws InterruptedException {
        listeSirasi(2, "Traditional - Scarborough Fair", "Anonim - Çanakkale İçinde", "John Newton - Amazing Grace",
                "Anonim - Sarı Gelin", "Traditional - Greensleeves", "Anonim - Üsküdar'a Gider İken");
    }

    @Test
    public void sekmedeSatiraDokununcaSozlerAcilirUcuncudeOyIstenir() throws InterruptedException {
        MainActivity ekran = ac(null);
        ListView liste = sekme(ekran, 0);
        assertEquals("Anonim - Sarı Gelin|Erzurum çarşı pazar\nLeylim aman aman\nİçinde bir kız gezer\nSarı gelin aman|0",
                sarkiAc(ekran, liste, 0));
        assertTrue(sarkiAc(ekran, liste, 1).endsWith("|0"));
        assertTrue(sarkiAc(ekran, liste, 2).matches("Anonim - Çanakkale İçinde\\|Çanakkale içinde(.|\n)*\\|1"));
        assertTrue(sarkiAc(ekran, liste, 2).endsWith("|0"));
    }

    @Test
    public void aramaSonuclariBaslikAltindaListelerGeriSekmelereDoner() throws InterruptedException {
        MainActivity ekran = ac(null);
        ekran.findViewById(R.id.arama).performClick();
        assertTrue(gorunur(ekran, R.id.aramainput));
        assertTrue(gorunur(ekran, R.id.aramayap));
        assertFalse(gorunur(ekran, R.id.yukleniyor));

        EditText girdi = ekran.findViewById(R.id.aramainput);
        girdi.setText("amazing grace");
        girdi.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertFalse(gorunur(ekran, R.id.aramayap));
        assertEquals("amazing grace", yazi(ekran, R.id.ustbaslik));
        ListView sonuclar = ekran.findViewById(R.id.listView);
        Bekle.kadar(() -> sonuclar.getAdapter().getCount() == 1);
        assertTrue(sarkiAc(ekran, sonuclar, 0).startsWith("John Newton - Amazing Grace|Amazing grace, how sweet"));

        tus(ekran, KeyEvent.KEYCODE_BACK);
        assertTrue(gorunur(ekran, R.id.aramayap));
        assertEquals("Şarkı Sözleri", yazi(ekran, R.id.ustbaslik));
    }

    @Test
    public void eslesmeyenAramaSonucBulunamadiDerSekmelereDoner() throws InterruptedException {
        // a % in the query goes to the server as typed
        MainActivity ekran = ara("zzzz 100%");
        assertEquals("Sonuç Bulunamadı", ShadowToast.getTextOfLatestToast());
        assertTrue(gorunur(ekran, R.id.aramayap));
        assertEquals(0, ((ListView) ekran.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void paylasilanVideonunSozleriniGetirir() throws InterruptedException {
        Intent paylas = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://youtu.be/greenslv001");
        MainActivity ekran = ac(paylas);
        assertEquals("Şarkı Sözleri Yükleniyor...", ShadowToast.getTextOfLatestToast());
        ListView sonuclar = ekran.findViewById(R.id.listView);
        Bekle.kadar(() -> sonuclar.getAdapter().getCount() == 1);
        assertEquals("Traditional - Greensleeves", yazi(ekran, R.id.ustbaslik));
        assertFalse(gorunur(ekran, R.id.aramayap));
    }

    @Test
    public void ileriSarkiyiCalarPlayDuraklatirGeriKapatir() throws InterruptedException {
        List<MediaPlayer> oynaticilar = new CopyOnWriteArrayList<>();
        CountDownLatch yuklendi = new CountDownLatch(1);
        ShadowMediaPlayer.setCreateListener((oynatici, golge) -> {
            oynaticilar.add(oynatici);
            try {
                yuklendi.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SES), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity ekran = ara("grace");
        ekran.findViewById(R.id.ileri).performClick();
        Bekle.kadar(() -> oynaticilar.size() == 1);
        ImageView play = ekran.findViewById(R.id.play);
        play.performClick(); // while the song still loads, a tap on play does nothing
        yuklendi.countDown();
        Bekle.kadar(() -> oynaticilar.get(0).isPlaying() && !gorunur(ekran, R.id.yukleniyor));
        assertTrue(gorunur(ekran, R.id.altbolum));
        assertEquals("John Newton - Amazing Grace", yazi(ekran, R.id.baslik));
        assertEquals(DataSource.toDataSource(SES), shadowOf(oynaticilar.get(0)).getDataSource());

        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(oynaticilar.get(0)).getState());
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertTrue(oynaticilar.get(0).isPlaying());
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        tus(ekran, KeyEvent.KEYCODE_BACK);
        assertFalse(gorunur(ekran, R.id.altbolum));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(oynaticilar.get(0)).getState());
    }

    /**
     * A device keeps the old external storage for an app that targets an SDK below 29, as this one
     * does, and there makes the folder whatever its name; Robolectric's own request goes by the
     * device's SDK alone.
     */
    @Implements(DownloadManager.Request.class)
    public static class EskiDepolamaIstegi extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        DownloadManager.Request istek;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String klasor, String dosya) throws Exception {
            if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                return super.setDestinationInExternalPublicDir(klasor, dosya);
            }
            File yer = Environment.getExternalStoragePublicDirectory(klasor);
            yer.mkdirs();
            setDestinationFromBase(yer, dosya);
            return istek;
        }
    }

    @Test
    @Config(shadows = EskiDepolamaIstegi.class)
    public void indirMp3uSarkiKutusunaIndirir() throws InterruptedException {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SES), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity ekran = ara("grace");
        ekran.findViewById(R.id.geri).performClick();
        Bekle.kadar(() -> gorunur(ekran, R.id.altbolum) && !gorunur(ekran, R.id.yukleniyor));
        ekran.findViewById(R.id.indir).performClick();

        ShadowDownloadManager indirici = shadowOf((DownloadManager) ekran.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, indirici.getRequestCount());
        DownloadManager.Request istek = indirici.getRequest(0);
        assertEquals(SES, shadowOf(istek).getUri().toString());
        assertTrue(shadowOf(istek).getDestination().getPath()
                .endsWith("/Şarkı Kutusu/Şarkı Kutusu - Music/John Newton - Amazing Grace.mp3"));
        assertEquals("Mp3 İndirmeye Başladı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sekmelerdeGeriCikisSorarHayirKalir() {
        MainActivity ekran = ac(null);
        tus(ekran, KeyEvent.KEYCODE_BACK);
        AlertDialog soru = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(soru.isShowing());
        assertEquals("Evet", soru.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        soru.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(soru.isShowing());
        assertFalse(ekran.isFinishing());
    }

    @Test
    public void sesTuslariMuzikSesiniDegistirir() {
        MainActivity ekran = ac(null);
        AudioManager ses = (AudioManager) ekran.getSystemService(Context.AUDIO_SERVICE);
        ses.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        tus(ekran, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(6, ses.getStreamVolume(AudioManager.STREAM_MUSIC));
        tus(ekran, KeyEvent.KEYCODE_VOLUME_DOWN);
        tus(ekran, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(4, ses.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
