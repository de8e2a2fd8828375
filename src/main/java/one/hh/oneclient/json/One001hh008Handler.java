/*
 * Parses a raw JSON string into a One001hh008Result that holds only a message: "SUCCESS" when
 * "result" matches, otherwise the reply's "message". handle returns Object, so callers cast it.
 * Parse errors are printed, and a result with a null message comes back.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.network.ParseHandler;

import org.json.JSONObject;

/**
 * 功能: 这是One的{@link ParseHandler}实例.
 */
public class One001hh008Handler implements ParseHandler {

    @Override
    public Object handle(String jsonString) {
        One001hh008Result one001hh008Result = new One001hh008Result();
        try {
            // Invalid JSON throws here and skips straight to the catch, leaving the message null.
            JSONObject jsonObject = new JSONObject(jsonString);
            String result = jsonObject.getString("result");
            if ("SUCCESS".equals(result)) {
                one001hh008Result.setMessage(result);
            } else {
                one001hh008Result.setMessage(jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return one001hh008Result;
    }

    /**
     * {@link One001hh008Handler}的结果集，继承自{@link JsonResult}
     */
    public class One001hh008Result extends JsonResult {

        public String message;

        /**
         * The message lives in the public field declared here.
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
