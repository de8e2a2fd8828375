/*
 * Response handler for a content request. Both onSuccess variants turn the body into a
 * One001hh002Result through parse and pass it to setResult, which here only writes a trace line.
 * parse catches every exception and reports it as a FAIL result instead of throwing.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One001hh002Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class One001hh002Handler extends JsonHttpResponseHandler {

	public One001hh002Handler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		One001hh002Result result = parse(jsonObject);
		setResult(result);
	}

	/**
	 * A string that is not valid JSON is only printed; setResult is not called, unlike parse
	 * failures, which still deliver a FAIL result.
	 */
	@Override
	public void onSuccess(String jsonObject) {
		try {
			JSONObject jsonResponse = new JSONObject(jsonObject);
			One001hh002Result result = parse(jsonResponse);
			setResult(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void setResult(One001hh002Result one001hh002Result){
		Trace.d("返回主页数据的结果集", "返回成功");
	}
	
	public One001hh002Result parse(
			JSONObject jsonObject) {
		// Created before the try block so that the catch can mark it and it is always returned.
		One001hh002Result one001hh002Result = new One001hh002Result();
		try {
			String result = jsonObject.getString("result");
			one001hh002Result.setResult(result);
			if ("SUCCESS".equals(result)) {
				// Every key read below is required; any missing one ends in the catch with FAIL.
				JSONObject json = jsonObject.getJSONObject("contentEntity");
				One001hh002Entity one001hh002Entity = new One001hh002Entity();
				
				one001hh002Entity.setHp_author(json.getString("strContAuthor"));
				one001hh002Entity.setHp_author_introduce(json.getString("strContAuthorIntroduce"));
				one001hh002Entity.setHp_content(json.getString("strContent"));
				one001hh002Entity.setHp_day_differ(json.getString("strContDayDiffer"));
				one001hh002Entity.setHp_makettime(json.getString("strContMarketTime"));
				one001hh002Entity.setHp_title(json.getString("strContTitle"));
				one001hh002Entity.setHpcontent_id(json.getString("strContentId"));
				one001hh002Entity.setStrLastUpdateDate(json.getString("strLastUpdateDate"));
				// The praise count arrives as a string and must be a plain integer: "12" becomes
				// 12, while "12k" throws NumberFormatException and gives FAIL.
				one001hh002Entity.setHp_laud(Integer.valueOf(json.getString("strPraiseNumber")));
				one001hh002Entity.setShare_microblog_url(json.getString("sWebLk"));
				one001hh002Entity.setStrGw(json.getString("sGW"));
				one001hh002Entity.setsAuth(json.getString("sAuth"));
				one001hh002Entity.setsWbN(json.getString("sWbN"));
				one001hh002Entity.setLongWeiboUrl(json.getString("wImgUrl"));
				one001hh002Entity.setsRdNum(json.getString("sRdNum"));
				
				one001hh002Result.setOne001hh002Entity(one001hh002Entity);
			} else {
				String msg = jsonObject.getString("message");
				one001hh002Result.setMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Overwrites a "SUCCESS" already read, and the entity field keeps its initial empty
			// entity.
			one001hh002Result.setResult("FAIL");
		}
		return one001hh002Result;
	}

	public class One001hh002Result extends JsonResult {

		/**
		 * Starts as a fresh empty entity, so the getter is non-null even when parsing failed.
		 */
		One001hh002Entity one001hh002Entity = new One001hh002Entity();

		public One001hh002Entity getOne001hh002Entity() {
			return one001hh002Entity;
		}

		public void setOne001hh002Entity(One001hh002Entity one001hh002Entity) {
			this.one001hh002Entity = one001hh002Entity;
		}
	}
	

}
