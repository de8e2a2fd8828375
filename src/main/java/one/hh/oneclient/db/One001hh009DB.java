/*
 * Persists the font-size choice for the content and question pages in tbl_one_fontface. The insert
 * takes its id from the entity, and the read maps the first row back or returns null.
 * updateFontFaceData rewrites both size types for the row with the given id. Insert and read print
 * any exception and return -1 or null.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;

import one.hh.oneclient.model.entity.One002hh002Entity;

/**
 * 字体大小设置的管理类
 */
public class One001hh009DB extends BaseDB2 {
	public static final String TBL_NAME = "tbl_one_fontface";

	// 对应实体的 fontface_id
	private final static String KEY_ID = "id";
	private final static String KEY_CONTENT_TYPE = "content_fontface_type";
	private final static String KEY_QUESTION_TYPE = "question_fontface_type";

	public One001hh009DB(Context c) {
		super(c);
	}

	/**
	 * 存入字体设置
	 * 
	 * @return 插入记录的id 插入失败时为-1.
	 */
	public long insertFontFaceData(One002hh002Entity entity) {
		long rowId = -1;
		try {
			if (null != entity) {
				ContentValues args = new ContentValues();
				args.put(KEY_ID, entity.getFontface_id());
				args.put(KEY_CONTENT_TYPE, entity.getContent_fontface_type());
				args.put(KEY_QUESTION_TYPE, entity.getQuestion_fontface_type());
				rowId = insertDBInfo(args, TBL_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}

	/**
	 * 取得字体设置
	 * 
	 * @return 字体设置，没有时为null
	 */
	public One002hh002Entity getFontFaceData() {
		One002hh002Entity entity = null;
		try {
			cursor = selectDBInfo("select * from " + TBL_NAME, new String[0]);
			if (cursor.moveToNext()) {
				entity = new One002hh002Entity();
				// The id is read as a string, while updateFontFaceData matches it with an int
				// argument.
				entity.setFontface_id(cursor.getString(cursor.getColumnIndex(KEY_ID)));
				entity.setContent_fontface_type(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_TYPE)));
				entity.setQuestion_fontface_type(cursor.getString(cursor.getColumnIndex(KEY_QUESTION_TYPE)));
			}
			closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * 更新字体设置
	 */
	public void updateFontFaceData(String contentType, String questionType, int id) {
		String sql = "UPDATE " + TBL_NAME + " SET " + KEY_CONTENT_TYPE + " = ? , "
				+ KEY_QUESTION_TYPE + " = ? WHERE " + KEY_ID + " = ?";
		// Arguments bind in placeholder order: content type, question type, then id.
		updateData(sql, new Object[] { contentType, questionType, id });
	}
}
