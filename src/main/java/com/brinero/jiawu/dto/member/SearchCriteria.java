/*
 * SearchCriteria pairs a search-bar title with a key and value and renders the pair as a readable
 * filter label through toString. Each option array begins with a no-limit entry; the format
 * methods take a zero-based index that skips that entry and prefix the chosen label. toString
 * picks a format by key, parses the value as needed, and returns an empty string for unset or
 * out-of-range values and unknown keys.
 */
package com.brinero.jiawu.dto.member;

public class SearchCriteria {

    public final static String[] SEX_OPTIONS = new String[] { "不限", "男", "女" };
    public final static String[] AGE_OPTIONS = new String[] { "不限", "20-30岁", "31-40岁", "41-50岁", "50岁以上" };
    public final static String[] WORK_YEAR_OPTIONS  = new String[] { "不限", "一年以内", "一至三年", "三至五年", "五年以上" };
    public final static String[] EDUCATION_OPTIONS  = new String[] { "不限", "初中或小学", "中专或职高", "大专", "大本", "硕士", "博士", "出国留学" };
    public final static String[] STAR_OPTIONS  = new String[] { "不限", "1星", "2星", "3星", "4星", "5星" };

    private String title;
    private String key;
    private String value;

    public SearchCriteria () {
        title = "";
        key = "";
        value = "";
    }

    public SearchCriteria (String title, String key, String value) {
        this.title = title;
        this.key = key;
        this.value = value;
    }

    /**
     * 检索栏标题
     */
    public String getTitle() {
        return title;
    }

    public String formatSex(int val) {
        String text = "";

        // val is offset by one past the no-limit entry, so the valid range is 0 to length-2:
        // formatSex(0) reads SEX_OPTIONS[1], formatSex(1) reads SEX_OPTIONS[2], and -1 or 2
        // returns the empty string.
        if (val > -1 && val <= SEX_OPTIONS.length - 2) {
            text = "性别：" + SEX_OPTIONS[val + 1];
        }
        return text;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 检索项目键
     */
    public String getKey() {
        return key;
    }

    public String formatAge(int val) {
        String text = "";

        // AGE_OPTIONS has 5 entries, so only 0 to 3 produce text; formatAge(3) yields the last
        // entry.
        if (val > -1 && val <= AGE_OPTIONS.length - 2) {
            text = "年龄：" + AGE_OPTIONS[val + 1];
        }
        return text;
    }

    /**
     * 设置键值
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String formatWorkYears(int val) {
        String text = "";

        if (val > -1 && val <= WORK_YEAR_OPTIONS.length - 2) {
            text = "工作经验：" + WORK_YEAR_OPTIONS[val + 1];
        }
        return text;
    }

    /**
     * 设置内容
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String formatEducation(int val) {
        String text = "";

        // EDUCATION_OPTIONS has 8 entries, so indexes 0 to 6 are accepted.
        if (val > -1 && val <= EDUCATION_OPTIONS.length - 2) {
            text = "学历：" + EDUCATION_OPTIONS[val + 1];
        }
        return text;
    }

    /**
     * 检索项目内容
     */
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        String text = "";

        // Compares with the literal first, so a null key skips every branch and returns empty.
        if ("askSalary".equals(key)) {
            // Float.parseFloat throws NumberFormatException for non-numeric text and
            // NullPointerException for null; a price of 0 or less yields no label.
            if (Float.parseFloat(value) > 0) {
                text = "价格：" + value;
            }
        }
        else if ("askSex".equals(key)) {
            // Integer.parseInt throws NumberFormatException on non-integer or null values, so
            // these keys expect the index as a decimal string, e.g. "1".
            text = formatSex(Integer.parseInt(value));
        }
        else if ("askAge".equals(key)) {
            text = formatAge(Integer.parseInt(value));
        }
        else if ("askWork".equals(key)) {
            text = formatWorkYears(Integer.parseInt(value));
        }
        else if ("askRecord".equals(key)) {
            text = formatEducation(Integer.parseInt(value));
        }
        else if ("askNation".equals(key)) {
            // The literal matches the first option entry; value.equals throws NullPointerException
            // on a null value.
            if (!value.equals("不限")) {
                text = "民族：" + value;
            }
        }
        else if ("askCensus".equals(key)) {
            if (!value.equals("不限")) {
                text = "籍贯：" + value;
            }
        }
        else if ("askOther".equals(key)) {
            if (!value.equals("不限")) {
                text = "特殊要求：" + value;
            }
        }
        else if ("askEvaluate".equals(key)) {
            // askEvaluate is recognised but always yields empty.
            text = "";
        }
        return text;
    }
}
