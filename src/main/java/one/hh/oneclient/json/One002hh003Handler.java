/*
 * Parses a JSON string into a One002hh003Result listing like counts per content item. On "SUCCESS"
 * each element of "lstContentPraise" becomes a One001hh007Entity with its content id and praise
 * number, both kept as strings. Otherwise the reply's "message" is copied. handle returns Object,
 * so callers cast it to One002hh003Result.
 */
package one.hh.oneclient.json;

import java.util.ArrayList;

import one.hh.oneclient.model.entity.One001hh007Entity;
import one.hh.oneclient.network.ParseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能: 这是点赞量列表的{@link ParseHandler}实例.
 */
public class One002hh003Handler implements ParseHandler {

    //解析点赞量列表的json
    @Override
    public Object handle(String jsonString) {
        One002hh003Result one002hh003Result = new One002hh003Result();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String result = jsonObject.getString("result");
            // Stored first, so it stays "SUCCESS" even if reading the list fails later.
            one002hh003Result.setResult(result);
            if ("SUCCESS".equals(result)) {
                //获取点赞量列表集合
                JSONArray jsonArray = jsonObject.getJSONArray("lstContentPraise");
                // The list is built separately and attached only after the loop finishes. If
                // element 2 of 3 lacks "strPraiseNumber", the catch runs and the result keeps its
                // empty initial list rather than a partial one.
                ArrayList<One001hh007Entity> one001hh007EntityList = new ArrayList<>();
                // An empty array gives an empty list, not null.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    One001hh007Entity one001hh007Entity = new One001hh007Entity();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    one001hh007Entity.setStrContentId(obj.getString("strContentId"));
                    one001hh007Entity.setStrPraiseNumber(obj.getString("strPraiseNumber"));
                    one001hh007EntityList.add(one001hh007Entity);
                }
                one002hh003Result.setOne001hh007EntityList(one001hh007EntityList);
            } else {
                String message = jsonObject.getString("message");
                one002hh003Result.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return one002hh003Result;
    }

    public class One002hh003Result extends JsonResult {

        /**
         * Starts empty, so the getter returns a list even after a failed parse.
         */
        ArrayList<One001hh007Entity> one001hh007EntityList = new ArrayList<>();

        public ArrayList<One001hh007Entity> getOne001hh007EntityList() {
            return one001hh007EntityList;
        }

        public void setOne001hh007EntityList(ArrayList<One001hh007Entity> one001hh007EntityList) {
            this.one001hh007EntityList = one001hh007EntityList;
        }
    }
}
