package one.hh.oneclient.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder like One001hh001Entity and shares its serialVersionUID. The id is checked
 * only against streams of this same class, so the shared value ties nothing together. Fields are
 * unchecked and start null, except hp_laud, which starts at 0.
 */
public class One001hh002Entity implements Serializable {
	/**
	 * GeneratedserialVersionUID
	 */
	private static final long serialVersionUID = -6753933944070480212L;

	/**
	 * No comment names this field. It is plain text, so compare it with equals, not ==.
	 */
	private String hpcontent_id;
	// tittle of Content
	private String hp_title;
	// Author
	private String hp_author;
	// Author introduction
	private String hp_author_introduce;
	// Content
	private String hp_content;
	// Content maketTime
	private String hp_makettime;
	// Content last differ
	private String hp_day_differ;
	// entity list
	private ArrayList<One001hh005Entity> one001hh005Entities;
	// Laud
	private int hp_laud;
	// Laud Flg
	private String hp_laud_flg;
	// LastUpdateDate
	private String strLastUpdateDate;
	// share_microblog_url
	private String share_microblog_url;
	// strGw
	private String strGw;
	// strUserAuth
	private String sAuth;
	// strWbN
	private String sWbN;
	// stow flg
	private String stow_flg;
	// long weibo url
	private String longWeiboUrl;
	// sRdNum
	private String sRdNum;

	public String getHpcontent_id() {
		return hpcontent_id;
	}

	public void setHpcontent_id(String hpcontent_id) {
		this.hpcontent_id = hpcontent_id;
	}

	// get_title
	/**
	 * @return the hp_title
	 */
	public String getHp_title() {
		return hp_title;
	}

	// set-title
	/**
	 * @param hp_title
	 *            the hp_title to set
	 */
	public void setHp_title(String hp_title) {
		this.hp_title = hp_title;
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

	// get_hp_maketTime
	/**
	 * @return the hp_makettime
	 */
	public String getHp_makettime() {
		return hp_makettime;
	}

	// set_hp_maketTime
	/**
	 * @param hp_makettime
	 *            the hp_makettime to set
	 */
	public void setHp_makettime(String hp_makettime) {
		this.hp_makettime = hp_makettime;
	}

	// get_hp_last_differ
	/**
	 * @return the hp_day_differ
	 */
	public String getHp_day_differ() {
		return hp_day_differ;
	}

	// set_hp_last_differ
	/**
	 * @param hp_day_differ
	 *            the hp_day_differ to set
	 */
	public void setHp_day_differ(String hp_day_differ) {
		this.hp_day_differ = hp_day_differ;
	}

	// get One001hh005Entitys
	/**
	 * @return the One001hh005Entities
	 */
	public ArrayList<One001hh005Entity> getOne001hh005Entities() {
		// Returns the stored list itself, or null if nothing was ever set or added. Changes made
		// through it alter this entity.
		return one001hh005Entities;
	}

	// set One001hh005Entitys
	/**
	 * @param One001hh005EntityList
	 *            the One001hh005Entities to set
	 */
	public void setOne001hh005Entities(
			ArrayList<One001hh005Entity> One001hh005EntityList) {
		// Stores the given reference without copying. Null returns the entity to the unset state.
		this.one001hh005Entities = One001hh005EntityList;
	}

	// add One001hh005Entitys
	public void addOne001hh005Entity(One001hh005Entity one001hh005Entity) {
		// The list is made on the first add, so callers need no setup step.
		if (one001hh005Entities == null) {
			one001hh005Entities = new ArrayList<One001hh005Entity>();
		}
		// Duplicates and null elements are kept, in insertion order.
		one001hh005Entities.add(one001hh005Entity);

	}

	// get hp_laud
	/**
	 * @return the hp_laud
	 */
	public int getHp_laud() {
		// An unset count reads as 0 here, never null.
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

	// get strLastUpdateDate
	/**
	 * @return the strLastUpdateDate
	 */
	public String getStrLastUpdateDate() {
		return strLastUpdateDate;
	}

	// set strLastUpdateDate
	/**
	 * @param strLastUpdateDate
	 *            the strLastUpdateDate to set
	 */
	public void setStrLastUpdateDate(String strLastUpdateDate) {
		this.strLastUpdateDate = strLastUpdateDate;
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

	/**
	 * @return the strGw
	 */
	public String getStrGw() {
		return strGw;
	}

	/**
	 * @param strGw
	 *            the strGw to set
	 */
	public void setStrGw(String strGw) {
		this.strGw = strGw;
	}

	/**
	 * @return the sAuth
	 */
	public String getsAuth() {
		// The bean property derived from getsAuth is sAuth. Renaming it to getSAuth would make the
		// property SAuth instead, which breaks any mapping done by bean property names. The same
		// holds for getsWbN and getsRdNum.
		return sAuth;
	}

	/**
	 * @param sAuth
	 *            the sAuth to set
	 */
	public void setsAuth(String sAuth) {
		this.sAuth = sAuth;
	}

	/**
	 * @return the sWbN
	 */
	public String getsWbN() {
		return sWbN;
	}

	/**
	 * @param sWbN
	 *            the sWbN to set
	 */
	public void setsWbN(String sWbN) {
		this.sWbN = sWbN;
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

	/**
	 * Kept as a String, so any numeric use needs parsing first. Integer.parseInt throws
	 * NumberFormatException on null or empty text.
	 */
	public String getsRdNum() {
		return sRdNum;
	}

	public void setsRdNum(String sRdNum) {
		this.sRdNum = sRdNum;
	}
}
