// Stand-in for the maker's game-list request: GETs <base url>api/AppV2/GetListAllGame from the hall's backend
// ({"Successed":true,"Data":[app bean, ...]}) on a background thread and puts the list into GameCacheManager.
package com.uc108.mobile.gamelibrary.request;

import android.net.Uri;

import com.uc108.gamecenter.commonutils.utils.RequestUtils;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class GameRequestManager {
    private static final GameRequestManager INSTANCE = new GameRequestManager();

    public static GameRequestManager getInstance() {
        return INSTANCE;
    }

    /** Both flags steer the maker's refresh policy and notices; the list is always fetched here. */
    public void getListAllGame(boolean isRefresh, boolean needNotify) {
        final String url = Uri.parse(RequestUtils.getBaseUrl()).buildUpon()
                .appendEncodedPath("api/AppV2/GetListAllGame").build().toString();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject response = new JSONObject(get(url));
                    JSONArray games = response.optJSONArray("Data");
                    if (response.optBoolean("Successed") && games != null) {
                        GameCacheManager.getInstance().setAllGames(games);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "game-list");
        thread.setDaemon(true);
        thread.start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + c.getResponseCode() + " for " + url);
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            c.disconnect();
        }
    }
}
