/*
 * Parses a response string into a list of content id and praise count pairs, returned as
 * One003hh001Result through the ParseHandler handle method. The JSONObject is built inside the
 * try, so malformed text falls into the same catch and a result object still comes back.
 */
package one.hh.oneclient.json;

import java.util.ArrayList;

import one.hh.oneclient.model.entity.One001hh007Entity;
import one.hh.oneclient.network.ParseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class One003hh001Handler implements ParseHandler {
    @Override
    public Object handle(String str) {
        One003hh001Result one003hh001Result = new One003hh001Result();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String result = jsonObject.getString("result");
            one003hh001Result.setResult(result);
            if ("SUCCESS".equals(result)) {
                JSONArray jsonArray = jsonObject.getJSONArray("lstContentPraise");
                ArrayList<One001hh007Entity> one001hh007EntityList = new ArrayList<One001hh007Entity>();
                // Each element must be an object with both keys; one bad element aborts the loop
                // and the partial list is discarded, leaving the initial empty list on the result.
                for (int i = 0; i < jsonArray.length(); i++) {
                    One001hh007Entity one001hh007Entity = new One001hh007Entity();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    one001hh007Entity.setStrContentId(obj.getString("strContentId"));
                    one001hh007Entity.setStrPraiseNumber(obj.getString("strPraiseNumber"));
                    one001hh007EntityList.add(one001hh007Entity);
                }
                one003hh001Result.setOne001hh007EntityList(one001hh007EntityList);
            } else {
                String message = jsonObject.getString("message");
                one003hh001Result.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return one003hh001Result;
    }

    public class One003hh001Result extends JsonResult {
        /**
         * Initialized empty so the getter yields a list even when the status was not SUCCESS.
         */
        ArrayList<One001hh007Entity> one001hh007EntityList = new ArrayList<One001hh007Entity>();

        public ArrayList<One001hh007Entity> getOne001hh007EntityList() {
            return one001hh007EntityList;
        }

        public void setOne001hh007EntityList(ArrayList<One001hh007Entity> one001hh007EntityList) {
            this.one001hh007EntityList = one001hh007EntityList;
        }
    }
}
