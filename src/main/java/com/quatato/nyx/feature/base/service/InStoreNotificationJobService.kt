package com.quatato.nyx.feature.base.service

import android.Manifest
import android.support.v4.content.PermissionChecker
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import java.util.concurrent.TimeUnit

class InStoreNotificationJobService : JobService()
{

    override fun onStartJob(job: JobParameters): Boolean
    {
        // The job proceeds only while fine location permission is granted; otherwise it returns
        // false at once.
        return PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED
    }

    override fun onStopJob(job: JobParameters): Boolean
    {
        // false: a stopped job is not rescheduled.
        return false
    }

    companion object
    {
        const val IN_STORE_TRIGGER_RADIUS_MILES = 0.1f
        const val STORE_RESULTS_LIMIT = 50

        // 10 seconds, i.e. 10000 ms, kept as an Int.
        val IN_STORE_GEOFENCE_NOTIFICATION_RESPONSIVENESS_MILLISECONDS = TimeUnit.SECONDS.toMillis(10).toInt()

        val IN_STORE_GEOFENCE_EXPIRATION_MILLISECONDS = TimeUnit.DAYS.toMillis(1)
    }
}
