/*
 * Stores SDK values in preferences through PreferenceHelper. Token and sign are kept as plain
 * strings. Two cached keys are saved under fixed preference names after CryptoUtil.encrypt and
 * read back through CryptoUtil.decrypt. Missing entries read as "", which decrypt returns
 * unchanged.
 */
package com.megvii.makeup.sdk.extract;

import android.content.Context;

import java.util.UUID;

public class PrefsStore {
    // token
    public static void setToken(Context context, String token) {
        PreferenceHelper.putPreference(context, "token", token);
    }

    public static String getToken(Context context) {
        return (String) PreferenceHelper.getPreference(context, "token", "");
    }

    // sign
    public static void setSign(Context context, String sign) {
        PreferenceHelper.putPreference(context, "sign", sign);
    }

    public static String getSign(Context context) {
        return (String) PreferenceHelper.getPreference(context, "sign", "");
    }

    // keyA
    public static void setCachedKeyA(Context context, String cachedKey) {
        // Because of padding on write and trim on read, a key that ends in spaces reads back
        // without them.
        PreferenceHelper.putPreference(context, "RBa8z",
                CryptoUtil.encrypt(cachedKey));
    }

    public static String getCachedKeyA(Context context) {
        String cachedKeyCipher = (String) PreferenceHelper.getPreference(
                context, "RBa8z", "");
        return CryptoUtil.decrypt(cachedKeyCipher);
    }

    // keyB
    public static void setCachedKeyB(Context context, String cachedKey) {
        PreferenceHelper.putPreference(context, "hf4sotG",
                CryptoUtil.encrypt(cachedKey));
    }

    public static String getCachedKeyB(Context context) {
        String cachedKeyCipher = (String) PreferenceHelper.getPreference(
                context, "hf4sotG", "");
        return CryptoUtil.decrypt(cachedKeyCipher);
    }

    // sessionId
    public static String generateSessionId(Context context) {
        // A 36-character UUID is padded to 48 before encryption and trimmed on getCachedKeyB, so
        // the stored key B reads back as the value returned here.
        String sessionId = UUID.randomUUID().toString();
        setCachedKeyB(context, sessionId);
        return sessionId;
    }
}
