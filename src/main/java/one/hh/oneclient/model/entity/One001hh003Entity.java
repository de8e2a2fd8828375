/*
 * Serializable holder for one day's question and its answer, with every value, including counts
 * and flags, kept as a string. One001hh003DB writes and reads these fields one to one through its
 * columns.
 */
package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * 每日问题及其回答
 */
public class One001hh003Entity implements Serializable {
	// Generated serialVersionUID
	private static final long serialVersionUID = 1L;
	// 问题ID
	private String question_id;
	// 问题标题
	private String question_title;
	// 问题内容
	private String question_content;
	// 回答标题
	private String answer_title;
	// 回答内容
	private String answer_content;
	// 发布日期
	private String question_makettime;
	// 最后更新时间
	private String last_update_time;
	// 相差天数
	private String question_differ;
	// 赞的数目
	private String laud_number;
	// 是否赞过
	private String laud_flg;
	// 分享微博的url
	private String share_microblog_url;
	// 收藏标志
	private String stow_flg;

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getQuestion_title() {
		return question_title;
	}

	public void setQuestion_title(String question_title) {
		this.question_title = question_title;
	}

	public String getQuestion_content() {
		return question_content;
	}

	public void setQuestion_content(String question_content) {
		this.question_content = question_content;
	}

	public String getAnswer_title() {
		return answer_title;
	}

	public void setAnswer_title(String answer_title) {
		this.answer_title = answer_title;
	}

	public String getAnswer_content() {
		return answer_content;
	}

	public void setAnswer_content(String answer_content) {
		this.answer_content = answer_content;
	}

	/**
	 * One001hh003DB stores this value in its date column, and getOneDateQuestion matches a date
	 * against it, so the format must be the same on write and lookup.
	 */
	public String getQuestion_makettime() {
		return question_makettime;
	}

	public void setQuestion_makettime(String question_makettime) {
		this.question_makettime = question_makettime;
	}

	public String getLast_update_time() {
		return last_update_time;
	}

	public void setLast_update_time(String last_update_time) {
		this.last_update_time = last_update_time;
	}

	/**
	 * Kept as text; any day arithmetic needs parsing first.
	 */
	public String getQuestion_differ() {
		return question_differ;
	}

	public void setQuestion_differ(String question_differ) {
		this.question_differ = question_differ;
	}

	/**
	 * The like count is a string, so callers must parse it before doing arithmetic.
	 */
	public String getLaud_number() {
		return laud_number;
	}

	public void setLaud_number(String laud_number) {
		this.laud_number = laud_number;
	}

	public String getLaud_flg() {
		return laud_flg;
	}

	public void setLaud_flg(String laud_flg) {
		this.laud_flg = laud_flg;
	}

	public String getShare_microblog_url() {
		return share_microblog_url;
	}

	public void setShare_microblog_url(String share_microblog_url) {
		this.share_microblog_url = share_microblog_url;
	}

	/**
	 * One001hh003DB has no column for this flag, so entries read from that cache return null here.
	 */
	public String getStow_flg() {
		return stow_flg;
	}

	public void setStow_flg(String stow_flg) {
		this.stow_flg = stow_flg;
	}
}
