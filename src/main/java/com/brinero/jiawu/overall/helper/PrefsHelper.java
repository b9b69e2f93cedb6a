/*
 * Wraps one SharedPreferences file, named "family" unless another name is given. Every value,
 * numbers included, is stored as a string and committed right after each put. The int and long
 * getters parse that string back, and return the caller's default when the key is absent or the
 * value is not all digits.
 */
package com.brinero.jiawu.overall.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * <pre>
 * <b>描                 述:</b>
 * 配置信息辅助工具。
 * </pre>
 */
public class PrefsHelper
{
    // 配置接口
    private SharedPreferences preferences;

    // 配置编辑器
    private SharedPreferences.Editor editor;

    public PrefsHelper(Context context)
    {
        preferences = context.getSharedPreferences("family", Context.MODE_PRIVATE);
        // A single editor is created once and reused by every put.
        editor = preferences.edit();
    }

    public PrefsHelper(Context context,String path)
    {
        preferences = context.getSharedPreferences(path, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
    
	/**
	 * 获取int数据。
	 */
    public int getInt(String key, int defalutValue)
    {
        String value = preferences.getString(key, "");
        int output = defalutValue;

        // Only unsigned digit strings are parsed. So a value stored by putInt(-5) is saved as "-5"
        // and reads back as the default. Digits beyond the int range make Integer.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(value) && value.matches("[0-9]+"))
        {
            output = Integer.valueOf(value);
        }

        return output;
    }

	/**
	 * 获取long数据。
	 */
    public long getLong(String key, long defalutValue)
    {
        String value = preferences.getString(key, "");
        long output = defalutValue;

        // Same rule as getInt, but parsed as long, so values up to Long.MAX_VALUE are accepted.
        if (!TextUtils.isEmpty(value) && value.matches("[0-9]+"))
        {
            output = Long.valueOf(value);
        }

        return output;
    }

	/**
	 * 获取String数据。
	 */
    public String getString(String key, String defalutValue)
    {
        return preferences.getString(key, defalutValue);
    }

	/**
	 * 存入int数据。
	 */
    public void putInt(String key, int value)
    {
        editor.putString(key, String.valueOf(value));
        // commit writes to disk synchronously and blocks the calling thread until the write
        // finishes.
        editor.commit();
    }

	/**
	 * 存入long数据。
	 */
    public void putLong(String key, long value)
    {
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

	/**
	 * 存入String数据。
	 */
    public void putString(String key, String value)
    {
        editor.putString(key, value);
        editor.commit();
    }
}
