/*
 * Converts between byte arrays and standard Base64 text that uses the "+" and "/" alphabet and "="
 * padding. encode turns each 3-byte group into 4 characters through encodeTable and pads the final
 * partial group. decode first strips whitespace in place, maps characters back through
 * decodeTable, and rejects malformed input by returning null. Both tables are static and built
 * once, before either method runs.
 */
package com.brinero.jiawu.overall.util;

/**
 * Base64 codec.
 */
public final class Base64Codec {
    /**
     * Index is a 6-bit value from 0 to 63, for example 0 maps to 'A', 26 to 'a' and 63 to '/'.
     */
    private static final char[] encodeTable = new char[] { 
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
        'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
        'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
        'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 
        'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 
        'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 
        'w', 'x', 'y', 'z', '0', '1', '2', '3', 
        '4', '5', '6', '7', '8', '9', '+', '/'
    };

    /**
     * Indexed by character code below 128; the value is the character's 6-bit value, or -1 for any
     * character outside the alphabet, including '=' and whitespace.
     */
    private static final byte[] decodeTable = new byte[128];

    static {
        // Every slot is set to -1 first, so the loops below overwrite only the 64 alphabet
        // entries.
        for (int i = 0; i < decodeTable.length; ++i) {
            decodeTable[i] = -1;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    public static String encode(byte[] input) {
        if ( input == null )
            return null;
        // Null input returns null and empty input returns "". Otherwise the output holds
        // ceil(n/3)*4 characters.
        int num_bits = input.length * 8;
        if ( num_bits == 0 )
            return "";
        // The remainder after whole 24-bit groups is always 0, 8 or 16 bits. For example, 5 bytes
        // give 40 bits: one full group plus 16 bits, so 8 characters.
        int padding = num_bits % 24;
        int fullGroups = num_bits / 24;
        int totalChars = fullGroups;
        if ( padding != 0 )
            totalChars++;
        totalChars *= 4;
        char[] encoded = new char[totalChars];
        int pos = 0;
        int index = 0;
        for ( int group = 0; group < fullGroups; group++ ) {
            byte b1234 = input[pos++];
            byte b567 = input[pos++];
            byte b89 = input[pos++];
            byte b6 = (byte) ( b567 & 0x0f );
            byte b2 = (byte) ( b1234 & 0x03 );
            // A right shift copies the sign bit of a negative byte, and the XOR clears those
            // copied bits. For example, -1 >> 2 ^ 0xc0 casts to 63, which is the unsigned result.
            byte b12345678 = b1234 >= 0 ? (byte) ( b1234 >> 2 ) : (byte) ( ( b1234 >> 2 ) ^ 0xc0 );
            byte b34567 = b567 >= 0 ? (byte) ( b567 >> 4 ) : (byte) ( ( b567 >> 4 ) ^ 0xf0 );
            byte b789 = b89 >= 0 ? (byte) ( b89 >> 6 ) : (byte) ( ( b89 >> 6 ) ^ 0xfc );
            // Trace for the bytes 0x4D 0x61 0x6E: 77>>2=19 gives 'T'; 6|1<<4=22 gives 'W';
            // 1|1<<2=5 gives 'F'; 110&0x3f=46 gives 'u'; the result is "TWFu".
            encoded[index++] = encodeTable[b12345678];
            encoded[index++] = encodeTable[b34567 | b2 << 4];
            encoded[index++] = encodeTable[b789 | b6 << 2];
            encoded[index++] = encodeTable[b89 & 0x3f];
        }

        if ( padding == 8 ) {
            // One byte is left over, so its 8 bits fill two characters, with the low 2 bits
            // shifted to the top of the second, and "==" follows.
            byte b1 = input[pos];
            byte b2 = (byte) ( b1 & 3 );
            byte b1234 = b1 >= 0 ? (byte) ( b1 >> 2 ) : (byte) ( ( b1 >> 2 ) ^ 0xc0 );
            encoded[index++] = encodeTable[b1234];
            encoded[index++] = encodeTable[b2 << 4];
            encoded[index++] = '=';
            encoded[index++] = '=';
        }
        else if ( padding == 16 ) {
            // Two bytes are left over, so their 16 bits fill three characters and a single '='
            // follows.
            byte b1 = input[pos];
            byte b2 = input[pos + 1];
            byte b3 = (byte) ( b2 & 0xf );
            byte b4 = (byte) ( b1 & 3 );
            byte b5 = b1 >= 0 ? (byte) ( b1 >> 2 ) : (byte) ( ( b1 >> 2 ) ^ 0xc0 );
            byte b6 = b2 >= 0 ? (byte) ( b2 >> 4 ) : (byte) ( ( b2 >> 4 ) ^ 0xf0 );
            encoded[index++] = encodeTable[b5];
            encoded[index++] = encodeTable[b6 | b4 << 4];
            encoded[index++] = encodeTable[b3 << 2];
            encoded[index++] = '=';
        }
        
        return new String(encoded);
     
    }

	/**
	 * Only space, CR, LF and tab count as whitespace; any other stray character later makes decode
	 * return null.
	 */
	private static boolean isWhitespace(char ch) {
		return ch == 0x20 || ch == 0xd || ch == 0xa || ch == 0x9;
	}

	/**
	 * Removes white space characters from the array in place, moving the remaining
	 * characters to the front; characters after the returned length are left as they were.
	 * 
	 * @param c input characters, to separate out the white space character.
	 * @return the length of the real input (exclude those white space character).
	 */
	private static int compactWhitespace(char[] c) {
		if (c == null)
			return 0;
		int index = 0;
		for (char temp : c) {
			if (!isWhitespace(temp)) {
				c[index++] = temp;
			}
		}
		return index;
	}

    public static byte[] decode(String text) {
        if ( text == null )
            return null;
        char inputCopy[] = text.toCharArray();
        // Whitespace is removed before the length check, so line-wrapped input decodes. Input that
        // is empty or only whitespace returns an empty array.
        int copyLen = compactWhitespace(inputCopy);
        if ( copyLen % 4 != 0 )
            return null;
        copyLen /= 4;
        if ( copyLen == 0 )
            return new byte[0];
        // The buffer is sized for all groups at three bytes each, then trimmed when the last group
        // carries padding.
        byte decoded[] = new byte[copyLen * 3];
        int pos = 0;
        int sixBits = 0;
        int decodePos = 0;
        // The last group is handled on its own below, because it alone may contain '='. A '=' in
        // any earlier group fails isBase64Char and gives null.
        for ( int basePos = 0; basePos < copyLen - 1; basePos++ ) {
            char b1 = inputCopy[pos++];
            if ( isBase64Char(b1) ){
            	b1 = (char) decodeTable[b1];
            }else {
            	return null;
            }
            char b2 = inputCopy[pos++];
            if ( isBase64Char(b2) ){
            	b2 = (char) decodeTable[b2];
            }else {
            	return null;
            }
            char b3 = inputCopy[pos++];
            if ( isBase64Char(b3) ){
            	b3 = (char) decodeTable[b3];
            }else {
            	return null;
            }
            char b4 = inputCopy[pos++];
            if ( isBase64Char(b4) ){
            	b4 = (char) decodeTable[b4];
            }else {
            	return null;
            }           
            // The four 6-bit values are packed into 24 bits and then split into three bytes, high
            // byte first.
            sixBits = b1 << 18 | b2 << 12 | b3 << 6 | b4;
            decoded[decodePos++] = (byte) (sixBits >> 16);
            decoded[decodePos++] = (byte) (sixBits >> 8 & 0xff);
            decoded[decodePos++] = (byte) (sixBits & 0xff);
        }

        // last group of four characters, which may carry padding
        pos = (copyLen - 1) * 4;
        
        char b1 = inputCopy[pos++];
        if ( isBase64Char(b1) ){
        	b1 = (char) decodeTable[b1];
        }else {
        	return null;
        }
        char b2 = inputCopy[pos++];
        if ( isBase64Char(b2) ){
        	b2 = (char) decodeTable[b2];
        }else {
        	return null;
        }
        char b3 = inputCopy[pos++];
        char b4 = inputCopy[pos++];
        // The last group has no padding, so the full buffer is returned as is.
        if ( isBase64Char(b3) && isBase64Char(b4) ) {
            b3 = (char) decodeTable[b3];
            b4 = (char) decodeTable[b4];
            sixBits = b1 << 18 | b2 << 12 | b3 << 6 | b4;
            decoded[decodePos++] = (byte) (sixBits >> 16);
            decoded[decodePos++] = (byte) (sixBits >> 8 & 0xff);
            decoded[decodePos++] = (byte) (sixBits & 0xff);
            return decoded;
        }
        
        // For "QQ==", b1 and b2 are both 16, and the byte is 16<<2 | 16>>4 = 65. Any nonzero low 4
        // bits in b2 would be data with no byte to hold it, so null is returned.
        if ( isPadding(b3) && isPadding(b4) ) {
            // one byte left
            if ((b2 & 0xf) != 0)
                return null;
            byte temp[] = new byte[decodePos + 1];
            System.arraycopy(decoded, 0, temp, 0, decodePos);
            temp[decodePos] = (byte) (b1 << 2 | b2 >> 4);
            return temp;
        }
        
        // b3 is still the raw character here, so it is looked up now. Its low 2 bits must be zero
        // for the same reason.
        if ( !isPadding(b3) && isPadding(b4) ) {
            // two bytes left
            byte b3Bits = decodeTable[b3];
            if ((b3Bits & 3) != 0)
                return null;
            byte temp[] = new byte[decodePos + 2];
            System.arraycopy(decoded, 0, temp, 0, decodePos);
            temp[decodePos] = (byte) (b1 << 2 | b2 >> 4);
            temp[decodePos + 1] = (byte) ((b2 & 0xf) << 4 | b3Bits >> 2 & 0xf);
            return temp;
        }
        // Any other pattern, such as '=' followed by a letter, returns null.
        return null;
     
    }

	private static boolean isPadding(char c) {
		return c == '=';
	}

	private static boolean isBase64Char(char c) {
		// Checked before indexing, so characters at or above 128 never index past the table.
		if (c >= 128)
			return false;
		return decodeTable[c] != -1;
	}
}
