/*
 * Maps content entries to and from rows of one SQLite table through helpers inherited from
 * BaseDB2, which supply the shared cursor and sdb fields and the insert, select, update and close
 * calls. Entities from callers become ContentValues for single or batch inserts. When read back,
 * they are rebuilt column by column from the cursor. Rows are found by the make-time date string
 * for reads, flag updates, content refreshes and pruning, and by the content id for laud and
 * read-count updates. Every data method catches and logs its own exceptions, so callers see
 * failures only as -1, null, an empty list or a skipped write.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import one.hh.oneclient.model.entity.One001hh002Entity;
import one.hh.oneclient.utils.DateUtils;

/**
 * Each query binds its values through placeholders, while table and column names are spliced in
 * from the constants below.
 */
public class One001hh002DB extends BaseDB2 {

	/**
	 * 数据库表名
	 */
	public static final String TBL_NAME = "tbl_one_hpcontent";
	/**
	 * Content id column: updateLuadToContent matches rows on it, and updateLastContentData
	 * overwrites it.
	 */
	private static final String KEY_ID = "hpcontent_id";
	/**
	 * 标题
	 */
	private static final String KEY_TITLE = "hp_title";

	private static final String KEY_AUTHOR = "hp_author";

	private static final String KEY_AUTHOR_INTRODUCE = "hp_author_introduce";
	/**
	 * 分享微博
	 */
	private static final String KEY_SHARE_MICROBLOG_URL = "hp_share_microblog_url";

	private static final String KEY_CONTENT = "hp_content";

	/**
	 * 日期
	 */
	private static final String KEY_TIME = "hp_makettime";
	private static final String KEY_DAY_DIFFER = "hp_day_differ";
	/**
	 * 点赞
	 */
	private static final String KEY_LAUD = "hp_luad";
	/**
	 * Flag column, written together with the laud count by updateContentData.
	 */
	private static final String KEY_LAUD_FLG = "hp_laud_flg";
	/**
	 * 最新内容更新时间
	 */
	private static final String KEY_LAST_UPDATE_TIME = "hp_last_update_time";
	/**
	 * 一缕阳光
	 */
	private static final String KEY_GW = "hp_gw";
	/**
	 * 微博名称
	 */
	private static final String KEY_STR_WEIBO_NAME = "str_weibo_name";
	/**
	 * 作者介绍
	 */
	private static final String KEY_STR_AUTHOR_INTRO = "str_author_intro";
	/**
	 * 微博长地址
	 */
	private static final String KEY_LONG_WEIBO_URL = "long_weibo_url";
	/**
	 * 阅读人数
	 */
	private static final String KEY_SRDNUM = "sRdNum";

	
	public One001hh002DB(Context context) {
		super(context);
	}

	/**
	 * 插入单条数据
	 * @param entity
	 * @return
	 */
	public long insertOneContent(One001hh002Entity entity) {
		// The result is -1 when the entity is null or a put or insert throws; otherwise it is
		// whatever insertDBInfo returns.
		long rowId = -1;
		try {
			if (null != entity) {
				ContentValues value = new ContentValues();

				value.put(KEY_ID, entity.getHpcontent_id());

				value.put(KEY_TITLE, entity.getHp_title());

				value.put(KEY_AUTHOR, entity.getHp_author());

				value.put(KEY_AUTHOR_INTRODUCE, entity.getHp_author_introduce());

				value.put(KEY_SHARE_MICROBLOG_URL, entity.getShare_microblog_url());

				value.put(KEY_CONTENT, entity.getHp_content());

				value.put(KEY_TIME, entity.getHp_makettime());

				value.put(KEY_DAY_DIFFER, entity.getHp_day_differ());

				value.put(KEY_LAUD, entity.getHp_laud());

				value.put(KEY_LAUD_FLG, entity.getHp_laud_flg());

				value.put(KEY_LAST_UPDATE_TIME, entity.getStrLastUpdateDate());

				value.put(KEY_GW, entity.getStrGw());

				value.put(KEY_STR_WEIBO_NAME, entity.getsWbN());

				value.put(KEY_STR_AUTHOR_INTRO, entity.getsAuth());

				value.put(KEY_LONG_WEIBO_URL, entity.getLongWeiboUrl());

				// 保存阅读人数
				if ("0".equals(entity.getsRdNum())) {
					// A read count of "0" is stored as "1" (0 + 1). Any other value, including
					// null, goes through the else branch unchanged, so parsing here only ever sees
					// "0".
					int num = Integer.valueOf(entity.getsRdNum())+1;
					value.put(KEY_SRDNUM, String.valueOf(num));
				}else {
					value.put(KEY_SRDNUM, entity.getsRdNum());
				}
				
				rowId = insertDBInfo(value, TBL_NAME);
			}
		} catch (Exception e) {
			Log.d(One001hh002DB.class.getName(), "insertOneContent", e);
		}
		return rowId;
	}
	
	/**
	 * 插入多条数据
	 * @param entity
	 * @return
	 */
	public long insertListContent(ArrayList<One001hh002Entity> entity) {
		// The result stays -1 for a null list or on an exception; an empty list still reaches
		// insertDBInfo with no rows.
		long rowId = -1;
		try {
			if (null != entity) {
				ArrayList<ContentValues> itemList = new ArrayList<ContentValues>();
				// Uses the same column mapping as insertOneContent, except that the read count is
				// stored as given, with no "0" to "1" step.
				for (int i = 0; i < entity.size(); i++) {
					ContentValues value = new ContentValues();
					value.put(KEY_ID, entity.get(i).getHpcontent_id());

					value.put(KEY_TITLE, entity.get(i).getHp_title());

					value.put(KEY_AUTHOR, entity.get(i).getHp_author());

					value.put(KEY_AUTHOR_INTRODUCE, entity.get(i).getHp_author_introduce());

					value.put(KEY_SHARE_MICROBLOG_URL, entity.get(i).getShare_microblog_url());

					value.put(KEY_CONTENT, entity.get(i).getHp_content());

					value.put(KEY_TIME, entity.get(i).getHp_makettime());

					value.put(KEY_DAY_DIFFER, entity.get(i).getHp_day_differ());

					value.put(KEY_LAUD,entity.get(i).getHp_laud());

					value.put(KEY_LAUD_FLG, entity.get(i).getHp_laud_flg());

					value.put(KEY_LAST_UPDATE_TIME, entity.get(i).getStrLastUpdateDate());

					value.put(KEY_GW, entity.get(i).getStrGw());

					value.put(KEY_STR_WEIBO_NAME, entity.get(i).getsWbN());

					value.put(KEY_STR_AUTHOR_INTRO, entity.get(i).getsAuth());
					
					value.put(KEY_LONG_WEIBO_URL, entity.get(i).getLongWeiboUrl());
					
					// 保存阅读人数
					value.put(KEY_SRDNUM, entity.get(i).getsRdNum());
					
					itemList.add(value);
				}
				// All rows go to insertDBInfo in one call, and the single long it returns is the
				// method's result.
				rowId = insertDBInfo(itemList, TBL_NAME);
			}
		} catch (Exception e) {
			Log.d(One001hh002DB.class.getName(), "insertListContent", e);
		}
		return rowId;
	}

	/**
	 * 返回数据
	 * @return
	 */
	public List<One001hh002Entity> getOneContent() {
		// Entities added before an exception stay in the returned list, so a failure part way
		// through yields a partial list rather than an error.
		List<One001hh002Entity> entityList = new ArrayList<One001hh002Entity>();
		try {
			StringBuffer buf = new StringBuffer();
			// Rows come back in descending order of the date column.
			buf.append("select * from ").append(TBL_NAME).append(" order by "+KEY_TIME+" desc ");
			// The query has no placeholders, so the argument array is empty.
			String[] params = new String[]{};
			cursor = selectDBInfo(buf.toString(), params);
			// If selectDBInfo returned null, this call throws and the catch returns the list as it
			// stands.
			if (cursor.getCount() > 0) {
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
					entity.setLongWeiboUrl(cursor.getString(cursor
							.getColumnIndex(KEY_LONG_WEIBO_URL)));
					
					entity.setsRdNum(cursor.getString(cursor
							.getColumnIndex(KEY_SRDNUM)));
					entityList.add(entity);
				}
			}
			// Runs after the loop has consumed the shared cursor field, since later queries
			// reassign it.
			closeAll();
		} catch (Exception e) {
			Log.d(One001hh002DB.class.getName(), "getOneContent", e);
		}
		return entityList;
	}
	
	/**
	 * 根据日期返回单条数据
	 * @param strDate 日期
	 * @return
	 */
	public One001hh002Entity getOneDateContent(String strDate) {
		// Stays null when no row has the given date, when the cursor is null, or on an exception.
		One001hh002Entity entity = null;
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("select * from ").append(TBL_NAME).append(" where ")
			.append(KEY_TIME).append(" = ? ");
			String[] params = new String[]{strDate};
			cursor = selectDBInfo(buf.toString(), params);
			if (null != cursor) {
				if (cursor.getCount() > 0) {
					// Only the first matching row is read; other rows with the same date are
					// ignored.
					cursor.moveToNext();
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
					entity.setLongWeiboUrl(cursor.getString(cursor
							.getColumnIndex(KEY_LONG_WEIBO_URL)));
					
					// 保存阅读人数
					entity.setsRdNum(cursor.getString(cursor
							.getColumnIndex(KEY_SRDNUM)));
				}
			}
			// Runs before returning, which matters because updateLastContentData calls this method
			// and then issues its own update.
			closeAll();
		} catch (Exception e) {
			Log.d(One001hh002DB.class.getName(), "getOneDateContent", e);
		}
		return entity;
	}

	/**
	 * 更新数据
	 * 
	 * @param laudFlg 点赞状态
	 * @param hp_laud 点赞数量
	 * @param strDate 日期
	 */
	public void updateContentData(String laudFlg,int hp_laud , String strDate) {
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("UPDATE ").append(TBL_NAME).append(" SET ")
			.append(KEY_LAUD_FLG).append(" = ").append(" ? , ").append(KEY_LAUD)
			.append(" = ").append(" ? ").append(" WHERE ").append(KEY_TIME).append(" = ").append(" ? ");
			// Parameter order must match the placeholders: flag, laud count, then the date used in
			// the WHERE clause.
			Object[] params = new Object[]{laudFlg,hp_laud,strDate};
			updateData(buf.toString(), params);
		} catch (Exception e) {
			Log.d(One001hh002DB.class.getName(), "updateContentData", e);
		}
	}
	
	/**
	 * 更新点赞内容
	 * @param strId 文章ID
	 * @param laudNum 点赞数量
	 * @param strSRdNum 阅读次数
	 * @param flg 点赞状态
	 */
	public void updateLuadToContent(int strId,String laudNum,String strSRdNum,boolean flg) {
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("UPDATE ").append(TBL_NAME).append(" SET ")
					.append(KEY_LAUD).append(" = ").append(" ? , ")
					.append(KEY_SRDNUM).append(" = ").append(" ? ").append(" WHERE ")
					.append(KEY_ID).append(" = ").append(" ? ");
			// Values bind to the placeholders in order: laud count, read count, then the int id
			// compared with the content id column.
			Object[] params = new Object[] { laudNum ,strSRdNum, strId };
			updateData(buf.toString(), params);
		} catch (Exception e) {
			Log.d(One001hh002DB.class.getName(), "updateLuadToContent", e);
		}
	}
	
	/**
	 * 更新最新的内容
	 * @param entity
	 */
	public void updateLastContentData(One001hh002Entity entity) {
		try {
			// Looks up the stored row with the same date; that call closes its cursor before any
			// write below.
			One001hh002Entity  one001hh002Entity = getOneDateContent(entity.getHp_makettime());
			// There are three outcomes. A stored row whose non-null last update time differs from
			// the entity's has six columns overwritten. No stored row means a full insert. A
			// matching or null stored time leaves the table unchanged. Example: stored "A" with
			// new "B" updates; stored "B" with new "B" does nothing.
			if (one001hh002Entity != null && one001hh002Entity.getStrLastUpdateDate() != null && !one001hh002Entity.getStrLastUpdateDate().equals(entity.getStrLastUpdateDate())) {
				StringBuffer buf = new StringBuffer();
				buf.append("UPDATE ").append(TBL_NAME).append(" SET ")
						.append(KEY_ID).append(" = ").append(" ? , ")
						.append(KEY_TITLE).append(" = ").append(" ? , ")
						.append(KEY_AUTHOR).append(" = ").append(" ? , ")
						.append(KEY_AUTHOR_INTRODUCE).append(" = ").append(" ? , ")
						.append(KEY_CONTENT).append(" = ").append(" ? , ")
						.append(KEY_LAST_UPDATE_TIME).append(" = ").append(" ? ")
						.append(" WHERE ").append(KEY_TIME).append(" = ").append(" ? ");
					// Bound in placeholder order, with the date last for the WHERE clause; the
					// share URL, laud, read count and other unlisted columns keep their stored
					// values.
					Object[] params = new Object[] { entity.getHpcontent_id(),entity.getHp_title(),entity.getHp_author(),entity.getHp_author_introduce(),entity.getHp_content(),entity.getStrLastUpdateDate(),entity.getHp_makettime() };
				updateData(buf.toString(), params);
			} else if (one001hh002Entity == null) {
				insertOneContent(entity);
			}
		} catch (Exception e) {
			Log.d(One001hh002DB.class.getName(), "updateContentData", e);
		}
	}
	
	/**
	 * 删除表数据
	 */
	public void deleteData(int num) {
		try {
			// Counts all rows first; pruning happens only when the table holds more than num rows.
			StringBuffer buf = new StringBuffer();
			buf.append("select count(*) from ").append(TBL_NAME);
			// Opens the database and queries it directly rather than through selectDBInfo, reading
			// the single count(*) column by index 0.
			sdb = open();
			cursor = sdb.rawQuery(buf.toString(), null);
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > num) {
					StringBuffer buf1 = new StringBuffer();
					buf1.append("DELETE FROM ").append(TBL_NAME)
							.append(" where ").append(KEY_TIME).append("<=")
							.append(" ? ");
					// Runs count - num times, once for each i from num to count - 1, and each pass
					// deletes rows dated on or before the date string DateUtils returns for i.
					// With num 10 and 12 rows, deletes run for i = 10 and i = 11.
					for (int i = num; i < count; i++) {
						String strDate = DateUtils.getSystemDateToString(i);
						deleteDataWithArgs(buf1.toString(), new Object[] { strDate });
					}
				}
			}
			close();
		} catch (Exception e) {
			Log.d(One001hh002DB.class.getName(), "deleteData", e);
		}
	}
}
