// Stand-in for the maker's account SDK manager: holds the application and the top context; the SDK in use is this one.
package com.ct108.sdk;

import android.content.Context;

public class CT108SDKManager {
    private static final CT108SDKManager INSTANCE = new CT108SDKManager();
    private final Configurator configurator = new Configurator();
    private Context applicationContext;
    private Context topContext;

    public static CT108SDKManager getInstance() {
        return INSTANCE;
    }

    public void initPlugin(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public void setTopContext(Context context) {
        topContext = context;
    }

    public Configurator getConfigurator() {
        return configurator;
    }

    public static class Configurator {
        /**
         * The name of the account SDK doing the sign-in: always this stand-in.
         */
        public String getSdkUsing() {
            return "tcy";
        }
    }
}
