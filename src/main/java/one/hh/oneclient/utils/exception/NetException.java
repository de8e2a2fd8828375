/*
 * Checked exception carrying only a message, used to report a failed network request.
 */
package one.hh.oneclient.utils.exception;

/**
 * 网络请求异常（服务器返回非成功状态等）
 */
public class NetException extends Exception {

    private static final long serialVersionUID = 1L;

    public NetException(String message) {
        super(message);
    }
}
