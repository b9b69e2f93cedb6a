/*
 * InputFilter that drops an inserted chunk unless it has only digits and x or X; empty insertions
 * such as deletions match and pass.
 */
package com.brinero.jiawu.overall.conf;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 自定义输入框输入过滤器(数字和x)
 * 限制不允许输入除数字和x以外的其它字符类型
 */
public class NumericXFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        String speChat = "([0-9]|x|X)*";
        if (!source.toString().matches(speChat)) {
            return "";
        }
        return source;
    }
}
