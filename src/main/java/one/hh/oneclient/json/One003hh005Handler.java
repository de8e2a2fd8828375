/*
 * Maps a JSON response keyed by rs, whose entTg object holds seven string fields, into
 * One002hh007Entity inside One003hh005Result. Both onSuccess overloads run parse and hand its
 * value to setResult, which only logs. Text that is not valid JSON is printed and never parsed.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One002hh007Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class One003hh005Handler extends JsonHttpResponseHandler {

	public One003hh005Handler(FunctionOfUrl.Function url, RequestParams params) {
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
	
	public void setResult(One003hh005Result one003hh005Result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}
	
	public One003hh005Result parse(JSONObject jsonObject) {
		One003hh005Result oneHandPageResult = new One003hh005Result();
		try {
			String result = jsonObject.getString("rs");
			oneHandPageResult.setResult(result);

			if ("SUCCESS".equals(result)) {

				JSONObject jsonEntity = jsonObject.getJSONObject("entTg");
				
				One002hh007Entity entity = new One002hh007Entity();
				
				// All seven keys, strId through strWu, are required; the first missing one throws,
				// the remaining setters are skipped, and the half-filled entity is never attached.
				entity.setStrId(jsonEntity.getString("strId"));
				entity.setStrBu(jsonEntity.getString("strBu"));
				entity.setStrPn(jsonEntity.getString("strPn"));
				entity.setStrTt(jsonEntity.getString("strTt"));
				entity.setStrTc(jsonEntity.getString("strTc"));
				entity.setStrTm(jsonEntity.getString("strTm"));
				entity.setStrWu(jsonEntity.getString("strWu"));
				
				oneHandPageResult.setEntity(entity);
			} else {
				String message = jsonObject.getString("message");
				oneHandPageResult.setMessage(message);
			}
		} catch (Exception e) {
			// Swallowed after printing; since rs may already read SUCCESS, callers should check
			// getEntity for null rather than trust the status alone.
			e.printStackTrace();
		}

		return oneHandPageResult;
	}

	public class One003hh005Result extends JsonResult {

		private One002hh007Entity entity;

		public One002hh007Entity getEntity() {
			return entity;
		}

		public void setEntity(One002hh007Entity entity) {
			this.entity = entity;
		}

	}
}
