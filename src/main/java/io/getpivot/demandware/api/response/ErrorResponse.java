/*
 * Holds the error body the API returns: a fault with its type, message and arguments, plus the
 * "_v" value. LoganSquare fills the protected fields through the mapper in the same package.
 * fromString is the entry point that turns raw JSON text into an instance.
 */
package io.getpivot.demandware.api.response;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.IOException;
import java.util.HashMap;

@JsonObject
@SuppressWarnings({"unused"})
public class ErrorResponse {

  @JsonField(name = "fault")
  protected Fault mFault;

  @JsonField(name = "_v")
  protected String mVersion;

  // Returns null when reading the text throws an IOException, and also when the top-level value is
  // not an object, so callers must check for null.
  public static ErrorResponse fromString(final String json) {
    try {
      return LoganSquare.parse(json, ErrorResponse.class);
    } catch (IOException e) {
      return null;
    }
  }

  public Fault getFault() {
    return mFault;
  }

  @JsonObject
  public static class Fault {
    /**
     * Known fault type strings. getType() returns the raw string from the JSON, so a comparison
     * with these constants must match exactly, case included.
     */
    public static final String EXCEPTION_AUTHENTICATION_FAILED = "AuthenticationFailedException";
    public static final String EXCEPTION_AUTHORIZATION_BASIC_MISSING = "AuthorizationBasicMissing";
    public static final String EXCEPTION_CUSTOMER_ALREADY_REGISTERED = "CustomerAlreadyRegisteredException";
    public static final String EXCEPTION_EXPIRED_TOKEN = "ExpiredTokenException";
    public static final String EXCEPTION_INVALID_CLIENT_ID = "InvalidClientIdException";
    public static final String EXCEPTION_INVALID_EMAIL = "InvalidEmailException";
    public static final String EXCEPTION_INVALID_LOGIN = "InvalidLoginException";
    public static final String EXCEPTION_INVALID_PASSWORD = "InvalidPasswordException";
    public static final String EXCEPTION_LOGIN_ALREADY_IN_USE = "LoginAlreadyInUseException";
    public static final String EXCEPTION_MISSING_EMAIL = "MissingEmailException";
    public static final String EXCEPTION_MISSING_LAST_NAME = "MissingLastNameException";
    public static final String EXCEPTION_MISSING_LOGIN = "MissingLoginException";
    public static final String EXCEPTION_PRODUCT_ITEM_NOT_AVAILABLE = "ProductItemNotAvailableException";
    public static final String EXCEPTION_SECURE_COMMUNICATION_REQUIRED = "SecureCommunicationRequiredException";

    @JsonField(name = "type")
    protected String mType;

    @JsonField(name = "message")
    protected String mMessage;

    @JsonField(name = "arguments")
    protected HashMap<String, Object> mArguments;

    /**
     * Protected so outside code cannot create one, while the mapper in the same package still can.
     */
    protected Fault() {}

    public String getType() {
      return mType;
    }

    public String getMessage() {
      return mMessage;
    }

    /**
     * Returns the stored map itself, so a caller's changes show in the fault; it is null when the
     * JSON had no object under "arguments".
     */
    public HashMap<String, Object> getArguments() {
      return mArguments;
    }
  }
}
