/*
 * 人人网 SDK 的替身：分享一个链接（share/url/put）的参数，url 必填。
 */
package com.renn.rennsdk.param;

public class PutShareUrlParam extends RennParam {

	public PutShareUrlParam() {
		super("url");
	}

	public void setComment(String comment) {
		put("comment", comment);
	}

	public void setUrl(String url) {
		put("url", url);
	}
}
