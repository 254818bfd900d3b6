/*
 * Checks HallApplication's startup and crash handling. Robolectric creates it as the app, and
 * onCreate must set CtGlobalDataCenter's context, install the app as the default
 * uncaught-exception handler and register a HallModule with ModuleManager. The crash test calls
 * uncaughtException directly and expects one error log event, one crash file with the same text,
 * and then a killed process.
 */
package com.uc108.mobile.gamecenter.application;

import android.os.Process;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;
import com.uc108.mobile.basecontent.module.AbstractModule;
import com.uc108.mobile.basecontent.module.ModuleManager;
import com.uc108.mobile.basicexperience.BasicEventUtil;
import com.uc108.mobile.gamecenter.HallModule;
import com.uc108.mobile.gamecenter.util.HallConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import tcy.log.sdk.EventHandle;
import tcy.log.sdk.model.enums.LogTypes;
import tcy.log.sdk.model.events.LogEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HallApplicationTest {

    @Test
    public void onCreateSetsUpContextHandlerModuleAndFirstStart() {
        HallApplication app = (HallApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CtGlobalDataCenter.applicationContext);
        // With the app as the default handler, its uncaughtException runs for a throwable left
        // uncaught on any thread.
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
        boolean hallModuleRegistered = false;
        for (AbstractModule module : ModuleManager.getInstance().getModules()) {
            // The modules are scanned with |= because the HallModule's place in the list is not
            // fixed.
            hallModuleRegistered |= module instanceof HallModule;
        }
        assertTrue(hallModuleRegistered);

        // A stored first-start flag marks the launch and is cleared, so the next launch is not first.
        BasicEventUtil.isFirstStart = false;
        HallConfigManager.getInstance().setBooleanValue("is_first_start_app", true);
        // Calling onCreate a second time reruns startup against the flag stored just above.
        app.onCreate();
        assertTrue(BasicEventUtil.isFirstStart);
        assertFalse(HallConfigManager.getInstance().getBooleanValue("is_first_start_app"));
    }

    @Test
    public void uncaughtExceptionWritesCrashFileAndLogEventThenExits() throws Exception {
        HallApplication app = (HallApplication) RuntimeEnvironment.getApplication();
        // Earlier tests or startup may already have saved logs, so the check counts only what this
        // call adds.
        int before = EventHandle.getSavedLogs().size();

        // Wrapping one exception in another checks that the report includes the cause chain, not
        // just the outer message.
        app.uncaughtException(Thread.currentThread(), new IllegalStateException("outer", new RuntimeException("inner cause")));

        List<LogEvent> logs = EventHandle.getSavedLogs();
        assertEquals(before + 1, logs.size());
        LogEvent report = logs.get(logs.size() - 1);
        assertEquals("tcyappCrash", report.getLogid());
        assertEquals(LogTypes.Error, report.getType());
        assertTrue(report.getContent().contains("outer"));
        assertTrue(report.getContent().contains("inner cause"));
        File[] crashFiles = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, crashFiles.length);
        // The crash file under filesDir/crash must hold exactly the logged report text, read as
        // UTF-8.
        assertEquals(report.getContent(), new String(Files.readAllBytes(crashFiles[0].toPath()), "UTF-8"));
        // Robolectric records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
