// Stand-in for the ad SDK's callback: receives the SDK's result codes.
package com.ct108.mobile;

public abstract class CtGGCallbackListener {
    protected abstract void onAdCallBack(int foreignCallbackCode, String foreignCallbackMessage);
}
