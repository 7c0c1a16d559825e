// Stand-in for Firebase JobDispatcher's JobParameters (com.firebase.jobdispatcher): the job's tag.
package com.firebase.jobdispatcher;

public class JobParameters {
    private final String tag;

    JobParameters(android.app.job.JobParameters params) {
        tag = params.getExtras().getString("tag");
    }

    public String getTag() {
        return tag;
    }
}
