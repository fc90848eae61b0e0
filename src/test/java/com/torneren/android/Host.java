package com.torneren.android;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.work.WorkManagerInitializer;
import androidx.work.impl.WorkManagerImpl;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** What a device gives the app and Robolectric does not. */
public final class Host {
    private Host() { }

    /**
     * The app runs in its main process, and Android starts the manifest's providers: here
     * androidx.startup's, which runs WorkManager's initializer (Robolectric starts none and names no
     * process, so WorkManager would neither start nor run work).
     */
    public static void startWorkManager(Application app) {
        ShadowApplication.setProcessName(app.getApplicationInfo().processName);
        // One WorkManager per Application, as in a device's process (Robolectric keeps statics
        // from the Applications of earlier tests).
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        new WorkManagerInitializer().create(app);
    }

    /**
     * The active network reaches the internet and is validated (Robolectric's active network has no
     * capabilities, so the app and WorkManager would see no connection).
     */
    public static void connectNetwork(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
