/*
 * Reads the latest URL from a reply: on "SUCCESS" it copies "strLatestURL" into the result,
 * otherwise it copies "message". A JSONException from a missing key is not caught and reaches the
 * caller.
 */
package one.hh.oneclient.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 这是One的{@link JsonHandler}实例.获取最新url
 */
public class One001hh009Handler implements JsonHandler {

    @Override
    public JsonResult parse(JSONObject jsonObject) throws JSONException {
        One001hh009Result one001hh009Result = new One001hh009Result();
        String result = jsonObject.getString("result");
        // Stored before branching, so callers can check the code even when hp_Latest_URL stays
        // null.
        one001hh009Result.setResult(result);
        if ("SUCCESS".equals(result)) {
            one001hh009Result.setHp_Latest_URL(jsonObject.getString("strLatestURL"));
        } else {
            String message = jsonObject.getString("message");
            one001hh009Result.setMessage(message);
        }
        return one001hh009Result;
    }

    /**
     * {@link One001hh009Handler}的结果集，继承自{@link JsonResult}
     */
    public class One001hh009Result extends JsonResult {

        /**
         * Null until a successful reply sets it.
         */
        public String hp_Latest_URL;

        public String getHp_Latest_URL() {
            return hp_Latest_URL;
        }

        public void setHp_Latest_URL(String hp_Latest_URL) {
            this.hp_Latest_URL = hp_Latest_URL;
        }
    }
}
