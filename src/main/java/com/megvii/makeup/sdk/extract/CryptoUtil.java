/*
 * Turns strings into Base64 ciphertext and back by passing bytes through MegDelta.e and
 * MegDelta.d. The key comes either from the SDK's nativeGetBeautyRemoveSpeckles or from deriveKey
 * applied to a caller's password. Before encryption the text is padded with spaces to a multiple
 * of 16: padString counts characters and padBytes counts bytes. Decryption trims those spaces off
 * again. Every public method returns null or empty input unchanged, and returns null when a step
 * inside its try block throws.
 */
package com.megvii.makeup.sdk.extract;

import android.text.TextUtils;
import android.util.Base64;

import com.megvii.makeup.sdk.auth.MakeupManagerImpl;
import com.megvii.makeup.sdk.jni.MegDelta;

public class CryptoUtil {
    /**
     * 加密字符串
     */
    public static String encrypt(String content) {
        return encryptOptionalPad(content, true);
    }

    /**
     * With usePad false the text is sent as is, so its length reaches MegDelta.e unchanged.
     */
    public static String encryptOptionalPad(String content, boolean usePad) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            // Padding counts characters, not bytes: "hello" gets 11 spaces to reach 16, but text
            // with multi-byte characters can still give a byte length that is not a multiple of
            // 16.
            String data = usePad ? padString(content) : content;
            byte[] dataBytes = data.getBytes();

            byte[] encryptedBytes = MegDelta.e(
                    MakeupManagerImpl.getInstance().getSdk().nativeGetBeautyRemoveSpeckles(),
                    dataBytes);
            String base64 = new String(Base64.encode(encryptedBytes, Base64.DEFAULT));
            // Base64.DEFAULT breaks lines every 76 characters and ends with a newline; removing
            // CR, LF and spaces leaves one unbroken line.
            base64 = base64.replaceAll("\r|\n| ", "");
            return base64;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptWithKey(String password, String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            byte[] dataBytes = content.getBytes();
            // Unlike encrypt, this pads the encoded bytes, so the byte length sent on is always a
            // multiple of 16.
            dataBytes = padBytes(dataBytes);

            // The key is built from the first 32 characters of password. A shorter password makes
            // deriveKey throw, and this method then returns null.
            byte[] encryptedBytes = MegDelta.e(deriveKey(password), dataBytes);
            String base64 = new String(Base64.encode(encryptedBytes, Base64.DEFAULT));
            base64 = base64.replaceAll("\r|\n| ", "");
            return base64;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密字符串
     */
    public static String decrypt(String encryptedData) {
        if (TextUtils.isEmpty(encryptedData)) {
            return encryptedData;
        }
        byte[] bytes = encryptedData.getBytes();
        // Decoding sits before the try, so malformed Base64 raises IllegalArgumentException to the
        // caller instead of returning null.
        bytes = Base64.decode(bytes, Base64.DEFAULT);
        try {
            byte[] decryptedBytes = MegDelta.d(
                    MakeupManagerImpl.getInstance().getSdk().nativeGetBeautyRemoveSpeckles(),
                    bytes);

            // trim drops the pad spaces, but it also drops any whitespace the original text had at
            // either end.
            return new String(decryptedBytes).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptWithKey(String password, String encryptedData) {
        if (TextUtils.isEmpty(encryptedData)) {
            return encryptedData;
        }
        byte[] bytes = encryptedData.getBytes();
        bytes = Base64.decode(bytes, Base64.DEFAULT);
        try {
            // A null password falls back to the same key that decrypt uses; an empty password
            // reaches deriveKey, which gives a null key.
            byte[] decryptedBytes = MegDelta.d(
                    password == null ?
                            MakeupManagerImpl.getInstance().getSdk().nativeGetBeautyRemoveSpeckles() :
                            deriveKey(password),
                    bytes);

            return new String(decryptedBytes).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 用空格补足为16bytes的整数倍
     * */
    private static byte[] padBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        if (bytes.length == 0) {
            return bytes;
        }
        // Example: 20 bytes leave a remainder of 4, so 12 spaces are appended for a total of 32.
        // Lengths already divisible by 16, and empty arrays, come back as the same array.
        int Len = bytes.length % 16;
        if (Len != 0) {
            int len2 = 16 - Len;
            byte[] bytes2 = new byte[bytes.length + len2];
            String compStr = "";
            for (int i = 0; i < len2; i++) {
                compStr += " ";
            }
            System.arraycopy(bytes, 0, bytes2, 0, bytes.length);
            System.arraycopy(compStr.getBytes(), 0, bytes2, bytes.length, len2);
            return bytes2;
        }
        return bytes;
    }

    /*
     * 用空格补足为16个字符的整数倍
     * */
    private static String padString(String str) {
        if (str == null || str.equals("")) {
            return str;
        }
        Logger.debug("completionStr", "len = " + str.length());
        // Same rule as padBytes but counted in chars; the two debug lines log the length before
        // and after padding.
        int Len = str.length() % 16;
        if (Len != 0) {
            int len2 = 16 - Len;
            StringBuilder sb = new StringBuilder(str);
            for (int i = 0; i < len2; i++) {
                sb.append(" ");
            }
            Logger.debug("completionStr", "len2 = " + sb.toString().length());
            return sb.toString();
        }
        return str;
    }

    private static String deriveKey(String content) {
        if (content == null || content.length() == 0) {
            return null;
        }
        String alphabet = MakeupManagerImpl.getInstance().getSdk().nativeGetBeautyChatty();
        // Only the first 32 characters are used; substring throws for anything shorter.
        String derivePart = content.substring(0, 32);
        final int alen = alphabet.length();
        final char[] deriveChars = derivePart.toCharArray();
        for (int i = 0; i < 32; ++i) {
            // Each char code is XOR-ed with 1 and taken modulo the alphabet length to pick a
            // replacement. For example, 'a' (97) becomes 96, and with a 62-char alphabet that
            // selects index 34.
            deriveChars[i] = alphabet.charAt((deriveChars[i] ^ 1) % alen);
        }
        return new String(deriveChars);
    }
}
