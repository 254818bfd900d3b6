package com.uc108.mobile.gamecenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Follows the app as a person would, with the permissions it asks for granted: starts each activity of the
 * app that the app starts, in turn, giving each a second.
 */
public class Route {
    public final List<Activity> screens = new ArrayList<>();

    /** Follows the app from the first intent until an activity of the given type is up, and returns it. */
    public <T extends Activity> T until(Intent first, Class<T> last) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        List<Intent> queue = new ArrayList<>();
        queue.add(first);
        while (!queue.isEmpty()) {
            Intent intent = queue.remove(0);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            screens.add(activity);
            if (last.isInstance(activity)) {
                return last.cast(activity);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            queue.addAll(started());
        }
        throw new AssertionError("the app never started " + last.getSimpleName());
    }

    /** The activities of the app started since the last look, in the order they were started. */
    public static List<Intent> started() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> intents = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                intents.add(0, next);
            }
        }
        return intents;
    }

    public <T extends Activity> T find(Class<T> type) {
        for (Activity activity : screens) {
            if (type.isInstance(activity)) {
                return type.cast(activity);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the route");
    }
}
