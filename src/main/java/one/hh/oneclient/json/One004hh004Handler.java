/*
 * Parses an "rs"-status reply and, on "SUCCESS", copies seven string fields of the "entClt" object
 * into a One002hh007Entity. Both onSuccess overloads pass parse's result to setResult, which only
 * logs. Any exception is printed, and the status is set to "FAIL".
 */
package one.hh.oneclient.json;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One002hh007Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class One004hh004Handler extends JsonHttpResponseHandler {
	public One004hh004Handler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject){
		try {
			JSONObject obj=new JSONObject(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setResult(One004hh004Result one004hh004Result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}

	public One004hh004Result parse(JSONObject jsonObject) {
		One004hh004Result oneHandPageResult = new One004hh004Result();
		try {
			String result = jsonObject.getString("rs");
			oneHandPageResult.setResult(result);

			if ("SUCCESS".equals(result)) {
				// All seven keys must be present; the first missing one throws before setEntity,
				// so the entity stays null.
				JSONObject jsonEntity = jsonObject.getJSONObject("entClt");
				One002hh007Entity entity = new One002hh007Entity();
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
			e.printStackTrace();
			// Overrides the status stored above, so "SUCCESS" on the result means every field was
			// read.
			oneHandPageResult.setResult("FAIL");
		}
		return oneHandPageResult;
	}

	public class One004hh004Result extends JsonResult {
		/**
		 * Null until a successful parse; getEntity returns null after any failure or any status
		 * other than "SUCCESS".
		 */
		private One002hh007Entity entity;

		public One002hh007Entity getEntity() {
			return entity;
		}

		public void setEntity(One002hh007Entity entity) {
			this.entity = entity;
		}
	}

}
