/*
 * Runs FactoryManager.cleanApps against a package manager shadow. It checks which apps get their
 * data cleared, which get uninstalled, and when completion is reported. ClearingPackageManager
 * keeps each clear's observer instead of answering it, so the test decides when clears finish by
 * calling clearAll, and it can refuse one chosen package. installApps sets up two system apps and
 * two user apps, plus usage stats that mark three packages as launched. clean starts the work and
 * waits for the worker thread, so all requests are made before the assertions, and each completion
 * report increments completed.
 */
package com.fenmevik.tv.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ApplicationPackageManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** T6: FactoryManager cleans the apps and reports completion once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FactoryManagerTest.ClearingPackageManager.class)
public class FactoryManagerTest {

    /** The system's package manager, which answers a data clear later, once the data is gone. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class ClearingPackageManager extends ShadowApplicationPackageManager {
        /**
         * The fields are static because Robolectric creates the shadow instance itself.
         * CopyOnWriteArrayList lets the worker thread add observers while the test thread iterates
         * the list.
         */
        static final List<IPackageDataObserver> pending = new CopyOnWriteArrayList<>();
        static String refused;

        @Implementation
        @Override
        protected void clearApplicationUserData(String packageName, IPackageDataObserver observer) {
            // The refused package throws before super is called, so it never shows up in the
            // cleared list or in pending.
            if (packageName.equals(refused)) throw new SecurityException("no permission to clear " + packageName);
            super.clearApplicationUserData(packageName, observer);
            pending.add(observer);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger completed = new AtomicInteger();

    @Before
    public void installApps() {
        // Static fields carry over between tests, so they are reset before each one.
        ClearingPackageManager.pending.clear();
        ClearingPackageManager.refused = null;
        install("com.android.settings", true);
        install("com.fenmevik.tv.livetv", true);
        install("com.example.game", false);
        install("com.example.notes", false);
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        // Launched packages: one user app, one system app and the test app itself. The expected
        // cleared list shows that the manager skips itself and that protected system package.
        for (String launched : new String[] {"com.example.game", "com.fenmevik.tv.livetv", app.getPackageName()}) {
            usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(launched).setFirstTimeStamp(1000).setLastTimeStamp(2000).build());
        }
    }

    private void install(String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // FLAG_SYSTEM alone decides whether a package counts as a system app or a user app in
        // these tests.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void clean(String[] extras, boolean uninstall) throws InterruptedException {
        FactoryManager manager = new FactoryManager(app);
        manager.setExtraCleanPackages(extras);
        manager.cleanApps(completed::incrementAndGet, uninstall);
        // cleanApps hands the work to another thread. Each live thread whose class is named
        // CleanAppsThread is joined for up to 10 s, so the clear and uninstall requests have been
        // made before the assertions run.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("CleanAppsThread")) thread.join(10000);
        }
    }

    private void clearAll() throws Exception {
        for (IPackageDataObserver observer : ClearingPackageManager.pending) {
            // Reports success to every recorded observer, in the order the clears were requested,
            // as if each clear had finished.
            observer.onRemoveCompleted("", true);
        }
    }

    @Test
    public void clearsDefaultLaunchedAndExtraPackagesThenReportsOnceWhenAllIsDone() throws Exception {
        // The test app's package info is given the DELETE_PACKAGES permission before cleaning with
        // uninstall turned on.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[] {"android.permission.DELETE_PACKAGES"};
        clean(new String[] {"com.example.extra", "com.android.settings", "com.fenmevik.tv.livetv"}, true);
        // Default (if installed), launched, then extra packages; never the protected ones or itself.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // The extras list adds nothing for a package already cleared or for a protected one. An
        // extra that was never installed is still cleared.
        assertEquals(Arrays.asList("com.android.settings", "com.example.game", "com.example.extra"),
                ((ShadowApplicationPackageManager) packages).getClearedApplicationUserDataPackages());
        // Nothing completes while any clear is still unanswered.
        assertEquals(0, completed.get());
        // Every clear done, uninstalls pending: not complete yet.
        clearAll();
        assertEquals(0, completed.get());
        // Completion is reported only once the uninstall results are delivered as well, and
        // exactly once.
        packages.doPendingUninstallCallbacks();
        assertEquals(1, completed.get());
        // Every non-system app is uninstalled, this one included.
        assertEquals(new HashSet<>(Arrays.asList("com.example.game", "com.example.notes", app.getPackageName())),
                packages.getDeletedPackages());
    }

    @Test
    public void withoutUninstallingTheLastClearCompletes() throws Exception {
        clean(null, false);
        // Without extras, two clears are pending: the default package and the launched user app.
        assertEquals(2, ClearingPackageManager.pending.size());
        assertEquals(0, completed.get());
        clearAll();
        // Answering the last clear completes the run once, and with uninstall off nothing is
        // deleted.
        assertEquals(1, completed.get());
        assertTrue(shadowOf(app.getPackageManager()).getDeletedPackages().isEmpty());
    }

    @Test
    public void aClearThatFailsStillCountsTowardsCompletion() throws Exception {
        ClearingPackageManager.refused = "com.example.game";
        clean(null, false);
        // Refusing the launched user app leaves one pending clear. Answering it alone brings
        // completed to 1, so the refused clear counts as done rather than being waited on.
        assertEquals(1, ClearingPackageManager.pending.size());
        clearAll();
        assertEquals(1, completed.get());
    }
}
