/*
 * Keeps question-and-answer entries in one database table, mapping each entity field to a column
 * through the KEY_ constants. Writes put the entity fields into ContentValues and pass them to the
 * inherited insertDBInfo. Reads run a select through the inherited cursor field, copy each row
 * into a new entity and then call closeAll. The stow flag column holds text compared with "0" and
 * "1": insertOneStow first looks for a matching "0" row and, if it finds one, flips it to "1"
 * through updateStowData instead of inserting. The insertServiceData overloads delete rows with
 * the same question id before inserting, so they replace stored entries rather than add beside
 * them.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import one.hh.oneclient.model.entity.One001hh003Entity;

/**
 * Extends BaseDB2, which supplies the cursor and mContext fields and the insertDBInfo,
 * selectDBInfo, updateData, deleteData and closeAll helpers used below.
 */
public class One002hh007DB extends BaseDB2 {

	/**
	 * Every statement in this class targets this one table.
	 */
	public static final String TBL_NAME = "tbl_stow_hpquestion";
	// タイトルID
	private static final String KEY_ID = "question_id";
	// 問題
	private static final String KEY_TITLE = "question_title";
	// 説明
	private static final String KEY_CONTENT = "question_content";
	// 回答
	private static final String KEY_ANSWERTITLE = "answer_title";
	// 回答内容
	private static final String KEY_ANSWERCONTENT = "answer_content";
	// 問題作成時間
	private static final String KEY_QUESTIONTIME = "question_makettime";
	// 最終更新時間
	private static final String KEY_LAST_UPDATE_TIME = "hp_last_update_time";
	// 掲示日
	private static final String KEY_DAY_DIFFER = "question_differ";
	private static final String KEY_SHARE_MICROBLOG_URL = "hp_share_microblog_url";
	private static final String KEY_LAUD_NUMBER = "question_laud_number";
	private static final String KEY_LAUD_FLG = "question_laud_flg";
	/**
	 * Holds the stow flag as text. The code here compares it with '0' and '1', and updateStowData
	 * moves rows only from '0' to '1'.
	 */
	private static final String KEY_STOW_FLG = "stow_flg";

	public One002hh007DB(Context context) {
		super(context);
	}
    //one条目插入
	public long insertOneStow(One001hh003Entity item) {
		// Stays -1 when the item is null, when an existing '0' row was only updated, or when an
		// exception is caught. Otherwise it is the value insertDBInfo returns.
		long rowNo = -1;
		try {
			if (item != null) {
				String questionMakettime = item.getQuestion_makettime();
				// With both arguments non-empty, getQueanswerData filters on make time and on flag
				// '0', so only an unstowed copy of the same question counts as a match.
				One001hh003Entity entity = getQueanswerData(questionMakettime, "0");
				if (entity != null) {
					// The existing row is switched to '1' instead of being duplicated, and rowNo
					// is left at -1.
					updateStowData(questionMakettime);
				} else {
					ContentValues values = new ContentValues();
					values.put(KEY_ID, item.getQuestion_id());
					values.put(KEY_TITLE, item.getQuestion_title());
					values.put(KEY_CONTENT, item.getQuestion_content());
					values.put(KEY_ANSWERTITLE, item.getAnswer_title());
					values.put(KEY_ANSWERCONTENT, item.getAnswer_content());
					values.put(KEY_QUESTIONTIME, item.getQuestion_makettime());
					values.put(KEY_LAST_UPDATE_TIME, item.getLast_update_time());
					values.put(KEY_DAY_DIFFER, item.getQuestion_differ());
					values.put(KEY_SHARE_MICROBLOG_URL,
							item.getShare_microblog_url());
					values.put(KEY_LAUD_NUMBER, item.getLaud_number());
					values.put(KEY_LAUD_FLG, item.getLaud_flg());
					values.put(KEY_STOW_FLG, item.getStow_flg());
					rowNo = insertDBInfo(values, TBL_NAME);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowNo;
	}
    
	
	/**
	 * Builds one ContentValues per item and hands the whole list to a single insertDBInfo call.
	 * Unlike insertServiceData, it removes nothing first.
	 */
	public long insertListHandPage(ArrayList<One001hh003Entity> items) {
		long rowNo = -1;
		try {
			if (items != null) {
				ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
				// A null element throws inside the loop. The throw is caught before insertDBInfo
				// runs, so nothing is written and -1 is returned.
				for (int i = 0; i < items.size(); i++) {
					ContentValues values = new ContentValues();
					values.put(KEY_ID, items.get(i).getQuestion_id());
					values.put(KEY_TITLE, items.get(i).getQuestion_title());
					values.put(KEY_CONTENT, items.get(i).getQuestion_content());
					values.put(KEY_ANSWERTITLE, items.get(i).getAnswer_title());
					values.put(KEY_ANSWERCONTENT, items.get(i)
							.getAnswer_content());
					values.put(KEY_QUESTIONTIME, items.get(i)
							.getQuestion_makettime());
					values.put(KEY_LAST_UPDATE_TIME, items.get(i)
							.getLast_update_time());
					values.put(KEY_DAY_DIFFER, items.get(i).getQuestion_differ());
					values.put(KEY_LAUD_NUMBER, items.get(i).getLaud_number());
					values.put(KEY_LAUD_FLG, items.get(i).getLaud_flg());
					values.put(KEY_SHARE_MICROBLOG_URL, items.get(i)
							.getShare_microblog_url());
					values.put(KEY_STOW_FLG, items.get(i).getStow_flg());
					contentValues.add(values);
				}
				rowNo = insertDBInfo(contentValues, TBL_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowNo;
	}

	public One001hh003Entity getQueanswerData(String questionMakettime,
			String stowFlg) {
		One001hh003Entity entity = null;
		try {
			String sql = null;
			String[] args = null;
			// Both arguments non-empty filters on make time and flag. If only the flag is
			// non-empty, the query filters on the flag alone and the make time is ignored.
			if (questionMakettime != null && !"".equals(questionMakettime)
					&& stowFlg != null && !"".equals(stowFlg)) {
				sql = "select * from " + TBL_NAME + " where "
						+ KEY_QUESTIONTIME + "=? and " + KEY_STOW_FLG + " = ?";
				args = new String[] { questionMakettime, stowFlg };
			} else if (stowFlg != null && !"".equals(stowFlg)) {
				sql = "select * from " + TBL_NAME + " where "
						+ KEY_STOW_FLG + " = ?";
				args = new String[] { stowFlg };
			}
			cursor = selectDBInfo(sql, args);
			if (cursor.getCount() > 0) {
				// Each row replaces entity, so when several rows match, the last one read is
				// returned. With no match, entity stays null.
				while (cursor.moveToNext()) {
					entity = new One001hh003Entity();
					entity.setQuestion_id(cursor.getString(cursor
							.getColumnIndex(KEY_ID)));
					entity.setQuestion_title(cursor.getString(cursor
							.getColumnIndex(KEY_TITLE)));
					entity.setQuestion_content(cursor.getString(cursor
							.getColumnIndex(KEY_CONTENT)));
					entity.setAnswer_title(cursor.getString(cursor
							.getColumnIndex(KEY_ANSWERTITLE)));
					entity.setAnswer_content(cursor.getString(cursor
							.getColumnIndex(KEY_ANSWERCONTENT)));
					entity.setQuestion_makettime(cursor.getString(cursor
							.getColumnIndex(KEY_QUESTIONTIME)));
					entity.setLast_update_time(cursor.getString(cursor
							.getColumnIndex(KEY_LAST_UPDATE_TIME)));
					entity.setQuestion_differ(cursor.getString(cursor
							.getColumnIndex(KEY_DAY_DIFFER)));
					entity.setLaud_number(cursor.getString(cursor
							.getColumnIndex(KEY_LAUD_NUMBER)));
					entity.setLaud_flg(cursor.getString(cursor
							.getColumnIndex(KEY_LAUD_FLG)));
					entity.setShare_microblog_url(cursor.getString(cursor
							.getColumnIndex(KEY_SHARE_MICROBLOG_URL)));
					entity.setStow_flg(cursor.getString(cursor
							.getColumnIndex(KEY_STOW_FLG)));
				}
			}
			// closeAll sits inside the try, after the read loop, so it runs only when no exception
			// was thrown before it.
			closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Returns the rows whose stow flag equals the argument, ordered by question_makettime
	 * descending. With no match, the list is empty rather than null.
	 */
	public ArrayList<One001hh003Entity> getAllStowQueanswerData(
			String stowFlg) {
		ArrayList<One001hh003Entity> items = new ArrayList<One001hh003Entity>();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("select * from ").append(TBL_NAME);
			sql.append(" where ").append(KEY_STOW_FLG).append(" =? ");
			sql.append(" order by ").append(KEY_QUESTIONTIME).append(" desc ");
			String[] sel_args = { stowFlg };
			cursor = selectDBInfo(sql.toString(), sel_args);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					One001hh003Entity entity = new One001hh003Entity();
					entity.setQuestion_id(cursor.getString(cursor
							.getColumnIndex(KEY_ID)));
					entity.setQuestion_title(cursor.getString(cursor
							.getColumnIndex(KEY_TITLE)));
					entity.setQuestion_content(cursor.getString(cursor
							.getColumnIndex(KEY_CONTENT)));
					entity.setAnswer_title(cursor.getString(cursor
							.getColumnIndex(KEY_ANSWERTITLE)));
					entity.setAnswer_content(cursor.getString(cursor
							.getColumnIndex(KEY_ANSWERCONTENT)));
					entity.setQuestion_makettime(cursor.getString(cursor
							.getColumnIndex(KEY_QUESTIONTIME)));
					entity.setLast_update_time(cursor.getString(cursor
							.getColumnIndex(KEY_LAST_UPDATE_TIME)));
					entity.setQuestion_differ(cursor.getString(cursor
							.getColumnIndex(KEY_DAY_DIFFER)));
					entity.setLaud_number(cursor.getString(cursor
							.getColumnIndex(KEY_LAUD_NUMBER)));
					entity.setLaud_flg(cursor.getString(cursor
							.getColumnIndex(KEY_LAUD_FLG)));
					entity.setShare_microblog_url(cursor.getString(cursor
							.getColumnIndex(KEY_SHARE_MICROBLOG_URL)));
					entity.setStow_flg(cursor.getString(cursor
							.getColumnIndex(KEY_STOW_FLG)));
					items.add(entity);
				}
			}
			closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Uses the same row-to-entity copying as the flag-filtered overload but has no where clause,
	 * so it returns every row whatever its flag. The empty argument array matches the SQL, which
	 * has no placeholders.
	 */
	public ArrayList<One001hh003Entity> getAllStowQueanswerData() {
		ArrayList<One001hh003Entity> items = new ArrayList<One001hh003Entity>();
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("select * from ").append(TBL_NAME);
			sql.append(" order by ").append(KEY_QUESTIONTIME).append(" desc ");
			String[] sel_args = {};
			cursor = selectDBInfo(sql.toString(), sel_args);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					One001hh003Entity entity = new One001hh003Entity();
					entity.setQuestion_id(cursor.getString(cursor
							.getColumnIndex(KEY_ID)));
					entity.setQuestion_title(cursor.getString(cursor
							.getColumnIndex(KEY_TITLE)));
					entity.setQuestion_content(cursor.getString(cursor
							.getColumnIndex(KEY_CONTENT)));
					entity.setAnswer_title(cursor.getString(cursor
							.getColumnIndex(KEY_ANSWERTITLE)));
					entity.setAnswer_content(cursor.getString(cursor
							.getColumnIndex(KEY_ANSWERCONTENT)));
					entity.setQuestion_makettime(cursor.getString(cursor
							.getColumnIndex(KEY_QUESTIONTIME)));
					entity.setLast_update_time(cursor.getString(cursor
							.getColumnIndex(KEY_LAST_UPDATE_TIME)));
					entity.setQuestion_differ(cursor.getString(cursor
							.getColumnIndex(KEY_DAY_DIFFER)));
					entity.setLaud_number(cursor.getString(cursor
							.getColumnIndex(KEY_LAUD_NUMBER)));
					entity.setLaud_flg(cursor.getString(cursor
							.getColumnIndex(KEY_LAUD_FLG)));
					entity.setShare_microblog_url(cursor.getString(cursor
							.getColumnIndex(KEY_SHARE_MICROBLOG_URL)));
					entity.setStow_flg(cursor.getString(cursor
							.getColumnIndex(KEY_STOW_FLG)));
					items.add(entity);
				}
			}
			closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	public boolean deleteStowQuestion(String question_maketime) {
		// Deletes every row whose make time equals the argument and returns whatever deleteData
		// reports.
		boolean Flg = false;
		StringBuffer sql = new StringBuffer();
		sql.append("DELETE FROM ").append(TBL_NAME);
		// String.valueOf turns a null argument into the text null, so the statement becomes ='
		// null' without the space, that is ='null', and it matches only rows holding that
		// four-letter text.
		sql.append(" where ").append(KEY_QUESTIONTIME);
		// escape single quotes so the value stays inside the SQL literal
		sql.append("=").append("'" + String.valueOf(question_maketime).replace("'", "''") + "'");
		return deleteData(sql.toString(), Flg);
	}

	/**
	 * Works like deleteStowQuestion but matches on question_id. For example, an id a'b is written
	 * as the literal 'a''b'. Both insertServiceData overloads call it to clear earlier rows for an
	 * id.
	 */
	public boolean deleteStowQueById(String question_id) {
		boolean Flg = false;
		StringBuffer sql = new StringBuffer();
		sql.append("DELETE FROM ").append(TBL_NAME);
		sql.append(" where ").append(KEY_ID);
		// escape single quotes so the value stays inside the SQL literal
		sql.append("=").append("'" + String.valueOf(question_id).replace("'", "''") + "'");
		return deleteData(sql.toString(), Flg);
	}

	/**
	 * Only rows that have the given make time and are currently '0' change to '1'. Rows already at
	 * '1' do not match, so a second call changes nothing.
	 */
	public void updateStowData(String question_maketime) {
		try {
			String sql = "update " + TBL_NAME + " set " + KEY_STOW_FLG
					+ "='1'  WHERE " + KEY_QUESTIONTIME + " = ? and "
					+ KEY_STOW_FLG + "='0';";
			String[] args = new String[] { question_maketime };
			updateData(sql, args);
		} catch (Exception e) {
			// Unlike the other methods, which print the stack trace, this one sends the exception
			// text to MobclickAgent.reportError along with the inherited context.
			MobclickAgent.reportError(mContext, e.toString());
		}
	}

	/**
	 * For each item, stored rows with its id are deleted inside the loop, and then all items go in
	 * through one insertDBInfo call. Example: items with ids 5 and 7 remove stored rows 5 and 7
	 * and insert two fresh rows. If two items share id 5, both deletes run before the insert, so
	 * both copies end up in the table.
	 */
	public long insertServiceData(ArrayList<One001hh003Entity> items) {
		long rowNo = -1;
		try {
			if (items != null) {
				ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
				for (int i = 0; i < items.size(); i++) {
					ContentValues values = new ContentValues();
					values.put(KEY_ID, items.get(i).getQuestion_id());
					values.put(KEY_TITLE, items.get(i).getQuestion_title());
					values.put(KEY_CONTENT, items.get(i).getQuestion_content());
					values.put(KEY_ANSWERTITLE, items.get(i).getAnswer_title());
					values.put(KEY_ANSWERCONTENT, items.get(i)
							.getAnswer_content());
					values.put(KEY_QUESTIONTIME, items.get(i)
							.getQuestion_makettime());
					values.put(KEY_LAST_UPDATE_TIME, items.get(i)
							.getLast_update_time());
					values.put(KEY_DAY_DIFFER, items.get(i).getQuestion_differ());
					values.put(KEY_LAUD_NUMBER, items.get(i).getLaud_number());
					values.put(KEY_LAUD_FLG, items.get(i).getLaud_flg());
					values.put(KEY_SHARE_MICROBLOG_URL, items.get(i)
							.getShare_microblog_url());
					values.put(KEY_STOW_FLG, items.get(i).getStow_flg());
					contentValues.add(values);
					// The delete runs as each item is visited, before the batch insert, so it
					// cannot remove rows inserted from this same list.
					deleteStowQueById(items.get(i).getQuestion_id());
				}
				rowNo = insertDBInfo(contentValues, TBL_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowNo;
	}

	/**
	 * Single-item form of the replace: it deletes by id first and then inserts, so the returned
	 * value is the insertDBInfo result for the fresh row. A null item touches nothing and returns
	 * -1.
	 */
	public long insertServiceData(One001hh003Entity item) {
		long rowNo = -1;
		try {
			if (item != null) {
				// If the item's id is null, String.valueOf in deleteStowQueById makes the delete
				// match only rows whose id is the text null.
				deleteStowQueById(item.getQuestion_id());
				ContentValues values = new ContentValues();
				values.put(KEY_ID, item.getQuestion_id());
				values.put(KEY_TITLE, item.getQuestion_title());
				values.put(KEY_CONTENT, item.getQuestion_content());
				values.put(KEY_ANSWERTITLE, item.getAnswer_title());
				values.put(KEY_ANSWERCONTENT, item.getAnswer_content());
				values.put(KEY_QUESTIONTIME, item.getQuestion_makettime());
				values.put(KEY_LAST_UPDATE_TIME, item.getLast_update_time());
				values.put(KEY_DAY_DIFFER, item.getQuestion_differ());
				values.put(KEY_SHARE_MICROBLOG_URL,
						item.getShare_microblog_url());
				values.put(KEY_LAUD_NUMBER, item.getLaud_number());
				values.put(KEY_LAUD_FLG, item.getLaud_flg());
				values.put(KEY_STOW_FLG, item.getStow_flg());
				rowNo = insertDBInfo(values, TBL_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowNo;
	}

}
