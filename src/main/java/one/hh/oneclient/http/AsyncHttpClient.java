/*
 * Sends a form POST on the shared DefaultThreadPool and routes the result to a
 * JsonHttpResponseHandler. An exception from HttpHelper.doPost goes to sendFailure; otherwise the
 * body goes to sendResponse.
 */
package one.hh.oneclient.http;

import one.hh.oneclient.network.DefaultThreadPool;
import one.hh.oneclient.network.HttpHelper;

/**
 * 异步HTTP客户端（仿loopj的AsyncHttpClient）：在线程池中发送表单POST，结果交给响应处理器
 */
public class AsyncHttpClient {

    public void post(final String url, final RequestParams params,
                     final JsonHttpResponseHandler responseHandler) {
        DefaultThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String content;
                try {
                    content = new HttpHelper().doPost(url, params.urlParams);
                } catch (Exception e) {
                    responseHandler.sendFailure(e);
                    // Returning here keeps a failed request from also reaching sendResponse.
                    return;
                }
                responseHandler.sendResponse(content);
            }
        });
    }
}
