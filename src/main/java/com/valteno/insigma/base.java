package com.valteno.insigma;

import android.util.Base64;

public class base {
	/*
	 * 字符串编码转换的实现方法 
	 * 
	 * @param str 要编码的字符串
	 * @return 两次base64编码后的字符串
	 */
	public static String encrypt(String str) {
		// Uses the platform default charset; DEFAULT adds line breaks, so the first result holds
		// newlines that the second pass encodes too.
		String firstPass = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);// 第一次base64编码
		return Base64.encodeToString(firstPass.getBytes(), Base64.DEFAULT);// 第二次base64编码
	}

}
