/*
 * Turns a JSON response into a One002hh003Entity holding four string lists and four count strings,
 * wrapped in One002hh007Result. Either onSuccess overload ends in parse, and parse's return value
 * goes to setResult. The String overload first builds a JSONObject; if the text is not valid JSON,
 * it prints the stack trace and never calls setResult.
 */
package one.hh.oneclient.json;

import java.util.ArrayList;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One002hh003Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class One002hh007Handler extends JsonHttpResponseHandler {

	public One002hh007Handler(FunctionOfUrl.Function url, RequestParams params) {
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
	 * Receives every parsed result, but here it only writes a fixed debug trace through Trace.d
	 * and does not store the result anywhere.
	 */
	public void setResult(One002hh007Result one002hh007Result) {
		Trace.d("返回主页数据的结果集", "返回成功");
	}

    public One002hh007Result parse(JSONObject jsonObject) {
    	One002hh007Result one002hh007Result = new One002hh007Result();
        try {                
				// The status is stored before the branch, so it stays on the returned result even
				// if a later read fails; getString throws JSONException for an absent key, and the
				// catch below absorbs it.
				String result = jsonObject.getString("result");
				one002hh007Result.setResult(result);	                
                // Only the exact string SUCCESS reads the payload; any other value, including
                // another letter case, reads message instead.
                if ("SUCCESS".equals(result)) {
                	JSONObject jsonEntity = jsonObject
							.getJSONObject("entAPAndPos");
                	One002hh003Entity one002hh003Entity =new One002hh003Entity();
                	JSONArray conArray = jsonEntity.getJSONArray("lstConPos");
        			// One list variable is reused, but each array gets a fresh ArrayList before
        			// filling, so the four lists never share an instance; for example lstConPos
        			// ["a","b"] yields a two-element list for setLstConPos.
        			ArrayList<String> adList = new ArrayList<String>();
        			String strIndex;
        			for (int i = 0; i < conArray.length(); i++) {        				
        				strIndex = conArray.getString(i);
        				adList.add(strIndex);
        			}
        			one002hh003Entity.setLstConPos(adList);
        			
        			JSONArray hpArray = jsonEntity.getJSONArray("lstHpPos");
        			adList = new ArrayList<String>();        			
        			for (int i = 0; i < hpArray.length(); i++) {        				
        				strIndex = hpArray.getString(i);
        				adList.add(strIndex);
        			}
        			one002hh003Entity.setLstHpPos(adList);
        			
        			JSONArray queArray = jsonEntity.getJSONArray("lstQuePos");
        			adList = new ArrayList<String>();        			
        			for (int i = 0; i < queArray.length(); i++) {        				
        				strIndex = queArray.getString(i);
        				adList.add(strIndex);
        			}
        			one002hh003Entity.setLstQuePos(adList);
        			
        			// This key is lstThing, without the Pos suffix the other three keys carry,
        			// even though the setter is setLstThingPos.
        			JSONArray thingArray = jsonEntity.getJSONArray("lstThing");
        			adList = new ArrayList<String>();        			
        			for (int i = 0; i < thingArray.length(); i++) {        				
        				strIndex = thingArray.getString(i);
        				adList.add(strIndex);
        			}
        			one002hh003Entity.setLstThingPos(adList);
        			
                	one002hh003Entity.setsHpNum(jsonEntity.getString("sHpNum"));
                	one002hh003Entity.setsQNum(jsonEntity.getString("sQNum"));
                	one002hh003Entity.setsConNum(jsonEntity.getString("sConNum"));
                	one002hh003Entity.setsTNum(jsonEntity.getString("sTNum"));
                	// The entity is attached only after every list and count has been read; if any
                	// read throws, the result keeps the empty entity from the field initializer.
                	one002hh007Result.setOne002hh003Entity(one002hh003Entity);
                } else {
					String message = jsonObject.getString("message");
					one002hh007Result.setMessage(message);
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
        return one002hh007Result;
    }
	/**
	 * Non-static inner class, so each instance is tied to a handler instance; the entity starts as
	 * a new empty object, so the getter returns non-null unless a caller passes null to the
	 * setter.
	 */
	public class One002hh007Result extends JsonResult  {
		One002hh003Entity one002hh003Entity = new One002hh003Entity();
		
		public One002hh003Entity getOne002hh003Entity() {
			return one002hh003Entity;
		}

		public void setOne002hh003Entity(One002hh003Entity one002hh003Entity) {
			this.one002hh003Entity = one002hh003Entity;
		}

	}
}
