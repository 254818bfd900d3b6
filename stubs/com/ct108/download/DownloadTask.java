// Stand-in for the maker's download library's task record: one download (id = package name), its version,
// sizes, save path, silent flag and status, as GameDownloadManager keeps and broadcasts it.
package com.ct108.download;

import java.io.Serializable;

public class DownloadTask implements Serializable {
    /** Total size while the server has not told it (the callers treat anything above Long.MAX_VALUE / 2 as unknown). */
    public static final long UNKNOWN_SIZE = Long.MAX_VALUE;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_RETRY = 8;
    public static final int STATUS_SUCCESSFUL = 16;
    public static final int STATUS_FAILED = 32;

    private final String id;
    private final String url;
    private final String versionName;
    private final String downloadSavePath;
    private volatile boolean isSilent;
    private volatile long downloadTotalSize = UNKNOWN_SIZE;
    private volatile long downloadFinishedSize;
    private volatile long speed;
    private volatile int status = STATUS_PENDING;

    public DownloadTask(String id, String url, String versionName, String downloadSavePath, boolean isSilent) {
        this.id = id;
        this.url = url;
        this.versionName = versionName;
        this.downloadSavePath = downloadSavePath;
        this.isSilent = isSilent;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadSavePath() {
        return downloadSavePath;
    }

    public boolean getIsSilent() {
        return isSilent;
    }

    public void setIsSilent(boolean isSilent) {
        this.isSilent = isSilent;
    }

    public long getDownloadTotalSize() {
        return downloadTotalSize;
    }

    public void setDownloadTotalSize(long downloadTotalSize) {
        this.downloadTotalSize = downloadTotalSize;
    }

    public long getDownloadFinishedSize() {
        return downloadFinishedSize;
    }

    public void setDownloadFinishedSize(long downloadFinishedSize) {
        this.downloadFinishedSize = downloadFinishedSize;
    }

    /** Bytes per second over the last measured interval. */
    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Waiting to run, running, or waiting to retry. */
    public boolean isDownloadingStatus() {
        return status == STATUS_PENDING || status == STATUS_RUNNING || status == STATUS_RETRY;
    }

    public DownloadTask copy() {
        DownloadTask copy = new DownloadTask(id, url, versionName, downloadSavePath, isSilent);
        copy.downloadTotalSize = downloadTotalSize;
        copy.downloadFinishedSize = downloadFinishedSize;
        copy.speed = speed;
        copy.status = status;
        return copy;
    }
}
