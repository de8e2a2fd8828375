/*
 * Caches daily question-and-answer entries in tbl_one_question, keyed by publish date.
 * insertOneQuestion maps the entity fields to columns and hands the row to BaseDB2.insertDBInfo.
 * getOneDateQuestion reads back the row for a date, and getQuestionCount counts the rows. Both
 * reads store their cursor in the inherited cursor field and call closeAll before returning, so
 * one query on an instance must finish before the next starts.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;

import one.hh.oneclient.model.entity.One001hh003Entity;

/**
 * 问答页面的缓存(tbl_one_question)
 */
public class One001hh003DB extends BaseDB2 {

	public static final String TBL_NAME = "tbl_one_question";
	private static final String KEY_ID = "question_id";
	private static final String KEY_TITLE = "question_title";
	private static final String KEY_CONTENT = "question_content";
	private static final String KEY_ANSWERTITLE = "answer_title";
	private static final String KEY_ANSWERCONTENT = "answer_content";
	// 日期(主键)
	private static final String KEY_QUESTIONTIME = "question_makettime";
	private static final String KEY_DAY_DIFFER = "question_differ";
	private static final String KEY_LAUD_NUMBER = "question_laud_number";
	private static final String KEY_LAUD_FLG = "question_laud_flg";
	private static final String KEY_LAST_UPDATE_TIME = "hp_last_update_time";
	private static final String KEY_SHARE_MICROBLOG_URL = "hp_share_microblog_url";

	public One001hh003DB(Context context) {
		super(context);
	}

	/**
	 * 插入(同一天的数据则替换)
	 */
	public long insertOneQuestion(One001hh003Entity entity) {
		// stow_flg has no column here, so an entity read back from this table has it null.
		ContentValues values = new ContentValues();
		values.put(KEY_ID, entity.getQuestion_id());
		values.put(KEY_TITLE, entity.getQuestion_title());
		values.put(KEY_CONTENT, entity.getQuestion_content());
		values.put(KEY_ANSWERTITLE, entity.getAnswer_title());
		values.put(KEY_ANSWERCONTENT, entity.getAnswer_content());
		values.put(KEY_QUESTIONTIME, entity.getQuestion_makettime());
		values.put(KEY_DAY_DIFFER, entity.getQuestion_differ());
		values.put(KEY_LAUD_NUMBER, entity.getLaud_number());
		values.put(KEY_LAUD_FLG, entity.getLaud_flg());
		values.put(KEY_LAST_UPDATE_TIME, entity.getLast_update_time());
		values.put(KEY_SHARE_MICROBLOG_URL, entity.getShare_microblog_url());
		return insertDBInfo(values, TBL_NAME);
	}

	/**
	 * 根据日期返回单条数据
	 */
	public One001hh003Entity getOneDateQuestion(String strDate) {
		One001hh003Entity entity = null;
		// The date is bound as an argument rather than concatenated into the SQL.
		cursor = selectDBInfo("select * from " + TBL_NAME + " where " + KEY_QUESTIONTIME + " = ? ",
				new String[] { strDate });
		// Only the first matching row is mapped; with no match the method returns null.
		if (cursor.moveToNext()) {
			entity = new One001hh003Entity();
			entity.setQuestion_id(cursor.getString(cursor.getColumnIndex(KEY_ID)));
			entity.setQuestion_title(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
			entity.setQuestion_content(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
			entity.setAnswer_title(cursor.getString(cursor.getColumnIndex(KEY_ANSWERTITLE)));
			entity.setAnswer_content(cursor.getString(cursor.getColumnIndex(KEY_ANSWERCONTENT)));
			entity.setQuestion_makettime(cursor.getString(cursor.getColumnIndex(KEY_QUESTIONTIME)));
			entity.setQuestion_differ(cursor.getString(cursor.getColumnIndex(KEY_DAY_DIFFER)));
			entity.setLaud_number(cursor.getString(cursor.getColumnIndex(KEY_LAUD_NUMBER)));
			entity.setLaud_flg(cursor.getString(cursor.getColumnIndex(KEY_LAUD_FLG)));
			entity.setLast_update_time(cursor.getString(cursor.getColumnIndex(KEY_LAST_UPDATE_TIME)));
			entity.setShare_microblog_url(cursor.getString(cursor.getColumnIndex(KEY_SHARE_MICROBLOG_URL)));
		}
		closeAll();
		return entity;
	}

	/**
	 * 缓存的条数
	 */
	public int getQuestionCount() {
		cursor = selectDBInfo("select count(*) from " + TBL_NAME, null);
		// count(*) without grouping yields exactly one row; the fallback of 0 covers an empty
		// cursor.
		int count = cursor.moveToNext() ? cursor.getInt(0) : 0;
		closeAll();
		return count;
	}
}
