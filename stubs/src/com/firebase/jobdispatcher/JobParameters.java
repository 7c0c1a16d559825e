// Stand-in for Firebase JobDispatcher's JobParameters (com.firebase.jobdispatcher): the job's tag, and Android's
// parameters of the run, which finishing the job hands back.
package com.firebase.jobdispatcher;

public class JobParameters {
    private final String tag;
    final android.app.job.JobParameters params;

    JobParameters(android.app.job.JobParameters params) {
        this.params = params;
        tag = params.getExtras().getString("tag");
    }

    public String getTag() {
        return tag;
    }
}
