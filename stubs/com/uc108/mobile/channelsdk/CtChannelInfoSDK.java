// Stand-in for the channel-info SDK: records that it was set up and in which mode.
package com.uc108.mobile.channelsdk;

public class CtChannelInfoSDK {
    private static final CtChannelInfoSDK INSTANCE = new CtChannelInfoSDK();
    private boolean initialized;
    private boolean debug;

    public static CtChannelInfoSDK getInstance() {
        return INSTANCE;
    }

    public void init(boolean debug) {
        this.debug = debug;
        initialized = true;
    }
}
