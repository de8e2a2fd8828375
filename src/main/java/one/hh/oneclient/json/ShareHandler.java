/*
 * Produces a ShareResult whose message is always "SUCCESS"; parse never reads the JSON object it
 * receives.
 */
package one.hh.oneclient.json;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHandler implements JsonHandler
{

	@Override
	public ShareResult parse(JSONObject jsonObject) throws JSONException
	{
		ShareResult shareResult = new ShareResult();
		shareResult.setStrMsg("SUCCESS");
		return shareResult;
	}
	
	public class ShareResult extends JsonResult
	{
		/**
		 * Set only by parse, and here always to "SUCCESS".
		 */
		String strMsg;

		public String getStrMsg()
		{
			return strMsg;
		}

		public void setStrMsg(String strMsg)
		{
			this.strMsg = strMsg;
		}
	}

}
