/*
 * Parses a response string keyed by rs, whose entM object carries three strings (strA, strM and
 * strT), into One002hh006Entity. handle returns the entity inside One003hh004Result. Any failure,
 * including malformed text, is printed, and the partly filled result is returned.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.model.entity.One002hh006Entity;
import one.hh.oneclient.network.ParseHandler;

import org.json.JSONObject;

public class One003hh004Handler implements ParseHandler {

	public Object handle(String content) {
		One003hh004Result oneHandPageResult = new One003hh004Result();
		try {
			JSONObject jsonObject = new JSONObject(content);

			String result = jsonObject.getString("rs");
			oneHandPageResult.setResult(result);

			if ("SUCCESS".equals(result)) {

				JSONObject jsonEntity = jsonObject.getJSONObject("entM");
				
				One002hh006Entity entity = new One002hh006Entity();
				
				entity.setStrA(jsonEntity.getString("strA"));
				entity.setStrM(jsonEntity.getString("strM"));
				entity.setStrT(jsonEntity.getString("strT"));
				// Only reached when all three reads succeed; otherwise entity remains null.
				oneHandPageResult.setEntity(entity);
			} else {
				String message = jsonObject.getString("message");
				oneHandPageResult.setMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return oneHandPageResult;
	}

	public class One003hh004Result extends JsonResult {

		private One002hh006Entity entity;

		public One002hh006Entity getEntity() {
			return entity;
		}

		public void setEntity(One002hh006Entity entity) {
			this.entity = entity;
		}

	}
}
