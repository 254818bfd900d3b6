// Working replacement for the HTTP DNS module: resolves host names with InetAddress and caches the
// answers; pre-resolved hosts are looked up on a background thread.
package com.uc108.httpdnsmodule;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class AliHttpDNSUtils {
    private static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>();
    private static Context appContext;

    /** A lookup's answer: host holds the resolved address, or null when the name did not resolve. */
    public static class DnsResult {
        public final String name;
        public final String host;

        DnsResult(String name, String host) {
            this.name = name;
            this.host = host;
        }
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void addPreResolveHosts(final ArrayList<String> hosts) {
        if (hosts == null) {
            return;
        }
        final ArrayList<String> names = new ArrayList<String>(hosts);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (String name : names) {
                    resolve(name);
                }
            }
        }, "httpdns-preresolve");
        thread.setDaemon(true);
        thread.start();
    }

    public static DnsResult getIpByHost(String name) {
        String address = cache.get(name);
        return new DnsResult(name, address != null ? address : resolve(name));
    }

    private static String resolve(String name) {
        try {
            String address = InetAddress.getByName(name).getHostAddress();
            cache.put(name, address);
            return address;
        } catch (Exception e) {
            return null;
        }
    }
}
