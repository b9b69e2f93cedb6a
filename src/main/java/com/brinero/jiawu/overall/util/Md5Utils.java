/*
 * Returns the MD5 digest of a string or byte array as 32 uppercase hex characters, or null if
 * hashing throws.
 */
package com.brinero.jiawu.overall.util;

import java.security.MessageDigest;

public class Md5Utils {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5(String text) {
        // An empty string is returned as is, not hashed. The string's bytes come from the platform
        // default charset.
        return text.length() == 0 ? text : md5(text.getBytes());
    }

    public static String md5(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] digest = md.digest();
            char[] result = new char[32];
            int k = 0;

            for (int i = 0; i < 16; ++i) {
                byte b = digest[i];
                // & 15 drops the sign bits that the shift brings in. Byte 0xAB (-85) gives high
                // nibble A and low nibble B, written as "AB".
                result[k++] = HEX_DIGITS[b >>> 4 & 15];
                result[k++] = HEX_DIGITS[b & 15];
            }

            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
