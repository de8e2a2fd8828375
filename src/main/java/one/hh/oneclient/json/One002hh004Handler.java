/*
 * Parses the recommended-apps reply into a One002hh004Result holding a list of One002hh001Entity,
 * each with an app name, description, icon URL and link URL. Both onSuccess overloads pass the
 * parsed result to setResult, which only logs. The String overload prints and drops bodies that
 * are not valid JSON. Errors while reading keys are printed, and the partly filled result is
 * returned without a "FAIL" marker.
 */
package one.hh.oneclient.json;

import java.util.ArrayList;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One002hh001Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 这是推荐应用列表的{@link JsonHttpResponseHandler}实例.
 */
public class One002hh004Handler extends JsonHttpResponseHandler {

    public One002hh004Handler(FunctionOfUrl.Function url, RequestParams params) {
        super(url, params);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        setResult(parse(jsonObject));
    }

    @Override
    public void onSuccess(String jsonObject) {
        // Invalid JSON is printed and dropped here, with no callback.
        try {
            JSONObject obj = new JSONObject(jsonObject);
            setResult(parse(obj));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setResult(One002hh004Result one002hh004Result) {
        Trace.d("返回主页数据的结果集", "返回成功");
    }

    //解析推荐应用列表的json
    public One002hh004Result parse(JSONObject jsonObject) {
        One002hh004Result one002hh004Result = new One002hh004Result();
        try {
            String result = jsonObject.getString("result");
            // Stored before the list is read, so a failure inside the loop still leaves "SUCCESS"
            // here.
            one002hh004Result.setResult(result);
            if ("SUCCESS".equals(result)) {
                JSONArray jsonArray = jsonObject.getJSONArray("listRecommendEntity");
                // Filled in array order and attached after the loop; an exception on any element
                // leaves the result with its initial empty list.
                ArrayList<One002hh001Entity> one002hh001EntityList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    One002hh001Entity one002hh001Entity = new One002hh001Entity();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // The keys map by position: "strAppDescribe" to content, "strAppIcon" to
                    // imageURL and "strAppLinkUrl" to connect.
                    one002hh001Entity.setHp_app_name(obj.getString("strAppName"));
                    one002hh001Entity.setHp_app_content(obj.getString("strAppDescribe"));
                    one002hh001Entity.setHp_app_imageURL(obj.getString("strAppIcon"));
                    one002hh001Entity.setHp_app_connect(obj.getString("strAppLinkUrl"));
                    one002hh001EntityList.add(one002hh001Entity);
                }
                one002hh004Result.setOne002hh001EntityList(one002hh001EntityList);
            } else {
                String message = jsonObject.getString("message");
                one002hh004Result.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return one002hh004Result;
    }

    public class One002hh004Result extends JsonResult {

        /**
         * Empty by default, so callers can iterate without a null check.
         */
        ArrayList<One002hh001Entity> one002hh001EntityList = new ArrayList<>();

        public ArrayList<One002hh001Entity> getOne002hh001EntityList() {
            return one002hh001EntityList;
        }

        public void setOne002hh001EntityList(ArrayList<One002hh001Entity> one002hh001EntityList) {
            this.one002hh001EntityList = one002hh001EntityList;
        }
    }
}
