/*
 * Reads and deletes favourites in tbl_one_stow through the BaseDB helpers, keyed by title plus the
 * stow_flg type. Both read methods run a parameterised select into the inherited cursor field and
 * step it with moveToNext. Each row becomes an entity through getEntity, then closeAll is called.
 * Delete passes its own statement to deleteDataWithArgs. Read errors are printed and swallowed, so
 * callers get null or a possibly empty list instead of an exception.
 */
package one.hh.oneclient.db;

import android.content.Context;

import java.util.ArrayList;

import one.hh.oneclient.model.entity.One001hh004Entity;

/**
 * 老版本的收藏数据(one.db 的 tbl_one_stow)
 */
public class One001hh004DB extends BaseDB {

	public static final String TBL_NAME = "tbl_one_stow";

	/**
	 * The column names below must match the table's schema: getEntity looks each one up by name,
	 * and getColumnIndex gives -1 for a name it cannot find.
	 */
	private static final String KEY_ID = "stow_id";
	private static final String KEY_TITLE = "stow_title";
	private static final String KEY_AUTHOR = "stow_content_author";
	private static final String KEY_AUTHOR_INTRODUCE = "stow_content_author_introduce";
	private static final String KEY_CONTENT = "stow_content_content";
	private static final String KEY_TIME = "stow_makettime";
	private static final String KEY_QUESTION_CONTENT = "stow_question_content";
	private static final String KEY_ANSWER_TITLE = "stow_answer_title";
	private static final String KEY_ANSWER_CONTENT = "stow_answer_content";
	// 0:文章 1:问题
	private static final String KEY_STOW_FLG = "stow_flg";

	public One001hh004DB(Context context) {
		super(context);
	}

	/**
	 * 根据标题和类型取得一条收藏
	 * 
	 * @return 收藏的内容，没有时为null
	 */
	public One001hh004Entity getStowDataCheck(String strTitle, String strStowFlg) {
		// Stays null when no row matches or the query throws.
		One001hh004Entity entity = null;
		try {
			String sql = "select * from " + TBL_NAME + " where " + KEY_TITLE
					+ " = ? and " + KEY_STOW_FLG + " = ?";
			cursor = selectDBInfo(sql, new String[] { strTitle, strStowFlg });
			// Only the first matching row is read; other rows with the same title and flag are
			// ignored here.
			if (cursor.moveToNext()) {
				entity = getEntity();
			}
			closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * 取得某类型的全部收藏(按日期降序)
	 */
	public ArrayList<One001hh004Entity> getStowList(String strStowFlg) {
		// Never null: empty when nothing matches or the query fails before the first row.
		ArrayList<One001hh004Entity> entityList = new ArrayList<One001hh004Entity>();
		try {
			String sql = "select * from " + TBL_NAME + " where " + KEY_STOW_FLG
					+ " = ? order by " + KEY_TIME + " desc ";
			cursor = selectDBInfo(sql, new String[] { strStowFlg });
			while (cursor.moveToNext()) {
				entityList.add(getEntity());
			}
			closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entityList;
	}

	/**
	 * 根据标题和类型删除收藏
	 */
	public void deleteData(String strTitle, String strStowFlg) {
		String sql = "DELETE FROM " + TBL_NAME + " where " + KEY_TITLE
				+ " = ? and " + KEY_STOW_FLG + " = ?";
		// Removes every row with this title and flag, so duplicates go together.
		deleteDataWithArgs(sql, new Object[] { strTitle, strStowFlg });
	}

	// 当前行转换为实体
	private One001hh004Entity getEntity() {
		// Reads whatever row the shared cursor is on, so it is valid only after moveToNext
		// returned true; every column, the id included, is read as a string.
		One001hh004Entity entity = new One001hh004Entity();
		entity.setStow_id(cursor.getString(cursor.getColumnIndex(KEY_ID)));
		entity.setStow_title(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
		entity.setStow_content_author(cursor.getString(cursor.getColumnIndex(KEY_AUTHOR)));
		entity.setStow_content_author_introduce(cursor.getString(cursor
				.getColumnIndex(KEY_AUTHOR_INTRODUCE)));
		entity.setStow_content_content(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
		entity.setStow_makettime(cursor.getString(cursor.getColumnIndex(KEY_TIME)));
		entity.setStow_question_content(cursor.getString(cursor
				.getColumnIndex(KEY_QUESTION_CONTENT)));
		entity.setStow_answer_title(cursor.getString(cursor.getColumnIndex(KEY_ANSWER_TITLE)));
		entity.setStow_answer_content(cursor.getString(cursor
				.getColumnIndex(KEY_ANSWER_CONTENT)));
		entity.setStow_flg(cursor.getString(cursor.getColumnIndex(KEY_STOW_FLG)));
		return entity;
	}
}
