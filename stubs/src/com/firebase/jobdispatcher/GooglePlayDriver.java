// Stand-in for Firebase JobDispatcher's GooglePlayDriver (com.firebase.jobdispatcher): schedules jobs with
// Android's JobScheduler (the service must be declared in the manifest with android.permission.BIND_JOB_SERVICE;
// a FOREVER job is persisted, which needs android.permission.RECEIVE_BOOT_COMPLETED).
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public final class GooglePlayDriver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    boolean schedule(Job job) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int id = job.tag.hashCode();
        if (!job.replaceCurrent && scheduler.getPendingJob(id) != null) {
            return true;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString("tag", job.tag);
        JobInfo.Builder info = new JobInfo.Builder(id, new ComponentName(context, job.service)).setExtras(extras);
        if (job.recurring) {
            // Recurring jobs repeat every windowEnd seconds and windowStart is dropped, unlike
            // Firebase JobDispatcher, which used the window's width as flex time.
            info.setPeriodic(job.trigger.windowEnd * 1000L);
        } else {
            info.setMinimumLatency(job.trigger.windowStart * 1000L).setOverrideDeadline(job.trigger.windowEnd * 1000L);
        }
        // Only ON_ANY_NETWORK is mapped; other constraints are ignored.
        for (int constraint : job.constraints) {
            if (constraint == Constraint.ON_ANY_NETWORK) {
                info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            }
        }
        info.setPersisted(job.lifetime == Lifetime.FOREVER);
        info.setBackoffCriteria(job.retryStrategy.initialBackoff * 1000L, job.retryStrategy.policy);
        return scheduler.schedule(info.build()) == JobScheduler.RESULT_SUCCESS;
    }
}
