/*
 * Parses a user-info reply into a One001hh004Result. parse declares JSONException, so a missing
 * "result", "userInfo" or "message" key propagates to the caller instead of being caught. On
 * "SUCCESS" it checks "userInfo"; on any other code it copies "message".
 */
package one.hh.oneclient.json;

import one.hh.oneclient.model.entity.One001hh004Entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 这是One的{@link JsonHandler}实例.用户信息
 */
public class One001hh004Handler implements JsonHandler {

    @Override
    public JsonResult parse(JSONObject jsonObject) throws JSONException {
        One001hh004Result one001hh004Result = new One001hh004Result();
        String result = jsonObject.getString("result");
        one001hh004Result.setResult(result);
        if ("SUCCESS".equals(result)) {
            JSONObject obj = jsonObject.getJSONObject("userInfo");
            // A new entity replaces the default only when "userInfo" has at least one key; an
            // empty {} leaves the entity made by the field initializer.
            if (obj != null && obj.length() > 0) {
                One001hh004Entity entity = new One001hh004Entity();
                one001hh004Result.setOne001hh004Entity(entity);
            }
        } else {
            String message = jsonObject.getString("message");
            one001hh004Result.setMessage(message);
        }
        return one001hh004Result;
    }

    /**
     * {@link One001hh004Handler}的结果集，继承自{@link JsonResult}
     */
    public class One001hh004Result extends JsonResult {

        /**
         * Initialized so the getter returns an entity even when the success branch never replaces
         * it.
         */
        One001hh004Entity userInfoEntity = new One001hh004Entity();

        public One001hh004Entity getOne001hh004Entity() {
            return userInfoEntity;
        }

        public void setOne001hh004Entity(One001hh004Entity userInfoEntity) {
            this.userInfoEntity = userInfoEntity;
        }

    }

}
