package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * Serializable holder for one praise request or result. All fields are Strings that stay null
 * until set, and nothing checks them.
 */
public class One001hh006Entity implements Serializable {
	// GeneratedserialVersionUID
	private static final long serialVersionUID = -6753933944070480212L;
	// device id
	private String strDeviceId;
	// app name
	private String strAppName;
	// praise item
	private String strPraiseItem;
	// praise item id
	private String strPraiseItemId;
	//praised;
	private String praised;
	//praisednumber;
	private String praisednumber;
	// get device id
	/**
	 * @return the strDeviceId
	 */
	public String getStrDeviceId() {
		return strDeviceId;
	}

	// set device id
	/**
	 * @param strDeviceId
	 *            the strDeviceId to set
	 */
	public void setStrDeviceId(String strDeviceId) {
		this.strDeviceId = strDeviceId;
	}

	// get app name
	/**
	 * @return the strAppName
	 */
	public String getStrAppName() {
		return strAppName;
	}

	// set app name
	/**
	 * @param strAppName
	 *            the strAppName to set
	 */
	public void setStrAppName(String strAppName) {
		this.strAppName = strAppName;
	}

	// get praise item
	/**
	 * @return the strPraiseItem
	 */
	public String getStrPraiseItem() {
		return strPraiseItem;
	}

	// set praise item
	/**
	 * @param strPraiseItem
	 *            the strPraiseItem to set
	 */
	public void setStrPraiseItem(String strPraiseItem) {
		this.strPraiseItem = strPraiseItem;
	}

	// get praise item id
	/**
	 * @return the strPraiseItemId
	 */
	public String getStrPraiseItemId() {
		return strPraiseItemId;
	}

	// set praise item id
	/**
	 * @param strPraiseItemId
	 *            the strPraiseItemId to set
	 */
	public void setStrPraiseItemId(String strPraiseItemId) {
		this.strPraiseItemId = strPraiseItemId;
	}

	//get praised
	/**
	 * @return the praised
	 */
	public String getPraised() {
		// A text flag. Any string is accepted, so callers decide which values mean praised.
		return praised;
	}

	//set praised
	/**
	 * @param praised the praised to set
	 */
	public void setPraised(String praised) {
		this.praised = praised;
	}

	//get praisednumber
	/**
	 * @return the praisednumber
	 */
	public String getPraisednumber() {
		// The count is text. Arithmetic needs parsing first, and Integer.parseInt throws
		// NumberFormatException on null or empty input.
		return praisednumber;
	}

	//set praisednumber
	/**
	 * @param praisednumber the praisednumber to set
	 */
	public void setPraisednumber(String praisednumber) {
		this.praisednumber = praisednumber;
	}

}
