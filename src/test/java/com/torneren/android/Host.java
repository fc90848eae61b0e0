/*
 * Static test helpers that recreate what a device's process start and system services provide but
 * Robolectric leaves out. They set the main process name, create the manifest's providers, install
 * a fresh WorkManager whose tasks run synchronously, start the work behind jobs that JobScheduler
 * only stores, and give the active network internet capabilities. runScheduledJobs asks
 * WorkManagerImpl.getInstance for the instance to start work on, so WorkManager must have been
 * started first. Each helper acts on the Application passed in.
 */
package com.torneren.android;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.PersistableBundle;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.work.Configuration;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import androidx.work.impl.WorkManagerImpl;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** What a device gives the app and Robolectric does not. */
public final class Host {
    private Host() { }

    /**
     * What Android does when the app's process starts (Robolectric does neither): the app runs in its main
     * process, and the manifest's content providers are created, highest initOrder first; so androidx.startup
     * starts WorkManager and ProcessLifecycleOwner. Once a JVM: their statics outlive a test's Application.
     */
    public static void startProviders(Application app) throws Exception {
        // Set before any provider runs, so a check for the main process sees the manifest's
        // process name.
        ShadowApplication.setProcessName(app.getApplicationInfo().processName);
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Sorts by initOrder from high to low: providers with initOrder 100 and 0 are created in
        // that order.
        Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
        for (ProviderInfo p : providers) {
            // Each provider class is loaded by its manifest name and created with its
            // ProviderInfo, which runs its onCreate.
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
    }

    /**
     * The app runs in its main process and WorkManager is started for it (Robolectric starts no providers).
     * Under Robolectric Application.getProcessName() stays null, so GreedyScheduler throws and runs no
     * work; what runs it is JobScheduler, which Robolectric never calls back: see runScheduledJobs.
     */
    public static void startWorkManager(Application app) {
        ShadowApplication.setProcessName(app.getApplicationInfo().processName);
        // One WorkManager per Application, as in a device's process (Robolectric keeps statics
        // from the Applications of earlier tests).
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        // Queued tasks run at once on the caller's thread (in-memory database, as in work-testing).
        Configuration config = new Configuration.Builder().setTaskExecutor(new SynchronousExecutor()).build();
        // setDelegate makes getInstance return this instance. The config's task executor is also
        // passed to WorkManagerTaskExecutor, so internal tasks run synchronously too.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /**
     * Starts the work of the jobs WorkManager handed to JobScheduler (all, or those of the given work ids), as
     * the system's JobScheduler does by binding SystemJobService: Robolectric's JobScheduler only keeps them.
     */
    public static void runScheduledJobs(Application app, UUID... only) {
        List<String> ids = new ArrayList<>();
        // An empty only list means every job is run; otherwise only jobs with the listed ids are
        // run.
        for (UUID id : only) ids.add(id.toString());
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            PersistableBundle extras = job.getExtras();
            String id = extras.getString("EXTRA_WORK_SPEC_ID");
            // Skips jobs whose extras have no work spec id. When ids were given, it also skips
            // those not among them: for example, only=[X] runs X's job alone.
            if (id == null || !(ids.isEmpty() || ids.contains(id))) continue;
            // The generation defaults to 0 when missing; the token names the spec and generation
            // stored in the job's extras.
            WorkManagerImpl.getInstance(app).startWork(new StartStopToken(
                    new WorkGenerationalId(id, extras.getInt("EXTRA_WORK_SPEC_GENERATION", 0))));
        }
    }

    /**
     * The active network reaches the internet and is validated (Robolectric's active network has no
     * capabilities, so the app and WorkManager would see no connection).
     */
    public static void connectNetwork(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Wifi transport with both INTERNET and VALIDATED, so a check for either capability
        // succeeds.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to whatever network the shadow reports as active.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
