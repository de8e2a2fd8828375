/*
 * Turns a JSON reply into a One003hh008Result holding three lists of id and praise-count pairs.
 * Both onSuccess overloads send their input to parse and pass its output to setResult. The string
 * overload first builds a JSONObject from the raw text. parse records the "result" status, then on
 * "SUCCESS" reads the lists under "entRet"; for any other status it reads the "message" text. Any
 * exception inside parse is printed, and the partly filled result is still returned.
 */
package one.hh.oneclient.json;

import java.util.ArrayList;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One001hh007Entity;
import one.hh.oneclient.model.entity.One003hh002Entity;
import one.hh.oneclient.model.entity.One003hh003Entity;
import one.hh.oneclient.model.entity.One003hh004Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class One003hh008Handler extends JsonHttpResponseHandler {
	public One003hh008Handler(FunctionOfUrl.Function url, RequestParams params) {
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
	 * Only writes a fixed debug log line and keeps nothing, so the parsed result reaches other
	 * code only through an override of this method or a direct call to parse.
	 */
	public void setResult(One003hh008Result one003hh008Result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}

	public One003hh008Result parse(JSONObject jsonObject) {
		One003hh008Result one003hh008Result = new One003hh008Result();
		try {
			// The status is stored before branching, so a later parsing failure still leaves
			// "SUCCESS" on the result while the entity stays unset.
			String result = jsonObject.getString("result");
			one003hh008Result.setResult(result);
			if ("SUCCESS".equals(result)) {
				JSONObject jsObj = jsonObject.getJSONObject("entRet");
				One003hh004Entity entity = new One003hh004Entity();
				// getJSONArray throws when "lstHp" is missing or is not an array. The catch then
				// skips the remaining two lists and setEntity, so the result carries no entity.
				JSONArray jsonArray = jsObj.getJSONArray("lstHp");
				// An empty array skips this block, which leaves the entity's list unset rather
				// than empty.
				if (jsonArray != null && jsonArray.length() != 0) {
					ArrayList<One003hh002Entity> lstHpList = new ArrayList<One003hh002Entity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						One003hh002Entity one003hh002Entity = new One003hh002Entity();
						JSONObject obj = jsonArray.getJSONObject(i);
						// All three lists read the item id from the same "strContentId" key; for
						// {"strContentId":"7","strPraiseNumber":"3"} this entry gets id "7" and
						// praise number "3".
						one003hh002Entity.setStrHomePageId(obj.getString("strContentId"));
						one003hh002Entity.setStrPraiseNumber(obj.getString("strPraiseNumber"));
						lstHpList.add(one003hh002Entity);
					}
					entity.setLstHpList(lstHpList);
				}
				jsonArray = jsObj.getJSONArray("lstCon");
				if (jsonArray != null && jsonArray.length() != 0) {
					ArrayList<One001hh007Entity> lstConList = new ArrayList<One001hh007Entity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						One001hh007Entity one001hh007Entity = new One001hh007Entity();
						JSONObject obj = jsonArray.getJSONObject(i);
						one001hh007Entity.setStrContentId(obj.getString("strContentId"));
						one001hh007Entity.setStrPraiseNumber(obj.getString("strPraiseNumber"));
						one001hh007Entity.setStrSRdNum(obj.getString("sRdNum"));
						lstConList.add(one001hh007Entity);
					}
					entity.setLstConList(lstConList);
				}
				jsonArray = jsObj.getJSONArray("lstThing");
				if (jsonArray != null && jsonArray.length() != 0) {
					ArrayList<One003hh003Entity> lstThingList = new ArrayList<One003hh003Entity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						One003hh003Entity one003hh003Entity = new One003hh003Entity();
						JSONObject obj = jsonArray.getJSONObject(i);
						one003hh003Entity.setStrThingId(obj.getString("strContentId"));
						one003hh003Entity.setStrPraiseNumber(obj.getString("strPraiseNumber"));
						lstThingList.add(one003hh003Entity);
					}
					entity.setLstThingList(lstThingList);
				}
				one003hh008Result.setEntity(entity);
			} else {
				String message = jsonObject.getString("message");
				one003hh008Result.setMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return one003hh008Result;
	}

	/**
	 * This is a non-static inner class, so each instance is created through a handler instance and
	 * keeps a reference to it. entity is null until a successful parse sets it.
	 */
	public class One003hh008Result extends JsonResult {
		private One003hh004Entity entity;

		public One003hh004Entity getEntity() {
			return entity;
		}

		public void setEntity(One003hh004Entity entity) {
			this.entity = entity;
		}
	}

}
