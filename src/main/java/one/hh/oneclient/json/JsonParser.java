package one.hh.oneclient.json;

import one.hh.oneclient.network.FunctionOfUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	
	public static synchronized JsonResult parse(String jsonData, FunctionOfUrl.Function func)
			throws JSONException {
		JsonResult result;
		switch (func) {
		
		case ONEHOME_1:
			JSONObject jsonObject = new JSONObject(jsonData);
			result = getHome_1List(jsonObject);
			break;
			
		case ONEHOME_2:
			JSONObject jsonObject2 = new JSONObject(jsonData);
			result = getHome_2List(jsonObject2);
			break;
		case ONECONTENT:
			JSONObject jsonObject3 = new JSONObject(jsonData);
			result = contentList(jsonObject3);
			break;
		case ONEQUESTION:
			JSONObject jsonObject4 = new JSONObject(jsonData);
			result = questionList(jsonObject4);
			break;
			
		case ONEAD:
			JSONObject jsonObject5 = new JSONObject(jsonData);
			result = adList(jsonObject5);
			break;

		case APPVERSION:
			JSONObject jsonObject6 = new JSONObject(jsonData);
			result = version(jsonObject6);
			break;
			
		case FEEDBACK:
			JSONObject jsonObject7 = new JSONObject(jsonData);
			result = back(jsonObject7);
			break;
			
		case STATISTICS:
			JSONObject jsonObject8 = new JSONObject(jsonData);
			result = statistics(jsonObject8);
			break;
			
		case ACTIVE:
			JSONObject jsonObject9 = new JSONObject(jsonData);
			result = active(jsonObject9);
			break;
			
		case LAUD:
			JSONObject jsonObject10 = new JSONObject(jsonData);
			result = laud(jsonObject10);
			break;
			
		case CONTENTTHIRTYLAUD:
			JSONObject jsonObject11 = new JSONObject(jsonData);
			result = thirtyLaud(jsonObject11);
			break;
			
		case DETAILSAPP:
			JSONObject jsonObject12 = new JSONObject(jsonData);
			result = detailsApp(jsonObject12);
			break;
			
		case SINALONGWEIBOSHARE:
			JSONObject jsonObject13 = new JSONObject(jsonData);
			result = shareImg(jsonObject13);
			break;
			
		case TENCENTWEIBOSHARE:
			JSONObject jsonObject14 = new JSONObject(jsonData);
			result = shareImg(jsonObject14);
			break;
			
		default:
			result = null;
		}

		return result;
	}
	
	public static JsonResult getHome_1List(JSONObject jsonObject) throws JSONException {
		return null;
	}
	
	public static JsonResult getHome_2List(JSONObject jsonObject) throws JSONException {
		return null;
	}
	
	public static JsonResult contentList(JSONObject jsonObject) throws JSONException {
		return null;
	}
	
	public static JsonResult questionList(JSONObject jsonObject) throws JSONException {
		return null;
	}
	
	public static JsonResult version(JSONObject jsonObject) throws JSONException {
		One001hh009Handler oneA001Handler = new One001hh009Handler();
		return oneA001Handler.parse(jsonObject);
	}
	
	public static JsonResult active(JSONObject jsonObject) throws JSONException {
		return null;
	}

	public static JsonResult statistics(JSONObject jsonObject) throws JSONException {
		return null;
	}
	
	public static JsonResult back(JSONObject jsonObject) throws JSONException {
		One001hh006Handler oneA006Handler = new One001hh006Handler();
		return oneA006Handler.parse(jsonObject);
	}
	
	public static JsonResult adList(JSONObject jsonObject) throws JSONException {
		One001hh004Handler oneA004Handler = new One001hh004Handler();
		return oneA004Handler.parse(jsonObject);
	}
	
	public static JsonResult shareImg(JSONObject jsonObject) throws JSONException {
		ShareHandler shareHandler = new ShareHandler();
		return shareHandler.parse(jsonObject);
	}
	
	public static JsonResult laud(JSONObject jsonObject) throws JSONException {
		return null;
	}
	
	public static JsonResult thirtyLaud(JSONObject jsonObject) throws JSONException {
		return null;
	}
	
	public static JsonResult detailsApp(JSONObject jsonObject) throws JSONException {
		return null;
	}
}
