/*
 * Binds the configuration, factory, source, DTV and ATV services and counts as available only when
 * all five handles are set and the configuration service reports ready. cleanApps starts a
 * CleanAppsThread, which builds a list of packages whose user data is cleared: defaults that exist
 * on the device, packages with usage statistics, and extra packages. It then drops protected
 * packages and the caller's own package, clears each entry and, if asked, uninstalls every
 * non-system app. Clear and uninstall results arrive on binder threads, so two atomic counters and
 * a once-only flag let whichever thread finishes last tell the listener exactly once.
 */
package com.fenmevik.tv.internal;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.service.IAtvRemoteService;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IDtvRemoteService;
import com.fenmevik.tv.service.IFactoryRemoteService;
import com.fenmevik.tv.service.ISourceRemoteService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manager for factory-related operations, such as cleaning application data.
 */
public class FactoryManager extends BaseManager {

    final static String TAG = FactoryManager.class.getSimpleName();
    /**
     * Package-private so FactoryServiceConnection shares the same debug switch.
     */
    static boolean DEBUG = false;

    /**
     * Packages whose user data is cleaned when installed.
     */
    private static final String[] DEFAULT_CLEAN_PACKAGES = {
        "com.android.settings", "com.android.providers.settings",
        "com.android.browser", "com.android.gallery3d", "com.android.music",
        "com.fenmevik.tv.vod", "com.fenmevik.tv.appcenter",
        "com.zalmevik.service.ad"
    };

    /**
     * Removed after every addition, so neither usage statistics nor extra packages can put them
     * back on the list.
     */
    private static final String[] PROTECTED_PACKAGES = {
        "android", "com.fenmevik.tv.livetv", "com.fenmevik.tv.service",
        "com.fenmevik.tv.resources", "com.fenmevik.tv.fte", "com.android.provision"
    };


    /**
     * Read by the cleaning thread when it reaches that step, not when cleanApps is called; null
     * means no extras.
     */
    private String[] extraCleanPackages;

    private static FactoryManager instance = null;

    /**
     * Set and cleared by FactoryServiceConnection rather than by a HandleConnection.
     */
    IConfigurationRemoteService configurationRemoteService;

    IFactoryRemoteService factoryRemoteService;

    ISourceRemoteService sourceRemoteService;

    IDtvRemoteService dtvRemoteService;

    IAtvRemoteService atvRemoteService;

    /**
     * Replaced with a new observer on each configuration connect.
     */
    IConfigurationServiceObserver configurationServiceObserver;

    public FactoryManager(Context context) {
        super(context);
        // The connection needs its manager reference before binding starts, because its callbacks
        // dereference it.
        FactoryServiceConnection connection = new FactoryServiceConnection();
        connection.factoryManager = this;
        bindService("ConfigurationService", connection);
        // The connections may complete in any order; listeners hear of availability only once all
        // five handles are set and the configuration service is ready.
        bindService("FactoryService", new HandleConnection() {
            @Override
            protected void set(IBinder binder) {
                factoryRemoteService = IFactoryRemoteService.Stub.asInterface(binder);
            }
        });
        bindService("SourceService", new HandleConnection() {
            @Override
            protected void set(IBinder binder) {
                sourceRemoteService = ISourceRemoteService.Stub.asInterface(binder);
            }
        });
        bindService("DtvService", new HandleConnection() {
            @Override
            protected void set(IBinder binder) {
                dtvRemoteService = IDtvRemoteService.Stub.asInterface(binder);
            }
        });
        bindService("AtvService", new HandleConnection() {
            @Override
            protected void set(IBinder binder) {
                atvRemoteService = IAtvRemoteService.Stub.asInterface(binder);
            }
        });
    }

    public void setExtraCleanPackages(String[] extraCleanPackages) {
        this.extraCleanPackages = extraCleanPackages;
    }

    /**
     * Cleans the apps on a new thread; the listener is told once when all is done.
     */
    public void cleanApps(IFactoryCleanAppsListener listener, boolean uninstallApps) {
        // Each call starts its own thread with its own list and counters, so concurrent calls do
        // not share progress.
        CleanAppsThread thread = new CleanAppsThread();
        thread.context = this.context;
        thread.packagesToClean = new ArrayList<String>();
        thread.cleanListener = listener;
        thread.factoryManager = this;
        thread.uninstallApps = uninstallApps;
        thread.start();
    }


    @Override
    protected boolean isServiceAvailable() {
        // Starts false, so a RemoteException from the readiness check counts as unavailable.
        boolean configAvailable = false;
        try {
            configAvailable = this.checkServiceBound(this.configurationRemoteService);
        } catch (final RemoteException e) {
            Log.e(FactoryManager.TAG, "Exception occured checking ConfigurationRemoteService "
                    + "binding", e);
        }

        return configAvailable && (this.factoryRemoteService != null)
                && (this.sourceRemoteService != null)
                && (this.dtvRemoteService != null) && (this.atvRemoteService != null);
    }


    /**
     * Tracks two totals: clearedCount must reach the number of packages cleaned, and
     * processedCount must reach the number of installed apps.
     */
    private class CleanAppsThread extends Thread {
        private Context context;

        private List<String> packagesToClean;
        private IFactoryCleanAppsListener cleanListener;
        FactoryManager factoryManager;

        private boolean uninstallApps;

        /**
         * Atomic because binder observer callbacks update these counters from other threads;
         * reported is set by whichever thread tells the listener, so it is told once.
         */
        private final AtomicInteger processedCount = new AtomicInteger();
        private final AtomicInteger clearedCount = new AtomicInteger();
        private volatile int appCount;
        private final AtomicBoolean reported = new AtomicBoolean();

        @Override
        public void run() {
            super.run();

            final ActivityManager activityManager = (ActivityManager) this.context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            final PackageManager packageManager = this.context.getPackageManager();
            if (activityManager == null || packageManager == null) {
                Log.w(FactoryManager.TAG, "stop cleaning due to null android manager");
                return;
            }

            // GET_UNINSTALLED_PACKAGES also returns packages uninstalled with their data kept; the
            // size becomes the target for processedCount.
            final List<ApplicationInfo> appList = packageManager
                    .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            if (appList == null) {
                Log.w(FactoryManager.TAG, "stop cleaning due to null app list");
                return;
            }
            // Volatile so binder observer threads read the value written here.
            appCount = appList.size();

            // add default clean packages
            for (final String packageName : FactoryManager.DEFAULT_CLEAN_PACKAGES) {
                try {
                    // Used only as an existence check; NameNotFoundException skips the package.
                    packageManager.getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
                } catch (final PackageManager.NameNotFoundException ex) {
                    Log.w(FactoryManager.TAG, "package:" + packageName + "not exist");
                    continue;
                }
                this.packagesToClean.add(packageName);
            }

            // add all packages launched by user
            Map<String, UsageStats> launchCounts = null;
            try {
                // Aggregates statistics from time zero to now; any installed package with an entry
                // in the map counts as launched.
                launchCounts = ((UsageStatsManager) this.context.getSystemService(Context.USAGE_STATS_SERVICE))
                        .queryAndAggregateUsageStats(0, System.currentTimeMillis());
            } catch (final SecurityException ex) {
                Log.w(FactoryManager.TAG,
                        "no permission android.permission.PACKAGE_USAGE_STATS", ex);
            }
            if (launchCounts != null) {
                for (final ApplicationInfo info : appList) {
                    final String packageName = info.packageName;
                    if (launchCounts.containsKey(packageName)) {
                        // A default package that also has statistics is added a second time; it is
                        // then cleared and counted twice, so the totals still agree.
                        this.packagesToClean.add(packageName);
                    }
                }
            }

            // add packages that specified
            if (this.factoryManager.extraCleanPackages != null) {

                for (final String packageName : this.factoryManager.extraCleanPackages) {
                    // Extra packages are added only when not already listed.
                    if (!this.packagesToClean.contains(packageName)) {
                        this.packagesToClean.add(packageName);
                    }
                }
            }

            // remove protected packages
            for (final String packageName : FactoryManager.PROTECTED_PACKAGES) {
                if (this.packagesToClean.contains(packageName)) {
                    // remove(Object) drops only the first occurrence of the name.
                    this.packagesToClean.remove(packageName);
                }
            }

            // remove self
            final String selfPackageName = this.context.getPackageName();
            if (this.packagesToClean.contains(selfPackageName)) {
                this.packagesToClean.remove(selfPackageName);
            }

            if (FactoryManager.DEBUG) {
                for (final String packageName : this.packagesToClean) {
                    Log.d(FactoryManager.TAG, "clean list contains: " + packageName);
                }
            }

            // The list is not changed after this point, so its size is the target for
            // clearedCount.
            final int cleanCount = this.packagesToClean.size();

            // clean all packages
            for (final String packageName : this.packagesToClean) {
                try {
                    // Clearing is asynchronous; each PackageDataObserver callback adds one to
                    // clearedCount.
                    activityManager.clearApplicationUserData(packageName, new PackageDataObserver());
                } catch (final Exception ex) {
                    Log.e(FactoryManager.TAG, "Exception occurred when clean app " + packageName
                            + ", e = " + ex);
                    // No callback will come for it, so it is counted here.
                    this.clearedCount.incrementAndGet();
                }
            }

            if (this.uninstallApps) {
                // uninstall all user packages
                for (final ApplicationInfo appInfo : appList) {
                    // Only apps without FLAG_SYSTEM are deleted; system apps are counted at once,
                    // so each app adds exactly one to processedCount, here or in a callback.
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        final String packageName = appInfo.packageName;
                        try {
                            packageManager.deletePackage(packageName, new PackageUninstallObserver(),
                                    0);
                        } catch (final Exception ex) {
                            Log.e(FactoryManager.TAG,
                                    "Exception occurred when uninstall app " + packageName + ", e = "
                                            + ex);
                            this.processedCount.incrementAndGet();
                        }
                    } else {
                        this.processedCount.incrementAndGet();
                    }
                }
            } else {
                // Without uninstalling, every app counts as processed at once.
                this.processedCount.set(appCount);
            }
            // Covers the case where all callbacks arrived before this point or there was nothing
            // to do; for example, with no packages to clean and no uninstall, both totals match
            // here and the listener is told at once. compareAndSet stops this thread and an
            // observer from both reporting.
            if ((this.clearedCount.get() == cleanCount) && (this.processedCount.get() == appCount)
                    && this.reported.compareAndSet(false, true)) {
                Log.i(FactoryManager.TAG, "clean app completed");
                this.cleanListener.onCleanAppsCompleted();
            }

        }

        class PackageDataObserver extends IPackageDataObserver.Stub {

            @Override
            public void onRemoveCompleted(final String packageName, final boolean succeeded)
                    throws RemoteException {
                // The succeeded flag is not checked, so a failed clear still counts toward
                // completion.
                if ((CleanAppsThread.this.clearedCount.incrementAndGet() == CleanAppsThread.this.packagesToClean
                        .size()) && (CleanAppsThread.this.processedCount.get() == CleanAppsThread.this.appCount)
                        && CleanAppsThread.this.reported.compareAndSet(false, true)) {
                    Log.i(FactoryManager.TAG, "clean app completed");
                    CleanAppsThread.this.cleanListener.onCleanAppsCompleted();
                }

            }
        }

        class PackageUninstallObserver extends IPackageDeleteObserver.Stub {

            @Override
            public void packageDeleted(final String packageName, final int returnCode) {
                // The return code is not checked; a failed delete counts as processed just like a
                // successful one.
                if ((CleanAppsThread.this.processedCount.incrementAndGet() == CleanAppsThread.this.appCount)
                        && (CleanAppsThread.this.clearedCount.get() == CleanAppsThread.this.packagesToClean
                        .size()) && CleanAppsThread.this.reported.compareAndSet(false, true)) {
                    Log.i(FactoryManager.TAG, "clean app completed");
                    CleanAppsThread.this.cleanListener.onCleanAppsCompleted();
                }
            }

        }
    }

}
