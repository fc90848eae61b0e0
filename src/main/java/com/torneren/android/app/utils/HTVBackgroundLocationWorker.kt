/*
 * Runs a periodic background job that WorkManager schedules every 15 minutes while a network
 * connection is available. Each run takes a fresh device location and passes it to several
 * location-driven updates. doWork checks the location disclaimer, gets a location and a ZIP code,
 * and stores the ZIP in ActiveZipTracker. It then launches one async task per enabled feature in
 * its own coroutine scope. Each task reports a Boolean, and the run succeeds only when every task
 * returns true; otherwise it asks WorkManager to retry. The storm and lightning tasks re-register
 * only after the device has moved more than 800 meters from their saved coordinates.
 */
package com.torneren.android.app.utils

import android.content.Context
import android.location.Location
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.utils.location.AddressResolverImpl
import com.torneren.android.app.utils.location.LocationDisclaimerManager
import com.torneren.android.app.utils.location.ZipGetter
import com.torneren.android.app.utils.location.ZipResult
import java.util.concurrent.TimeUnit
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * As a CoroutineWorker, doWork suspends, and the Result it returns tells WorkManager whether the
 * run is done, failed, or should be retried with backoff.
 */
class HTVBackgroundLocationWorker(
    context: Context, params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        /**
         * The unique work name: scheduleJobs and cancelJob must use the same name to address the
         * same job.
         */
        private const val PERIODIC_JOB_TAG = "HTVBackgroundLocationService_periodic"

        /**
         * Fifteen minutes is WorkManager's minimum period for periodic work, so this is the
         * shortest interval the job can repeat at.
         */
        private const val JOB_REPEAT_BASE_INTERVAL: Long = 15
        private val JOB_REPEAT_INTERVAL_TIMEUNIT = TimeUnit.MINUTES

        /**
         * Schedule the periodic background location job, replacing any that was already scheduled.
         * You can cancel all jobs by using cancelJob.
         */
        @JvmStatic
        fun scheduleJobs(context: Context = Application.INSTANCE.context) {
            // Because of the CONNECTED constraint, a run that comes due waits until a network is
            // available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val periodicJobRequest: PeriodicWorkRequest =
                PeriodicWorkRequestBuilder<HTVBackgroundLocationWorker>(
                    JOB_REPEAT_BASE_INTERVAL, JOB_REPEAT_INTERVAL_TIMEUNIT
                ).setConstraints(constraints).build()

            // REPLACE cancels any job already enqueued under this name and enqueues the new
            // request, so repeated calls leave a single job.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                PERIODIC_JOB_TAG, ExistingPeriodicWorkPolicy.REPLACE, periodicJobRequest
            )
        }

        /**
         * Prevent an already-scheduled background location job from running.
         */
        @JvmStatic
        fun cancelJob(context: Context = Application.INSTANCE.context) {
            // Cancelling by unique name reaches whatever request scheduleJobs last enqueued under
            // PERIODIC_JOB_TAG.
            with(WorkManager.getInstance(context)) {
                this.cancelUniqueWork(PERIODIC_JOB_TAG)

                this.cancelUniqueWork(PERIODIC_JOB_TAG)
            }
        }

        private const val LOGTAG = "HTVBackgroundLocationService"
    }

    override suspend fun doWork(): Result = coroutineScope {
        Timber.tag(LOGTAG).d("doWork()")

        // Failure, unlike retry, does not rerun this attempt; the periodic job still fires at its
        // next interval.
        if (!LocationDisclaimerManager.hasUserAcceptedDisclaimer) {
            Timber.tag(LOGTAG).d("user did not accept disclaimer")
            return@coroutineScope Result.failure()
        }
        // Fetch location, check null and return appropriate error
        val location = Application.INSTANCE.appInstanceFusedLocationHelper?.getLocation(
            true, 10000L
        ) ?: run {
            Timber.tag(LOGTAG).w("Couldn't get a location!")
            // A null location, or a null helper on the Application, gives retry rather than
            // failure.
            return@coroutineScope Result.retry()
        }

        /* Fetch ZIP code with the base location */
        val zipCode = getZipForLocation(location)

        /* On successful ZIP code fetch, update the user's current location ZIP */
        zipCode?.also { ActiveZipTracker.userCurrentLocationZip = it }

        /* Request space in the parallel pipeline to perform multiple processes independent of each other */
        dispatchAllExecutionsInParallel(this, location, zipCode)
            .map { it.await() }
            // Every result is awaited, then any failure leads to a retry
            .takeUnless { it.contains(false) }
            ?.run { Result.success() } ?: Result.retry()
    }

    /**
     * sendUserGeoHashToBraze is always added, so the list is never empty. For example, with no ZIP
     * and all three preferences off, the list holds one deferred that returns true, and the run
     * succeeds.
     */
    private fun dispatchAllExecutionsInParallel(
        scope: CoroutineScope, location: Location, zipCode: String?
    ) = mutableListOf<Deferred<Boolean>>().apply {
        if (zipCode != null) {
            add(scope.async {
                updateBrazeCurrentZip()
            })
        }
        // A blank but non-null ZIP still runs updateBrazeCurrentZip above but skips follow-me.
        if (SharedPrefsUtils.isFollowMeEnabled && !zipCode.isNullOrBlank()) {
            add(scope.async {
                executeFollowMeWeather(zipCode)
            })
        }
        if (SharedPrefsUtils.isStormApproachingEnabled) {
            add(scope.async {
                executeStormApproaching(location)
            })
        }
        if (SharedPrefsUtils.isLightningNearbyEnabled) {
            add(scope.async {
                executeLightningNearby(location)
            })
        }
        add(scope.async {
            sendUserGeoHashToBraze(location)
        })
    }

    /**
     * Always returns true, so this task can never cause a retry.
     */
    private fun sendUserGeoHashToBraze(location: Location): Boolean {
        Application.INSTANCE.setBrazeUserGeoHash(location)
        return true
    }

    private suspend fun getZipForLocation(location: Location): String? {
        Timber.tag(LOGTAG).d("getZipForLocation")
        return when (
            val result = getZipGetter().getZipForLocation(location)) {
            is ZipResult.Ok -> result.zip
            is ZipResult.Error -> {
                Timber.tag(LOGTAG).w("Failed to get zip for location: ${result.errorType}")
                null
            }
        }
    }

    /**
     * Takes no ZIP; doWork assigns userCurrentLocationZip before dispatching, so that value is
     * already set when this runs.
     */
    private fun updateBrazeCurrentZip(): Boolean {
        HTVEventTrackingUtils.updateBrazeCurrentZip()
        return true
    }


    private fun executeFollowMeWeather(zipCode: String): Boolean {
        Timber.tag(LOGTAG).d("executeFollowMeWeather")
        // Assigned before the refresh call so the refresh runs after followMeZip holds the new
        // ZIP.
        ActiveZipTracker.followMeZip = zipCode
        HTVEventTrackingUtils.refreshUserSevereWeatherZips()
        return true
    }


    private suspend fun executeStormApproaching(location: Location): Boolean {
        Timber.tag(LOGTAG).d("executeStormApproaching")
        // Staying within 800 meters returns true without registering, so not moving counts as
        // success.
        return if (shouldUpdateTwcLocation(
                SharedPrefsUtils.savedStormApproachingLatitude.toDouble(),
                SharedPrefsUtils.savedStormApproachingLongitude.toDouble(),
                location
            )
        ) {
            Timber.tag(LOGTAG).d("Updating Storm Approaching")
            // The registration's Boolean becomes the task result, and false makes the whole run
            // retry.
            TwcUtils.registerForStormApproaching(needFreshLocation = false)
                .let { success ->
                    if (!success) {
                        Timber.tag(LOGTAG)
                            .w("Failed to update Storm Approaching")
                    } else {
                        Timber.tag(LOGTAG)
                            .i("Updated Storm Approaching")
                    }
                    success
                }
        } else {
            Timber.tag(LOGTAG)
                .i("No need to update Storm Approaching")
            true
        }
    }

    private suspend fun executeLightningNearby(location: Location): Boolean {
        Timber.tag(LOGTAG).d("executeLightningNearby")
        return if (shouldUpdateTwcLocation(
                SharedPrefsUtils.savedLightningNearbyLatitude.toDouble(),
                SharedPrefsUtils.savedLightningNearbyLongitude.toDouble(),
                location
            )
        ) {
            Timber.tag(LOGTAG).d("Updating Lightning Nearby")
            // Same flow as storm approaching: a false from registration makes the run retry.
            TwcUtils.registerForNearbyLightning(false).let { success ->
                if (!success) {
                    Timber.tag(LOGTAG)
                        .w("Failed to update Lightning Nearby")
                } else {
                    Timber.tag(LOGTAG)
                        .i("Updated Lightning Nearby")
                }
                success
            }
        } else {
            Timber.tag(LOGTAG).d("No need to update Lightning Nearby")
            true
        }
    }

    /**
     * Saved point (40.00, -75.00) against current (40.01, -75.00) gives a central angle of 0.01 ×
     * π/180 ≈ 1.745e-4 rad. Times 6,366,000 m that is about 1111 m, so an update runs. Identical
     * points give 0 m, so no update runs.
     */
    private fun shouldUpdateTwcLocation(
        savedLatitude: Double, savedLongitude: Double, currentLocation: Location
    ): Boolean {
        Timber.tag(LOGTAG)
            .d("Saved location: (${savedLatitude}, ${savedLongitude})")
        Timber.tag(LOGTAG).d(
            "Current location: " + "(${currentLocation.latitude}, ${currentLocation.longitude})"
        )
        val minimumMoveDistanceMeters = 800.0

        val distance = meterDistanceBetweenPoints(
            savedLatitude, savedLongitude, currentLocation.latitude, currentLocation.longitude
        )
        return distance > minimumMoveDistanceMeters
    }

    /**
     * Spherical law of cosines: the three terms sum to cos(latA)cos(latB)cos(lonA−lonB) +
     * sin(latA)sin(latB), the cosine of the central angle in radians.
     */
    private fun meterDistanceBetweenPoints(
        latitudeA: Double, longitudeA: Double, latitudeB: Double, longitudeB: Double
    ): Double {
        val earthRadiusKm = 6366

        // Convert degrees to radians
        val pi180 = 180 / Math.PI
        // Dividing by 180/π is the same as multiplying by π/180; for example, 90° becomes π/2.
        val latARadians = latitudeA / pi180
        val lonARadians = longitudeA / pi180
        val latBRadians = latitudeB / pi180
        val lonBRadians = longitudeB / pi180

        // Some intermediate stages for clarity
        val cosTerm = cos(latARadians) * cos(lonARadians) * cos(latBRadians) * cos(lonBRadians)
        val sinAB = cos(latARadians) * sin(lonARadians) * cos(latBRadians) * sin(lonBRadians)
        val sinLatAB = sin(latARadians) * sin(latBRadians)
        val centralAngle = acos(cosTerm + sinAB + sinLatAB)

        // Multiply the central angle by the Earth's radius
        return earthRadiusKm * 1000 * centralAngle
    }

    /**
     * Builds a new ZipGetter on each call, using the worker's applicationContext.
     */
    private fun getZipGetter() = ZipGetter(
        applicationContext, AddressResolverImpl.instance(applicationContext)
    )
}
