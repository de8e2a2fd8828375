package one.hh.oneclient.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable value holder with no checks. Every String field stays null until its setter runs,
 * and hp_laud starts at 0. equals is not overridden, so two instances compare equal only if they
 * are the same object. Reading back an instance serialized earlier needs the serialVersionUID
 * above to stay unchanged. Otherwise it fails with InvalidClassException.
 */
public class One001hh001Entity implements Serializable {
	// Generated serialVersionUID
	private static final long serialVersionUID = -6753933944070480212L;
	// title
	private String hp_title;
	// imageurl;
	private String hp_img_url;
	// original_url
	private String hp_img_original_url;
	// author;
	private String hp_author;
	// authorIntroduce
	private String hp_author_introduce;
	// content;
	private String hp_content;
	// maketTime
	private String hp_makettime;
	// last time
	private String hp_last_time;
	// entity list
	private ArrayList<One001hh005Entity> one001hh005Entities;
	/**
	 * Has no setter call elsewhere in this class, so it reads null until setHr_differ is called.
	 */
	private String hr_differ;
	// Laud
	private int hp_laud;
	// Laud Flg
	private String hp_laud_flg;
	// hp id
	private String strHpId;
	// stow flg
	private String stow_flg;
	// share_microblog_url
	private String share_microblog_url;
	// long weibo url
	private String longWeiboUrl;
	// get title
	/**
	 * @return the hp_title
	 */
	public String getHp_title() {
		return hp_title;
	}

	// set title
	/**
	 * @param hp_title
	 *            the hp_title to set
	 */
	public void setHp_title(String hp_title) {
		this.hp_title = hp_title;
	}

	// get_imageurl
	/**
	 * @return the hp_img_url
	 */
	public String getHp_img_url() {
		return hp_img_url;
	}

	// set_imageurl
	/**
	 * @param hp_img_url
	 *            the hp_img_url to set
	 */
	public void setHp_img_url(String hp_img_url) {
		this.hp_img_url = hp_img_url;
	}

	// get original_url
	/**
	 * @return the hp_img_original_url
	 */
	public String getHp_img_original_url() {
		return hp_img_original_url;
	}

	// set original_url
	/**
	 * @param hp_img_original_url
	 *            the hp_img_original_url to set
	 */
	public void setHp_img_original_url(String hp_img_original_url) {
		this.hp_img_original_url = hp_img_original_url;
	}

	// get_author
	/**
	 * @return the hp_author
	 */
	public String getHp_author() {
		return hp_author;
	}

	// set_author
	/**
	 * @param hp_author
	 *            the hp_author to set
	 */
	public void setHp_author(String hp_author) {
		this.hp_author = hp_author;
	}

	// get_author_introduce
	/**
	 * @return the hp_author_introduce
	 */
	public String getHp_author_introduce() {
		return hp_author_introduce;
	}

	// set_author_introduce
	/**
	 * @param hp_author_introduce
	 *            the hp_author_introduce to set
	 */
	public void setHp_author_introduce(String hp_author_introduce) {
		this.hp_author_introduce = hp_author_introduce;
	}

	// get_content
	/**
	 * @return the hp_content
	 */
	public String getHp_content() {
		return hp_content;
	}

	// set_content
	/**
	 * @param hp_content
	 *            the hp_content to set
	 */
	public void setHp_content(String hp_content) {
		this.hp_content = hp_content;
	}

	// get_maketTime
	/**
	 * @return the hp_makettime
	 */
	public String getHp_makettime() {
		return hp_makettime;
	}

	// set_maketTime
	/**
	 * @param hp_makettime
	 *            the hp_makettime to set
	 */
	public void setHp_makettime(String hp_makettime) {
		this.hp_makettime = hp_makettime;
	}

	// get_differ
	/**
	 * @return the hr_differ
	 */
	public String getHr_differ() {
		return hr_differ;
	}

	// set_differ
	/**
	 * @param hr_differ
	 *            the hr_differ to set
	 */
	public void setHr_differ(String hr_differ) {
		this.hr_differ = hr_differ;
	}

	// get One001hh005Entities
	/**
	 * @return the One001hh005Entities
	 */
	public ArrayList<One001hh005Entity> getOne001hh005Entities() {
		// Returns the stored list itself, not a copy, so a caller that changes it changes this
		// entity. Returns null if nothing was ever set or added.
		return one001hh005Entities;
	}

	// set One001hh005Entities
	/**
	 * @param One001hh005EntityList
	 *            the One001hh005Entities to set
	 */
	public void setOne001hh005Entities(
			ArrayList<One001hh005Entity> One001hh005EntityList) {
		// Keeps the caller's reference, so later changes to that list show up here. Passing null
		// puts the entity back into the unset state.
		this.one001hh005Entities = One001hh005EntityList;
	}

	// add One001hh005Entity;
	public void addOne001hh005Entity(One001hh005Entity one001hh005Entity) {
		// The list is created on the first add, so callers need no setup step. After a
		// setOne001hh005Entities(null) the next add starts a fresh list.
		if (one001hh005Entities == null) {
			one001hh005Entities = new ArrayList<One001hh005Entity>();
		}
		// Appends as given. Duplicates and null elements are kept, and order is insertion order.
		one001hh005Entities.add(one001hh005Entity);
	}

	// get hp_last_time
	/**
	 * @return the hp_last_time
	 */
	public String getHp_last_time() {
		return hp_last_time;
	}

	// set hp_last_time
	/**
	 * @param hp_last_time
	 *            the hp_last_time to set
	 */
	public void setHp_last_time(String hp_last_time) {
		this.hp_last_time = hp_last_time;
	}

	/**
	 * @return the share_microblog_url
	 */
	public String getShare_microblog_url() {
		return share_microblog_url;
	}

	/**
	 * @param share_microblog_url
	 *            the share_microblog_url to set
	 */
	public void setShare_microblog_url(String share_microblog_url) {
		this.share_microblog_url = share_microblog_url;
	}

	// get hp_laud
	/**
	 * @return the hp_laud
	 */
	public int getHp_laud() {
		// Being an int, an unset count reads as 0 rather than null, unlike the String fields.
		return hp_laud;
	}

	// set hp_laud
	/**
	 * @param hp_laud
	 *            the hp_laud to set
	 */
	public void setHp_laud(int hp_laud) {
		this.hp_laud = hp_laud;
	}

	// get hp_laud_flg
	/**
	 * @return the hp_laud_flg
	 */
	public String getHp_laud_flg() {
		return hp_laud_flg;
	}

	// set hp_laud_flg
	/**
	 * @param hp_laud_flg
	 *            the hp_laud_flg to set
	 */
	public void setHp_laud_flg(String hp_laud_flg) {
		this.hp_laud_flg = hp_laud_flg;
	}

	/**
	 * @return the strHpId
	 */
	public String getStrHpId() {
		return strHpId;
	}

	/**
	 * @param strHpId
	 *            the strHpId to set
	 */
	public void setStrHpId(String strHpId) {
		this.strHpId = strHpId;
	}

	/**
	 * @return the stow_flg
	 */
	public String getStow_flg() {
		return stow_flg;
	}

	/**
	 * @param stow_flg
	 *            the stow_flg to set
	 */
	public void setStow_flg(String stow_flg) {
		this.stow_flg = stow_flg;
	}

	public String getLongWeiboUrl() {
		return longWeiboUrl;
	}

	public void setLongWeiboUrl(String longWeiboUrl) {
		this.longWeiboUrl = longWeiboUrl;
	}
	
}
