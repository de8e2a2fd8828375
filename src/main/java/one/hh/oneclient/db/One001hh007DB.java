/*
 * Keeps the guide flags for the home, content and question pages in tbl_one_guide, as one row with
 * id 1. Insert and read print any exception and return -1 or null. updateContentGuide changes only
 * the content flag of the row whose id it is given.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;

import one.hh.oneclient.model.entity.One001hh008Entity;

/**
 * 新手引导标志的管理类(只有一行, id为1)
 */
public class One001hh007DB extends BaseDB2 {
	public static final String TBL_NAME = "tbl_one_guide";

	private final static String KEY_ID = "hp_guide_id";
	private final static String KEY_HOME_GUIDE = "hp_home_guide";
	private final static String KEY_CONTENT_GUIDE = "hp_content_guide";
	private final static String KEY_QUESTION_GUIDE = "hp_question_guide";

	public One001hh007DB(Context c) {
		super(c);
	}

	/**
	 * 存入引导标志
	 * 
	 * @return 插入记录的id 插入失败时为-1.
	 */
	public long insertOneHandPage(One001hh008Entity entity) {
		long rowId = -1;
		try {
			if (null != entity) {
				ContentValues args = new ContentValues();
				// The id is fixed at 1 whatever the entity holds, so updateContentGuide must be
				// given 1 to reach this row.
				args.put(KEY_ID, 1);
				args.put(KEY_HOME_GUIDE, entity.getHp_home_guide());
				args.put(KEY_CONTENT_GUIDE, entity.getHp_content_guide());
				args.put(KEY_QUESTION_GUIDE, entity.getHp_question_guide());
				rowId = insertDBInfo(args, TBL_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}

	/**
	 * 取得引导标志
	 * 
	 * @return 引导标志，没有时为null
	 */
	public One001hh008Entity getOneGuide() {
		One001hh008Entity entity = null;
		try {
			// Only the first row is read.
			cursor = selectDBInfo("select * from " + TBL_NAME, new String[0]);
			if (cursor.moveToNext()) {
				entity = new One001hh008Entity();
				entity.setHp_home_guide(cursor.getString(cursor.getColumnIndex(KEY_HOME_GUIDE)));
				entity.setHp_content_guide(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_GUIDE)));
				entity.setHp_question_guide(cursor.getString(cursor.getColumnIndex(KEY_QUESTION_GUIDE)));
			}
			closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * 更新内容页的引导标志
	 */
	public void updateContentGuide(String flg, int guideId) {
		String sql = "UPDATE " + TBL_NAME + " SET " + KEY_CONTENT_GUIDE + " = ? WHERE "
				+ KEY_ID + " = ?";
		updateData(sql, new Object[] { flg, guideId });
	}
}
