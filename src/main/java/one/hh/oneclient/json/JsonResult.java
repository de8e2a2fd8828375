/*
 * Base for parsed responses, carrying a status string and a prompt message as plain fields with
 * getters and setters.
 */
package one.hh.oneclient.json;

/**
 * 所有解析结果的基类：请求状态及提示信息
 */
public class JsonResult {

	/** 请求状态（"SUCCESS"为成功） */
	private String result;
	/** 提示信息 */
	private String message;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
