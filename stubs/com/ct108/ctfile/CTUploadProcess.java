// Stand-in for the maker's file-upload SDK: progress and outcome of one upload.
package com.ct108.ctfile;

public interface CTUploadProcess {
    void onSuccessed(String key);

    void onFailed(String key, String reason);

    void onUploading(String key, int current, int total);
}
