/*
 * Form parameters in insertion order; a repeated key replaces its value but keeps its first
 * position.
 */
package one.hh.oneclient.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数（按加入顺序保存的键值对，以表单方式提交）
 */
public class RequestParams {

    Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }
}
