// Stand-in for the maker's game download manager, doing the real work: downloads over HTTP (HttpURLConnection)
// into app storage with pause, resume by Range, retry after I/O errors, and a broadcast for each change.
package com.uc108.mobile.gamelibrary.download;

import android.text.TextUtils;

import com.ct108.download.DownloadTask;
import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.gamecenter.commonutils.utils.NetUtils;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.gamelibrary.broadcast.GameBroadCastManager;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobile.gamelibrary.sp.GameLibraryConfigManager;
import com.uc108.mobile.gamelibrary.util.EngineUtils;
import com.uc108.mobile.gamelibrary.util.GameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameDownloadManager {
    /** What a finished download becomes: an APK to install, a plug-in game, the engine, or a plain file. */
    public static final int KIND_APK = 1;
    public static final int KIND_PLUGIN = 2;
    public static final int KIND_ENGINE = 3;
    public static final int KIND_FILE = 4;
    private static final int MAX_RETRY = 3;
    private static final long RETRY_DELAY_MILLIS = 1000;
    private static final long UPDATE_INTERVAL_MILLIS = 100;

    private static final GameDownloadManager INSTANCE = new GameDownloadManager();

    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final Map<String, Worker> workers = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "game-download");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean needMobileNetworkDialog = true;

    public static GameDownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadTask getDownloadTask(String id) {
        return id == null ? null : tasks.get(id);
    }

    public boolean isNeedMobileNetworkDialog() {
        return needMobileNetworkDialog;
    }

    public void setNeedMobileNetworkDialog(boolean need) {
        needMobileNetworkDialog = need;
    }

    private static File filesDir(String dir) {
        return new File(CtGlobalDataCenter.applicationContext.getFilesDir(), dir);
    }

    public void startDownload(String packageName, AppBean appBean) {
        startDownload(packageName, appBean, false);
    }

    /** The app's own package; update way 1 downloads it silently. */
    public void startTcyAppDownload(AppBean appBean, int updateWay) {
        startDownload(appBean.gamePackageName, appBean, updateWay == 1);
    }

    private void startDownload(String packageName, AppBean appBean, boolean silent) {
        int kind;
        File file;
        if (EngineUtils.ENGINE_PACKAGE_NAME.equals(packageName)) {
            kind = KIND_ENGINE;
            file = EngineUtils.getEngineSoFile();
        } else if (appBean.appType == 1) {
            kind = KIND_APK;
            file = new File(filesDir("download"), packageName + ".apk");
        } else {
            kind = KIND_PLUGIN;
            file = new File(GameUtils.getPluginGameDir(), packageName + GameUtils.PLUGIN_SUFFIX);
        }
        String url = appBean.downloadUrl;
        AppBean cached = GameCacheManager.getInstance().getAppCache(packageName);
        if (TextUtils.isEmpty(url) && cached != null) {
            url = cached.downloadUrl;
        }
        startDownload(packageName, url, appBean.gameVersion, file, silent, kind);
    }

    /** Starts over: any earlier task of this id and its partial file are dropped. */
    public void startDownload(String id, String url, String versionName, File saveFile, boolean silent, int kind) {
        stop(id, DownloadTask.STATUS_FAILED);
        new File(saveFile.getPath() + ".part").delete();
        DownloadTask task = new DownloadTask(id, url, versionName, saveFile.getPath(), silent);
        tasks.put(id, task);
        GameBroadCastManager.getInstance().sendDownloadBroadcast(GameBroadCastManager.ACTION_NEW, task);
        submit(task, kind);
    }

    public void resumeDownload(String id, AppBean appBean) {
        DownloadTask task = tasks.get(id);
        resumeDownload(id, appBean, task != null && task.getIsSilent());
    }

    /** Continues a paused or failed task from where its file ends; another version starts over. */
    public void resumeDownload(String id, AppBean appBean, boolean silent) {
        DownloadTask task = tasks.get(id);
        if (task == null || (appBean != null && !TextUtils.equals(task.getVersionName(), appBean.gameVersion))) {
            if (appBean != null) {
                startDownload(id, appBean, silent);
            }
            return;
        }
        if (task.isDownloadingStatus() || task.getStatus() == DownloadTask.STATUS_SUCCESSFUL) {
            return;
        }
        Worker old = workers.get(id);
        task.setIsSilent(silent);
        task.setStatus(DownloadTask.STATUS_PENDING);
        GameBroadCastManager.getInstance().sendDownloadBroadcast(GameBroadCastManager.ACTION_RESUME, task);
        submit(task, old == null ? KIND_FILE : old.kind);
    }

    private void submit(DownloadTask task, int kind) {
        Worker worker = new Worker(task, kind);
        workers.put(task.getId(), worker);
        executor.execute(worker);
    }

    /** Stops the worker of a task, leaving it the given status; true when it was running or waiting to run. */
    private boolean stop(String id, int status) {
        Worker worker = workers.get(id);
        if (worker == null) {
            return false;
        }
        synchronized (worker.task) {
            if (!worker.task.isDownloadingStatus() || worker.stopped) {
                return false;
            }
            worker.stopped = true;
            worker.task.setSpeed(0);
            worker.task.setStatus(status);
        }
        final HttpURLConnection connection = worker.connection;
        if (connection != null) {
            // closing waits for a read in progress, so it is not done on the caller's thread
            new Thread(connection::disconnect, "game-download-close").start();
        }
        return true;
    }

    public void pauseDownload(String id) {
        if (stop(id, DownloadTask.STATUS_PAUSED)) {
            DownloadTask task = tasks.get(id);
            GameBroadCastManager.getInstance().sendDownloadBroadcast(GameBroadCastManager.ACTION_PAUSE, task);
        }
    }

    public void pauseAll() {
        pauseAll(true);
    }

    public void pauseAll(boolean includeSilent) {
        for (DownloadTask task : getRunningTasks(includeSilent)) {
            pauseDownload(task.getId());
        }
    }

    /** Drops the task and its files. */
    public void cancelDownload(String id) {
        stop(id, DownloadTask.STATUS_FAILED);
        DownloadTask task = tasks.remove(id);
        workers.remove(id);
        if (task != null) {
            new File(task.getDownloadSavePath() + ".part").delete();
            task.setStatus(DownloadTask.STATUS_FAILED);
            GameBroadCastManager.getInstance().sendDownloadBroadcast(GameBroadCastManager.ACTION_CANCEL, task);
        }
    }

    public List<DownloadTask> getRunningTasks(boolean includeSilent) {
        List<DownloadTask> running = new ArrayList<>();
        for (DownloadTask task : tasks.values()) {
            if (task.isDownloadingStatus() && (includeSilent || !task.getIsSilent())) {
                running.add(task);
            }
        }
        return running;
    }

    /** On wifi, and while silent downloads are allowed, resumes the paused silent downloads. */
    public void checkSilentDownload() {
        if (NetUtils.getNetWorkType() != 3
                || !GameLibraryConfigManager.getInstance().getBooleanValue("OPEN_SILENT_DOWNLOAD", true)) {
            return;
        }
        for (DownloadTask task : tasks.values()) {
            if (task.getIsSilent() && task.getStatus() == DownloadTask.STATUS_PAUSED) {
                resumeDownload(task.getId(), null, true);
            }
        }
    }

    public void pauseSilentDownload() {
        for (DownloadTask task : getRunningTasks(true)) {
            if (task.getIsSilent()) {
                pauseDownload(task.getId());
            }
        }
    }

    private static class HttpStatusException extends IOException {
        HttpStatusException(int code) {
            super("HTTP " + code);
        }
    }

    private class Worker implements Runnable {
        final DownloadTask task;
        final int kind;
        volatile boolean stopped;
        volatile HttpURLConnection connection;

        Worker(DownloadTask task, int kind) {
            this.task = task;
            this.kind = kind;
        }

        private void send(String action) {
            GameBroadCastManager.getInstance().sendDownloadBroadcast(action, task);
        }

        @Override
        public void run() {
            for (int attempt = 0; ; attempt++) {
                synchronized (task) {
                    if (stopped) {
                        return;
                    }
                    task.setStatus(DownloadTask.STATUS_RUNNING);
                }
                try {
                    transfer();
                    finish();
                    return;
                } catch (IOException e) {
                    if (stopped) {
                        return;
                    }
                    if (e instanceof HttpStatusException || attempt >= MAX_RETRY) {
                        synchronized (task) {
                            if (stopped) {
                                return;
                            }
                            task.setSpeed(0);
                            task.setStatus(DownloadTask.STATUS_FAILED);
                        }
                        send(GameBroadCastManager.ACTION_FAILURE);
                        return;
                    }
                    synchronized (task) {
                        if (stopped) {
                            return;
                        }
                        task.setStatus(DownloadTask.STATUS_RETRY);
                    }
                    send(GameBroadCastManager.ACTION_RETRY);
                    for (long waited = 0; waited < RETRY_DELAY_MILLIS * (attempt + 1) && !stopped; waited += 50) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            }
        }

        private void transfer() throws IOException {
            if (TextUtils.isEmpty(task.getUrl())) {
                throw new HttpStatusException(HttpURLConnection.HTTP_NOT_FOUND);
            }
            File part = new File(task.getDownloadSavePath() + ".part");
            part.getParentFile().mkdirs();
            long have = part.isFile() ? part.length() : 0;
            HttpURLConnection c = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            connection = c;
            try {
                c.setConnectTimeout(15000);
                c.setReadTimeout(30000);
                if (have > 0) {
                    c.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = c.getResponseCode();
                if (code == 416 && have > 0) {
                    task.setDownloadTotalSize(have);
                    task.setDownloadFinishedSize(have);
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new HttpStatusException(code);
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    have = 0;
                }
                long length = c.getContentLengthLong();
                task.setDownloadTotalSize(length < 0 ? DownloadTask.UNKNOWN_SIZE : have + length);
                task.setDownloadFinishedSize(have);
                if (stopped) {
                    return;
                }
                send(GameBroadCastManager.ACTION_START);
                try (InputStream in = c.getInputStream();
                     OutputStream out = new FileOutputStream(part, have > 0)) {
                    byte[] buffer = new byte[16 * 1024];
                    long lastTime = System.currentTimeMillis();
                    long lastSize = have;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Under the task's lock, so that nothing is written once pauseDownload returns.
                        synchronized (task) {
                            if (stopped) {
                                return;
                            }
                            out.write(buffer, 0, n);
                            have += n;
                            task.setDownloadFinishedSize(have);
                        }
                        long now = System.currentTimeMillis();
                        if (now - lastTime >= UPDATE_INTERVAL_MILLIS) {
                            task.setSpeed((have - lastSize) * 1000 / (now - lastTime));
                            lastTime = now;
                            lastSize = have;
                            send(GameBroadCastManager.ACTION_UPDATE);
                        }
                    }
                }
                if (length >= 0 && have < task.getDownloadTotalSize()) {
                    throw new IOException("connection closed at " + have + " of " + task.getDownloadTotalSize());
                }
            } finally {
                connection = null;
                c.disconnect();
            }
        }

        private void finish() {
            File part = new File(task.getDownloadSavePath() + ".part");
            File file = new File(task.getDownloadSavePath());
            synchronized (task) {
                if (stopped) {
                    return;
                }
                file.delete();
                if (!part.renameTo(file)) {
                    task.setStatus(DownloadTask.STATUS_FAILED);
                    send(GameBroadCastManager.ACTION_FAILURE);
                    return;
                }
                task.setDownloadTotalSize(file.length());
                task.setDownloadFinishedSize(file.length());
                task.setSpeed(0);
                task.setStatus(DownloadTask.STATUS_SUCCESSFUL);
            }
            send(GameBroadCastManager.ACTION_UPDATE);
            if (kind == KIND_PLUGIN) {
                GameUtils.onPluginGameInstalled(task.getId(), task.getVersionName());
            } else if (kind == KIND_ENGINE) {
                GameUtils.setPluginGameVersion(task.getId(), task.getVersionName());
            }
            send(GameBroadCastManager.ACTION_SUCCESS);
            if (kind == KIND_PLUGIN) {
                GameBroadCastManager.getInstance().sendInstallBroadcast(task.getId());
            }
        }
    }
}
