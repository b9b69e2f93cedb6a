/*
 * Fixed table of 68 drawable resource ids for the default emoticons, read by position through
 * getResId. Callers pair a position here with the same position in the emoticon text array, so
 * both lists must be changed together whenever an entry is added, removed or reordered.
 */
package com.brinero.jiawu.overall.util;

import com.brinero.jiawu.R;

/**
 * 默认表情图片资源ID,顺序与R.array.default_emoticon_texts一致
 */
public class EmoticonIds {

	/**
	 * Position 0 holds emoticon_01 and position 67 holds emoticon_68, so an emoticon's position
	 * equals its number minus one.
	 */
	public static final int[] RES_IDS = new int[] {
			R.drawable.emoticon_01,
			R.drawable.emoticon_02,
			R.drawable.emoticon_03,
			R.drawable.emoticon_04,
			R.drawable.emoticon_05,
			R.drawable.emoticon_06,
			R.drawable.emoticon_07,
			R.drawable.emoticon_08,
			R.drawable.emoticon_09,
			R.drawable.emoticon_10,
			R.drawable.emoticon_11,
			R.drawable.emoticon_12,
			R.drawable.emoticon_13,
			R.drawable.emoticon_14,
			R.drawable.emoticon_15,
			R.drawable.emoticon_16,
			R.drawable.emoticon_17,
			R.drawable.emoticon_18,
			R.drawable.emoticon_19,
			R.drawable.emoticon_20,
			R.drawable.emoticon_21,
			R.drawable.emoticon_22,
			R.drawable.emoticon_23,
			R.drawable.emoticon_24,
			R.drawable.emoticon_25,
			R.drawable.emoticon_26,
			R.drawable.emoticon_27,
			R.drawable.emoticon_28,
			R.drawable.emoticon_29,
			R.drawable.emoticon_30,
			R.drawable.emoticon_31,
			R.drawable.emoticon_32,
			R.drawable.emoticon_33,
			R.drawable.emoticon_34,
			R.drawable.emoticon_35,
			R.drawable.emoticon_36,
			R.drawable.emoticon_37,
			R.drawable.emoticon_38,
			R.drawable.emoticon_39,
			R.drawable.emoticon_40,
			R.drawable.emoticon_41,
			R.drawable.emoticon_42,
			R.drawable.emoticon_43,
			R.drawable.emoticon_44,
			R.drawable.emoticon_45,
			R.drawable.emoticon_46,
			R.drawable.emoticon_47,
			R.drawable.emoticon_48,
			R.drawable.emoticon_49,
			R.drawable.emoticon_50,
			R.drawable.emoticon_51,
			R.drawable.emoticon_52,
			R.drawable.emoticon_53,
			R.drawable.emoticon_54,
			R.drawable.emoticon_55,
			R.drawable.emoticon_56,
			R.drawable.emoticon_57,
			R.drawable.emoticon_58,
			R.drawable.emoticon_59,
			R.drawable.emoticon_60,
			R.drawable.emoticon_61,
			R.drawable.emoticon_62,
			R.drawable.emoticon_63,
			R.drawable.emoticon_64,
			R.drawable.emoticon_65,
			R.drawable.emoticon_66,
			R.drawable.emoticon_67,
			R.drawable.emoticon_68 };

	/**
	 * There is no range check: an index below 0 or above 67 throws ArrayIndexOutOfBoundsException,
	 * so callers must keep their indices inside the table's length.
	 */
	public static int getResId(int index) {
		return RES_IDS[index];
	}
}
