/*
 * droid-fu 的 StringSupport 的替代（Maven Central 上没有 droid-fu）：把驼峰名按字符类别拆开，
 * 用下划线连接并转成小写，如 "ImageCache" → "image_cache"。
 */
package com.github.droidfu.support;

import java.util.Locale;

public class StringSupport {

	public static String underscore(String camelCaseString) {
		StringBuilder result = new StringBuilder();
		int start = 0;
		for (int i = 1; i < camelCaseString.length(); i++) {
			int type = Character.getType(camelCaseString.charAt(i));
			int prevType = Character.getType(camelCaseString.charAt(i - 1));
			if (type == prevType) {
				continue;
			}
			// 大写后接小写时，最后一个大写字母归下一段（"HTTPServer" → http_server）
			int end = type == Character.LOWERCASE_LETTER && prevType == Character.UPPERCASE_LETTER ? i - 1 : i;
			if (end > start) {
				result.append(camelCaseString, start, end).append('_');
				start = end;
			}
		}
		result.append(camelCaseString.substring(start));
		return result.toString().toLowerCase(Locale.US);
	}
}
