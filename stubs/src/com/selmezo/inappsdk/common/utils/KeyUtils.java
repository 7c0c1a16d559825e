// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// the shared secret and its id for a reply, derived here from the reply's requestDateTime (secret: Base64
// of its SHA-256; id: its digits).
package com.selmezo.inappsdk.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class KeyUtils {
    public static String getSharedSecret(String dateTime) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(dateTime.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getSharedSecretId(String dateTime) {
        return dateTime.replaceAll("\\D", "");
    }
}
