package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * Serializable holder for one ad entry with one URL per size. Any size may be null while others
 * are set, so code picking a size must handle missing ones.
 */
public class One002hh004Entity implements Serializable {
	
	//serialVersionUID
	private static final long serialVersionUID = 1L; 
	//strAdId
	private String strAdId;
	//strType
	private String strType;
	//strAdLinkUrl
	private String strAdLinkUrl;
	//strAdOrder
	private String strAdOrder;
	//strAdFutureurl
	private String strAdFutureurl;
	//strAd960540url
	private String strAd960540url;
	//strAd1280720url
	private String strAd1280720url;
	//strAd480320url
	private String strAd480320url;
	//800*480url
	private String strAd800480url;
	/**
	 * @return the strAd800480url
	 */
	public String getStrAd800480url() {
		return strAd800480url;
	}
	/**
	 * @param strAd800480url the strAd800480url to set
	 */
	public void setStrAd800480url(String strAd800480url) {
		this.strAd800480url = strAd800480url;
	}
	/**
	 * @return the strAd1280720url
	 */
	public String getStrAd1280720url() {
		return strAd1280720url;
	}
	/**
	 * @param strAd1280720url the strAd1280720url to set
	 */
	public void setStrAd1280720url(String strAd1280720url) {
		this.strAd1280720url = strAd1280720url;
	}
	/**
	 * @return the strAd960540url
	 */
	public String getStrAd960540url() {
		return strAd960540url;
	}
	/**
	 * @param strAd960540url the strAd960540url to set
	 */
	public void setStrAd960540url(String strAd960540url) {
		this.strAd960540url = strAd960540url;
	}
	/**
	 * @return the strAd480320url
	 */
	public String getStrAd480320url() {
		return strAd480320url;
	}
	/**
	 * @param strAd480320url the strAd480320url to set
	 */
	public void setStrAd480320url(String strAd480320url) {
		this.strAd480320url = strAd480320url;
	}
	/**
	 * @return the strAdFutureurl
	 */
	public String getStrAdFutureurl() {
		return strAdFutureurl;
	}
	/**
	 * @param strAdFutureurl the strAdFutureurl to set
	 */
	public void setStrAdFutureurl(String strAdFutureurl) {
		this.strAdFutureurl = strAdFutureurl;
	}
	/**
	 * @return the strAdLinkUrl
	 */
	public String getStrAdLinkUrl() {
		return strAdLinkUrl;
	}
	/**
	 * @param strAdLinkUrl the strAdLinkUrl to set
	 */
	public void setStrAdLinkUrl(String strAdLinkUrl) {
		this.strAdLinkUrl = strAdLinkUrl;
	}
	/**
	 * @return the strAdOrder
	 */
	public String getStrAdOrder() {
		// The order is text. Sorting it directly puts "10" before "9", so parse it for numeric
		// order.
		return strAdOrder;
	}
	/**
	 * @param strAdOrder the strAdOrder to set
	 */
	public void setStrAdOrder(String strAdOrder) {
		this.strAdOrder = strAdOrder;
	}
	/**
	 * @return the strType
	 */
	public String getStrType() {
		return strType;
	}
	/**
	 * @param strType the strType to set
	 */
	public void setStrType(String strType) {
		this.strType = strType;
	}
	/**
	 * @return the strAdId
	 */
	public String getStrAdId() {
		// The id is text, so compare it with equals, not ==.
		return strAdId;
	}
	/**
	 * @param strAdId the strAdId to set
	 */
	public void setStrAdId(String strAdId) {
		this.strAdId = strAdId;
	}
	

}
