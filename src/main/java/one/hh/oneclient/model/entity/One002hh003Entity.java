package one.hh.oneclient.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder pairing each count string with a list of strings. Nothing here keeps sConNum
 * equal to lstConPos.size(), or any other count equal to its list size. Each list may be null.
 */
public class One002hh003Entity implements Serializable {
	
	// GeneratedserialVersionUID
	 private static final long serialVersionUID = 1L; 
    //sConNum
	private String sConNum;
	//sHpNum
	private String sHpNum;
	//sQNum
	private String sQNum;
	// Conpostion array
	private ArrayList<String> lstConPos;
	//Hppostion array
	private ArrayList<String> lstHpPos;
	//QuePostion array
	private ArrayList<String> lstQuePos;
	//get sConNum
	/**
	 * @return the sConNum
	 */
	public String getsConNum() {
		// The bean property read from getsConNum is sConNum. Renaming it getSConNum would change
		// the property name to SConNum. The same holds for the other gets… getters.
		return sConNum;
	}
	//set sConNum
	/**
	 * @param sConNum the sConNum to set
	 */
	public void setsConNum(String sConNum) {
		this.sConNum = sConNum;
	}
	//get sHpNum
	/**
	 * @return the sHpNum
	 */
	public String getsHpNum() {
		return sHpNum;
	}
	//set sHpNum
	/**
	 * @param sHpNum the sHpNum to set
	 */
	public void setsHpNum(String sHpNum) {
		this.sHpNum = sHpNum;
	}
	//get sQNum
	/**
	 * @return the sQNum
	 */
	public String getsQNum() {
		return sQNum;
	}
	//set sQNum
	/**
	 * @param sQNum the sQNum to set
	 */
	public void setsQNum(String sQNum) {
		this.sQNum = sQNum;
	}
	//get lstConPos
	/**
	 * @return the lstConPos
	 */
	public ArrayList<String> getLstConPos() {
		// Returns the stored list itself, so changes made by the caller alter this entity.
		return lstConPos;
	}
	//set lstConPos
	/**
	 * @param lstConPos the lstConPos to set
	 */
	public void setLstConPos(ArrayList<String> lstConPos) {
		// Keeps the caller's reference without copying. Later edits to that list show up here.
		this.lstConPos = lstConPos;
	}
	//get lstHpPos
	/**
	 * @return the lstHpPos
	 */
	public ArrayList<String> getLstHpPos() {
		return lstHpPos;
	}
	//set lstHpPos
	/**
	 * @param lstHpPos the lstHpPos to set
	 */
	public void setLstHpPos(ArrayList<String> lstHpPos) {
		this.lstHpPos = lstHpPos;
	}
	//get lstQuePos
	/**
	 * @return the lstQuePos
	 */
	public ArrayList<String> getLstQuePos() {
		return lstQuePos;
	}
	//set lstQuePos
	/**
	 * @param lstQuePos the lstQuePos to set
	 */
	public void setLstQuePos(ArrayList<String> lstQuePos) {
		this.lstQuePos = lstQuePos;
	}
	//sTNum
	private String sTNum;
	//thing postion array
	private ArrayList<String> lstThingPos;
	//get sTNum
	/**
	 * @return the sTNum
	 */
	public String getsTNum() {
		// sTNum and lstThingPos are declared below the methods but are ordinary fields. They are
		// serialized like the rest.
		return sTNum;
	}
	//set sTNum
	/**
	 * @param sTNum the sTNum to set
	 */
	public void setsTNum(String sTNum) {
		this.sTNum = sTNum;
	}
	//get lstThingPos
	/**
	 * @return the lstThingPos
	 */
	public ArrayList<String> getLstThingPos() {
		return lstThingPos;
	}
	//set lstThingPos
	/**
	 * @param lstThingPos the lstThingPos to set
	 */
	public void setLstThingPos(ArrayList<String> lstThingPos) {
		this.lstThingPos = lstThingPos;
	}
	

}
