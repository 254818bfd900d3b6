// Stand-in for the maker's friend SDK: the answer to an action such as deleting a friend.
package com.ct108.tcysdk.listener;

public interface OnActionListener {
    void onActionCompleted(boolean Success, String Msg);
}
