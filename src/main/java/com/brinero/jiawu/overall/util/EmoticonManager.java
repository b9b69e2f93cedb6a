/*
 * Loads the 68 default emoticon texts from a string-array resource and pairs each one, by
 * position, with a drawable ID from EmoticonIds. From these pairs it builds lookup maps in both
 * directions and one regex that matches any of the texts. getInstance lazily keeps the first
 * instance, built with the first Context it was passed, but the public constructor can also create
 * separate instances.
 */
package com.brinero.jiawu.overall.util;

import android.content.Context;

import com.brinero.jiawu.R;

import java.util.HashMap;
import java.util.regex.Pattern;

public class EmoticonManager {
	private final int[] resIds;
	private final String[] texts;
	private static EmoticonManager instance;
	private final HashMap textToId;
	private final HashMap idToText;
	private final Pattern pattern;
	private final Context context;

	public static EmoticonManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new EmoticonManager(ctx);
		}
		return instance;
	}

	/**
	 * 创建一个新的实例包括默认表情
	 */
	public EmoticonManager(Context context) {
		this.context = context;
		texts = this.context.getResources().getStringArray(
				R.array.default_emoticon_texts);
		resIds = EmoticonIds.RES_IDS;
		// Both map builders throw unless there are exactly 68 texts, so buildPattern, which runs
		// last, always sees a full array.
		textToId = buildTextToIdMap();
		idToText = buildIdToTextMap();
		pattern = buildPattern();
	}

	/**
	 * 建立普通文本到图像资料的映象
	 */
	private HashMap buildTextToIdMap() {
		// 默认表情共68个
		if (68 != texts.length) {
			throw new IllegalStateException("Emoticon resource ID/text mismatch");
		}

		HashMap textToId = new HashMap();
		// If a text appears twice, the later index's ID replaces the earlier one in the map.
		for (int i = 0; i < texts.length; i++) {
			textToId.put(texts[i], EmoticonIds.getResId(i));
		}

		return textToId;
	}

	private HashMap buildIdToTextMap() {
		if (68 != texts.length) {
			throw new IllegalStateException("Emoticon resource ID/text mismatch");
		}

		HashMap idToText = new HashMap();
		for (int i = 0; i < texts.length; i++) {
			idToText.put(EmoticonIds.getResId(i), texts[i]);
		}

		return idToText;
	}

	/**
	 * 建立普通文本组,用来与文本相匹配的.
	 */
	private Pattern buildPattern() {
		StringBuilder patternString = new StringBuilder(texts.length * 8);

		// Builds "(t1|t2|...)" with each text quoted as a literal, then turns the trailing '|'
		// into ')'. When one text is a prefix of another, the alternative earlier in the array
		// wins at a given position.
		patternString.append('(');
		for (String s : texts) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");

		return Pattern.compile(patternString.toString());
	}

	/**
	 * 得到ID数组
	 * 
	 * @return array of drawable resource IDs of emoticons
	 */
	public int[] getResIds() {
		return resIds;
	}

	/**
	 * @return the pattern
	 */
	public Pattern getPattern() {
		return pattern;
	}

	/**
	 * @return the textToId
	 */
	public HashMap getTextToIdMap() {
		return textToId;
	}

	/**
	 * @return the idToText
	 */
	public HashMap getIdToTextMap() {
		return idToText;
	}
}
