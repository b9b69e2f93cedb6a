/*
 * Input filter that lets a typed or pasted chunk through unchanged only when every character in it
 * is a CJK ideograph, an ASCII letter or digit, or one of a few listed punctuation marks or
 * whitespace.
 */
package com.brinero.jiawu.overall.conf;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 自定义输入框输入过滤器(地址)
 * 限制只允许输入中文、字母、数字及地址常用符号
 */
public class AddressFilter implements InputFilter {

    /**
     * Rejects the whole inserted chunk when any character is not allowed; an empty chunk matches,
     * so deletions pass.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // \s admits spaces, tabs and line breaks. The class also takes full-width brackets and the
        // ideographic comma next to their ASCII forms.
        String speChat = "([\u4e00-\u9fa5]|[a-zA-Z0-9]|[#\\-()（）、，,.·\\s])*";
        if (!source.toString().matches(speChat)) {
            // Returning "" drops the entire chunk, so pasting "A@1" inserts nothing at all,
            // because '@' is not listed.
            return "";
        }
        return source;
    }
}
