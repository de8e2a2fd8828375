/*
 * 人人网 SDK 的替身：请求参数的基类，参数存成键值表，并能指出缺了哪个必填参数。
 */
package com.renn.rennsdk.param;

import java.util.HashMap;
import java.util.Map;

import android.text.TextUtils;

public abstract class RennParam {

	private final Map<String, String> mParams = new HashMap<String, String>();
	private final String[] mRequired;

	protected RennParam(String... required) {
		mRequired = required;
	}

	protected void put(String key, Object value) {
		mParams.put(key, value == null ? null : String.valueOf(value));
	}

	public Map<String, String> toMap() {
		return new HashMap<String, String>(mParams);
	}

	/** 缺少的第一个必填参数，齐全时为 null */
	public String missing() {
		for (String key : mRequired) {
			if (TextUtils.isEmpty(mParams.get(key))) {
				return key;
			}
		}
		return null;
	}
}
