package io.getpivot.demandware.exception;

/**
 * A response that should have carried an authorization token came without one.
 */
public class NoApiKeyException extends Exception {
    public NoApiKeyException() {
        super("No authorization was returned");
    }
}
