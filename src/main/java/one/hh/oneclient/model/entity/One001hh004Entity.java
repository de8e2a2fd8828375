package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * Serializable holder for one stored item. Every field is a String that stays null until set, and
 * no setter checks for empty text. equals is not overridden, so equality means the same object.
 */
public class One001hh004Entity implements Serializable {
	/**
	 * GeneratedserialVersionUID
	 */
	private static final long serialVersionUID = -6753933944070480212L;
	// id of storage
	private String stow_id;
	// title of storage
	private String stow_title;
	// MaketTime
	private String stow_makettime;
	// Author of content
	private String stow_content_author;
	// Authorintroduce of content
	private String stow_content_author_introduce;
	// Content
	private String stow_content_content;
	// question of content
	private String stow_question_content;
	// answer title
	private String stow_answer_title;
	// answer content
	private String stow_answer_content;
	//stow flg
	private String stow_flg;

	// get_author
	/**
	 * @return the stow_content_author
	 */
	public String getStow_content_author() {
		return stow_content_author;
	}

	// set_author
	/**
	 * @param stow_content_author
	 *            the stow_content_author to set
	 */
	public void setStow_content_author(String stow_content_author) {
		this.stow_content_author = stow_content_author;
	}

	/**
	 * @return the stow_content_author_introduce
	 */
	public String getStow_content_author_introduce() {
		return stow_content_author_introduce;
	}

	// set_ author_introduce
	/**
	 * @param stow_content_author_introduce
	 *            the stow_content_author_introduce to set
	 */
	public void setStow_content_author_introduce(
			String stow_content_author_introduce) {
		this.stow_content_author_introduce = stow_content_author_introduce;
	}

	// get content
	/**
	 * @return the stow_content_content
	 */
	public String getStow_content_content() {
		return stow_content_content;
	}

	// set content
	/**
	 * @param stow_content_content
	 *            the stow_content_content to set
	 */
	public void setStow_content_content(String stow_content_content) {
		this.stow_content_content = stow_content_content;
	}

	// get questionContent
	/**
	 * @return the stow_question_content
	 */
	public String getStow_question_content() {
		return stow_question_content;
	}

	// set questionContent
	/**
	 * @param stow_question_content
	 *            the stow_question_content to set
	 */
	public void setStow_question_content(String stow_question_content) {
		this.stow_question_content = stow_question_content;
	}

	// get_answer_title
	/**
	 * @return the stow_answer_title
	 */
	public String getStow_answer_title() {
		return stow_answer_title;
	}

	// set_answer_Title
	/**
	 * @param stow_answer_title
	 *            the stow_answer_title to set
	 */
	public void setStow_answer_title(String stow_answer_title) {
		this.stow_answer_title = stow_answer_title;
	}

	// get answer_content
	/**
	 * @return the stow_answer_content
	 */
	public String getStow_answer_content() {
		return stow_answer_content;
	}

	// set answer_content
	/**
	 * @param stow_answer_content
	 *            the stow_answer_content to set
	 */
	public void setStow_answer_content(String stow_answer_content) {
		this.stow_answer_content = stow_answer_content;
	}

	// get stow_flg
	/**
	 * @return the stow_flg
	 */
	public String getStow_flg() {
		// A text flag. Its value is compared as text by callers, and any string is accepted here.
		return stow_flg;
	}

	// set stow_flg
	/**
	 * @param stow_flg
	 *            the stow_flg to set
	 */
	public void setStow_flg(String stow_flg) {
		this.stow_flg = stow_flg;
	}

	//get stow id
	/**
	 * @return the stow_id
	 */
	public String getStow_id() {
		// The id is text, so matching two ids needs equals. With == two equal ids built separately
		// can differ.
		return stow_id;
	}

	//set stow id
	/**
	 * @param stow_id
	 *            the stow_id to set
	 */
	public void setStow_id(String stow_id) {
		this.stow_id = stow_id;
	}

	//get title
	/**
	 * @return the stow_title
	 */
	public String getStow_title() {
		return stow_title;
	}

	//set title
	/**
	 * @param stow_title
	 *            the stow_title to set
	 */
	public void setStow_title(String stow_title) {
		this.stow_title = stow_title;
	}

	//get maketTime
	/**
	 * @return the stow_makettime
	 */
	public String getStow_makettime() {
		return stow_makettime;
	}

	//set maketTime
	/**
	 * @param stow_makettime
	 *            the stow_makettime to set
	 */
	public void setStow_makettime(String stow_makettime) {
		this.stow_makettime = stow_makettime;
	}

	
}
