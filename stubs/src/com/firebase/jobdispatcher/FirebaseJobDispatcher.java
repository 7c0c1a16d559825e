// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher): hands each job to the driver, which
// schedules it with Android's own JobScheduler, so the job's service really runs.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        if (!driver.schedule(job)) {
            throw new IllegalStateException("Could not schedule job " + job.tag);
        }
    }
}
