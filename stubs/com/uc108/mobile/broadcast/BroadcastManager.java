// Stand-in for the maker's broadcast library: local receivers on the support LocalBroadcastManager and global
// ones on a Context, with one call that unregisters a receiver wherever it was registered.
package com.uc108.mobile.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BroadcastManager {
    private static final BroadcastManager INSTANCE = new BroadcastManager();

    /** Where a receiver was registered: its context, and whether it is local. */
    private static final class Registration {
        final Context context;
        final boolean local;

        Registration(Context context, boolean local) {
            this.context = context;
            this.local = local;
        }
    }

    private final Map<BroadcastReceiver, List<Registration>> registrations = new ConcurrentHashMap<>();

    public static BroadcastManager getInstance() {
        return INSTANCE;
    }

    private static Context appContext() {
        return CtGlobalDataCenter.applicationContext;
    }

    private LocalBroadcastManager local() {
        return LocalBroadcastManager.getInstance(appContext());
    }

    public void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        registerLocalReceiver(appContext(), receiver, filter);
    }

    /** The context only ties the receiver to that activity's life: it goes when that BaseActivity is destroyed. */
    public void registerLocalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        local().registerReceiver(receiver, filter);
        remember(receiver, new Registration(context, true));
    }

    public void registerGlobalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        registerGlobalReceiver(appContext(), receiver, filter);
    }

    public void registerGlobalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        remember(receiver, new Registration(context, false));
    }

    private void remember(BroadcastReceiver receiver, Registration registration) {
        List<Registration> list = registrations.get(receiver);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            registrations.put(receiver, list);
        }
        list.add(registration);
    }

    public void unRegisterReceiver(BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        List<Registration> list = registrations.remove(receiver);
        if (list == null) {
            return;
        }
        for (Registration registration : list) {
            if (registration.local) {
                local().unregisterReceiver(receiver);
            } else {
                try {
                    registration.context.unregisterReceiver(receiver);
                } catch (IllegalArgumentException ignored) {
                    // registered twice on one context: the first call took both
                }
            }
        }
    }

    /** Unregisters every receiver registered with this context. */
    public void unRegisterReceivers(Context context) {
        for (Map.Entry<BroadcastReceiver, List<Registration>> entry : registrations.entrySet()) {
            for (Registration registration : entry.getValue()) {
                if (registration.context == context) {
                    unRegisterReceiver(entry.getKey());
                    break;
                }
            }
        }
    }

    public void sendLocalBroadcast(Intent intent) {
        local().sendBroadcast(intent);
    }

    public void sendGlobalBroadcast(Intent intent) {
        appContext().sendBroadcast(intent);
    }
}
