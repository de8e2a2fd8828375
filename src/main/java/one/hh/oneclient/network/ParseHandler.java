/*
 * Converts a raw string into whatever object an implementation returns.
 */
package one.hh.oneclient.network;

/**
 * 备注：数据解析
 */
public interface ParseHandler {

    public Object handle(String temp);
}
