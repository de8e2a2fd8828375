/*
 * Contract for turning a JSONObject into a JsonResult, with parse errors surfacing as
 * JSONException.
 */
package one.hh.oneclient.json;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonHandler {
	public JsonResult parse(JSONObject jsonObject) throws JSONException;
}
