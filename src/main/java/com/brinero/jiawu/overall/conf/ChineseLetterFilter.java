/*
 * InputFilter that drops a whole inserted chunk unless every character is an ASCII letter or in
 * the CJK ideograph range. Deletions pass because empty text matches the pattern.
 */
package com.brinero.jiawu.overall.conf;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 自定义输入框输入过滤器(中文和字母)
 * 限制不允许输入除中文和字母以外的其它字符类型
 */
public class ChineseLetterFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        String speChat = "([\u4e00-\u9fbb]|[a-z]|[A-Z])*";
        if (!source.toString().matches(speChat)) {
            return "";
        }
        return source;
    }
}
