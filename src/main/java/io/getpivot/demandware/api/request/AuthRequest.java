/*
 * Holds the "type" value of an auth request body; create stores whatever string it is given, the
 * four TYPE constants being the named choices, and the protected constructor lets the same-package
 * mapper build one while parsing.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AuthRequest {

    public static final String TYPE_CREDENTIALS = "credentials";
    public static final String TYPE_GUEST = "guest";
    public static final String TYPE_REFRESH = "refresh";
    public static final String TYPE_SESSION = "session";

    @JsonField(name = "type")
    protected String mType;

    public static AuthRequest create(final String type) {
        final AuthRequest request = new AuthRequest();
        request.mType = type;
        return request;
    }

    protected AuthRequest() {
    }
}
