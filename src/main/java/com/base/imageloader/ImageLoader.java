/*
 * Downloads a picture over HTTP on a new thread and shows it in an ImageView from the main thread.
 * The builder methods only store the url and resource ids on this loader. into reads them, shows
 * the place holder at once, starts the download, and posts either the bitmap or the error image
 * back through the main-looper handler.
 */
package com.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image from a URL into an ImageView: the place holder at once, then the picture, or the
 * error image when it cannot be loaded.
 */
public class ImageLoader {
    /**
     * Views may only be changed on the main thread, so the download thread posts its result
     * through this handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String url;
    private int placeHolder;
    private int errorHolder;

    public static ImageLoader getInstance(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader placeHolder(int resId) {
        this.placeHolder = resId;
        return this;
    }

    public ImageLoader errorHolder(int resId) {
        this.errorHolder = resId;
        return this;
    }

    public void into(final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // A resource id of 0 means none was set, so the view is left as it is.
        if (placeHolder != 0) {
            imageView.setImageResource(placeHolder);
        }
        // The url is copied before the thread starts, so a later load call on the same loader does
        // not change this request.
        final String target = url;
        if (TextUtils.isEmpty(target)) {
            showError(imageView);
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                // Both timeouts are 10 seconds. A failed connection, an error status
                // (getInputStream throws for it) or data BitmapFactory cannot decode all leave
                // bitmap null, which shows the error image.
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
            }
            final Bitmap result = bitmap;
            MAIN.post(() -> {
                if (result != null) {
                    imageView.setImageBitmap(result);
                } else {
                    showError(imageView);
                }
            });
        }).start();
    }

    private void showError(ImageView imageView) {
        if (errorHolder != 0) {
            imageView.setImageResource(errorHolder);
        }
    }
}
