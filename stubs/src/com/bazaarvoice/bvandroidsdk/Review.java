// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): one review.
package com.bazaarvoice.bvandroidsdk;

import java.util.Date;
import java.util.Map;

public class Review {
    private String id;
    private String productId;
    private Integer rating;
    private Integer ratingRange;
    private String title;
    private String reviewText;
    private String userNickname;
    private Date submissionDate;
    private Boolean recommended;
    private String pros;
    private String cons;
    private Map<String, SecondaryRating> secondaryRatings;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getRating() {
        return rating;
    }

    public Integer getRatingRange() {
        return ratingRange;
    }

    public String getTitle() {
        return title;
    }

    public String getReviewText() {
        return reviewText;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public Date getSubmissionDate() {
        return submissionDate;
    }

    public Boolean getRecommended() {
        return recommended;
    }

    public String getPros() {
        return pros;
    }

    public String getCons() {
        return cons;
    }

    /** By rating name (such as "Quality"), or null when the review has none. */
    public Map<String, SecondaryRating> getSecondaryRatings() {
        return secondaryRatings;
    }

    public static class SecondaryRating {
        private Integer value;

        public Integer getValue() {
            return value;
        }
    }
}
