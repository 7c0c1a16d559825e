// Stand-in for the recommendations SDK (com.richrelevance): a failed request.
package com.richrelevance;

public class Error {
    public enum ErrorType { NetworkError, HttpError, ParseError, ServerError }

    private final ErrorType type;
    private final String message;

    public Error(ErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    public ErrorType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
