/*
 * Plain data holder for one day's item, read and written only through its getters and setters,
 * with a fixed serialVersionUID so a serialized copy stays readable while the fields keep their
 * names and types.
 */
package one.hh.oneclient.model.entity;

import java.io.Serializable;

/**
 * 每日的「东西」
 */
public class One002hh007Entity implements Serializable {
	// Generated serialVersionUID
	private static final long serialVersionUID = 1L;
	// 唯一id
	private String strId;
	// 图片地址
	private String strBu;
	// 赞的数目(显示用)
	private String strPn;
	// 标题
	private String strTt;
	// 描述
	private String strTc;
	// 发布日期
	private String strTm;
	// 网页链接
	private String strWu;
	// 赞
	private int hp_laud;
	// 是否赞过
	private String hp_laud_flg;
	// 收藏标志
	private String stow_flg;

	public String getStrId() {
		return strId;
	}

	public void setStrId(String strId) {
		this.strId = strId;
	}

	public String getStrBu() {
		return strBu;
	}

	public void setStrBu(String strBu) {
		this.strBu = strBu;
	}

	public String getStrPn() {
		return strPn;
	}

	public void setStrPn(String strPn) {
		this.strPn = strPn;
	}

	public String getStrTt() {
		return strTt;
	}

	public void setStrTt(String strTt) {
		this.strTt = strTt;
	}

	public String getStrTc() {
		return strTc;
	}

	public void setStrTc(String strTc) {
		this.strTc = strTc;
	}

	public String getStrTm() {
		return strTm;
	}

	public void setStrTm(String strTm) {
		this.strTm = strTm;
	}

	public String getStrWu() {
		return strWu;
	}

	public void setStrWu(String strWu) {
		this.strWu = strWu;
	}

	/**
	 * The like count as a number, kept apart from the display string in strPn; neither setter
	 * updates the other, so whoever fills the entity must keep the two in step.
	 */
	public int getHp_laud() {
		return hp_laud;
	}

	public void setHp_laud(int hp_laud) {
		this.hp_laud = hp_laud;
	}

	/**
	 * Both flags are stored as strings exactly as set, and no value is checked or converted here.
	 */
	public String getHp_laud_flg() {
		return hp_laud_flg;
	}

	public void setHp_laud_flg(String hp_laud_flg) {
		this.hp_laud_flg = hp_laud_flg;
	}

	public String getStow_flg() {
		return stow_flg;
	}

	public void setStow_flg(String stow_flg) {
		this.stow_flg = stow_flg;
	}
}
