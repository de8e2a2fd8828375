/*
 * Checks only the rs status of a response string. On SUCCESS it returns One003hh007Result holding
 * a One002hh009Entity whose status is the fixed string SUCCESS; otherwise it stores the message.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.model.entity.One002hh009Entity;
import one.hh.oneclient.network.ParseHandler;

import org.json.JSONObject;

public class One003hh007Handler implements ParseHandler {

	public Object handle(String content) {
		One003hh007Result oneHandPageResult = new One003hh007Result();
		try {
			JSONObject jsonObject = new JSONObject(content);

			String result = jsonObject.getString("rs");
			oneHandPageResult.setResult(result);
			// No payload is read; the entity's status comes from the literal, not from the
			// response.
			if ("SUCCESS".equals(result)) {
				One002hh009Entity entity = new One002hh009Entity();
				entity.setStrLevStatus("SUCCESS");
				oneHandPageResult.setEntity(entity);
			} else {
				String message = jsonObject.getString("message");
				oneHandPageResult.setMessage(message);
			}
		} catch (Exception e) {
			// Malformed text or a missing message key is printed and swallowed, leaving entity
			// null.
			e.printStackTrace();
		}

		return oneHandPageResult;
	}

	public class One003hh007Result extends JsonResult {

		private One002hh009Entity entity;

		public One002hh009Entity getEntity() {
			return entity;
		}

		public void setEntity(One002hh009Entity entity) {
			this.entity = entity;
		}

		
	}
}
