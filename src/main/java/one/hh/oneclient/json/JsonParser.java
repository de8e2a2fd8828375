/*
 * Picks a parse routine by FunctionOfUrl.Function, wraps the raw string in a JSONObject and
 * returns that routine's JsonResult. The version, feedback, ad and share routines delegate to
 * handler classes, each created fresh per call. The other routines shown return null, as does any
 * function without a case, so callers must handle a null result. A malformed string throws
 * JSONException from the JSONObject constructor before any routine runs.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.network.FunctionOfUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	
	/**
	 * Synchronized on the class, so concurrent callers parse one at a time.
	 */
	public static synchronized JsonResult parse(String jsonData, FunctionOfUrl.Function func)
			throws JSONException {
		JsonResult result;
		switch (func) {
		
		case ONEHOME_1:
			result = getHome_1List(new JSONObject(jsonData));
			break;
			
		case ONEHOME_2:
			result = getHome_2List(new JSONObject(jsonData));
			break;
		case ONECONTENT:
			result = contentList(new JSONObject(jsonData));
			break;
		case ONEQUESTION:
			result = questionList(new JSONObject(jsonData));
			break;
			
		case ONEAD:
			result = adList(new JSONObject(jsonData));
			break;

		case APPVERSION:
			result = version(new JSONObject(jsonData));
			break;
			
		case FEEDBACK:
			result = back(new JSONObject(jsonData));
			break;
			
		case STATISTICS:
			result = statistics(new JSONObject(jsonData));
			break;
			
		case ACTIVE:
			result = active(new JSONObject(jsonData));
			break;
			
		case LAUD:
			result = laud(new JSONObject(jsonData));
			break;
			
		case CONTENTTHIRTYLAUD:
			result = thirtyLaud(new JSONObject(jsonData));
			break;
			
		case DETAILSAPP:
			result = detailsApp(new JSONObject(jsonData));
			break;
			
		// Both share functions route to shareImg, so they get the same result shape.
		case SINALONGWEIBOSHARE:
			result = shareImg(new JSONObject(jsonData));
			break;
			
		case TENCENTWEIBOSHARE:
			result = shareImg(new JSONObject(jsonData));
			break;
			
		// Any function not listed, such as a newly added enum value, gives null rather than an
		// exception.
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
		// A new handler per call keeps no state between parses.
		return new One001hh009Handler().parse(jsonObject);
	}
	
	public static JsonResult active(JSONObject jsonObject) throws JSONException {
		return null;
	}

	public static JsonResult statistics(JSONObject jsonObject) throws JSONException {
		return null;
	}
	
	public static JsonResult back(JSONObject jsonObject) throws JSONException {
		return new One001hh006Handler().parse(jsonObject);
	}
	
	public static JsonResult adList(JSONObject jsonObject) throws JSONException {
		return new One001hh004Handler().parse(jsonObject);
	}
	
	public static JsonResult shareImg(JSONObject jsonObject) throws JSONException {
		return new ShareHandler().parse(jsonObject);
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
