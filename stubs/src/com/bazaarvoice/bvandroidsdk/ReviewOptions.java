// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): the sort fields and filters of a reviews request.
package com.bazaarvoice.bvandroidsdk;

public class ReviewOptions {
    public enum Sort {
        Rating, SubmissionTime, Helpfulness;

        public String getKey() {
            return name();
        }
    }

    public enum Filter {
        Id;

        public String getKey() {
            return name();
        }
    }
}
