/*
 * Delivers either the request's result object or the failing exception.
 */
package one.hh.oneclient.network;

/**
 * 描述：请求结果回调接口
 */
public interface RequestResultCallback {
    public void onSuccess(Object result);

    public void onFail(Exception e);
}
