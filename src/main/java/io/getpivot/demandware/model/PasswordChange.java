/*
 * Carries the current password and the new password as a JSON body with two string fields.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class PasswordChange {
    /**
     * The no-argument constructor serves the mapper, which fills in the fields after creating the
     * object.
     */
    protected PasswordChange() {}

    public PasswordChange(String currentPassword, String password) {
        mCurrentPassword = currentPassword;
        mPassword = password;
    }

    @JsonField(name = "current_password")
    protected String mCurrentPassword;
    @JsonField(name = "password")
    protected String mPassword;
}
