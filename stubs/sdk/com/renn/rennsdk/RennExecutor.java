/*
 * 人人网 SDK 的替身：只保留异步请求的回调接口 CallBack。
 */
package com.renn.rennsdk;

public class RennExecutor {

	public interface CallBack {

		void onSuccess(RennResponse response);

		void onFailed(String errorCode, String errorMessage);
	}
}
