package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * Serializable holder for one entry of the lists in One001hh001Entity and One001hh002Entity. Being
 * Serializable lets those lists serialize along with their owner. Each size-specific URL field is
 * set independently, so any of them may be null while others are filled.
 */
public class One001hh005Entity implements Serializable{
	/**
	 * GeneratedserialVersionUID
	 */
	private static final long serialVersionUID = -6753933944070480212L;
	//ID 
	private String hp_ad_id;
	//type
	private String hp_type;
	//url_480*320
	private String hp_ad_1url;
	//url_800*480
	private String hp_ad_2url;
	//url_960*540
	private String hp_ad_3url;
	//url_1280*720
	private String hp_ad_4url;
	//futureurl
	private String hp_ad_futureurl;
	//linkUrl
	private String hp_ad_link_url;
	//orders
	private String hp_ad_order;
	//ad_close_time
	private String hp_close_time;
	//ad_markettime
	private String hp_market_time;
	//get ID
	/**
	 * @return the hp_ad_id
	 */
	public String getHp_ad_id() {
		return hp_ad_id;
	}
	//set ID
	/**
	 * @param hp_ad_id the hp_ad_id to set
	 */
	public void setHp_ad_id(String hp_ad_id) {
		this.hp_ad_id = hp_ad_id;
	}
	//get type
	/**
	 * @return the hp_type
	 */
	public String getHp_type() {
		return hp_type;
	}
	//set type
	/**
	 * @param hp_type the hp_type to set
	 */
	public void setHp_type(String hp_type) {
		this.hp_type = hp_type;
	}
	//get url480*320
	/**
	 * @return the hp_ad_1url
	 */
	public String getHp_ad_1url() {
		return hp_ad_1url;
	}
	//set url480*320
	/**
	 * @param hp_ad_1url the hp_ad_1url to set
	 */
	public void setHp_ad_1url(String hp_ad_1url) {
		this.hp_ad_1url = hp_ad_1url;
	}
	//get url800*480
	/**
	 * @return the hp_ad_2url
	 */
	public String getHp_ad_2url() {
		return hp_ad_2url;
	}
	//set
	/**
	 * @param hp_ad_2url the hp_ad_2url to set
	 */
	public void setHp_ad_2url(String hp_ad_2url) {
		this.hp_ad_2url = hp_ad_2url;
	}
	//get
	/**
	 * @return the hp_ad_3url
	 */
	public String getHp_ad_3url() {
		return hp_ad_3url;
	}
	//set
	/**
	 * @param hp_ad_3url the hp_ad_3url to set
	 */
	public void setHp_ad_3url(String hp_ad_3url) {
		this.hp_ad_3url = hp_ad_3url;
	}
	//get
	/**
	 * @return the hp_ad_4url
	 */
	public String getHp_ad_4url() {
		return hp_ad_4url;
	}
	//set
	/**
	 * @param hp_ad_4url the hp_ad_4url to set
	 */
	public void setHp_ad_4url(String hp_ad_4url) {
		this.hp_ad_4url = hp_ad_4url;
	}
	//get
	/**
	 * @return the hp_ad_futureurl
	 */
	public String getHp_ad_futureurl() {
		return hp_ad_futureurl;
	}
	//set 
	/**
	 * @param hp_ad_futureurl the hp_ad_futureurl to set
	 */
	public void setHp_ad_futureurl(String hp_ad_futureurl) {
		this.hp_ad_futureurl = hp_ad_futureurl;
	}
	//get
	/**
	 * @return the hp_ad_link_url
	 */
	public String getHp_ad_link_url() {
		return hp_ad_link_url;
	}
	//set
	/**
	 * @param hp_ad_link_url the hp_ad_link_url to set
	 */
	public void setHp_ad_link_url(String hp_ad_link_url) {
		this.hp_ad_link_url = hp_ad_link_url;
	}
	//get
	/**
	 * @return the hp_ad_order
	 */
	public String getHp_ad_order() {
		// The order is stored as text, so sorting on it directly puts "10" before "9". Parse it
		// for numeric order. Integer.parseInt throws NumberFormatException on null, empty or
		// non-digit text.
		return hp_ad_order;
	}
	//set
	/**
	 * @param hp_ad_order the hp_ad_order to set
	 */
	public void setHp_ad_order(String hp_ad_order) {
		this.hp_ad_order = hp_ad_order;
	}
	//get
	/**
	 * @return the hp_close_time
	 */
	public String getHp_close_time() {
		// Stored exactly as received. No date format is enforced here, so parsing is left to the
		// reader.
		return hp_close_time;
	}
	//set
	/**
	 * @param hp_close_time the hp_close_time to set
	 */
	public void setHp_close_time(String hp_close_time) {
		this.hp_close_time = hp_close_time;
	}
	//get
	/**
	 * @return the hp_market_time
	 */
	public String getHp_market_time() {
		return hp_market_time;
	}
	//set
	/**
	 * @param hp_market_time the hp_market_time to set
	 */
	public void setHp_market_time(String hp_market_time) {
		this.hp_market_time = hp_market_time;
	}
	
	

}
