// Stands in for the reviews SDK (com.bazaarvoice.bvandroidsdk): where the reviews server is.
package com.bazaarvoice.bvandroidsdk;

public enum BazaarEnvironment {
    PRODUCTION("https://reviews.example/data/");

    final String root;

    BazaarEnvironment(String root) {
        this.root = root;
    }
}
