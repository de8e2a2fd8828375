/*
 * 人人网 SDK 的替身：分享一条状态（status/share）的参数，ownerId 与 statusId 必填。
 */
package com.renn.rennsdk.param;

public class ShareStatusParam extends RennParam {

	public ShareStatusParam() {
		super("ownerId", "statusId");
	}

	public void setContent(String content) {
		put("content", content);
	}

	public void setOwnerId(Long ownerId) {
		put("ownerId", ownerId);
	}

	public void setStatusId(Long statusId) {
		put("statusId", statusId);
	}
}
