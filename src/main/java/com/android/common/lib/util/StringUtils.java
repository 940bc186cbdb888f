/*
 * Helpers for formatting numbers, comparing strings, reading streams and checking charsets.
 * getMinString asks getEffectiveDecimalNumber for the fewest decimals that reproduce a value, then
 * formats with getRoundString. readInputStreamString buffers the whole stream before decoding it
 * as UTF-8. getCharEncode tests charsets in a fixed order through isCharEncode, and transcode
 * passes a string through a charset's bytes and back.
 */
package com.android.common.lib.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class StringUtils {
	private static final int CACHE_SIZE = 1024 * 4;
	
	/**
	 * 对数据进行四舍五入及指定位数的字符串的返回
	 * @param data: 数据
	 * @param len :小数的位数
	 * @return String
	 */
	public static String getRoundString(double data,int len){
		String str = null;
		// With len 0 the rounded whole number is printed with no decimal point; a negative len
		// leaves the result null.
		if (len == 0){
			str = new StringBuilder(String.valueOf(Math.round(data))).toString();
		}else if (len > 0){
			// Round at len decimals, then pad to exactly len digits. For example, 3.14159 with len
			// 2 gives round(314.159)=314, then 314/100=3.14, printed as "3.14".
			str = String.format("%." + len + "f", (Math.round(data * Math.pow(10, len)) / (Math.pow(10, len))));
		}
		return str;
	}
	
	/**
	 * 对数据进行四舍五入及指定位数的字符串的返回
	 * @param data: 数据
	 * @param len :小数的位数
	 * @return String
	 */
	public static String getRoundString(float data,int len){
		String str = null;
		if (len == 0){
			// Math.round on a float yields an int, so no decimal point is printed.
			str = new StringBuilder(String.valueOf(Math.round(data))).toString();
		}else if (len > 0){
			str = String.format("%." + len + "f", (Math.round(data * Math.pow(10, len)) / (Math.pow(10, len))));
		}
		return str;
	}
	
	/**
	 * 按有效小数位数返回最短的字符串
	 * @param value
	 * @return String
	 */
	public static String getMinString(double value){
		return getRoundString(value,getEffectiveDecimalNumber(value));
	}
	
	/**
	 * 按有效小数位数返回最短的字符串
	 * @param value
	 * @return String
	 */
	public static String getMinString(float value){
		// Going through Float.toString keeps the float's short decimal form, so 0.1f becomes 0.1
		// and not 0.10000000149011612.
		double data = Double.parseDouble(Float.toString(value));
		return getRoundString(data,getEffectiveDecimalNumber(data));
	}
	
	/**
	 * 获取小数位数
	 * @param value
	 * @return int
	 */
	public static int getEffectiveDecimalNumber(double value){
		// Raise n until rounding to n decimals gives back exactly value. For example, 2.5 fails at
		// n=0 (round gives 3) and matches at n=1, so the result is 1.
		int n = 0;//小数有效位数
		while (true){
			double data1 = Math.round(value * Math.pow(10, n)) / (Math.pow(10, n));
			if (value == data1){
				break;
			}
			n++;
		}
		return n;
	}
	
	public static boolean isEquals(String str1,String str2){
		// Two nulls count as equal, and a single null never equals a string.
		if ((str1 == null && str2 == null) || (str1 != null && str2 != null && str1.equals(str2))){
            return true;
        } else {
            return false;
        }
	}
	
	public static boolean isEqualsIgnoreNull(String str1,String str2){
		// Also treats null and "" as equal, because TextUtils.isEmpty is true for both.
		if(isEquals(str1, str2) || (TextUtils.isEmpty(str1) == true && TextUtils.isEmpty(str2) == true)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 读取输入流的String值(UTF-8)
	 * @param is
	 * @return String
	 */
	public static String readInputStreamString(InputStream is){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int bufferLen = 0;
		byte[] buffer = new byte[CACHE_SIZE];
		try {
			while (true){
				// Reads up to 4096 bytes per pass; -1 marks the end of the stream.
				bufferLen = is.read(buffer, 0, buffer.length);
				if (bufferLen == -1){
					break;
				}
				bos.write(buffer, 0, bufferLen);
			}
			// 读完后整体解码，避免多字节字符被缓冲区截断
			return new String(bos.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// Returns null on read failure. The stream is never closed here, so the caller keeps
			// ownership of it.
			return null;
		}
	}
	
	/**
	 * 得到字符串的编码格式
	 * @param str
	 * @return
	 */
	public static String getCharEncode(String str) {
	    String charEncode = "";
	    // The first charset in this order whose round trip reproduces str wins. If none does, the
	    // result is an empty string.
	    if (StringUtils.isCharEncode(str, "GBK2312")) {
	        charEncode = "GBK2312";
	    } else if (StringUtils.isCharEncode(str, "GBK")) {
	        charEncode = "GBK";
	    } else if (StringUtils.isCharEncode(str, "GB18030")) {
	        charEncode = "GB18030";
	    } else if (StringUtils.isCharEncode(str, "ISO-8859-1")) {
	        charEncode = "ISO-8859-1";
	    } else if (StringUtils.isCharEncode(str, "UTF-8")) {
	        charEncode = "UTF-8";
	    } //end if
	    return charEncode;
	}//end method
	
	public static boolean isCharEncode(String str, String charEncode) {
	    try {
	        // A charset passes when encoding and then decoding gives back the identical string.
	        if (str.equals(new String(str.getBytes(charEncode),charEncode))) {
	           return true;    
	        } else {
	           return false;    
	        } //end if
	    } catch (UnsupportedEncodingException ex) {
	        return false;
	    } //end try
	}//end method
	
	public static String transcodeToGBK(String str) {
	    return StringUtils.transcode(str, "GBK");
	}//end method
	
	public static String transcodeToUTF8(String str) {
	    return StringUtils.transcode(str, "UTF-8");
	}//end method
	
	public static String transcode(String str, String charEncode) {
	    // A null or empty charset name falls back to UTF-8.
	    if (charEncode == null || "".equals(charEncode)) {
	        charEncode = "UTF-8";
	    } //end if
	    String temp = "";
	    try {
	        // Characters the charset cannot encode come back altered. If the charset is
	        // unsupported, the result stays "".
	        temp = new String(str.getBytes(charEncode), charEncode);
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	    } //end try
	    return temp;
	}//end method
}
