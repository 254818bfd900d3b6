// Stand-in for the maker's image loader: fetches an image from a file path, file:// or http(s) URL (downloads
// kept in the cache folder), decodes it with BitmapFactory off the main thread and reports on the main thread.
package com.uc108.ctimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.uc108.ctimageloader.listener.CtImageLoadingListener;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.ctdataprocessing.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HallImageLoader {
    public static final int CODE_OK = 0;
    public static final int CODE_FETCH_FAILED = 1;
    public static final int CODE_DECODE_FAILED = 2;
    public static final int CODE_NO_URL = 3;

    private static final HallImageLoader INSTANCE = new HallImageLoader();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "ct-image");
        thread.setDaemon(true);
        return thread;
    });

    public static HallImageLoader getInstance() {
        return INSTANCE;
    }

    /** Makes the cache folder; loading works without it too. */
    public void init() {
        cacheDir();
    }

    File cacheDir() {
        Context context = CtGlobalDataCenter.applicationContext;
        File dir = new File(context.getCacheDir(), "ctimageloader");
        dir.mkdirs();
        return dir;
    }

    public void loadImage(String url, CtImageLoadingListener listener) {
        loadImage(url, null, listener);
    }

    /** Shows the image in the view once loaded, unless the view was given another image meanwhile. */
    public void displayImage(final String url, final ImageView imageView) {
        imageView.setTag(url);
        loadImage(url, imageView, new CtImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUrl, View view) {
            }

            @Override
            public void onLoadingComplete(int code, String imageUrl, View view, Bitmap bitmap, String path) {
                if (code == CODE_OK && TextUtils.equals(url, (CharSequence) imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    public void loadImage(final String url, final View view, final CtImageLoadingListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            main.post(() -> listener.onLoadingStarted(url, view));
        }
        executor.execute(() -> {
            int code;
            Bitmap bitmap = null;
            String path = null;
            try {
                File file = fetch(url);
                path = file.getPath();
                bitmap = BitmapFactory.decodeFile(path);
                code = bitmap == null ? CODE_DECODE_FAILED : CODE_OK;
            } catch (IllegalArgumentException e) {
                code = CODE_NO_URL;
            } catch (IOException e) {
                code = CODE_FETCH_FAILED;
            }
            final int result = code;
            final Bitmap image = bitmap;
            final String imagePath = path;
            if (listener != null) {
                main.post(() -> listener.onLoadingComplete(result, url, view, image, imagePath));
            }
        });
    }

    /** The local file holding the image at url, downloading it into the cache first when it is remote. */
    File fetch(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("no url");
        }
        if (url.startsWith("/")) {
            return new File(url);
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return new File(uri.getPath());
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IllegalArgumentException("unsupported url " + url);
        }
        File target = new File(cacheDir(), MD5.md5(url));
        if (target.isFile() && target.length() > 0) {
            return target;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            File part = new File(target.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("can't keep " + target);
            }
            return target;
        } finally {
            connection.disconnect();
        }
    }
}
