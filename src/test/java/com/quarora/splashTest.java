package com.quarora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: the launcher opens splash, which opens MainActivity after 3 s. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr-rTR-w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class splashTest {

    @Test
    public void acilistaSplashUcSaniyeSonraAnasayfayiAcar() throws Exception {
        Intent baslat = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quarora");
        assertEquals(splash.class.getName(), baslat.getComponent().getClassName());
        long once = System.currentTimeMillis();
        splash ekran = Robolectric.buildActivity(splash.class, baslat).setup().get();
        assertNull(shadowOf(ekran).peekNextStartedActivity());

        Bekle.kadar(() -> shadowOf(ekran).peekNextStartedActivity() != null);
        assertTrue(System.currentTimeMillis() - once >= 2500);
        Intent sonraki = shadowOf(ekran).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), sonraki.getComponent().getClassName());

        Activity anasayfa = Robolectric.buildActivity(MainActivity.class, sonraki).setup().get();
        ListView liste = anasayfa.findViewById(R.id.viewpagera).findViewById(R.id.listView);
        Bekle.kadar(() -> liste.getChildCount() > 0);
        View ekranGoruntusu = anasayfa.getWindow().getDecorView();
        Bitmap resim = Bitmap.createBitmap(ekranGoruntusu.getWidth(), ekranGoruntusu.getHeight(), Bitmap.Config.ARGB_8888);
        ekranGoruntusu.draw(new Canvas(resim));
        try (FileOutputStream dosya = new FileOutputStream("target/ekran.png")) {
            resim.compress(Bitmap.CompressFormat.PNG, 100, dosya);
        }
    }
}
