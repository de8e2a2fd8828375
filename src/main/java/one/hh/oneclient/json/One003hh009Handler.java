/*
 * Parses a reply whose status sits under "rs" into a One003hh009Result holding a list of
 * seven-field items taken from the "entClt" array. The onSuccess overloads feed parse and hand its
 * output to setResult, which only logs. Failures inside parse are printed, and the partial result
 * is returned.
 */
package one.hh.oneclient.json;

import java.util.ArrayList;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One003hh005Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class One003hh009Handler extends JsonHttpResponseHandler {
	public One003hh009Handler(FunctionOfUrl.Function url, RequestParams params) {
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
	 * Writes a fixed debug line only; the result object is not kept anywhere.
	 */
	public void setResult(One003hh009Result one003hh009Result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}

	public One003hh009Result parse(JSONObject jsonObject) {
		One003hh009Result one003hh009Result = new One003hh009Result();
		try {
			String result = jsonObject.getString("rs");
			one003hh009Result.setResult(result);
			if ("SUCCESS".equals(result)) {
					JSONArray jsonArray = jsonObject.getJSONArray("entClt");
					// Stays null when "entClt" is an empty array, and also when it is missing,
					// because the throw from getJSONArray skips setEntityList.
					ArrayList<One003hh005Entity> entityList = null;
					if (jsonArray != null && jsonArray.length() != 0) {
						entityList = new ArrayList<One003hh005Entity>();
						for (int i = 0; i < jsonArray.length(); i++) {
							One003hh005Entity itemEntity = new One003hh005Entity();
							// Every key is read with getString, which throws when the key is
							// absent. One incomplete item therefore aborts the whole list, leaving
							// entityList null while the status remains "SUCCESS".
							JSONObject obj = jsonArray.getJSONObject(i);
							itemEntity.setStrId(obj.getString("strId"));
							itemEntity.setStrBu(obj.getString("strBu"));
							itemEntity.setStrCD(obj.getString("strCD"));
							itemEntity.setStrD(obj.getString("strD"));
							itemEntity.setStrSu(obj.getString("strSu"));
							itemEntity.setStrT(obj.getString("strT"));
							itemEntity.setStrTc(obj.getString("strTc"));
							entityList.add(itemEntity);
						}
					}
					one003hh009Result.setEntityList(entityList);


			} else {
				String message = jsonObject.getString("message");
				one003hh009Result.setMessage(message);
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		return one003hh009Result;
	}

	public class One003hh009Result extends JsonResult {
		private ArrayList<One003hh005Entity> entityList;

		public ArrayList<One003hh005Entity> getEntityList() {
			return entityList;
		}

		public void setEntityList(ArrayList<One003hh005Entity> entityList) {
			this.entityList = entityList;
		}
	}

}
