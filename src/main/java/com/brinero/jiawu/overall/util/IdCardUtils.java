/*
 * Validates 18-character identity numbers, first converting 15-digit ones by inserting "19" before
 * the birth date and appending a computed check character. A number passes when its first 17
 * characters are digits, the 18th equals the weighted-sum check code, and the yyyyMMdd date at
 * positions 6 to 13 is a real calendar date after MIN_BIRTH_DATE and before now. Each instance
 * caches its outcome and its parsed birth date.
 */
package com.brinero.jiawu.overall.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IdCardUtils {
    private static final Date MIN_BIRTH_DATE = new Date(-2209017600000L);//1900-01-01
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private final String idNumber;
    private Boolean valid = null;
    private Date birthDate = null;

    /**
     * 计算校验码
     *
     * @param sfzh 18位的身份证号码（如果身份证号码的最后一位缺失，不影响计算）
     * @return 校验码
     */
    private static char computeCheckCode(CharSequence sfzh) {
        // Multiplies each of the first 17 digits by its WEIGHTS entry and indexes CHECK_CODES with
        // the sum mod 11. For seventeen 1s the weights sum to 100, and 100 % 11 = 1 gives '0'.
        // Only 17 characters are read, so a 17-character builder works as input.
        int s = 0;
        for (int i = 0; i < 17; ++i) {
            s += WEIGHTS[i] * (sfzh.charAt(i) - '0');
        }
        return CHECK_CODES[s % 11];
    }


    public static boolean isValid(String idCardNumber) {
        return new IdCardUtils(idCardNumber).isValid();
    }

    public IdCardUtils(String idCardNumber) {
        String idcard = idCardNumber;
        if (idcard != null) {
            idcard = idcard.trim();
            //如果是15为的身份证号码，进行转换
            if (15 == idcard.length()) {
                // Only a length of exactly 15 after trimming is converted; other lengths are kept
                // as they are and fail the 18-length rule.
                idcard = convert15To18(idcard);
            }
        }
        idNumber = idcard;
    }

    private static String convert15To18(String fifteenNumber) {

        StringBuilder eighteenNumber = new StringBuilder(18);
        //前6位行政区划
        eighteenNumber.append(fifteenNumber.substring(0, 6));
        //1900年代
        eighteenNumber.append("19");
        //中间的出生年月日
        eighteenNumber.append(fifteenNumber.substring(6));
        //最后的为校验码
        eighteenNumber.append(computeCheckCode(eighteenNumber));
        return eighteenNumber.toString();
    }

    /**
     * 获取出生日期
     *
     * @return yyyyMMdd
     */
    private String getBirthDateString() {
        return idNumber.substring(6, 14);
    }

    private SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyyMMdd");
    }

    /**
     * 1.规则验证，18位
     * 2.验证校验码是否正确
     * 3.验证出生日期是否正确
     *
     * @return 是否为有效的身份证号
     */
    public boolean isValid() {
        if (valid == null) {
            boolean rule = idNumber != null && 18 == idNumber.length();
            // The loop stops at the first non-digit, because rule turns false.
            for (int i = 0; rule && i < 17; ++i) {
                char iChar = idNumber.charAt(i);
                rule = rule && (iChar >= '0' && iChar <= '9');
            }
            try {
                // The comparison is case-sensitive, so a lowercase x does not match 'X'.
                boolean checkCode = rule && computeCheckCode(idNumber) == idNumber.charAt(17);
                // This runs even when rule is false. The RuntimeException it throws for short or
                // unparseable input is caught below and yields false.
                Date birth = getBirthDate();
                boolean birthRule = (checkCode)
                        && birth != null;
                birthRule = birthRule && birth.before(new Date());
                birthRule = birthRule && birth.after(MIN_BIRTH_DATE);

                String birthDate = getBirthDateString();
                String birthDate2 = getDateFormat().format(birth);
                // Formatting the parsed date back rejects dates that the lenient parser rolled
                // over: "19900230" parses to 2 March 1990, formats as "19900302", and fails the
                // comparison.
                valid = birthRule && birthDate.equals(birthDate2);
            } catch (Exception e) {
                valid = false;
            }
        }
        return valid;
    }

    public Date getBirthDate() {
        if (birthDate == null) {
            try {
                birthDate = getDateFormat().parse(getBirthDateString());
            } catch (Exception e) {
                throw new RuntimeException("身份证的出生日期无效");
            }
        }
        // Returns a copy, so callers cannot change the cached date.
        return new Date(birthDate.getTime());
    }
}
