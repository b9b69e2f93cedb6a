/*
 * Turns a string into lowercase pinyin. Each character in U+4E00..U+9FA5 is replaced by a pinyin4j
 * reading without tone marks and with ü written as v; ASCII letters are kept, and every other
 * character drops out. Per-character readings go into a jagged array, and cartesianProduct folds
 * that array into whole-string combinations. The combination in which each character takes its
 * first listed reading ends up in a set, which joinWithComma turns into the result. Null or blank
 * input gives an empty string.
 */
package com.brinero.jiawu.overall.util;

import java.util.HashSet;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 将字符串中的中文转化为拼音, 英文字母不变, 其他字符忽略
     */
    public  static String toPinyin(String inputString) {

        Set<String> set = buildPinyinSet(inputString);

        return joinWithComma(set);
    }

    private static String joinWithComma(Set<String> set) {

        // Joins the items with commas, with none after the last, and lowercases the whole string,
        // so a null or empty set yields "".
        StringBuilder builder = new StringBuilder();
        if (set != null) {
            int i = 0;
            for (String item : set) {
                if (i == set.size() - 1) {
                    builder.append(item);
                } else {
                    builder.append(item + ",");
                }
                i++;
            }
        }
        return builder.toString().toLowerCase();
    }

    /*
     * 计算多音字的的第一种组合的方法
     * @param chars 所有字符
     * @return 第一种组合的拼音集合
     */
    private static String[] firstCombination(String[][] chars){

        // cartesianProduct returns a single row, so row 0 holds every combination, with the first
        // readings of all characters placed first.
        String[][] result = cartesianProduct(chars);

        return result[0];

    }

    private static Set<String> buildPinyinSet(String inputString) {
        // Blank means empty after trimming; joinWithComma maps the null return to "".
        if (inputString == null || inputString.trim().equalsIgnoreCase("")) {
            return null;
        }
        char[] input = inputString.toCharArray();

        // 获得汉语拼音的格式化类
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // 获得变换响应的拼音
        String[][] output = new String[inputString.length()][];

        for (int i = 0; i < input.length; i++) {
            char ch = input[i];

            // 是中文字符
            if (String.valueOf(ch).matches("[\\u4E00-\\u9FA5]+")) {

                try {
                    output[i] = PinyinHelper.toHanyuPinyinStringArray(
                            input[i], format);

                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }

            } else if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z') {
                output[i] = new String[] { String.valueOf(input[i]) };
            } else {
                // Other characters get a one-element row holding "", so they add nothing to a
                // combination while keeping the row count unchanged.
                output[i] = new String[] { "" };
            }
        }

        String[] combination = firstCombination(output);

        // 利用Set去重, 用Set<Array>不行, 无法去除重复元素
        Set<String> set = new HashSet<String>();

        for (int i = 0; i < combination.length; i++) {
            set.add(combination[0]);
        }

        return set;
    }

    /**
     * build all strings combination
     */
    private static String[][] cartesianProduct(String[][] arrays) {
        // Merges the first two rows into every pairing, with the first row outer, and recurses on
        // n-1 rows until one row remains. For example, [["zhong","chong"],["a"],["b"]] becomes
        // [["zhonga","chonga"],["b"]], then [["zhongab","chongab"]]. Row sizes multiply, so many
        // multi-reading characters make the array grow fast.
        int n = arrays.length;
        if ( n < 2 ){
            return arrays;
        }
        int n0 = arrays[0].length;
        int n1 = arrays[1].length;

        String[] t = new String[n0*n1];

        int k = 0;
        for ( int i0 = 0; i0 < n0; i0++ ) {
            for ( int i1 = 0; i1 < n1; i1++ ) {
                t[k] = arrays[0][i0]+arrays[1][i1];
                k++;
            }
        }
        String[][] t2 = new String[n-1][];
        for ( int i = 2; i < n; i++ ) {
            // t2 keeps rows 2..n-1 at indices 1..n-2, leaving index 0 for the merged row.
            t2[i-1] = arrays[i];
        }
        t2[0] = t;
        return cartesianProduct(t2);
    }
}
