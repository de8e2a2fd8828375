/*
 * 人人网 SDK 的替身：发请求。未登录时抛 RennException；缺必填参数时回 onFailed，
 * 否则记下参数（posted，供测试查看）并回 onSuccess，都在主线程。
 */
package com.renn.rennsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.RennParam;

public class RennService {

	/** 已发出的请求参数 */
	public static final List<Map<String, String>> posted = new ArrayList<Map<String, String>>();

	private final RennClient mClient;

	RennService(RennClient client) {
		mClient = client;
	}

	public void sendAsynRequest(RennParam param, final RennExecutor.CallBack callBack) throws RennException {
		if (!mClient.isLogin()) {
			throw new RennException("not login");
		}
		final String missing = param.missing();
		if (missing == null) {
			synchronized (posted) {
				posted.add(param.toMap());
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (missing == null) {
					callBack.onSuccess(new RennResponse());
				} else {
					callBack.onFailed("invalid_request", "missing " + missing);
				}
			}
		});
	}
}
