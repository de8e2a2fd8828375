/*
 * Reduces a reply to one message string: "SUCCESS" itself on success, otherwise the reply's
 * "message" value. A missing key raises JSONException to the caller.
 */
package one.hh.oneclient.json;

import org.json.JSONException;
import org.json.JSONObject;

public class One001hh006Handler implements JsonHandler {
    @Override
    public JsonResult parse(JSONObject jsonObject) throws JSONException {
        One001hh006Result one001hh006Result = new One001hh006Result();
        // The code is compared but never stored with setResult, so callers read the outcome from
        // getMessage alone.
        String result = jsonObject.getString("result");
        if ("SUCCESS".equals(result)) {
            one001hh006Result.setMessage(result);
        } else {
            one001hh006Result.setMessage(jsonObject.getString("message"));
        }
        return one001hh006Result;
    }

    public class One001hh006Result extends JsonResult {

        public String message;

        /**
         * This override and the setter keep the message in the public field declared here.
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
