// Stand-in for the maker's thread library: a shared thread pool, a single-thread executor that runs its tasks
// one after another, and a Handler on the main thread.
package com.cymevo.m.ctthread;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final ExecutorService pool = Executors.newCachedThreadPool(factory("ct-pool"));
    private final ExecutorService single = Executors.newSingleThreadExecutor(factory("ct-single"));
    private Handler mainHandler;

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    private static Runnable guarded(final Runnable task) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    Log.e("ThreadManager", "task failed", t);
                }
            }
        };
    }

    /** Runs the task on the shared pool. */
    public Future<?> addTask(Runnable task) {
        return pool.submit(guarded(task));
    }

    /** Runs the task on the single-thread executor, after the tasks queued there before it. */
    public Future<?> addTaskToSingleThreadExecutor(Runnable task) {
        return single.submit(guarded(task));
    }

    /** A Handler on the main looper (looked up on each call, as the main looper can be replaced under test). */
    public Handler getMainThreadHandler() {
        Looper main = Looper.getMainLooper();
        if (mainHandler == null || mainHandler.getLooper() != main) {
            mainHandler = new Handler(main);
        }
        return mainHandler;
    }
}
