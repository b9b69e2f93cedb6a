/*
 * Checks that a string is exactly 11 digits beginning with 1.
 */
package com.brinero.jiawu.overall.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {
    public static boolean isMobilePhone(String phone) {
        // The pattern is a literal 1, one digit, then nine more, for 11 in all. A null phone
        // throws from matcher.
        return matchesRegex("^1[0-9]\\d{9}$", phone);
    }

    private static boolean matchesRegex(String regex, String inputStr) {

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(inputStr);
        return m.matches();

    }
}
