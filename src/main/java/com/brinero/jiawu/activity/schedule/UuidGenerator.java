/*
 * Produces a random UUID string with its dashes removed.
 */
package com.brinero.jiawu.activity.schedule;

import java.util.UUID;

public class UuidGenerator {

	public static String generateId() {
		UUID.randomUUID();
		UUID uuid = UUID.randomUUID();
		String uuidStr = uuid.toString();

		StringBuffer buffer = new StringBuffer(uuidStr);
		String removeDashes = removeDashes(buffer);

		return removeDashes;
	}

	/**
	 * Each call deletes the first dash and recurses on the same buffer, which deleteCharAt
	 * returns. A 36-character UUID with four dashes therefore ends as 32 characters after four
	 * rounds.
	 */
	private static String removeDashes(StringBuffer buffer) {
		if (buffer.indexOf("-") != -1) {
			int dashIndex = buffer.indexOf("-");
			buffer = buffer.deleteCharAt(dashIndex);
			removeDashes(buffer);
		}

		return buffer.toString();
	}
}
