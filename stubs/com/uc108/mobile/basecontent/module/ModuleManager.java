// Stand-in for the maker's base library module manager: keeps the registered modules and hands each
// application and BaseActivity lifecycle call on to every one of them, in the order they were registered.
package com.uc108.mobile.basecontent.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();
    private final List<AbstractModule> modules = new CopyOnWriteArrayList<>();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    /** Adds a module once; registering the same instance again changes nothing. */
    public void registerModule(AbstractModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    public List<AbstractModule> getModules() {
        return modules;
    }

    public void onApplicationCreate() {
        for (AbstractModule m : modules) m.onApplicationCreate();
    }

    public void finish(Context context) {
        for (AbstractModule m : modules) m.finish(context);
    }

    public void onActivityCreate(Context context, Bundle savedInstanceState) {
        for (AbstractModule m : modules) m.onActivityCreate(context, savedInstanceState);
    }

    public void onActivityRestart(Context context) {
        for (AbstractModule m : modules) m.onActivityRestart(context);
    }

    public void onActivityStart(Context context) {
        for (AbstractModule m : modules) m.onActivityStart(context);
    }

    public void onActivityResume(Context context) {
        for (AbstractModule m : modules) m.onActivityResume(context);
    }

    public void onActivityPause(Context context) {
        for (AbstractModule m : modules) m.onActivityPause(context);
    }

    public void onActivityStop(Context context) {
        for (AbstractModule m : modules) m.onActivityStop(context);
    }

    public void onActivityDestroy(Context context) {
        for (AbstractModule m : modules) m.onActivityDestroy(context);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        for (AbstractModule m : modules) m.onActivityResult(context, requestCode, resultCode, data);
    }

    public void onActivitySaveInstanceState(Context context, Bundle outState) {
        for (AbstractModule m : modules) m.onActivitySaveInstanceState(context, outState);
    }

    public void onNewIntent(Context context, Intent newIntent) {
        for (AbstractModule m : modules) m.onNewIntent(context, newIntent);
    }

    public void dispatchTouchEvent(Context context, MotionEvent event) {
        for (AbstractModule m : modules) m.dispatchTouchEvent(context, event);
    }
}
