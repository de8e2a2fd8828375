/*
 * Maps an "rs"-status reply onto a One004hh003Result whose One001hh003Entity receives ten string
 * fields from the "entClt" object. Either onSuccess form calls parse and then setResult, which
 * only logs. parse catches every exception, prints it, and marks the status "FAIL", so "SUCCESS"
 * survives only when all ten keys were read.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One001hh003Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class One004hh003Handler extends JsonHttpResponseHandler {
	public One004hh003Handler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject){
		// Invalid JSON in the string overload is printed, and nothing further happens.
		try {
			JSONObject obj=new JSONObject(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a fixed debug line; the parsed result is discarded here.
	 */
	public void setResult(One004hh003Result one004hh003Result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}

	public One004hh003Result parse(JSONObject jsonObject) {
		One004hh003Result one004hh003Result = new One004hh003Result();
		try {
			String result = jsonObject.getString("rs");
			one004hh003Result.setResult(result);
			if ("SUCCESS".equals(result)) {
				// getJSONObject throws if "entClt" is missing or is not an object, which sends
				// control to the catch before any field is copied.
				JSONObject jsonEntity = jsonObject.getJSONObject("entClt");
				One001hh003Entity one001hh003Entity = new One001hh003Entity();
				one001hh003Entity.setAnswer_content(jsonEntity.getString("strAnswerContent"));
				one001hh003Entity.setAnswer_title(jsonEntity.getString("strAnswerTitle"));
				one001hh003Entity.setQuestion_content(jsonEntity.getString("strQuestionContent"));
				one001hh003Entity.setQuestion_differ(jsonEntity.getString("strDayDiffer"));
				one001hh003Entity.setQuestion_id(jsonEntity.getString("strQuestionId"));
				one001hh003Entity.setQuestion_makettime(jsonEntity.getString("strQuestionMarketTime"));
				one001hh003Entity.setQuestion_title(jsonEntity.getString("strQuestionTitle"));
				one001hh003Entity.setLast_update_time(jsonEntity.getString("strLastUpdateDate"));
				// The praise count stays a string here, so a non-numeric value is accepted without
				// error.
				one001hh003Entity.setLaud_number(jsonEntity.getString("strPraiseNumber"));
				one001hh003Entity.setShare_microblog_url(jsonEntity.getString("sWebLk"));
				one004hh003Result.setOne001hh003Entity(one001hh003Entity);
			} else {
				String message = jsonObject.getString("message");
				one004hh003Result.setMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Replaces whatever status was stored first; a "SUCCESS" reply missing any of the ten
			// keys therefore ends as "FAIL".
			one004hh003Result.setResult("FAIL");
		}
		return one004hh003Result;
	}

	public class One004hh003Result extends JsonResult {
		/**
		 * The default empty entity keeps the getter non-null when parsing fails.
		 */
		One001hh003Entity one001hh003Entity = new One001hh003Entity();

		public One001hh003Entity getOne001hh003Entity() {
			return one001hh003Entity;
		}

		public void setOne001hh003Entity(One001hh003Entity one001hh003Entity) {
			this.one001hh003Entity = one001hh003Entity;
		}
	}

}
