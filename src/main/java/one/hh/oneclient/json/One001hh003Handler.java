/*
 * Turns a server JSON reply into a One001hh003Result that carries a question entity or an error
 * message. Either onSuccess overload ends in parse, and its output goes to setResult. The String
 * overload first builds a JSONObject and hands parse failures to onFailure. parse fills the entity
 * only when "result" equals "SUCCESS" and otherwise copies "message". Any exception while reading
 * keys turns the result into "FAIL".
 */
package one.hh.oneclient.json;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One001hh003Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 这是应用首页的{@link JsonHttpResponseHandler}实例，用于将json字符串转换为对象.
 */
public class One001hh003Handler extends JsonHttpResponseHandler {

    /**
     * url and params go straight to the JsonHttpResponseHandler constructor; this class keeps no
     * state of its own.
     */
    public One001hh003Handler(FunctionOfUrl.Function url, RequestParams params) {
        super(url, params);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        setResult(parse(jsonObject));
    }

    @Override
    public void onSuccess(String jsonObject) {
        // A body that is not valid JSON, e.g. "abc", throws JSONException here and reaches
        // onFailure instead of setResult.
        try {
            JSONObject obj = new JSONObject(jsonObject);
            setResult(parse(obj));
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e);
        }
    }

    /**
     * Only writes a debug line through Trace.d; the parsed result is not kept anywhere in this
     * class.
     */
    public void setResult(One001hh003Result one001hh003Result) {
        Trace.d("返回主页数据的结果集", "返回成功");
    }

    /**
     * {@link One001hh003Result}的解析类，用于将json字符串解析成one001hh003Result
     *
     * @param jsonObject 待解析的one001hh003Result的jsonObject
     * @return 转换后的one001hh003Result
     */
    public One001hh003Result parse(JSONObject jsonObject) {
        One001hh003Result one001hh003Result = new One001hh003Result();
        try {
            // getString throws when "result" is absent, which lands in the catch below and marks
            // the result "FAIL".
            String result = jsonObject.getString("result");
            one001hh003Result.setResult(result);
            // The match is exact and case-sensitive, so "success" takes the error branch and then
            // needs a "message" key.
            if ("SUCCESS".equals(result)) {
                JSONObject jsonEntity = jsonObject.getJSONObject("questionAdEntity");
                One001hh003Entity one001hh003Entity = new One001hh003Entity();
                // Each getString throws on a missing key. For example, without "sWebLk" the catch
                // runs and the result becomes "FAIL". The entity from the field initializer then
                // remains, because the setter below is never reached.
                one001hh003Entity.setAnswer_content(jsonEntity.getString("strAnswerContent"));
                one001hh003Entity.setAnswer_title(jsonEntity.getString("strAnswerTitle"));
                one001hh003Entity.setQuestion_content(jsonEntity.getString("strQuestionContent"));
                one001hh003Entity.setQuestion_differ(jsonEntity.getString("strDayDiffer"));
                one001hh003Entity.setQuestion_id(jsonEntity.getString("strQuestionId"));
                one001hh003Entity.setQuestion_makettime(jsonEntity.getString("strQuestionMarketTime"));
                one001hh003Entity.setQuestion_title(jsonEntity.getString("strQuestionTitle"));
                one001hh003Entity.setLast_update_time(jsonEntity.getString("strLastUpdateDate"));
                one001hh003Entity.setLaud_number(jsonEntity.getString("strPraiseNumber"));
                one001hh003Entity.setShare_microblog_url(jsonEntity.getString("sWebLk"));
                one001hh003Result.setOne001hh003Entity(one001hh003Entity);
            } else {
                String message = jsonObject.getString("message");
                one001hh003Result.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Overwrites any result code stored above, including "SUCCESS" when the failure came
            // from reading the entity keys.
            one001hh003Result.setResult("FAIL");
        }
        return one001hh003Result;
    }

    /**
     * {@link One001hh003Handler}的结果集，继承自{@link JsonResult}
     */
    public class One001hh003Result extends JsonResult {

        /**
         * A default entity, so the getter returns non-null unless null is passed to the setter. As
         * a non-static inner class, building one outside parse needs a handler instance.
         */
        One001hh003Entity one001hh003Entity = new One001hh003Entity();

        public One001hh003Entity getOne001hh003Entity() {
            return one001hh003Entity;
        }

        public void setOne001hh003Entity(
                One001hh003Entity one001hh003Entity) {
            this.one001hh003Entity = one001hh003Entity;
        }

    }
}
