/*
 * Reads the "rs" status and, on "SUCCESS", maps the single "entClt" object onto a
 * One001hh001Entity with ten string fields. Both onSuccess overloads hand parse's output to
 * setResult, which only logs. parse rewrites the status to "FAIL" whenever any read throws, so a
 * "SUCCESS" status on the result means every field was read.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One001hh001Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class One004hh001Handler extends JsonHttpResponseHandler {
	public One004hh001Handler(FunctionOfUrl.Function url, RequestParams params) {
		super(url, params);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		setResult(parse(jsonObject));
	}

	@Override
	public void onSuccess(String jsonObject){
		// Invalid JSON text is printed and the reply is dropped; setResult is not called.
		try {
			JSONObject obj=new JSONObject(jsonObject);
			setResult(parse(obj));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setResult(One004hh001Result one004hh001Result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}

	public One004hh001Result parse(JSONObject jsonObject) {
		One004hh001Result oneHandPageResult = new One004hh001Result();
		try {
			String result = jsonObject.getString("rs");
			oneHandPageResult.setResult(result);
			if ("SUCCESS".equals(result)) {
				// A missing key among the ten below throws before setOne001hh001Entity, so the
				// result keeps its default empty entity.
				JSONObject jsonEntity = jsonObject.getJSONObject("entClt");
				One001hh001Entity one001hh001Entity = new One001hh001Entity();
				one001hh001Entity.setStrHpId(jsonEntity.getString("strHpId"));
				one001hh001Entity.setHp_author(jsonEntity.getString("strAuthor"));
				one001hh001Entity.setHp_content(jsonEntity.getString("strContent"));
				one001hh001Entity.setHr_differ(jsonEntity.getString("strDayDiffer"));
				one001hh001Entity.setHp_title(jsonEntity.getString("strHpTitle"));
				one001hh001Entity.setHp_makettime(jsonEntity.getString("strMarketTime"));
				one001hh001Entity.setHp_img_original_url(jsonEntity.getString("strOriginalImgUrl"));
				one001hh001Entity.setHp_img_url(jsonEntity.getString("strThumbnailUrl"));
				one001hh001Entity.setHp_last_time(jsonEntity.getString("strLastUpdateDate"));
				one001hh001Entity.setShare_microblog_url(jsonEntity.getString("sWebLk"));
				oneHandPageResult.setOne001hh001Entity(one001hh001Entity);
			} else {
				String message = jsonObject.getString("message");
				oneHandPageResult.setMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Overwrites the status stored earlier; for example, a reply with "rs":"SUCCESS" but
			// no "sWebLk" ends as "FAIL".
			oneHandPageResult.setResult("FAIL");
		}
		return oneHandPageResult;
	}

	public class One004hh001Result extends JsonResult {
		/**
		 * Starts as a fresh empty entity, so the getter returns non-null even after a failed
		 * parse, unless null is passed to the setter.
		 */
		One001hh001Entity one001hh001Entity = new One001hh001Entity();

		public One001hh001Entity getOne001hh001Entity() {
			return one001hh001Entity;
		}

		public void setOne001hh001Entity(One001hh001Entity one001hh001Entity) {
			this.one001hh001Entity = one001hh001Entity;
		}
	}

}
