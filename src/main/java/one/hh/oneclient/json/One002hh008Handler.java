/*
 * Parses a JSON response whose lstAd array holds records of nine string fields into a list of
 * One001hh005Entity, wrapped in One002hh008Result. Both onSuccess overloads route through parse
 * and pass its return value to setResult. Text that is not valid JSON is printed and dropped
 * before parse runs.
 */
package one.hh.oneclient.json;

import android.util.Log;

import java.util.ArrayList;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One001hh005Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class One002hh008Handler extends JsonHttpResponseHandler {	

	public One002hh008Handler(FunctionOfUrl.Function url, RequestParams params) {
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
	
	/**
	 * Only writes a fixed debug trace; the parsed result is not kept.
	 */
	public void setResult(One002hh008Result one002hh008Result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}
	
	public One002hh008Result parse(JSONObject jsonObject) {
		One002hh008Result oneHandPageResult = new One002hh008Result();
		try {
			String result = jsonObject.getString("result");
			oneHandPageResult.setResult(result);

			if ("SUCCESS".equals(result)) {
				JSONArray array = jsonObject.getJSONArray("lstAd");
				
	        	ArrayList<One001hh005Entity> one001hh005EntityList = new ArrayList<One001hh005Entity>();
	        	
	        	 // An empty array skips the loop and leaves an empty list; getJSONArray throws
	        	 // rather than returning null for a missing key, so that case ends in the catch.
	        	 if(array != null && array.length()>0){
	 				for (int i = 0; i < array.length(); i++) {
	 					One001hh005Entity one001hh005Entity = new One001hh005Entity();
	 					
	 					JSONObject obj = array.getJSONObject(i);
	 					
	 					// The size-named keys map in order to the four URL slots: strAd1280720url
	 					// to 1, strAd960540url to 2, strAd800480url to 3 and strAd480320url to 4;
	 					// a missing key in any element aborts the whole list.
	 					one001hh005Entity.setHp_ad_1url(obj.getString("strAd1280720url"));
	 					one001hh005Entity.setHp_ad_2url(obj.getString("strAd960540url"));
	 					one001hh005Entity.setHp_ad_3url(obj.getString("strAd800480url"));
	 					one001hh005Entity.setHp_ad_4url(obj.getString("strAd480320url"));
	 					one001hh005Entity.setHp_ad_futureurl(obj.getString("strAdFutureurl"));
	 					one001hh005Entity.setHp_ad_id(obj.getString("strAdId"));
	 					one001hh005Entity.setHp_ad_link_url(obj.getString("strAdLinkUrl"));
	 					one001hh005Entity.setHp_ad_order(obj.getString("strAdOrder"));
	 					one001hh005Entity.setHp_type(obj.getString("strType"));
	 					one001hh005EntityList.add(one001hh005Entity);
	 				}
	 		 	}	   			
				// Set only after the loop completes, so a failure partway through the array leaves
				// allAdList as the initial empty list, not a partial one.
				oneHandPageResult.setAllAdList(one001hh005EntityList);			
			} else {
				String message = jsonObject.getString("message");
				oneHandPageResult.setMessage(message);
			}
		} catch (Exception e) {
			// Logged at debug level with the stack trace through Android Log; the result is
			// returned with its status already set.
			Log.d(One002hh008Handler.class.getName(), "handle", e);
		}

		return oneHandPageResult;
	}	

	public class One002hh008Result extends JsonResult {
		
		/**
		 * Starts empty so callers get a list even for failed or non-SUCCESS responses.
		 */
		ArrayList<One001hh005Entity> allAdList = new ArrayList<One001hh005Entity>();

		public ArrayList<One001hh005Entity> getAllAdList() {
			return allAdList;
		}

		public void setAllAdList(ArrayList<One001hh005Entity> allAdList) {
			this.allAdList = allAdList;
		}
		

	}
}
