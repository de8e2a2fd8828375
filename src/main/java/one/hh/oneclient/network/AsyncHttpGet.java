/*
 * GET form of BaseRequest, built with the same four arguments and run the same way on the request
 * pool.
 */
package one.hh.oneclient.network;

import java.util.List;

import one.hh.oneclient.utils.RequestParameter;

/**
 * 异步GET请求（参数拼在url后）
 */
public class AsyncHttpGet extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * Overrides nothing, so run() sends through the inherited request(), which calls
     * HttpHelper.doGet.
     */
    public AsyncHttpGet(ParseHandler handler, String url, List<RequestParameter> parameter,
                        RequestResultCallback requestCallback) {
        super(handler, url, parameter, requestCallback);
    }
}
