// Stand-in for Firebase JobDispatcher's Job and its builder (com.firebase.jobdispatcher).
package com.firebase.jobdispatcher;

public final class Job {
    final Class<? extends JobService> service;
    final String tag;
    final boolean recurring;
    final int lifetime;
    final JobTrigger.ExecutionWindowTrigger trigger;
    final boolean replaceCurrent;
    final RetryStrategy retryStrategy;
    final int[] constraints;

    Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        recurring = builder.recurring;
        lifetime = builder.lifetime;
        trigger = builder.trigger;
        replaceCurrent = builder.replaceCurrent;
        retryStrategy = builder.retryStrategy;
        constraints = builder.constraints;
    }

    public static final class Builder {
        Class<? extends JobService> service;
        String tag;
        boolean recurring;
        int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        /**
         * Defaults to a window of 0 to 30 seconds, where Firebase JobDispatcher's builder defaults
         * to Trigger.NOW.
         */
        JobTrigger.ExecutionWindowTrigger trigger = Trigger.executionWindow(0, 30);
        boolean replaceCurrent;
        RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        int[] constraints = new int[0];

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            // Any trigger other than an execution window fails this cast with ClassCastException,
            // though the library accepts its other trigger kinds.
            this.trigger = (JobTrigger.ExecutionWindowTrigger) trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
