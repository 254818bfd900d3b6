// Stand-in for the maker's file-upload SDK: "uploads" by copying the file into a local store folder
// (system property ctfile.store, default <tmp>/ctfile) on a worker thread; no network.
package com.ct108.ctfile;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CTCloudFds {
    private String appId;
    private int userId;
    private String userToken;
    private boolean isDebug;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    private static File store() {
        return new File(System.getProperty("ctfile.store", System.getProperty("java.io.tmpdir") + "/ctfile"));
    }

    public void asyncUpload(final String localPath, final String destPath, final CTUploadProcess process) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File source = new File(localPath == null ? "" : localPath);
                String key = appId + "/" + userId + "/" + destPath + source.getName();
                if (!source.isFile()) {
                    process.onFailed(key, "no such file: " + localPath);
                    return;
                }
                try {
                    File target = new File(store(), key);
                    target.getParentFile().mkdirs();
                    Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    int size = (int) source.length();
                    process.onUploading(key, size, size);
                    process.onSuccessed(key);
                } catch (Exception e) {
                    process.onFailed(key, e.toString());
                }
            }
        }).start();
    }

    /** The stored file's URL with one trailing "/", which the caller drops. */
    public String getRemoteFileUrl(String key) {
        return new File(store(), key).toURI().toString() + "/";
    }
}
