package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * Serializable holder of three independent URL strings. Any of them may be null, since nothing
 * requires all three to be set.
 */
public class One001hh008Entity implements Serializable {
	// GeneratedserialVersionUID
	private static final long serialVersionUID = -6753933944070480212L;
	// home URL
	private String hp_home_guide;
	// Content URL
	private String hp_content_guide;
	// question URL
	private String hp_question_guide;
	/**
	 * @return the hp_home_guide
	 */
	public String getHp_home_guide() {
		return hp_home_guide;
	}
	/**
	 * @param hp_home_guide the hp_home_guide to set
	 */
	public void setHp_home_guide(String hp_home_guide) {
		this.hp_home_guide = hp_home_guide;
	}
	/**
	 * @return the hp_content_guide
	 */
	public String getHp_content_guide() {
		return hp_content_guide;
	}
	/**
	 * @param hp_content_guide the hp_content_guide to set
	 */
	public void setHp_content_guide(String hp_content_guide) {
		this.hp_content_guide = hp_content_guide;
	}
	/**
	 * @return the hp_question_guide
	 */
	public String getHp_question_guide() {
		return hp_question_guide;
	}
	/**
	 * @param hp_question_guide the hp_question_guide to set
	 */
	public void setHp_question_guide(String hp_question_guide) {
		this.hp_question_guide = hp_question_guide;
	}

}
