/*
 * Parses a response string whose entAd object holds one record into One002hh004Entity, and handle
 * returns it inside One003hh002Result. The record has two image URLs, an id, a link, an order and
 * a type.
 */
package one.hh.oneclient.json;

import one.hh.oneclient.model.entity.One002hh004Entity;
import one.hh.oneclient.network.ParseHandler;

import org.json.JSONObject;

public class One003hh002Handler implements ParseHandler {

	public Object handle(String content) {
		One003hh002Result oneHandPageResult = new One003hh002Result();
		try {
			JSONObject jsonObject = new JSONObject(content);

			String result = jsonObject.getString("result");
			oneHandPageResult.setResult(result);

			if ("SUCCESS".equals(result)) {

				JSONObject jsonEntity = jsonObject.getJSONObject("entAd");
				One002hh004Entity entity = new One002hh004Entity();
				entity.setStrAd800480url(jsonEntity.getString("strAd800480url"));
				entity.setStrAd960540url(jsonEntity.getString("strAd960540url"));
				entity.setStrAdId(jsonEntity.getString("strAdId"));
				entity.setStrAdLinkUrl(jsonEntity.getString("strAdLinkUrl"));
				entity.setStrAdOrder(jsonEntity.getString("strAdOrder"));
				entity.setStrType(jsonEntity.getString("strType"));
				// Reached only after all six reads succeed; any missing key leaves entity null,
				// since the field has no initializer, while the status may already read SUCCESS.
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

	public class One003hh002Result extends JsonResult {

		private One002hh004Entity entity;

		public One002hh004Entity getEntity() {
			return entity;
		}

		public void setEntity(One002hh004Entity entity) {
			this.entity = entity;
		}

	}
}
