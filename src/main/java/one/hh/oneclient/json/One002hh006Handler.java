/*
 * Parses the home page ad reply into a One002hh006Result with the top-level "str800480Url" value
 * and an entity of ad image strings. Both onSuccess overloads pass the parsed result to setResult,
 * which only logs. Invalid JSON in the String overload is printed and dropped. On "SUCCESS" parse
 * reads the top-level URL and six fields from "entAd"; otherwise it copies "message".
 */
package one.hh.oneclient.json;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One003hh006Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 这是应用首页广告图片的{@link JsonHttpResponseHandler}实例，用于将json字符串转换为对象.
 */
public class One002hh006Handler extends JsonHttpResponseHandler {

    public One002hh006Handler(FunctionOfUrl.Function url, RequestParams params) {
        super(url, params);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        setResult(parse(jsonObject));
    }

    @Override
    public void onSuccess(String jsonObject) {
        try {
            JSONObject obj = new JSONObject(jsonObject);
            setResult(parse(obj));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setResult(One002hh006Result one002hh006Result) {
        Trace.d("返回主页数据的结果集", "返回成功");
    }

    /**
     * {@link One002hh006Result}的解析类，用于将json字符串解析成One002hh006Result
     *
     * @param jsonObject 待解析的One002hh006Result的jsonObject
     * @return 转换后的One002hh006Result
     */
    public One002hh006Result parse(JSONObject jsonObject) {
        One002hh006Result one002hh006Result = new One002hh006Result();
        try {
            String result = jsonObject.getString("result");
            one002hh006Result.setResult(result);
            if ("SUCCESS".equals(result)) {
                // Read before "entAd". If "entAd" is missing, the exception skips both setters and
                // the result keeps "SUCCESS" with a null URL and a null entity.
                String strAd800480url = jsonObject.getString("str800480Url");
                One003hh006Entity entity = new One003hh006Entity();
                JSONObject obj = jsonObject.getJSONObject("entAd");
                if (obj != null && !"".equals(obj)) {
                    // The entity's own "strAd800480url" comes from inside "entAd". It is stored
                    // apart from the top-level URL kept on the result.
                    entity.setsIPad(obj.getString("sIPad"));
                    entity.setsMini(obj.getString("sMini"));
                    entity.setStrAd800480url(obj.getString("strAd800480url"));
                    entity.setStrI4(obj.getString("strI4"));
                    entity.setStrI5(obj.getString("strI5"));
                    entity.setStrI6(obj.getString("strI6"));
                    // Attached only after all six keys are read; a missing one, e.g. "strI6",
                    // leaves getEntity returning null.
                    one002hh006Result.setEntity(entity);
                }
                one002hh006Result.setStrAd800480url(strAd800480url);
            } else {
                String message = jsonObject.getString("message");
                one002hh006Result.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return one002hh006Result;
    }

    public class One002hh006Result extends JsonResult {
        private String strAd800480url;
        /**
         * No initializer here, so getEntity returns null until a successful parse sets it, unlike
         * the entity fields of the other result classes.
         */
        private One003hh006Entity entity;

        public String getStrAd800480url() {
            return strAd800480url;
        }

        public void setStrAd800480url(String strAd800480url) {
            this.strAd800480url = strAd800480url;
        }

        public One003hh006Entity getEntity() {
            return entity;
        }

        public void setEntity(One003hh006Entity entity) {
            this.entity = entity;
        }
    }
}
