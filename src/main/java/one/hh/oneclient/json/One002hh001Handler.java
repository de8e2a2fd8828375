/*
 * Turns the home page reply into a One002hh001Result holding a One001hh001Entity with title,
 * author, content, image URLs, dates and a like count. Both onSuccess overloads pass the parsed
 * result to setResult, which only logs. The String overload prints and drops bodies that are not
 * valid JSON. parse copies the "hpEntity" fields only on "SUCCESS", otherwise the "message", and
 * sets "FAIL" on any exception.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.model.entity.One001hh001Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.Trace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 这是应用首页的{@link JsonHttpResponseHandler}实例，用于将json字符串转换为对象.
 */
public class One002hh001Handler extends JsonHttpResponseHandler {

    /**
     * The arguments go unchanged to JsonHttpResponseHandler.
     */
    public One002hh001Handler(FunctionOfUrl.Function url, RequestParams params) {
        super(url, params);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        setResult(parse(jsonObject));
    }

    @Override
    public void onSuccess(String jsonObject) {
        // A JSONException here is only printed; onFailure is not called, unlike in
        // One001hh003Handler.
        try {
            JSONObject obj = new JSONObject(jsonObject);
            setResult(parse(obj));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs a fixed line; the result is discarded.
     */
    public void setResult(One002hh001Result one002hh001Result) {
        Trace.d("返回主页数据的结果集", "返回成功");
    }

    /**
     * {@link One002hh001Result}的解析类，用于将json字符串解析成one002hh001Result
     *
     * @param jsonObject 待解析的one002hh001Result的jsonObject
     * @return 转换后的one002hh001Result
     */
    public One002hh001Result parse(JSONObject jsonObject) {
        One002hh001Result oneHandPageResult = new One002hh001Result();
        try {
            String result = jsonObject.getString("result");
            oneHandPageResult.setResult(result);
            if ("SUCCESS".equals(result)) {
                // Throws if "hpEntity" is missing or not an object, which sends control to the
                // catch.
                JSONObject jsonEntity = jsonObject.getJSONObject("hpEntity");
                One001hh001Entity one001hh001Entity = new One001hh001Entity();
                one001hh001Entity.setStrHpId(jsonEntity.getString("strHpId"));
                one001hh001Entity.setHp_author(jsonEntity.getString("strAuthor"));
                one001hh001Entity.setHp_content(jsonEntity.getString("strContent"));
                one001hh001Entity.setHr_differ(jsonEntity.getString("strDayDiffer"));
                one001hh001Entity.setHp_title(jsonEntity.getString("strHpTitle"));
                one001hh001Entity.setHp_makettime(jsonEntity.getString("strMarketTime"));
                one001hh001Entity.setHp_img_original_url(jsonEntity.getString("strOriginalImgUrl"));
                one001hh001Entity.setHp_img_url(jsonEntity.getString("strThumbnailUrl"));
                one001hh001Entity.setHp_last_time(jsonEntity.getString("strLastUpdateDate"));
                one001hh001Entity.setShare_microblog_url(jsonEntity.getString("sWebLk"));
                // strPn arrives as a string and is converted to a number: "1024" gives 1024. "12a"
                // or an empty string throws NumberFormatException, which the catch turns into
                // "FAIL" with the entity left at its default.
                one001hh001Entity.setHp_laud(Integer.valueOf
                        (jsonEntity.getString("strPn")));
                one001hh001Entity.setLongWeiboUrl(jsonEntity.getString("wImgUrl"));
                oneHandPageResult.setOne001hh001Entity(one001hh001Entity);
            } else {
                String message = jsonObject.getString("message");
                oneHandPageResult.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Replaces the "SUCCESS" stored above when a later key read or the number conversion
            // fails, so callers can test this value alone.
            oneHandPageResult.setResult("FAIL");
        }
        return oneHandPageResult;
    }

    /**
     * {@link One002hh001Handler}的结果集，继承自{@link JsonResult}
     */
    public class One002hh001Result extends JsonResult {

        /**
         * The default entity keeps the getter non-null when parsing fails before the setter runs.
         */
        One001hh001Entity one001hh001Entity = new One001hh001Entity();

        public One001hh001Entity getOne001hh001Entity() {
            return one001hh001Entity;
        }

        public void setOne001hh001Entity(
                One001hh001Entity one001hh001Entity) {
            this.one001hh001Entity = one001hh001Entity;
        }

    }
}
