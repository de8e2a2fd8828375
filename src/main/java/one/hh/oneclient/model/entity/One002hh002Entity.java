package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * Serializable holder for font settings. Every field is a String, null until set, and values are
 * not checked against any allowed set.
 */
public class One002hh002Entity implements Serializable {
	//serialVersionUID
	private static final long serialVersionUID = 1L; 
	//fontface_id
	private String fontface_id;
	//content_fontface_type
	private String content_fontface_type;
	//question_fontface_type
	private String question_fontface_type;
	/**
	 * @return the fontface_id
	 */
	public String getFontface_id() {
		return fontface_id;
	}
	/**
	 * @param fontface_id the fontface_id to set
	 */
	public void setFontface_id(String fontface_id) {
		this.fontface_id = fontface_id;
	}
	/**
	 * @return the content_fontface_type
	 */
	public String getContent_fontface_type() {
		// Type values are text, so compare them with equals rather than ==.
		return content_fontface_type;
	}
	/**
	 * @param content_fontface_type the content_fontface_type to set
	 */
	public void setContent_fontface_type(String content_fontface_type) {
		this.content_fontface_type = content_fontface_type;
	}
	/**
	 * @return the question_fontface_type
	 */
	public String getQuestion_fontface_type() {
		return question_fontface_type;
	}
	/**
	 * @param question_fontface_type the question_fontface_type to set
	 */
	public void setQuestion_fontface_type(String question_fontface_type) {
		this.question_fontface_type = question_fontface_type;
	}

}
