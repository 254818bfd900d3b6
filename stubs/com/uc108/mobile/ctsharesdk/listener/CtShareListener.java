// Stand-in for the maker's share SDK: the outcome of one share.
package com.uc108.mobile.ctsharesdk.listener;

import java.util.HashMap;

public interface CtShareListener {
    void onError(int code, String message);

    void onComplete(int code, HashMap<String, Object> result);

    void onCancel();
}
