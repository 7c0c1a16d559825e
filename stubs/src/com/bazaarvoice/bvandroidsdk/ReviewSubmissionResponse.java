// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): the answer to a review form request or review submission.
package com.bazaarvoice.bvandroidsdk;

public class ReviewSubmissionResponse extends ConversationsSubmissionResponse {
}
