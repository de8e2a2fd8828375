/*
 * Reduces a reply to one message string and is wired into the HTTP callbacks. Both onSuccess
 * overloads pass through parse to setResult, which only logs. parse stores "SUCCESS" or the
 * reply's "message" and never calls setResult on the result object, so the outcome lives in
 * getMessage.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class One001hh007Handler extends JsonHttpResponseHandler {

    public One001hh007Handler(FunctionOfUrl.Function url, RequestParams params) {
        super(url, params);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        setResult(parse(jsonObject));
    }

    @Override
    public void onSuccess(String jsonObject) {
        // A body that is not valid JSON is only printed here; neither setResult nor onFailure
        // runs, so this path produces no callback.
        try {
            JSONObject obj = new JSONObject(jsonObject);
            setResult(parse(obj));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setResult(One001hh007Result one001hh007Result) {
        Trace.d("返回主页数据的结果集", "返回成功");
    }

    public One001hh007Result parse(JSONObject jsonObject) {
        One001hh007Result one001hh007Result = new One001hh007Result();
        // Any exception, e.g. a missing "message" key on a failed reply, is caught, and the result
        // comes back with a null message.
        try {
            String result = jsonObject.getString("result");
            if ("SUCCESS".equals(result)) {
                one001hh007Result.setMessage(result);
            } else {
                one001hh007Result.setMessage(jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return one001hh007Result;
    }

    public class One001hh007Result extends JsonResult {

        public String message;

        /**
         * The message is routed through the public field declared here.
         */
        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public void setMessage(String message) {
            this.message = message;
        }

    }
}
