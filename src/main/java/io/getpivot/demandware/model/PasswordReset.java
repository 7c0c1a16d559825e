/*
 * Describes a password reset request: an identification string plus a type naming what kind of
 * identification it is.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class PasswordReset {
    public final static String TYPE_EMAIL = "email";
    public final static String TYPE_LOGIN = "login";

    /**
     * Stores both values as given, with no check, so a type other than TYPE_EMAIL or TYPE_LOGIN is
     * accepted.
     */
    public static PasswordReset create(final String identification, final String type) {
        PasswordReset result = new PasswordReset();
        result.mIdentification = identification;
        result.mType = type;
        return result;
    }

    protected PasswordReset() {}

    @JsonField(name = "identification")
    protected String mIdentification;
    @JsonField(name = "type")
    protected String mType;
}
