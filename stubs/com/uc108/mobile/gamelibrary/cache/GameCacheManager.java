// Stand-in for the maker's game-library cache: the game list (app beans by package, id and abbreviation,
// kept in a file of app storage) and the set of plug-in games present in app storage.
package com.uc108.mobile.gamelibrary.cache;

import android.text.TextUtils;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.api.gamelibrary.bean.AppBeanData;
import com.uc108.mobile.gamelibrary.db.GameDBManager;
import com.uc108.mobile.gamelibrary.util.GameUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GameCacheManager {
    private static final GameCacheManager INSTANCE = new GameCacheManager();

    private final Map<String, AppBean> appsByPackage = Collections.synchronizedMap(new LinkedHashMap<String, AppBean>());
    private final Set<String> installedPluginGames = ConcurrentHashMap.newKeySet();

    public static GameCacheManager getInstance() {
        return INSTANCE;
    }

    private static File listFile() {
        return new File(CtGlobalDataCenter.applicationContext.getFilesDir(), "gamelibrary/all_games.json");
    }

    /** Loads the game list saved by the last successful request. */
    public void initAppBeanCache() {
        File file = listFile();
        if (!file.isFile()) {
            return;
        }
        try {
            fill(new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Puts the backend's game list into the cache and saves it for the next start. */
    public void setAllGames(JSONArray games) {
        fill(games);
        try {
            File file = listFile();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), games.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fill(JSONArray games) {
        for (int i = 0; i < games.length(); i++) {
            JSONObject item = games.optJSONObject(i);
            AppBean bean = item == null ? null : AppBean.getAppBean(item);
            if (bean == null || TextUtils.isEmpty(bean.gamePackageName)) {
                continue;
            }
            appsByPackage.put(bean.gamePackageName, bean);
        }
    }

    public AppBean getAppCache(String packageName) {
        return packageName == null ? null : appsByPackage.get(packageName);
    }

    /** Looks the game up by its app id; the flags only tune the maker's own cache refresh. */
    public AppBeanData getAppCache(String appId, boolean needReplace, boolean fromServer, boolean notify) {
        return getAppCacheById(appId);
    }

    public AppBean getAppCacheById(String appId) {
        for (AppBean bean : all()) {
            if (bean.appId != null && bean.appId.equals(appId)) {
                return bean;
            }
        }
        return null;
    }

    public AppBean getAppCacheByAbbr(String abbreviation) {
        for (AppBean bean : all()) {
            if (bean.gameAbbreviation != null && bean.gameAbbreviation.equalsIgnoreCase(abbreviation)) {
                return bean;
            }
        }
        return null;
    }

    public void replaceAppCache(AppBean bean) {
        if (bean != null && bean.gamePackageName != null) {
            appsByPackage.put(bean.gamePackageName, bean);
        }
    }

    private List<AppBean> all() {
        synchronized (appsByPackage) {
            return new ArrayList<>(appsByPackage.values());
        }
    }

    /** Records the plug-in games whose files are present in app storage. */
    public void initInstallPluginGame() {
        installedPluginGames.clear();
        File[] files = GameUtils.getPluginGameDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            String packageName = name.endsWith(GameUtils.PLUGIN_SUFFIX)
                    ? name.substring(0, name.length() - GameUtils.PLUGIN_SUFFIX.length()) : null;
            if (packageName != null && GameUtils.isPluginGameInstalled(packageName)) {
                installedPluginGames.add(packageName);
            }
        }
    }

    public void addInstallPluginGame(String packageName) {
        installedPluginGames.add(packageName);
    }

    @SuppressWarnings("unchecked")
    public <T extends AppBeanData> List<T> getInstallGames() {
        List<T> games = new ArrayList<>();
        for (AppBean bean : all()) {
            if (installedPluginGames.contains(bean.gamePackageName)) {
                games.add((T) bean);
            }
        }
        return games;
    }

    /** With onlyGetAppsUseFrequently, only games launched before, most launched first. */
    public <T extends AppBeanData> List<T> getInstallGames(boolean onlyGetAppsUseFrequently) {
        List<T> games = getInstallGames();
        if (!onlyGetAppsUseFrequently) {
            return games;
        }
        final Map<String, Integer> times = new LinkedHashMap<>();
        List<T> used = new ArrayList<>();
        for (T game : games) {
            int count = GameDBManager.getLaunchTimes(game.gamePackageName);
            if (count > 0) {
                times.put(game.gamePackageName, count);
                used.add(game);
            }
        }
        Collections.sort(used, (a, b) -> times.get(b.gamePackageName) - times.get(a.gamePackageName));
        return used;
    }
}
