/*
 * Runs a breadth-first walk of the screens the app opens. The backend is started from the data
 * folder once for the whole class, and its base URL is put in the tcy.server system property
 * before any activity is built. Each queued intent is built with setup and given two seconds, and
 * its visible texts and any toast are printed. A screen that is still open is given eleven more
 * seconds, and a finished one is destroyed. In-app intents started in the meantime join the end of
 * the queue, others are only printed, and the walk stops after MAX_SCREENS screens or when the
 * queue empties.
 */
package com.uc108.mobile.gamecenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would: the manifest's launcher activity, with the backend stand-in serving
 * stubs/server/data. It follows each activity the app starts, prints the text each screen shows and saves
 * a PNG of it under target/screens/. It grants the permissions the app asks for and does nothing else.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The cap ends the walk even if screens keep starting one another in a cycle.
     */
    private static final int MAX_SCREENS = 12;
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(new File("stubs/server/data"), 0).start();
        System.setProperty("tcy.server", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest declares no permissions, and granting
        // null is avoided.
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo resolved = pm.resolveActivity(launcher, 0);
        // The resolved launcher activity is set as the component, because the loop loads each
        // screen's class from the intent's component name.
        launcher.setClassName(app, resolved.activityInfo.name);

        File screens = new File("target/screens");
        screens.mkdirs();
        List<Intent> queue = new ArrayList<>();
        queue.add(launcher);
        int shown = 0;
        while (!queue.isEmpty() && shown < MAX_SCREENS) {
            Intent intent = queue.remove(0);
            // Every queued intent has a component: the launcher got one above, and started intents
            // without one are never queued.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Two seconds of main-looper time lets the screen's posted work and short delays run
            // before it is inspected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Activity activity = controller.get();
            shown++;
            System.out.println("== screen " + shown + ": " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            for (String text : texts) {
                System.out.println("   " + text);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            // A screen whose content view has no children draws nothing of its own, so no PNG is
            // made for it.
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                // The number is zero-padded to two digits, so screen 3 of SplashActivity is saved
                // as 03-SplashActivity.png and the files sort in visit order.
                save(root, new File(screens, String.format("%02d-%s.png", shown, type.getSimpleName())));
            } else {
                System.out.println("   (shows no view of its own)");
            }
            if (!activity.isFinishing()) {
                // a screen that waits (an ad's timer, a login) gets the time a person would give it
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            }
            // This is checked again because the extra eleven seconds may have finished the screen.
            if (activity.isFinishing()) {
                // as on a device, a finished activity is destroyed
                controller.pause().stop().destroy();
            }
            Intent next;
            // All started intents are drained. Only activities in the app's own package are
            // walked, so screens of other apps are only named.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    queue.add(next);
                } else {
                    System.out.println("   started outside the app: " + next);
                }
            }
        }
    }

    /**
     * An invisible or gone view is skipped together with all its children. The rest is walked
     * depth first, so the texts come out in layout order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // A view that has not been laid out reports zero size, so 480 by 800 is used instead to
        // keep createBitmap from failing on zero.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
