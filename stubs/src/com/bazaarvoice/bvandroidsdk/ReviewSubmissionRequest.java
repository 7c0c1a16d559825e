// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): a review form request or submission: the fields and photo files of POST data/submitreview.json.
package com.bazaarvoice.bvandroidsdk;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReviewSubmissionRequest {
    final Map<String, String> fields;
    final List<File> photos;

    private ReviewSubmissionRequest(Builder builder) {
        fields = builder.fields;
        photos = builder.photos;
    }

    public static class Builder {
        private final Map<String, String> fields = new LinkedHashMap<>();
        private final List<File> photos = new ArrayList<>();

        public Builder(Action action, String productId) {
            fields.put("action", action.name());
            fields.put("productId", productId);
        }

        /** A parameter without a value is not sent. */
        public Builder addCustomSubmissionParameter(String name, String value) {
            if (value != null) {
                fields.put(name, value);
            }
            return this;
        }

        /** The n-th photo's caption goes in form field photocaption_n. */
        public Builder addPhoto(File file, String caption) {
            photos.add(file);
            if (caption != null) {
                fields.put("photocaption_" + photos.size(), caption);
            }
            return this;
        }

        public ReviewSubmissionRequest build() {
            return new ReviewSubmissionRequest(this);
        }
    }
}
