/*
 * Checks the splash screen's start-up. On a normal launch it asks for permissions that the
 * manifest declares and waits. Only once the permissions are granted does it open the landscape ad
 * and finish. If it was only brought to the front, it finishes in create and asks for nothing.
 */
package com.cymevo.m.hallhomemodule.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensLandscapeAdOnceThePermissionsAreGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so the permission request has been made by the
        // time it is inspected.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The ad SDK's tips dialog answered 100, so PermissionLogic asked for what the manifest declares.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Every permission asked for must appear among the manifest's requested permissions,
        // though not every declared one has to be asked for.
        assertTrue(Arrays.asList(declared).containsAll(Arrays.asList(request.requestedPermissions)));
        // Robolectric records a permission request as a started activity with this action. The
        // next call finding nothing shows the ad screen has not been started yet, and the splash
        // is still up.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LandscapeAdvertisementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void finishesAtOnceWhenBroughtToFront() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).create().get();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }
}
