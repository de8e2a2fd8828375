package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * Serializable holder whose three fields are plain Strings, null until set.
 */
public class One001hh007Entity implements Serializable {
	// GeneratedserialVersionUID
	private static final long serialVersionUID = -6753933944070480212L;
  //Content ID
	private String strContentId;
	// Praise number
	private String strPraiseNumber;
	// strSRdNum
	private String strSRdNum;
	//get content id
	/**
	 * @return the strContentId
	 */
	public String getStrContentId() {
		return strContentId;
	}
	//set content id
	/**
	 * @param strContentId the strContentId to set
	 */
	public void setStrContentId(String strContentId) {
		this.strContentId = strContentId;
	}
	//get praise number
	/**
	 * @return the strPraiseNumber
	 */
	public String getStrPraiseNumber() {
		// The count is text, so "10" sorts before "9" unless it is parsed first.
		return strPraiseNumber;
	}
	//set praise number
	/**
	 * @param strPraiseNumber the strPraiseNumber to set
	 */
	public void setStrPraiseNumber(String strPraiseNumber) {
		this.strPraiseNumber = strPraiseNumber;
	}
	//get strSRdNum
	/**
	 * @return the strSRdNum
	 */
	public String getStrSRdNum() {
		return strSRdNum;
	}
	//set strSRdNum
	/**
	 * @param strSRdNum the strSRdNum to set
	 */
	public void setStrSRdNum(String strSRdNum) {
		this.strSRdNum = strSRdNum;
	}
	 
	
	

}
