/*
 * Parses a response string into a list of One002hh008Entity, one per element of the cmtEnt array,
 * and returns it in One003hh006Result. The top-level values strQi and tpcFlg are read once and
 * copied into every entry. Each element supplies its own remaining fields and id.
 */
package one.hh.oneclient.json;

import java.util.ArrayList;

import one.hh.oneclient.model.entity.One002hh008Entity;
import one.hh.oneclient.network.ParseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class One003hh006Handler implements ParseHandler {

	public Object handle(String content) {
		One003hh006Result oneHandPageResult = new One003hh006Result();
		try {
			JSONObject jsonObject = new JSONObject(content);

			String result = jsonObject.getString("rs");
			oneHandPageResult.setResult(result);
			if ("SUCCESS".equals(result)) {
				JSONArray jsonArray = jsonObject.getJSONArray("cmtEnt");
				// Read before the loop, so a missing strQi or tpcFlg fails the whole response even
				// when cmtEnt is empty.
				String strQuesId = jsonObject.getString("strQi");
				String strTpcFlg = jsonObject.getString("tpcFlg");
				ArrayList<One002hh008Entity> mEntityList = new ArrayList<One002hh008Entity>();

				for (int i = 0; i < jsonArray.length(); i++) {

					One002hh008Entity entity = new One002hh008Entity();
					JSONObject obj = jsonArray.getJSONObject(i);

					entity.setStrCnt(obj.getString("strCnt"));
					entity.setStrD(obj.getString("strD"));
					entity.setStrPn(obj.getString("strPn"));
					entity.setStrUi(obj.getString("strUi"));
					entity.setStrUn(obj.getString("strUn"));
					entity.setStrWu(obj.getString("strWu"));
					entity.setQuestionId(strQuesId);
					// The element's strId becomes the answer id, while the question id is the
					// shared strQi; for example, strQi 12 with two elements gives both entries
					// question id 12 and each its own answer id.
					entity.setStrAnswerId(obj.getString("strId"));
					entity.setQueAnswerFlg(strTpcFlg);
					entity.setStrQup(obj.getString("strQup"));
					mEntityList.add(entity);
				}
				oneHandPageResult.setEntityList(mEntityList);

			} else {
				String message = jsonObject.getString("message");
				oneHandPageResult.setMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure overwrites the status with FAIL, so a SUCCESS already stored from rs does
			// not survive a later parse error; entityList stays null in that case.
			oneHandPageResult.setResult("FAIL");
		}

		return oneHandPageResult;
	}

	public class One003hh006Result extends JsonResult {

		/**
		 * No initializer, so this is null unless the whole array parsed.
		 */
		private ArrayList<One002hh008Entity> entityList;

		public ArrayList<One002hh008Entity> getEntityList() {
			return entityList;
		}

		public void setEntityList(ArrayList<One002hh008Entity> entityList) {
			this.entityList = entityList;
		}

	}
}
