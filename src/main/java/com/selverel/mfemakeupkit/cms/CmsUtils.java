package com.selverel.mfemakeupkit.cms;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory;

class CmsUtils {
    /**
     * Run a certain runnable in main thread
     */
    static void runOnMainThread(Runnable runnable) {
        // A new Handler bound to the main looper each call. post always queues the runnable, so it
        // runs later even when called from the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * Create a throwable with the message of the specified error code.
     *
     * @param code The error code defined in CmsError
     * @return a throwable, which contains the message for the error
     */
    static Throwable createError(CmsError code) {
        return createError(code, null);
    }

    /**
     * Create a throwable with the message of the specified error code and an optional cause.
     *
     * @param code  The error code defined in CmsError
     * @param cause The cause of the error, may be null
     * @return a throwable, which contains the message for the error
     */
    static Throwable createError(CmsError code, Throwable cause) {
        // A plain Throwable carrying the enum's message. The cause is attached only when non-null.
        return (cause != null) ? new Throwable(code.message, cause) : new Throwable(code.message);
    }

    /**
     * Transform a string defining a product type to the equivalent MFEMakeupProductCategory
     *
     * @param type product type to translate, from server
     * @return the resulting enum value defined in MFEMakeupKit
     */
    static MFEMakeupProductCategory toProductCategory(String type) {
        // Null, unknown or differently cased strings stay Undefined, since TextUtils.equals is
        // null-safe and case-sensitive.
        MFEMakeupProductCategory category = MFEMakeupProductCategory.Undefined;
        if (TextUtils.equals(type, "lipcolor")) {
            category = MFEMakeupProductCategory.Lip;
        } else if (TextUtils.equals(type, "eyeshadow")) {
            category = MFEMakeupProductCategory.EyeShadow;
        } else if (TextUtils.equals(type, "eyeliner")) {
            category = MFEMakeupProductCategory.EyeLiner;
        } else if (TextUtils.equals(type, "foundation")) {
            category = MFEMakeupProductCategory.Foundation;
        } else if (TextUtils.equals(type, "blush")) {
            category = MFEMakeupProductCategory.Blush;
        } else if (TextUtils.equals(type, "mascara")) {
            category = MFEMakeupProductCategory.Mascara;
        } else if (TextUtils.equals(type, "lipliner")) {
            category = MFEMakeupProductCategory.LipLiner;
        } else if (TextUtils.equals(type, "brow")) {
            category = MFEMakeupProductCategory.Brow;
        }
        return category;
    }
}
