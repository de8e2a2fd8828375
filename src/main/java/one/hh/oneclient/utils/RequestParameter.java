/*
 * Name/value pair set once in the constructor and afterwards only read through its two getters.
 */
package one.hh.oneclient.utils;

/**
 * 请求参数（名称/值）
 */
public class RequestParameter {

    private String name;
    private String value;

    public RequestParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
