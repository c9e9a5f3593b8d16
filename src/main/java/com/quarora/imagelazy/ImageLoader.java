package com.quarora.imagelazy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.quarora.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures off the main thread, keeps them in memory and sets them on their views. A view
 * without a picture address shows the placeholder.
 */
public class ImageLoader {
    private final Map<String, Bitmap> bellek = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private final Map<ImageView, String> gorunumler = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final ExecutorService yukleyici = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void displayImage(final String url, final ImageView imageView) {
        gorunumler.put(imageView, url);
        Bitmap bitmap = url == null ? null : bellek.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(R.drawable.kapak);
        if (url == null) {
            return;
        }
        yukleyici.submit(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap indirilen = BitmapFactory.decodeStream(in);
                    if (indirilen == null) {
                        return;
                    }
                    bellek.put(url, indirilen);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // the view may show another row by now
                            if (url.equals(gorunumler.get(imageView))) {
                                imageView.setImageBitmap(indirilen);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
