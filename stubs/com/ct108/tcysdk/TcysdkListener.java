// Stand-in for the maker's friend SDK: the callback its events and answers arrive on.
package com.ct108.tcysdk;

import java.util.HashMap;

public interface TcysdkListener {
    void onCallback(int type, String msg, HashMap<String, Object> data);
}
