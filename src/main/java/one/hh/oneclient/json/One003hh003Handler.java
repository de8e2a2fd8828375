/*
 * Extracts a single user id from a JSON response into One002hh005Entity inside One003hh003Result.
 * Each onSuccess overload calls parse and passes the result to setResult, which only logs. Text
 * that fails to parse as JSON is printed and dropped.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One002hh005Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class One003hh003Handler extends JsonHttpResponseHandler {

	public One003hh003Handler(FunctionOfUrl.Function url, RequestParams params) {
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
	
	public void setResult(One003hh003Result one003hh003Result) {		
		Trace.d("返回主页数据的结果集", "返回成功");
	}
	
	public One003hh003Result parse(JSONObject jsonObject) {
		One003hh003Result oneHandPageResult = new One003hh003Result();
		try {
			// The status key here is rs, not result; a response lacking rs throws at this line, so
			// the returned object never has its status set.
			String result = jsonObject.getString("rs");
			oneHandPageResult.setResult(result);

			if ("SUCCESS".equals(result)) {

				JSONObject jsonEntity = jsonObject.getJSONObject("entUr");
				One002hh005Entity entity = new One002hh005Entity();				
				entity.setStrUId(jsonEntity.getString("strUId"));				
				oneHandPageResult.setEntity(entity);
			} else {
				// Error text still comes from the message key, even though the status key is rs.
				String message = jsonObject.getString("message");
				oneHandPageResult.setMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return oneHandPageResult;
	}

	public class One003hh003Result extends JsonResult {

		/**
		 * No initializer, so getEntity returns null unless parsing reached setEntity.
		 */
		private One002hh005Entity entity;

		public One002hh005Entity getEntity() {
			return entity;
		}

		public void setEntity(One002hh005Entity entity) {
			this.entity = entity;
		}

	}
}
