/*
 * Parses a JSON string into a One002hh005Result that carries "mobileDispCtrlDays" on success or
 * the server's "message" otherwise. handle returns Object and catches every exception, so a bad
 * reply yields a result whose fields are partly or wholly null.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.network.ParseHandler;

import org.json.JSONObject;

/**
 * 功能: 这是One的{@link ParseHandler}实例，用于将json字符串转换为对象.
 */
public class One002hh005Handler implements ParseHandler {

    /**
     * {@link One002hh005Result}的解析类，用于将json字符串解析成one002hh005Result
     *
     * @param json 待解析的one002hh005Result的json字符串
     * @return 转换后的one002hh005Result
     */
    @Override
    public Object handle(String json) {
        One002hh005Result one002hh005Result = new One002hh005Result();
        try {
            // Invalid JSON throws here, and the returned result then has a null result code as
            // well.
            JSONObject jsonObject = new JSONObject(json);
            String result = jsonObject.getString("result");
            one002hh005Result.setResult(result);
            if ("SUCCESS".equals(result)) {
                // Kept as the raw string; no number conversion happens here, so any numeric use is
                // left to the caller.
                String mobileDispCtrlDays = jsonObject.getString("mobileDispCtrlDays");
                one002hh005Result.setMobileDispCtrlDays(mobileDispCtrlDays);
            } else {
                String message = jsonObject.getString("message");
                one002hh005Result.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return one002hh005Result;
    }

    /**
     * {@link One002hh005Handler}的结果集，继承自{@link JsonResult}
     */
    public class One002hh005Result extends JsonResult {

        /**
         * Null unless the reply succeeded and carried the key.
         */
        private String mobileDispCtrlDays;

        public String getMobileDispCtrlDays() {
            return mobileDispCtrlDays;
        }

        public void setMobileDispCtrlDays(String mobileDispCtrlDays) {
            this.mobileDispCtrlDays = mobileDispCtrlDays;
        }

    }
}
