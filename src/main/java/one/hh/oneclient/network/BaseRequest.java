/*
 * One network call packaged as a Runnable so DefaultThreadPool or any executor can run it. run()
 * copies the parameter list into a map, sends it through request() (GET here, POST in
 * AsyncHttpPost), trims the body and passes it through the optional parser. The callback gets
 * exactly one call per run: onSuccess with the parsed object or raw string, or onFail with the
 * exception.
 */
package one.hh.oneclient.network;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import one.hh.oneclient.utils.RequestParameter;
import one.hh.oneclient.utils.exception.NetException;

/**
 * 网络请求基类：在线程池中执行，有解析器时回调解析结果，否则回调响应内容；出错回调onFail
 */
public class BaseRequest implements Runnable, Serializable {

    private static final long serialVersionUID = 1L;

    /** 请求地址 */
    protected String url;
    /** 请求参数 */
    protected List<RequestParameter> parameter;
    /** 响应解析器，可为null */
    protected ParseHandler handler;
    /** 结果回调 */
    protected RequestResultCallback requestCallback;

    public BaseRequest() {
    }

    public BaseRequest(ParseHandler handler, String url, List<RequestParameter> parameter,
                       RequestResultCallback requestCallback) {
        this.handler = handler;
        this.url = url;
        this.parameter = parameter;
        this.requestCallback = requestCallback;
    }

    /**
     * 发送请求并返回响应内容（默认GET，POST由子类覆盖）
     */
    protected String request(Map<String, String> params) throws IOException, NetException {
        return new HttpHelper().doGet(url, params);
    }

    @Override
    public void run() {
        // The map is a LinkedHashMap, so parameters keep their list order; a repeated name keeps
        // its first position but takes the last value.
        Object result;
        // Everything that can fail sits inside this try, including a null parameter list or a null
        // body from request(); either becomes an exception and goes to onFail.
        try {
            Map<String, String> params = new LinkedHashMap<String, String>();
            for (RequestParameter p : parameter) {
                params.put(p.getName(), p.getValue());
            }
            String content = request(params).trim();
            result = (handler != null) ? handler.handle(content) : content;
        } catch (Exception e) {
            requestCallback.onFail(e);
            return;
        }
        // Called outside the try, so an exception thrown by onSuccess is not reported through
        // onFail. Both callbacks run on whatever thread runs this request, not the UI thread.
        requestCallback.onSuccess(result);
    }
}
