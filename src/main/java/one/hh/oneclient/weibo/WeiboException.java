/*
 * Checked exception carrying only a message, for errors reported back by the Weibo callbacks.
 */
package one.hh.oneclient.weibo;

/**
 * 微博接口回调（onError）的异常
 */
public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
