/*
 * Static, stateless helpers for string checks, signing, path handling and check digits. They cover
 * a code lookup through WorkBusiness, RSA signing of text with a Base64 key, literal substring
 * replacement, null and blank tests, regex checks for names, addresses and hometowns, and a
 * Luhn-style check digit. Only two methods depend on others: getFileName uses isEmpty, and
 * isValidCheckDigit relies on computeCheckDigit returning 'N' for input it cannot use.
 */
package com.brinero.jiawu.overall.util;

import android.content.Context;

import com.brinero.jiawu.business.work.WorkBusiness;

import java.io.File;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *常用工具类
 *
 */
public class CommonUtils {
	
	/**
	 * 根据工号获取校验码
	 * @param jobNum 工号
	 * @param context
	 * @return 校验码，没有时返回空字符串
	 */
	public static String getCommitCode(String jobNum, Context context){
		// Starts empty so callers get an empty string rather than null when the lookup finds
		// nothing.
		String checkCode = "";
		// A new WorkBusiness is built from the context on every call; a non-empty result from
		// getWorkName is returned unchanged.
		WorkBusiness workBusiness = new WorkBusiness(context);
		String jwd = workBusiness.getWorkName(jobNum);
		if(jwd != null && !jwd.equals("")){
			checkCode = checkCode+jwd;
		}
		return checkCode;
	}

	/***
	 * RSA加签
	 * @param content 加签的内容
	 * @param privateKey 加签的密钥
	 * @return 签名，出错时返回null
	 */
	public static String signWithPrivateKey(String content, String privateKey) {
		String charset = "UTF-8";
		String RSA_KEY_ALGORITHM = "RSA";
		String RSA_SIGNATURE_ALGORITHM = "SHA1WithRSA";
		String signature = null;
		try {
			// The key text is decoded with Base64Codec into PKCS#8 bytes; a key that does not
			// decode or parse as RSA throws and falls to the catch.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance(RSA_KEY_ALGORITHM);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			java.security.Signature sign = java.security.Signature.getInstance(RSA_SIGNATURE_ALGORITHM);
			sign.initSign(priKey);
			// The content is signed as UTF-8 bytes, so a verifier must use the same encoding to
			// match.
			sign.update(content.getBytes(charset));
			// The raw signature bytes are encoded with Base64Codec so they can travel as text.
			signature = Base64Codec.encode(sign.sign());
		} catch (Exception e) {
			// Any failure, from key parsing to signing, yields null instead of throwing, so
			// callers must check for null.
			e.printStackTrace();
			return null;
		}
		return signature;
	}

	/**
	 * 将字符串中所有的from替换为to（不使用正则表达式）
	 * @param in
	 * @param from
	 * @param to
	 * @return String
	 */
	public static String replaceAll(String in, String from, String to) {

		// A null input gives an empty string, while a null from throws when its length is read
		// below.
		if (in == null)
			return "";

		int index = -1;
		int fromLen = from.length();
		int inLen = in.length();
		int oldIndex = 0;
		String result = "";

		// 第一次匹配
		index = in.indexOf(from, oldIndex);
		// Each pass copies the text before the match, then the replacement, and jumps past the
		// match; e.g. in "a-b-c" with from "-" and to "+" the result grows to "a+", then "a+b+",
		// and the tail step adds "c".
		while (index >= 0 && oldIndex < inLen) {
			result += in.substring(oldIndex, index);
			result += to;
			oldIndex = index + fromLen;
			// 从某一位开始匹配
			index = in.indexOf(from, oldIndex);
		}
		// Appends whatever follows the last match; skipped when a match ended exactly at the end
		// of the input.
		if (oldIndex < inLen) {
			result += in.substring(oldIndex, inLen);
		}
		return result;
	}
	
	/**
	 * Whitespace-only strings count as blank here, unlike isEmpty, which is true only for null or
	 * zero length.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
	 
	public static boolean isEmpty(String value) {
		return null == value || "".equals(value);
	}
	/**
	 * 判断是否为有效姓名(中文、字母,可含间隔号·)
	 * @param str
	 * @return
	 */
	public static boolean matchesPatternA(String str){
		
		Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z·]+$");
		Matcher m = p.matcher(str);
		boolean b = m.matches();
		return b;
	}
	
	/**
	 * 判断是否为有效地址(中文、字母、数字及常用符号)
	 * @param str
	 * @return
	 */
	public static boolean matchesPatternB(String str){
		
		// Adds digits, whitespace and the listed ASCII and full-width punctuation to the ideograph
		// and letter set; the hyphen is escaped so it is not read as a range.
		Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9#\\-()（）、，,.·\\s]+$");
		Matcher m = p.matcher(str);
		boolean b = m.matches();
		return b;
	}
	/**
	 * 判断是否为有效籍贯(中文,选择器给出的省、市之间有一个空格)
	 * @param str
	 * @return
	 */
	public static boolean matchesPatternC(String str){
		
		// Ideograph runs separated by single spaces: two runs joined by one space match, but a
		// leading, trailing or doubled space fails.
		Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5]+( [\\u4e00-\\u9fa5]+)*$");
		Matcher m = p.matcher(str);
		boolean b = m.matches();
		return b;
	}
	
	/**
	 * 判断字符串是否匹配指定的正则表达式
	 * @param str
	 * @return
	 */
	public static boolean matchesPatternD(String str){
		
		Pattern p = Pattern.compile("");
		Matcher m = p.matcher(str);
		boolean b = m.matches();
		return b;
	}
	
	/**
	 * 将输入值映射为对应的结果值
	 * @param inputValue
	 * @return
	 */
	public static String mapValue(String inputValue){
		String mapResult = "";
		if((inputValue.equals("") || inputValue.equals("")) || 
				(inputValue.equals("") || inputValue.equals("")) || 
				inputValue.equals("")){
			mapResult = "";
		}else if( inputValue.equals("")){
			mapResult = "";
		}else if((inputValue.equals("") || inputValue.equals("")) || inputValue.equals("")){
			mapResult = "";
		}
		else if((inputValue.equals("") || inputValue.equals("")) ||inputValue.equals("")||  
				(inputValue.equals("") || inputValue.equals(""))||
				(inputValue.equals("") || inputValue.equals(""))||inputValue.equals("")||
				inputValue.equals("")||inputValue.equals("")){
			mapResult = "";
		}else if((inputValue.equals("") || inputValue.equals(""))||inputValue.equals("")){
			mapResult = "";
		}
		else if(inputValue.equals("") || inputValue.equals("")){
			mapResult = "";
		}
		else if(inputValue.equals("")){
			mapResult = "";
		}
		else if(inputValue.equals("") || inputValue.equals("")||inputValue.equals("")||inputValue.equals("")){
			mapResult = "";
		}
		return mapResult;
	}
	
	
	/**
	 * 利用字符串分割获取文件的名字
	 * @param filePath 文件路径 
	 * @return fileName 文件名
	 */
	public static String getFileName(String filePath) {
		// filePath must be non-null since trim is called first; a whitespace-only path returns an
		// empty string.
		if (CommonUtils.isEmpty(filePath.trim())) {
			return "";
		}
		// With no separator lastIndexOf gives -1, so the whole path comes back; on Android, where
		// the separator is a slash, "a/b.txt" yields "b.txt".
		String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
		return fileName;
	}
	
	
	/**
	 * 转换成大写
	 * @param value
	 * @return 大写的字母
	 */
	public static String upperCase(String value){
		// Uses the default locale's case rules; a null value throws.
		return value.toUpperCase();
	}
	/***
	 * 校验码(判断最后一位是否为正确的校验位)
	 * @param value 需要验证的字符串
	 * @return true 正确, false 错误
	 */
	public static boolean isValidCheckDigit(String value) {
		// Empty input is rejected; a null value throws here.
		if (value.isEmpty()) {
			return false;
		}
        // The last character is the claimed check digit and the rest is the payload; e.g. "125"
        // splits into '5' and "12".
        char lastChar = value.charAt(value.length() - 1);
        //对传入的字符串截取位数,去掉最后一位
		String number = value.substring(0, value.length()-1);
		
		//获取正确的校验码
        char checkChar = computeCheckDigit(number);
        // A one-character value leaves an empty payload, and a payload with non-digits also gives
        // 'N', so both are rejected.
        if (checkChar == 'N') {
            return false;
        }
        
        //校验对错
        return lastChar == checkChar;
    }

    /**
     * 计算校验码
     *
     * @param digits 需要计算校验码的数字串
     * @return '0'-'9','N'.   N表示输入无效
     */
    public static char computeCheckDigit(String digits) {
        // Only ASCII digit strings pass, since \d without flags matches just 0-9; anything else
        // returns 'N'.
        if (digits == null || digits.trim().length() == 0 || !digits.matches("\\d+")) {
            return 'N';
        }
        digits = digits.trim();
        char[] digitCharArray = digits.toCharArray();

        // 各位之和（从最后一位起隔位乘2）
        int sum = 0;
        int count = 0;
        // Walks from the rightmost digit, doubling every other digit starting with the rightmost
        // one and adding the digits of each product, as in the Luhn scheme.
        for (int i = digitCharArray.length - 1; i >= 0; i--) {
            int digit = digitCharArray[i] - 48;
            if (count % 2 == 0) {
                digit *= 2;
                // Adds the two digits of a doubled value: 14 becomes 1+4=5, and values below 10
                // stay as they are.
                digit = digit / 10 + digit % 10;//如果digit为10-18，那么计算digit%10,计算第二位
            }
            sum += digit;
            count++;
        }

        // The check digit brings the total to a multiple of ten; e.g. for "12", 2 doubled is 4,
        // plus 1 gives 5, so 10-5 gives '5'.
        if (sum % 10 == 0) {
            return '0';
        } else {
            return (char) (10 - sum % 10 + 48);
        }
    }
}
