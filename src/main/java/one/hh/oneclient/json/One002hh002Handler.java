/*
 * Checks a reply's result code and, on failure, copies its "message" into a One002hh002Result. No
 * payload is read on success, so the entity stays the One001hh006Entity the result was built with.
 * Both onSuccess overloads end in setResult, which only logs.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One001hh006Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class One002hh002Handler extends JsonHttpResponseHandler {

    public One002hh002Handler(FunctionOfUrl.Function url, RequestParams params) {
        super(url, params);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        setResult(parse(jsonObject));
    }

    @Override
    public void onSuccess(String jsonObject) {
        // Invalid JSON is printed and dropped; no callback follows.
        try {
            JSONObject obj = new JSONObject(jsonObject);
            setResult(parse(obj));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setResult(One002hh002Result one002hh002Result) {
        Trace.d("返回主页数据的结果集", "返回成功");
    }

    public One002hh002Result parse(JSONObject jsonObject) {
        One002hh002Result oneHandPageResult = new One002hh002Result();
        try {
            String result = jsonObject.getString("result");
            oneHandPageResult.setResult(result);
            // Any code other than the exact string "SUCCESS" needs a "message" key. If it is
            // missing, the exception is printed and the result keeps the code with a null message.
            if (!"SUCCESS".equals(result)) {
                String message = jsonObject.getString("message");
                oneHandPageResult.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oneHandPageResult;
    }

    public class One002hh002Result extends JsonResult {

        /**
         * parse never replaces this; only the setter changes it.
         */
        One001hh006Entity one001hh006Entity = new One001hh006Entity();

        public One001hh006Entity getOne001hh006Entity() {
            return one001hh006Entity;
        }

        public void setOne001hh006Entity(
                One001hh006Entity entity) {
            this.one001hh006Entity = entity;
        }

    }
}
