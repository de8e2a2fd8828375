/*
 * Reads a small response carrying two string values, openNum and strCache, into One002hh009Result.
 * Both onSuccess overloads feed parse and then setResult, which only logs. Invalid JSON text is
 * printed and never reaches parse.
 */
package one.hh.oneclient.json;

import android.util.Log;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class One002hh009Handler extends JsonHttpResponseHandler {

	public One002hh009Handler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		this.setResult(parse(jsonObject));		
	}
	
	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject obj = new JSONObject(jsonObject);
			this.setResult(parse(obj));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	public void setResult(One002hh009Result one002hh009Result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}
	
	public One002hh009Result parse(JSONObject jsonObject) {
		One002hh009Result one002hh009Result = new One002hh009Result();
		try {
			String result = jsonObject.getString("result");
			one002hh009Result.setResult(result);

			// Both values are read only on SUCCESS; if openNum is present but strCache is missing,
			// strOpenNum is set and strCache stays null, because the second getString throws into
			// the catch.
			if ("SUCCESS".equals(result)) {
				one002hh009Result.setStrOpenNum(jsonObject.getString("openNum"));
				one002hh009Result.setStrCache(jsonObject.getString("strCache"));
				
			} else {
				String message = jsonObject.getString("message");
				one002hh009Result.setMessage(message);
			}
		} catch (Exception e) {
			// Failures are logged at debug level and swallowed; the caller receives whatever was
			// set before the exception.
			Log.d(One002hh009Handler.class.getName(), "handle", e);
		}

		return one002hh009Result;
	}

	

	public class One002hh009Result extends JsonResult {
		private String strOpenNum;
		private String strCache;

		public String getStrOpenNum() {
			return strOpenNum;
		}

		public void setStrOpenNum(String strOpenNum) {
			this.strOpenNum = strOpenNum;
		}

		public String getStrCache() {
			return strCache;
		}

		public void setStrCache(String strCache) {
			this.strCache = strCache;
		}

		
	}
}
