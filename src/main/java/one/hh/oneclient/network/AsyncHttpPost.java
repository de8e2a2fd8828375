/*
 * POST form of BaseRequest: it keeps the parameter gathering, parsing and callbacks of run() and
 * changes only how the request is sent.
 */
package one.hh.oneclient.network;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import one.hh.oneclient.utils.RequestParameter;
import one.hh.oneclient.utils.exception.NetException;

/**
 * 异步POST请求（表单提交，UTF-8）
 */
public class AsyncHttpPost extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public AsyncHttpPost(ParseHandler handler, String url, List<RequestParameter> parameter,
                         RequestResultCallback requestCallback) {
        super(handler, url, parameter, requestCallback);
    }

    /**
     * run() builds the parameter map and calls this in place of the base GET, so the same map
     * reaches doPost instead of doGet.
     */
    @Override
    protected String request(Map<String, String> params) throws IOException, NetException {
        return new HttpHelper().doPost(url, params);
    }
}
