// Working replacement for the HTTP DNS module: the hosts given for pre-resolving are looked up with
// InetAddress on a background thread; lookups answer from those results (null for any other name).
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
        return new DnsResult(name, name == null ? null : cache.get(name));
    }

    private static void resolve(String name) {
        try {
            cache.put(name, InetAddress.getByName(name).getHostAddress());
        } catch (Exception e) {
            cache.remove(name);
        }
    }
}
