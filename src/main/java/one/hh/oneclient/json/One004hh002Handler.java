/*
 * Parses the "rs" status and, on "SUCCESS", copies thirteen fields of the "entClt" object into a
 * One001hh002Entity, converting the praise count to an integer. The two onSuccess overloads route
 * through parse into setResult, which only logs. A throw anywhere in parse is printed and turns
 * the status into "FAIL", and the result is still returned.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One001hh002Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class One004hh002Handler extends JsonHttpResponseHandler {
	public One004hh002Handler(FunctionOfUrl.Function url, RequestParams params) {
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

	/**
	 * Debug log only; the argument is dropped.
	 */
	public void setResult(One004hh002Result one004hh002Result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}

	public One004hh002Result parse(JSONObject jsonObject) {
		One004hh002Result one004hh002Result = new One004hh002Result();
		try {
			String result = jsonObject.getString("rs");
			one004hh002Result.setResult(result);
			if ("SUCCESS".equals(result)) {
				JSONObject jsonEntity = jsonObject.getJSONObject("entClt");
				One001hh002Entity one001hh002Entity = new One001hh002Entity();
				one001hh002Entity.setHp_author(jsonEntity.getString("strContAuthor"));
				one001hh002Entity.setHp_author_introduce(jsonEntity.getString("strContAuthorIntroduce"));
				one001hh002Entity.setHp_content(jsonEntity.getString("strContent"));
				one001hh002Entity.setHp_day_differ(jsonEntity.getString("strContDayDiffer"));
				one001hh002Entity.setHp_makettime(jsonEntity.getString("strContMarketTime"));
				one001hh002Entity.setHp_title(jsonEntity.getString("strContTitle"));
				one001hh002Entity.setHpcontent_id(jsonEntity.getString("strContentId"));
				one001hh002Entity.setStrLastUpdateDate(jsonEntity.getString("strLastUpdateDate"));
				// Example: "strPraiseNumber":"42" becomes 42. Integer.valueOf throws
				// NumberFormatException for text like "12a" or an empty string; that exception is
				// caught below, so the reply ends as "FAIL" with the default entity.
				one001hh002Entity.setHp_laud(Integer.valueOf(jsonEntity.getString("strPraiseNumber")));
				one001hh002Entity.setShare_microblog_url(jsonEntity.getString("sWebLk"));
				one001hh002Entity.setStrGw(jsonEntity.getString("sGW"));
				one001hh002Entity.setsAuth(jsonEntity.getString("sAuth"));
				one001hh002Entity.setsWbN(jsonEntity.getString("sWbN"));
				one004hh002Result.setOne001hh002Entity(one001hh002Entity);
			} else {
				// For a status other than "SUCCESS", a missing "message" key also throws and turns
				// the status into "FAIL".
				String message = jsonObject.getString("message");
				one004hh002Result.setMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			one004hh002Result.setResult("FAIL");
		}
		return one004hh002Result;
	}

	public class One004hh002Result extends JsonResult {
		/**
		 * Pre-filled with an empty entity, so the getter does not return null after a failed
		 * parse.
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
