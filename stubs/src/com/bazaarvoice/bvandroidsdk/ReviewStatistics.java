// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): a product's review statistics.
package com.bazaarvoice.bvandroidsdk;

public class ReviewStatistics {
    private Integer totalReviewCount;
    private Float averageOverallRating;
    private Integer overallRatingRange;
    private RatingDistribution ratingDistribution;

    public Integer getTotalReviewCount() {
        return totalReviewCount;
    }

    public Float getAverageOverallRating() {
        return averageOverallRating;
    }

    public Integer getOverallRatingRange() {
        return overallRatingRange;
    }

    public RatingDistribution getRatingDistribution() {
        return ratingDistribution;
    }

    public static class RatingDistribution {
        private Integer oneStarCount;
        private Integer twoStarCount;
        private Integer threeStarCount;
        private Integer fourStarCount;
        private Integer fiveStarCount;

        public Integer getOneStarCount() {
            return oneStarCount;
        }

        public Integer getTwoStarCount() {
            return twoStarCount;
        }

        public Integer getThreeStarCount() {
            return threeStarCount;
        }

        public Integer getFourStarCount() {
            return fourStarCount;
        }

        public Integer getFiveStarCount() {
            return fiveStarCount;
        }
    }
}
