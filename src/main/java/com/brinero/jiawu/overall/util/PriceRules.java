/*
 * Holds fixed price bounds for each service type, both as packed long values and as validation
 * messages. The two methods check their type lists independently.
 */
package com.brinero.jiawu.overall.util;

/**
 * 各类家政服务的价格范围，每类对应一个最低价格和一个最高价格
 */
public class PriceRules {

	
	/**
	 * 对最高价格与最低价格信息进行编码（高16位为最高价格，低位为最低价格）
	 */
	public static long encodeRange(int aMinPrice, int aMaxprice) {
		// The maximum goes in the bits above 16 and the minimum in the low 16 bits, so the minimum
		// must be between 0 and 65535. For example, (15, 50) gives 50*65536+15 = 3276815; range >>
		// 16 recovers 50 and range & 0xFFFF recovers 15.
		long lRange = aMaxprice;
		lRange <<= 16;
		lRange += aMinPrice;

		return lRange;
	}
	
	/**
	 * 根据服务类型，返回表示最低与最高价格的编码值，未知类型返回0
	 */
	public static long rangeFor(String aNurseType) {
		// Unknown types return 0. A null type throws NullPointerException when equals is called on
		// it.
		long lRange = 0;
		if (aNurseType.equals("日常保洁")) {
			lRange = encodeRange(15, 50);
		} else if (aNurseType.equals("空调清洗")) {
			lRange = encodeRange(80, 200);
		} else if (aNurseType.equals("临时钟点工")) {
			lRange = encodeRange(10, 40);
		} else if (aNurseType.equals("定期钟点工")) {
			lRange = encodeRange(1000, 5000);
		} else if (aNurseType.equals("住家保姆") || aNurseType.equals("老人看护")) {
			lRange = encodeRange(3000, 9000);
		} else if (aNurseType.equals("月嫂")) {
			lRange = encodeRange(5000, 15000);
		} else if (aNurseType.equals("育儿嫂")) {
			lRange = encodeRange(3000, 9000);
		} else if (aNurseType.equals("入户早教")) {
			lRange = encodeRange(150, 300);
		}

		return lRange;
	}
	
	
	/**
	 * 根据服务类型校验输入的价格，超出范围时返回提示信息，否则返回空字符串
	 */
	public static String validationMessage(String aNurseType, int aMinPrice, int aMaxprice) {
		// The lists of types here and in rangeFor are kept separately, and the strings must match:
		// both check "老人看护".
		String lMessage = "";
		
		// Only the minimum is checked against the floor and only the maximum against the ceiling.
		// A known type within bounds and any unknown type both return an empty string.
		if (aNurseType.equals("日常保洁") && (aMinPrice < 15 || aMaxprice > 50)) {
			lMessage = "请把价格设定在15～50元范围之内！";
		} else if (aNurseType.equals("空调清洗") && (aMinPrice < 80 || aMaxprice > 200)) {
			lMessage = "请把价格设定在80～200元范围之内！";
		} else if (aNurseType.equals("临时钟点工") && (aMinPrice < 10 || aMaxprice > 40)) {
			lMessage = "请把价格设定在10～40元范围之内！";
		} else if (aNurseType.equals("定期钟点工") && (aMinPrice < 1000 || aMaxprice > 5000)) {
			lMessage = "请把价格设定在1000～5000元范围之内！";
		} else if ((aNurseType.equals("住家保姆") || aNurseType.equals("老人看护")) && (aMinPrice < 3000 || aMaxprice > 9000)) {
			lMessage = "请把价格设定在3000～9000元范围之内！";
		} else if (aNurseType.equals("月嫂") && (aMinPrice < 5000 || aMaxprice > 15000)) {
			lMessage = "请把价格设定在5000～15000元范围之内！";
		} else if (aNurseType.equals("育儿嫂") && (aMinPrice < 3000 || aMaxprice > 9000)) {
			lMessage = "请把价格设定在3000～9000元范围之内！";
		} else if (aNurseType.equals("入户早教") && (aMinPrice < 150 || aMaxprice > 300)) {
			lMessage = "请把价格设定在150～300元范围之内！";
		}
		
		return lMessage;
	}
	
	
}
