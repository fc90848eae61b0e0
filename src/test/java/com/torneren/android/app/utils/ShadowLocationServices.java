/*
 * Gives code under test a FusedLocationProviderClient built as a dynamic proxy. Both
 * getFusedLocationProviderClient overloads return a fresh proxy, and its handler answers location
 * calls from the static location field. That field is read on each call, not when the client is
 * made, so a test can change the fix between runs without getting a new client. The proxy holds no
 * state of its own.
 */
package com.torneren.android.app.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.Collections;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's Play services location for tests (there is no Play services APK under Robolectric):
 * the fused client answers with {@link #location}, the device's fix a test sets. Use with
 * {@code @Config(shadows = [ShadowLocationServices::class], instrumentedPackages = ["com.google.android.gms.location"])}.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    /**
     * Read on every call. When it is null, getLastLocation and getCurrentLocation complete with
     * null, and requestLocationUpdates delivers nothing.
     */
    public static Location location;

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client();
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client();
    }

    private static FusedLocationProviderClient client() {
        // Every interface method lands in this handler and is matched only by name, so all
        // overloads of one name share one answer.
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        // Object methods are answered by identity, so the proxy behaves as a map
                        // key or in a log line instead of returning a Task.
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "toString": return "FusedLocationProviderClient (test host)";
                        case "getLastLocation":
                        case "getCurrentLocation": return Tasks.forResult(location);
                        case "requestLocationUpdates":
                            for (Object a : args) {
                                // Delivers one result synchronously, during the call itself, to
                                // each LocationCallback argument. Updates requested with a
                                // PendingIntent or a listener receive nothing.
                                if (a instanceof LocationCallback && location != null) {
                                    ((LocationCallback) a).onLocationResult(LocationResult.create(Collections.singletonList(location)));
                                }
                            }
                            return Tasks.forResult(null);
                        default: return Tasks.forResult(null);
                    }
                });
    }
}
