package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * Serializable holder for authorization values, with a serialVersionUID separate from the
 * One001hh001 group. tc_client_secret, tc_access_token and tc_refresh_token are ordinary fields.
 * Serializing this object, or printing its fields, writes them out exactly as stored.
 */
public class One001hh009Entity implements Serializable {
	//serialVersionUID
	 private static final long serialVersionUID = 1L; 
	//redirect_uri
	private String tc_redirect_uri;
	//app key
	private String tc_app_key;
	//client_secret
	private String tc_client_secret;
	//response_type
	private String tc_response_type;
	//type
	private String tc_type;
	//authorize_code
	private String tc_authorize_code;
	//access_token
	private String tc_access_token;
	//expiresIn
	private String tc_expiresIn;
	//grant_type
	private String tc_grant_type;
	//refresh_token
	private String tc_refresh_token;
	/**
	 * @return the tc_redirect_uri
	 */
	public String getTc_redirect_uri() {
		return tc_redirect_uri;
	}
	/**
	 * @param tc_redirect_uri the tc_redirect_uri to set
	 */
	public void setTc_redirect_uri(String tc_redirect_uri) {
		this.tc_redirect_uri = tc_redirect_uri;
	}
	/**
	 * @return the tc_app_key
	 */
	public String getTc_app_key() {
		return tc_app_key;
	}
	/**
	 * @param tc_app_key the tc_app_key to set
	 */
	public void setTc_app_key(String tc_app_key) {
		this.tc_app_key = tc_app_key;
	}
	/**
	 * @return the tc_client_secret
	 */
	public String getTc_client_secret() {
		return tc_client_secret;
	}
	/**
	 * @param tc_client_secret the tc_client_secret to set
	 */
	public void setTc_client_secret(String tc_client_secret) {
		this.tc_client_secret = tc_client_secret;
	}
	/**
	 * @return the tc_response_type
	 */
	public String getTc_response_type() {
		return tc_response_type;
	}
	/**
	 * @param tc_response_type the tc_response_type to set
	 */
	public void setTc_response_type(String tc_response_type) {
		this.tc_response_type = tc_response_type;
	}
	/**
	 * @return the tc_type
	 */
	public String getTc_type() {
		return tc_type;
	}
	/**
	 * @param tc_type the tc_type to set
	 */
	public void setTc_type(String tc_type) {
		this.tc_type = tc_type;
	}
	/**
	 * @return the tc_authorize_code
	 */
	public String getTc_authorize_code() {
		return tc_authorize_code;
	}
	/**
	 * @param tc_authorize_code the tc_authorize_code to set
	 */
	public void setTc_authorize_code(String tc_authorize_code) {
		this.tc_authorize_code = tc_authorize_code;
	}
	/**
	 * @return the tc_access_token
	 */
	public String getTc_access_token() {
		return tc_access_token;
	}
	/**
	 * @param tc_access_token the tc_access_token to set
	 */
	public void setTc_access_token(String tc_access_token) {
		// Overwrites the previous token. The old value is not kept anywhere in this class.
		this.tc_access_token = tc_access_token;
	}
	/**
	 * @return the tc_expiresIn
	 */
	public String getTc_expiresIn() {
		// Kept as text. It must be parsed before any time arithmetic, and Long.parseLong throws
		// NumberFormatException on null or empty input.
		return tc_expiresIn;
	}
	/**
	 * @param tc_expiresIn the tc_expiresIn to set
	 */
	public void setTc_expiresIn(String tc_expiresIn) {
		this.tc_expiresIn = tc_expiresIn;
	}
	/**
	 * @return the tc_grant_type
	 */
	public String getTc_grant_type() {
		return tc_grant_type;
	}
	/**
	 * @param tc_grant_type the tc_grant_type to set
	 */
	public void setTc_grant_type(String tc_grant_type) {
		this.tc_grant_type = tc_grant_type;
	}
	/**
	 * @return the tc_refresh_token
	 */
	public String getTc_refresh_token() {
		return tc_refresh_token;
	}
	/**
	 * @param tc_refresh_token the tc_refresh_token to set
	 */
	public void setTc_refresh_token(String tc_refresh_token) {
		// Replacing this value discards the previous one. No history of tokens is kept here.
		this.tc_refresh_token = tc_refresh_token;
	}
	
	

}
