/*
 * Extracts the text between "resultStatus={" and the next "}" from a raw payment result, leaving
 * resultStatus null when the prefix or the closing brace is missing.
 */
package com.brinero.jiawu.overall.util;

/**
 * 支付宝支付结果解析,结果串形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	public String resultStatus;

	public PayResult(String rawResult) {
		String prefix = "resultStatus={";
		int start = rawResult == null ? -1 : rawResult.indexOf(prefix);
		if (start < 0) {
			return;
		}
		start += prefix.length();
		int end = rawResult.indexOf('}', start);
		// For "resultStatus={};", end equals start and the field becomes an empty string rather
		// than null.
		if (end >= start) {
			resultStatus = rawResult.substring(start, end);
		}
	}
}
