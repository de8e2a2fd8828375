package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * Serializable holder with a single String id, null until set.
 */
public class One002hh005Entity implements Serializable {
	//serialVersionUID
	private static final long serialVersionUID = 1L;
	//string uId
	private String strUId;
	/**
	 * @return the strUId
	 */
	public String getStrUId() {
		return strUId;
	}
	/**
	 * @param strUId the strUId to set
	 */
	public void setStrUId(String strUId) {
		this.strUId = strUId;
	}
	

}
