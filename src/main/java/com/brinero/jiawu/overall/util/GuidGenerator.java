/*
 * Builds a 32-character hexadecimal identifier by hashing the text
 * "hostName:currentMillis:randomLong" with MD5. The static block seeds the class-wide Random once
 * from SecureRandom and also captures the host string; if the local host lookup fails, hostName
 * stays null and the text begins with "null". Each constructor call fills source and md5Hex.
 * toString returns md5Hex in upper case, and generate lowercases it again to give the final value.
 */
package com.brinero.jiawu.overall.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class GuidGenerator {
    private static Random random = null;

    private static SecureRandom secureRandom = new SecureRandom();
    private static String hostName;

    static {
        // Seeding from SecureRandom makes it unlikely that two processes draw the same Random
        // sequence.
        long secureInitializer = secureRandom.nextLong();
        random = new Random(secureInitializer);

        try {
            hostName = InetAddress.getLocalHost().toString();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /**
     * The 'unique' string generated
     */
    public String source = "";
    /**
     * The MD5 hash of the 'unique' string as hex
     */
    public String md5Hex = "";

    public GuidGenerator() {
        // Passing false takes the random part from the seeded Random rather than from
        // SecureRandom.
        this.computeHash(false);
    }

    public static String generate() {
        GuidGenerator g = new GuidGenerator();
        // The string concatenation calls toString, which reads the md5Hex filled by the
        // constructor.
        String guid = "" + g;

        guid = guid.toLowerCase();

        return guid;
    }

    private void computeHash(boolean useSecureRandom) {
        StringBuffer tmpBuffer = new StringBuffer();

        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.out.println("Error: " + e);
            // With no MD5 provider, md5Hex stays empty and only source gets filled.
            md5 = null;
        }

        try {
            long time = System.currentTimeMillis();
            long rand;
            if (useSecureRandom) {
                rand = secureRandom.nextLong();
            } else {
                rand = random.nextLong();
            }

            // This StringBuffer can be a long as you need; the MessageDigest
            // will chew on it all.
            source = tmpBuffer.append(hostName).append(":").append(
                    Long.toString(time)).append(":").append(Long
                    .toString(rand)).toString();

            if (md5 != null) {
                md5.update(source.getBytes());

                // This is our 128-bit MD5 hash

                byte[] array = md5.digest();

                StringBuffer tmpStrBuf = new StringBuffer();
                int d = 0;

                for (int i = 0; i < array.length; i++) {
                    d = array[i];

                    // Java bytes are signed, so adding 256 maps -1 to 255. Values under 16 get a
                    // leading zero, so 10 becomes "0a" and 255 becomes "ff", and each byte yields
                    // exactly two hex digits.
                    if (d < 0) {
                        d += 256;
                    }

                    if (d < 16)
                        tmpStrBuf.append("0");

                    tmpStrBuf.append(Integer.toHexString(d));

                }

                md5Hex = tmpStrBuf.toString();

            }
        } catch (Exception e) {
            System.out.println("Error:" + e);
        }
    }

    /**
     * The array is reduced to 32 chars.
     *
     * @return The GUID
     */
    @Override
    public String toString() {
        // The five substrings join back together without separators, so the result equals raw. An
        // empty md5Hex makes substring(0, 8) throw StringIndexOutOfBoundsException.
        String raw = md5Hex.toUpperCase();
        StringBuffer hexString = new StringBuffer();
        hexString.append(raw.substring(0, 8));
        hexString.append(raw.substring(8, 12));
        hexString.append(raw.substring(12, 16));
        hexString.append(raw.substring(16, 20));
        hexString.append(raw.substring(20));

        return hexString.toString();
    }
}
