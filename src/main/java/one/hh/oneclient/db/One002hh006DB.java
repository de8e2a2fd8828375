/*
 * Stores and reads single-content (One001hh002Entity) records in the one SQLite table
 * tbl_stow_hpcontent, through helper calls inherited from BaseDB2. Writers copy all fifteen entity
 * fields into ContentValues under the column constants. Readers run a query, walk the inherited
 * cursor, copy each column back into a new entity and then call closeAll. stow_flg separates rows:
 * insertOneContent flips a matching '0' row to '1' instead of adding another row, while
 * insertServiceCon deletes rows by id before inserting so incoming data replaces older copies. The
 * insert, query and update methods catch their own exceptions and then return -1, an empty list,
 * null or nothing.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import one.hh.oneclient.model.entity.One001hh002Entity;

/**
 * 单个内容数据持久化
 */
public class One002hh006DB extends BaseDB2 {

	/**
	 * Only hands the context to BaseDB2; the helpers, the cursor field and mContext used below are
	 * inherited from there.
	 */
	public One002hh006DB(Context context) {
		super(context);
	}

	// 当前的单个内容的表名
	public static final String TBL_NAME = "tbl_stow_hpcontent";
	// 乐享唯一id
	private static final String KEY_ID = "hpcontent_id";
	// 标题
	private static final String KEY_TITLE = "hp_title";
	// 作者姓名
	private static final String KEY_AUTHOR = "hp_author";
	// 作者简介
	private static final String KEY_AUTHOR_INTRODUCE = "hp_author_introduce";
	// 分享地址URL
	private static final String KEY_SHARE_MICROBLOG_URL = "hp_share_microblog_url";
	// 正文内容
	private static final String KEY_CONTENT = "hp_content";
	// 创建时间
	private static final String KEY_TIME = "hp_makettime";
	// 日期差
	private static final String KEY_DAY_DIFFER = "hp_day_differ";
	// 点赞数量
	private static final String KEY_LAUD = "hp_luad";
	// 点赞Flag
	private static final String KEY_LAUD_FLG = "hp_laud_flg";
	// 上次更新日期
	private static final String KEY_LAST_UPDATE_TIME = "hp_last_update_time";
	// 歌文
	private static final String KEY_GW = "hp_gw";
	// str_weibo_name 微博人名
	private static final String KEY_STR_WEIBO_NAME = "str_weibo_name";
	// str_author_intro
	private static final String KEY_STR_AUTHOR_INTRO = "str_author_intro";
	// stowFlg
	private static final String KEY_STOW_FLG = "stow_flg";

	// 已有同一时间且 stow_flg 为 "0" 的数据时只更新收藏标志，否则插入新数据
	public long insertOneContent(One001hh002Entity entity) {
		// -1 is kept when the entity is null, when an existing row is only updated, or when an
		// exception is caught.
		long rtn = -1;
		try {
			if (entity != null) {
				// 对象，获取主页数据的时间
				String strMakeTime = entity.getHp_makettime();
				// 具体时间数据
				One001hh002Entity bean0 = getOneDateContent(strMakeTime, "0");

				// 不为空，含有它，需要进行更新操作
				if (bean0 != null) {
					// Sets stow_flg to '1' on every row with this time whose flag is '0', and
					// writes no new row. If the time is null or empty, getOneDateContent falls
					// back to a stow_flg-only query, so any '0' row at all sends control here.
					updateStowData(strMakeTime);
				} else {
					// Reached only when no '0' row exists for this time; the entity's own stow_flg
					// is stored unchanged, not forced to '0' or '1'.
					ContentValues values = new ContentValues();

					// 唯一id
					values.put(KEY_ID, entity.getHpcontent_id());
					// 标题
					values.put(KEY_TITLE, entity.getHp_title());
					// 作者
					values.put(KEY_AUTHOR, entity.getHp_author());
					// 作者简介
					values.put(KEY_AUTHOR_INTRODUCE, entity.getHp_author_introduce());
					// 分享地址
					values.put(KEY_SHARE_MICROBLOG_URL,
							entity.getShare_microblog_url());

					// 正文内容
					values.put(KEY_CONTENT, entity.getHp_content());
					// 日期时间
					values.put(KEY_TIME, entity.getHp_makettime());
					// 日期差
					values.put(KEY_DAY_DIFFER, entity.getHp_day_differ());
					// 点赞数量
					values.put(KEY_LAUD, entity.getHp_laud());
					// 点赞flg
					values.put(KEY_LAUD_FLG, entity.getHp_laud_flg());
					// 最后更新日期
					values.put(KEY_LAST_UPDATE_TIME,
							entity.getStrLastUpdateDate());
					// 歌文
					values.put(KEY_GW, entity.getStrGw());
					// 微博名
					values.put(KEY_STR_WEIBO_NAME, entity.getsWbN());
					// 简介
					values.put(KEY_STR_AUTHOR_INTRO, entity.getsAuth());
					// 关注flg
					values.put(KEY_STOW_FLG, entity.getStow_flg());

					// 添加到数据库
					rtn = insertDBInfo(values, TBL_NAME);
				}
			}
		} catch (Exception e) {
			// The error is only printed, and rtn stays -1.
			e.printStackTrace();
		}
		return rtn;
	}

	/**
	 * Builds one ContentValues per entity and passes them all to insertDBInfo in one call, with
	 * neither the duplicate check of insertOneContent nor the delete by id of insertServiceCon. An
	 * empty list still reaches insertDBInfo, with no rows.
	 */
	public long insertListContent(ArrayList<One001hh002Entity> entity) {
		long rtn = -1;
		try {

			if (entity != null) {

				ArrayList<ContentValues> list = new ArrayList<ContentValues>();
				for (int i = 0; i < entity.size(); i++) {
					ContentValues values = new ContentValues();
					// 唯一id
					values.put(KEY_ID, entity.get(i).getHpcontent_id());
					// 标题
					values.put(KEY_TITLE, entity.get(i).getHp_title());
					// 作者
					values.put(KEY_AUTHOR, entity.get(i).getHp_author());
					// 作者简介
					values.put(KEY_AUTHOR_INTRODUCE, entity.get(i)
							.getHp_author_introduce());
					// 分享地址
					values.put(KEY_SHARE_MICROBLOG_URL, entity.get(i)
							.getShare_microblog_url());
					// 正文内容
					values.put(KEY_CONTENT, entity.get(i).getHp_content());
					// 日期时间
					values.put(KEY_TIME, entity.get(i).getHp_makettime());
					// 日期差
					values.put(KEY_DAY_DIFFER, entity.get(i)
							.getHp_day_differ());
					// 点赞数量
					values.put(KEY_LAUD, entity.get(i).getHp_laud());
					// 点赞flg
					values.put(KEY_LAUD_FLG, entity.get(i).getHp_laud_flg());
					// 最后更新日期
					values.put(KEY_LAST_UPDATE_TIME, entity.get(i)
							.getStrLastUpdateDate());
					// 歌文
					values.put(KEY_GW, entity.get(i).getStrGw());
					// 微博名
					values.put(KEY_STR_WEIBO_NAME, entity.get(i).getsWbN());
					// 简介
					values.put(KEY_STR_AUTHOR_INTRO, entity.get(i).getsAuth());
					// 关注flg
					values.put(KEY_STOW_FLG, entity.get(i).getStow_flg());

					list.add(values);
				}
				// The result is whatever the list overload of insertDBInfo returns; a null list
				// leaves -1.
				rtn = insertDBInfo(list, TBL_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}

	// 按 stow_flg 获得数据，按时间倒序
	public ArrayList<One001hh002Entity> getOneContent(
			String strStowFlg) {
		// Stays empty rather than null when nothing matches or the query throws.
		ArrayList<One001hh002Entity> aList = new ArrayList<One001hh002Entity>();
		try {
			String strSQL = "";
			StringBuffer strBuff = new StringBuffer();
			strBuff.append("select * from ");
			strBuff.append(TBL_NAME);
			strBuff.append(" where ");
			strBuff.append(KEY_STOW_FLG);
			strBuff.append(" =? ");
			// The flag is bound to the ? placeholder rather than written into the text, so
			// building the argument array before the order clause is appended does not change the
			// binding.
			String[] selectionArgs = { strStowFlg };
			// 按时间倒序
			strBuff.append(" order by " + KEY_TIME + " desc ");
			strSQL = strBuff.toString();
			// selectDBInfo获取cursor
			cursor = selectDBInfo(strSQL, selectionArgs);
			// cursor is a field shared by every query method of this instance, so each query
			// overwrites the previous one; calls on one instance should not overlap.
			if (cursor.getCount() > 0) {
				// 进行赋值操作
				while (cursor.moveToNext()) {
					// One new entity per row; columns are found by name with getColumnIndex, so
					// the mapping does not depend on column order in the table.
					One001hh002Entity entity = new One001hh002Entity();
					entity.setHpcontent_id(cursor.getString(cursor
							.getColumnIndex(KEY_ID)));
					entity.setHp_title(cursor.getString(cursor
							.getColumnIndex(KEY_TITLE)));
					entity.setHp_author(cursor.getString(cursor
							.getColumnIndex(KEY_AUTHOR)));
					entity.setHp_author_introduce(cursor.getString(cursor
							.getColumnIndex(KEY_AUTHOR_INTRODUCE)));
					entity.setShare_microblog_url(cursor.getString(cursor
							.getColumnIndex(KEY_SHARE_MICROBLOG_URL)));
					entity.setHp_content(cursor.getString(cursor
							.getColumnIndex(KEY_CONTENT)));
					entity.setHp_makettime(cursor.getString(cursor
							.getColumnIndex(KEY_TIME)));
					entity.setHp_day_differ(cursor.getString(cursor
							.getColumnIndex(KEY_DAY_DIFFER)));
					// Like count is the only column read as an int; every other field is read as a
					// string.
					entity.setHp_laud(cursor.getInt(cursor
							.getColumnIndex(KEY_LAUD)));
					entity.setHp_laud_flg(cursor.getString(cursor
							.getColumnIndex(KEY_LAUD_FLG)));
					entity.setStrLastUpdateDate(cursor.getString(cursor
							.getColumnIndex(KEY_LAST_UPDATE_TIME)));
					entity.setStrGw(cursor.getString(cursor
							.getColumnIndex(KEY_GW)));
					entity.setsWbN(cursor.getString(cursor
							.getColumnIndex(KEY_STR_WEIBO_NAME)));

					entity.setsAuth(cursor.getString(cursor
							.getColumnIndex(KEY_STR_AUTHOR_INTRO)));

					entity.setStow_flg(cursor.getString(cursor
							.getColumnIndex(KEY_STOW_FLG)));
					aList.add(entity);
				}
			}
			// 数据打开关闭操作
			closeAll();
		} catch (Exception e) {
			// On an exception the rows already added are still returned, and closeAll is not
			// reached.
			Log.d(One001hh002DB.class.getName(), "getOneContent", e);
		}
		return aList;
	}

	// 获得全部数据，按时间倒序
	public ArrayList<One001hh002Entity> getOneContent() {
		// Same row mapping as the flag-filtered overload, but without a where clause, so rows with
		// any stow_flg are returned.
		ArrayList<One001hh002Entity> aList = new ArrayList<One001hh002Entity>();
		try {
			String strSQL = "";
			StringBuffer strBuff = new StringBuffer();
			strBuff.append("select * from ");
			strBuff.append(TBL_NAME);
			// An empty argument array, because this statement has no placeholders.
			String[] selectionArgs = new String[0];
			// 按时间倒序
			strBuff.append(" order by " + KEY_TIME + " desc ");
			strSQL = strBuff.toString();
			// selectDBInfo获取cursor
			cursor = selectDBInfo(strSQL, selectionArgs);
			if (cursor.getCount() > 0) {
				// 进行赋值操作
				while (cursor.moveToNext()) {
					One001hh002Entity entity = new One001hh002Entity();
					entity.setHpcontent_id(cursor.getString(cursor
							.getColumnIndex(KEY_ID)));
					entity.setHp_title(cursor.getString(cursor
							.getColumnIndex(KEY_TITLE)));
					entity.setHp_author(cursor.getString(cursor
							.getColumnIndex(KEY_AUTHOR)));
					entity.setHp_author_introduce(cursor.getString(cursor
							.getColumnIndex(KEY_AUTHOR_INTRODUCE)));
					entity.setShare_microblog_url(cursor.getString(cursor
							.getColumnIndex(KEY_SHARE_MICROBLOG_URL)));
					entity.setHp_content(cursor.getString(cursor
							.getColumnIndex(KEY_CONTENT)));
					entity.setHp_makettime(cursor.getString(cursor
							.getColumnIndex(KEY_TIME)));
					entity.setHp_day_differ(cursor.getString(cursor
							.getColumnIndex(KEY_DAY_DIFFER)));
					entity.setHp_laud(cursor.getInt(cursor
							.getColumnIndex(KEY_LAUD)));
					entity.setHp_laud_flg(cursor.getString(cursor
							.getColumnIndex(KEY_LAUD_FLG)));
					entity.setStrLastUpdateDate(cursor.getString(cursor
							.getColumnIndex(KEY_LAST_UPDATE_TIME)));
					entity.setStrGw(cursor.getString(cursor
							.getColumnIndex(KEY_GW)));
					entity.setsWbN(cursor.getString(cursor
							.getColumnIndex(KEY_STR_WEIBO_NAME)));

					entity.setsAuth(cursor.getString(cursor
							.getColumnIndex(KEY_STR_AUTHOR_INTRO)));

					entity.setStow_flg(cursor.getString(cursor
							.getColumnIndex(KEY_STOW_FLG)));
					aList.add(entity);
				}
			}
			// 数据打开关闭操作
			closeAll();
		} catch (Exception e) {
			Log.d(One001hh002DB.class.getName(), "getOneContent", e);
		}
		return aList;
	}

	// 按日期(hp_makettime)和 stow_flg 获得第一条数据；日期为空时只按 stow_flg 查询
	public One001hh002Entity getOneDateContent(String strDate,
			String strStowFlg) {

		// Stays null when no row matches or an exception is thrown.
		One001hh002Entity entity = null;
		try {
			String strSQL = null;
			String[] selectionArgs = null;
			// Both values must be non-null and non-empty for the date-and-flag query; for example
			// a date with an empty flag matches neither branch, so no statement text is built.
			if ((strDate != null) && !"".equals(strDate) && (strStowFlg != null) && !"".equals(strStowFlg)) {
				strSQL = "select * from tbl_stow_hpcontent where hp_makettime=? and stow_flg = ?";
				selectionArgs = new String[] { strDate, strStowFlg };
			} else if(strStowFlg != null && !"".equals(strStowFlg)){
				// With an empty date only the flag filters, so the first row with that flag is
				// returned whatever its time.
				strSQL = "select * from tbl_stow_hpcontent where stow_flg = ?";
				selectionArgs = new String[] { strStowFlg };
			}
			// selectDBInfo获取cursor
			cursor = selectDBInfo(strSQL, selectionArgs);
			// The null check covers selectDBInfo handing back no cursor; an empty result also
			// leaves entity null.
			if (cursor != null && cursor.getCount() > 0) {
				// moveToNext places the cursor on the first row; only that row is read even when
				// several rows match.
				cursor.moveToNext();

				// 进行赋值操作
				entity = new One001hh002Entity();
				entity.setHpcontent_id(cursor.getString(cursor
						.getColumnIndex(KEY_ID)));
				entity.setHp_title(cursor.getString(cursor
						.getColumnIndex(KEY_TITLE)));
				entity.setHp_author(cursor.getString(cursor
						.getColumnIndex(KEY_AUTHOR)));
				entity.setHp_author_introduce(cursor.getString(cursor
						.getColumnIndex(KEY_AUTHOR_INTRODUCE)));
				entity.setShare_microblog_url(cursor.getString(cursor
						.getColumnIndex(KEY_SHARE_MICROBLOG_URL)));
				entity.setHp_content(cursor.getString(cursor
						.getColumnIndex(KEY_CONTENT)));
				entity.setHp_makettime(cursor.getString(cursor
						.getColumnIndex(KEY_TIME)));
				entity.setHp_day_differ(cursor.getString(cursor
						.getColumnIndex(KEY_DAY_DIFFER)));
				entity.setHp_laud(cursor.getInt(cursor
						.getColumnIndex(KEY_LAUD)));
				entity.setHp_laud_flg(cursor.getString(cursor
						.getColumnIndex(KEY_LAUD_FLG)));
				entity.setStrLastUpdateDate(cursor.getString(cursor
						.getColumnIndex(KEY_LAST_UPDATE_TIME)));
				entity.setStrGw(cursor.getString(cursor
						.getColumnIndex(KEY_GW)));
				entity.setsWbN(cursor.getString(cursor
						.getColumnIndex(KEY_STR_WEIBO_NAME)));
				entity.setsAuth(cursor.getString(cursor
						.getColumnIndex(KEY_STR_AUTHOR_INTRO)));
				entity.setStow_flg(cursor.getString(cursor
						.getColumnIndex(KEY_STOW_FLG)));
			}
			// 数据打开关闭操作
			closeAll();
		} catch (Exception e) {
			Log.d(One001hh002DB.class.getName(), "getOneDateContent", e);
		}
		return entity;
	}

	/**
	 * Deletes every row whose hp_makettime equals the given text and returns deleteData's result;
	 * unlike the queries, the value is put into the SQL text instead of being bound.
	 */
	public boolean deleteContentPageData(String strPubTime) {
		// Flg is only handed on to deleteData, which decides the returned value.
		boolean Flg = false;
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("DELETE FROM ");
		strBuf.append(TBL_NAME);
		strBuf.append(" where ");
		strBuf.append(KEY_TIME);
		strBuf.append("=");
		// 转义单引号
		strBuf.append("'" + (strPubTime == null ? null : strPubTime.replace("'", "''")) + "'");
		return deleteData(strBuf.toString(), Flg);
	}

	/**
	 * Deletes all rows with this hpcontent_id using the same quote doubling; both insertServiceCon
	 * overloads call it to clear old copies first.
	 */
	public boolean deleteConDataById(String strConId) {
		boolean Flg = false;
		StringBuffer strBuf = new StringBuffer();
		// 删除表格数据
		strBuf.append("DELETE FROM ");
		strBuf.append(TBL_NAME);
		strBuf.append(" where ");
		strBuf.append(KEY_ID);
		strBuf.append("=");
		// 转义单引号
		strBuf.append("'" + (strConId == null ? null : strConId.replace("'", "''")) + "'");
		// 根据删除语句，进行删除操作
		return deleteData(strBuf.toString(), Flg);
	}

	/**
	 * Changes stow_flg from '0' to '1' on every row at this time; rows already '1' are left as
	 * they are. insertOneContent calls it when a '0' row exists.
	 */
	public void updateStowData(String strPubTime) {
		try {

			String strSQL = "update " + TBL_NAME + " set " + KEY_STOW_FLG
					+ "='1'  WHERE " + KEY_TIME + " = ? and " + KEY_STOW_FLG
					+ "='0';";
			// The time is bound as an argument, so it needs no quote escaping here.
			updateData(strSQL, new String[] { strPubTime });

		} catch (Exception e) {
			// Errors are sent to the Umeng analytics error report using mContext, and the method
			// returns nothing, so callers receive no failure signal.
			MobclickAgent.reportError(mContext, e.toString());

		}
	}

	// 和insertListContent()相似，插入前先按id删除旧数据
	public long insertServiceCon(ArrayList<One001hh002Entity> entity) {
		// Stays -1 for a null list or when an exception is caught.
		long rtn = -1;
		try {

			if (entity != null) {

				ArrayList<ContentValues> list = new ArrayList<ContentValues>();
				// Each id is deleted inside the loop, before the single batch insert at the end;
				// if the input holds one id twice, both deletes run before any insert, so both
				// rows end up in the table.
				for (int i = 0; i < entity.size(); i++) {
					ContentValues values = new ContentValues();
					// 唯一id
					values.put(KEY_ID, entity.get(i).getHpcontent_id());
					// 标题
					values.put(KEY_TITLE, entity.get(i).getHp_title());
					// 作者
					values.put(KEY_AUTHOR, entity.get(i).getHp_author());
					// 作者简介
					values.put(KEY_AUTHOR_INTRODUCE, entity.get(i)
							.getHp_author_introduce());
					// 分享地址
					values.put(KEY_SHARE_MICROBLOG_URL, entity.get(i)
							.getShare_microblog_url());
					// 正文内容
					values.put(KEY_CONTENT, entity.get(i).getHp_content());
					// 日期时间
					values.put(KEY_TIME, entity.get(i).getHp_makettime());
					// 日期差
					values.put(KEY_DAY_DIFFER, entity.get(i).getHp_day_differ());
					// 点赞数量
					values.put(KEY_LAUD, entity.get(i).getHp_laud());
					// 点赞flg
					values.put(KEY_LAUD_FLG, entity.get(i).getHp_laud_flg());
					// 最后更新日期
					values.put(KEY_LAST_UPDATE_TIME, entity.get(i)
							.getStrLastUpdateDate());
					// 歌文
					values.put(KEY_GW, entity.get(i).getStrGw());
					// 微博名
					values.put(KEY_STR_WEIBO_NAME, entity.get(i).getsWbN());
					// 简介
					values.put(KEY_STR_AUTHOR_INTRO, entity.get(i).getsAuth());
					// 关注flg
					values.put(KEY_STOW_FLG, entity.get(i).getStow_flg());

					// 对乐享具体内容进行添加操作
					list.add(values);
					// 每次添加的时候，先进行删除操作
					deleteConDataById(entity.get(i).getHpcontent_id());
				}
				// The deletes have already run by this point, so if this insert fails the old rows
				// for those ids are gone.
				rtn = insertDBInfo(list, TBL_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}

	/**
	 * Single-entity form: all rows with this id are deleted first, then one row is inserted, so
	 * after a successful call exactly one row has that id.
	 */
	public long insertServiceCon(One001hh002Entity entity) {
		long rtn = -1;
		try {
			if (entity != null) {

				// 每次添加的时候，先进行删除操作
				deleteConDataById(entity.getHpcontent_id());
				ContentValues values = new ContentValues();
				// 唯一id
				values.put(KEY_ID, entity.getHpcontent_id());
				// 标题
				values.put(KEY_TITLE, entity.getHp_title());
				// 作者
				values.put(KEY_AUTHOR, entity.getHp_author());
				// 作者简介
				values.put(KEY_AUTHOR_INTRODUCE, entity.getHp_author_introduce());
				// 分享地址
				values.put(KEY_SHARE_MICROBLOG_URL,
						entity.getShare_microblog_url());

				// 正文内容
				values.put(KEY_CONTENT, entity.getHp_content());
				// 日期时间
				values.put(KEY_TIME, entity.getHp_makettime());
				// 日期差
				values.put(KEY_DAY_DIFFER, entity.getHp_day_differ());
				// 点赞数量
				values.put(KEY_LAUD, entity.getHp_laud());
				// 点赞flg
				values.put(KEY_LAUD_FLG, entity.getHp_laud_flg());
				// 最后更新日期
				values.put(KEY_LAST_UPDATE_TIME,
						entity.getStrLastUpdateDate());
				// 歌文
				values.put(KEY_GW, entity.getStrGw());
				// 微博名
				values.put(KEY_STR_WEIBO_NAME, entity.getsWbN());
				// 简介
				values.put(KEY_STR_AUTHOR_INTRO, entity.getsAuth());
				// 关注flg
				values.put(KEY_STOW_FLG, entity.getStow_flg());

				// 添加到数据库
				rtn = insertDBInfo(values, TBL_NAME);
			}
		} catch (Exception e) {
			// Only printed; the delete may already have run, and -1 is returned.
			e.printStackTrace();
		}
		return rtn;

	}

}
