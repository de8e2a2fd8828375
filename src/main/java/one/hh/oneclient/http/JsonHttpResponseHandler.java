/*
 * Subclasses override the callbacks they need; the empty defaults drop results. sendResponse runs
 * on the worker thread and trims the body. Text starting with "{" is parsed as a JSONObject, other
 * text goes to onSuccess(String), and a parse error goes to onFailure. Every callback is posted to
 * the main looper.
 */
package one.hh.oneclient.http;

import android.os.Handler;
import android.os.Looper;

import one.hh.oneclient.network.FunctionOfUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON响应处理器（仿loopj）：响应为JSON对象时回调onSuccess(JSONObject)，
 * 其它文本回调onSuccess(String)，出错回调onFailure；回调都在主线程执行
 */
public class JsonHttpResponseHandler {

    /** 请求的接口 */
    protected FunctionOfUrl.Function function;
    /** 请求参数 */
    protected RequestParams params;

    public JsonHttpResponseHandler(FunctionOfUrl.Function function, RequestParams params) {
        this.function = function;
        this.params = params;
    }

    public void onSuccess(JSONObject response) {
    }

    public void onSuccess(String response) {
    }

    public void onFailure(Throwable error) {
    }

    /**
     * 在工作线程解析响应内容，再到主线程回调
     */
    void sendResponse(String content) {
        final String text = content.trim();
        // "[1,2]" or "ok" goes to onSuccess(String), while "{}" is parsed into an empty object.
        if (text.startsWith("{")) {
            final JSONObject json;
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                sendFailure(e);
                return;
            }
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onSuccess(json);
                }
            });
        } else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onSuccess(text);
                }
            });
        }
    }

    void sendFailure(final Throwable error) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onFailure(error);
            }
        });
    }

    private void runOnMainThread(Runnable callback) {
        // Building a Handler on the main Looper lets this be called from any thread.
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
