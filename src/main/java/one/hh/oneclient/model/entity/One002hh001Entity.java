package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * Serializable holder for one app entry. The four fields are unchecked Strings, null until set.
 */
public class One002hh001Entity implements Serializable {
	//serialVersionUID
	private static final long serialVersionUID = 1L; 
	//app_connect_url
	private String hp_app_connect;
	//app_content
	private String hp_app_content;
	//app_imgUrl
	private String hp_app_imageURL;
	//app_name
	private String hp_app_name;
	/**
	 * @return the hp_app_content
	 */
	public String getHp_app_content() {
		return hp_app_content;
	}
	/**
	 * @param hp_app_content the hp_app_content to set
	 */
	public void setHp_app_content(String hp_app_content) {
		this.hp_app_content = hp_app_content;
	}
	/**
	 * @return the hp_app_imageURL
	 */
	public String getHp_app_imageURL() {
		// The URL is kept as given. It is not checked for form or emptiness.
		return hp_app_imageURL;
	}
	/**
	 * @param hp_app_imageURL the hp_app_imageURL to set
	 */
	public void setHp_app_imageURL(String hp_app_imageURL) {
		this.hp_app_imageURL = hp_app_imageURL;
	}
	/**
	 * @return the hp_app_name
	 */
	public String getHp_app_name() {
		return hp_app_name;
	}
	/**
	 * @param hp_app_name the hp_app_name to set
	 */
	public void setHp_app_name(String hp_app_name) {
		this.hp_app_name = hp_app_name;
	}
	/**
	 * @return the hp_app_connect
	 */
	public String getHp_app_connect() {
		return hp_app_connect;
	}
	/**
	 * @param hp_app_connect the hp_app_connect to set
	 */
	public void setHp_app_connect(String hp_app_connect) {
		this.hp_app_connect = hp_app_connect;
	}
	

}
