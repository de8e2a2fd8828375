package one.hh.oneclient.network;

/**
 * 同步httpget请求
 */
public class SyncHttpGet extends BaseRequest {
    /**
     * 	序列化版本号
     */
    private static final long serialVersionUID = -7690078845843324399L;
}
