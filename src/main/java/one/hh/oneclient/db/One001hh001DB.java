/*
 * Stores and reads the home-page rows of the tbl_one001hh001 table that DatabaseHelper2 creates,
 * converting between One001hh001Entity objects and the columns named by the KEY_ constants. Writes
 * go either through ContentValues to the inherited insertDBInfo, or through positional ? SQL to
 * updateData and deleteDataWithArgs. Reads build SQL, put the cursor from selectDBInfo into the
 * inherited cursor field, copy each row into an entity and then call closeAll. Each public method
 * catches Exception and only logs or prints it, so callers see -1, an empty list or null instead
 * of a thrown error.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import one.hh.oneclient.model.entity.One001hh001Entity;
import one.hh.oneclient.utils.DateUtils;

public class One001hh001DB extends BaseDB2 {
	/**
	 * DatabaseHelper2 reuses this constant for its CREATE and DROP statements, so renaming it
	 * changes both the schema and every query in this class.
	 */
	public static final String TBL_NAME = "tbl_one001hh001";

	/**
	 * Each KEY_ value is a column name from DatabaseHelper2's home-page table and must match it
	 * exactly, including the hp_luad spelling, because getColumnIndex looks columns up by these
	 * strings.
	 */
	private final static String KEY_ID = "hpmain_id";
	private final static String KEY_TITLE = "hp_title";
	private final static String KEY_IMG_URL = "hp_img_url";
	private final static String KEY_IMG_ORIGINAL_URL = "hp_img_original_url";
	private final static String KEY_SHARE_MICROBLOG_URL = "hp_share_microblog_url";
	private final static String KEY_AUTHOR = "hp_author";
	private final static String KEY_CONTENT = "hp_content";
	private final static String KEY_TIME = "hp_makettime";
	private final static String KEY_LAST_TIME = "hp_last_update_time";
	private final static String KEY_DAY_DIFFER = "hr_differ";
	private final static String KEY_LONG_WEIBO_URL = "long_weibo_url";
	private final static String KEY_LAUD = "hp_luad";
	private final static String KEY_LAUD_FLG = "hp_laud_flg";

	public One001hh001DB(Context c) {
		super(c);
	}

	/**
	 * 存入一条首页数据
	 * 
	 * @param entity
	 *            要插入的首页内容
	 * @return 插入记录的id 插入失败时为-1.
	 */
	public long insertOneHandPage(One001hh001Entity entity) {
		// Apart from failures, a null entity also yields -1 without touching the database.
		long rowId = -1;
		try {
			if (null != entity) {
				ContentValues args = new ContentValues();
				args.put(KEY_ID, entity.getStrHpId());
				args.put(KEY_TITLE, entity.getHp_title());
				args.put(KEY_IMG_URL, entity.getHp_img_url());
				args.put(KEY_IMG_ORIGINAL_URL, entity.getHp_img_original_url());
				args.put(KEY_SHARE_MICROBLOG_URL, entity.getShare_microblog_url());
				args.put(KEY_AUTHOR, entity.getHp_author());
				args.put(KEY_LAUD, entity.getHp_laud());
				args.put(KEY_LAUD_FLG, entity.getHp_laud_flg());
				args.put(KEY_CONTENT, entity.getHp_content());
				args.put(KEY_TIME, entity.getHp_makettime());
				args.put(KEY_LAST_TIME, entity.getHp_last_time());
				args.put(KEY_DAY_DIFFER, entity.getHr_differ());
				args.put(KEY_LONG_WEIBO_URL, entity.getLongWeiboUrl());
				// hp_makettime is the table's primary key, so an entity whose time string is
				// already stored collides with an existing row; how that is reported depends on
				// insertDBInfo.
				rowId = insertDBInfo(args, TBL_NAME);
			}
		} catch (Exception e) {
			Log.d(One001hh001DB.class.getName(), "insertOneHandPage", e);
		}
		return rowId;
	}

	/**
	 * 存入多条首页数据
	 * 
	 * @param entity
	 *            要插入的首页内容列表
	 * @return 插入记录的id 插入失败时为-1.
	 */
	public long insertListHandPage(ArrayList<One001hh001Entity> entity) {
		long rowId = -1;
		try {
			if (null != entity) {
				// All rows go to insertDBInfo in one list call, and an empty list still reaches
				// it. Only one long comes back for the whole list, whatever insertDBInfo chooses
				// to report.
				ArrayList<ContentValues> itemList = new ArrayList<ContentValues>();
				for (int i = 0; i < entity.size(); i++) {
					ContentValues args = new ContentValues();
					args.put(KEY_ID, entity.get(i).getStrHpId());
					args.put(KEY_TITLE, entity.get(i).getHp_title());
					args.put(KEY_IMG_URL, entity.get(i).getHp_img_url());
					args.put(KEY_IMG_ORIGINAL_URL, entity.get(i).getHp_img_original_url());
					args.put(KEY_SHARE_MICROBLOG_URL, entity.get(i)
							.getShare_microblog_url());
					args.put(KEY_LAUD, entity.get(i).getHp_laud());
					args.put(KEY_LAUD_FLG, entity.get(i).getHp_laud_flg());
					args.put(KEY_AUTHOR, entity.get(i).getHp_author());
					args.put(KEY_CONTENT, entity.get(i).getHp_content());
					args.put(KEY_TIME, entity.get(i).getHp_makettime());
					args.put(KEY_LAST_TIME, entity.get(i).getHp_last_time());
					args.put(KEY_DAY_DIFFER, entity.get(i).getHr_differ());
					args.put(KEY_LONG_WEIBO_URL, entity.get(i).getLongWeiboUrl());
					itemList.add(args);
				}
				rowId = insertDBInfo(itemList, TBL_NAME);
			}
		} catch (Exception e) {
			Log.d(One001hh001DB.class.getName(), "insertListHandPage", e);
		}

		return rowId;
	}

	/**
	 * 读取首页所有表中的的内容
	 * 
	 * @return 存储首页内容的类
	 */
	public List<One001hh001Entity> getOneHomePage() {
		List<One001hh001Entity> entityList = new ArrayList<One001hh001Entity>();
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("select * from ");
			buf.append(TBL_NAME);
			buf.append(" order by ");
			// hp_makettime is a varchar, so desc sorts by string comparison: newest-first only
			// holds when every stored time string has the same width and puts its most significant
			// part first (for example, "9" sorts above "10").
			buf.append(KEY_TIME);
			buf.append(" desc ");
			// An empty array is passed because the query has no placeholders.
			String[] params = new String[0];
			cursor = selectDBInfo(buf.toString(), params);
			if (cursor.getCount() > 0) {
				// hp_luad and hp_laud_flg are not copied in this loop, so these entities leave
				// those fields unset; getHomeData is the reader that fills them.
				while (cursor.moveToNext()) {
					One001hh001Entity entity = new One001hh001Entity();
					entity.setStrHpId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
					entity.setHp_title(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
					entity.setHp_img_url(cursor.getString(cursor.getColumnIndex(KEY_IMG_URL)));
					entity.setHp_img_original_url(cursor.getString(cursor
							.getColumnIndex(KEY_IMG_ORIGINAL_URL)));
					entity.setShare_microblog_url(cursor.getString(cursor
							.getColumnIndex(KEY_SHARE_MICROBLOG_URL)));
					entity.setHp_author(cursor.getString(cursor.getColumnIndex(KEY_AUTHOR)));
					entity.setHp_content(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
					entity.setHp_makettime(cursor.getString(cursor.getColumnIndex(KEY_TIME)));
					entity.setHp_last_time(cursor
							.getString(cursor.getColumnIndex(KEY_LAST_TIME)));
					entity.setHr_differ(cursor.getString(cursor.getColumnIndex(KEY_DAY_DIFFER)));
					entity.setLongWeiboUrl(cursor.getString(cursor.getColumnIndex(KEY_LONG_WEIBO_URL)));
					entityList.add(entity);
				}
			}
			closeAll();
		} catch (Exception e) {
			Log.d(One001hh001DB.class.getName(), "getOneHomePage", e);
		}
		// Never null: with no rows the list is empty, and after an exception it holds whatever
		// rows were copied before the failure.
		return entityList;
	}

	/**
	 * 根据日期形成的时间戳，得到该时间对应的首页的全部信息
	 * 
	 * @param strDate
	 *            日期形成的时间戳
	 * @return 首页的内容，没有时为null
	 */
	public One001hh001Entity getHomeData(String strDate) {
		One001hh001Entity entity = null;
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("select * from ");
			buf.append(TBL_NAME);
			buf.append(" where ");
			buf.append(KEY_TIME);
			buf.append(" = ?");
			String[] params = new String[] { strDate };
			cursor = selectDBInfo(buf.toString(), params);
			if (cursor.getCount() > 0) {
				// The primary key on hp_makettime lets at most one row match, so one moveToNext is
				// enough, and the count check keeps it from reading an empty cursor.
				cursor.moveToNext();
				entity = new One001hh001Entity();
				entity.setStrHpId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
				entity.setHp_title(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
				entity.setHp_img_url(cursor.getString(cursor.getColumnIndex(KEY_IMG_URL)));
				entity.setHp_img_original_url(cursor.getString(cursor
						.getColumnIndex(KEY_IMG_ORIGINAL_URL)));
				entity.setShare_microblog_url(cursor.getString(cursor
						.getColumnIndex(KEY_SHARE_MICROBLOG_URL)));
				entity.setHp_laud(cursor.getInt(cursor.getColumnIndex(KEY_LAUD)));
				entity.setHp_laud_flg(cursor.getString(cursor.getColumnIndex(KEY_LAUD_FLG)));
				entity.setHp_author(cursor.getString(cursor.getColumnIndex(KEY_AUTHOR)));
				entity.setHp_content(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
				entity.setHp_makettime(cursor.getString(cursor.getColumnIndex(KEY_TIME)));
				entity.setHp_last_time(cursor.getString(cursor.getColumnIndex(KEY_LAST_TIME)));
				entity.setHr_differ(cursor.getString(cursor.getColumnIndex(KEY_DAY_DIFFER)));
				entity.setLongWeiboUrl(cursor.getString(cursor.getColumnIndex(KEY_LONG_WEIBO_URL)));
			}
			closeAll();
		} catch (Exception e) {
			Log.d(One001hh001DB.class.getName(), "getHomeData", e);
		}
		return entity;
	}

	/**
	 * 根据日期形成的时间戳，更新首页喜欢的数目
	 * 
	 * @param laudFlg
	 *            是否赞过
	 * @param hp_laud
	 *            赞的数目
	 * @param strDate
	 *            日期形成的时间戳
	 */
	public void updateMainData(String laudFlg, int hp_laud,String strDate) {
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("UPDATE ");
			buf.append(TBL_NAME);
			buf.append(" SET ");
			buf.append(KEY_LAUD_FLG);
			buf.append(" = ");
			buf.append(" ? , ");
			buf.append(KEY_LAUD);
			buf.append(" = ");
			buf.append(" ? ");
			buf.append(" WHERE ");
			buf.append(KEY_TIME);
			buf.append(" = ");
			buf.append(" ? ");
			// The array order must follow the placeholders: flag, count, then the time string
			// compared with hp_makettime. A time string with no row updates nothing.
			Object[] params = new Object[] { laudFlg,hp_laud, strDate };
			updateData(buf.toString(), params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 根据首页id号码，更新喜欢的数目
	 * 
	 * @param strId
	 *            首页id
	 * @param laudNum
	 *            喜欢的数目
	 */
	public void updateLuadToHomePage(int strId, String laudNum) {
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("UPDATE ");
			buf.append(TBL_NAME);
			buf.append(" SET ");
			buf.append(KEY_LAUD);
			buf.append(" = ");
			buf.append(" ? ");
			buf.append(" WHERE ");
			buf.append(KEY_ID);
			buf.append(" = ");
			buf.append(" ? ");

			// Values bind in placeholder order, count first and id second. laudNum is a String
			// written to the integer-typed hp_luad, and strId is an int matched against the
			// varchar hpmain_id, so both rely on SQLite's type-affinity conversions.
			Object[] params = new Object[] { laudNum, strId };
			updateData(buf.toString(), params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 记录数超过num时，删除第num天及更早日期的首页数据
	 * 
	 * @param num
	 *            保留的天数
	 */
	public void deleteData(int num) {
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("select count(*) from ");
			buf.append(TBL_NAME);
			sdb = open();
			// count(*) always yields exactly one row, so moveToNext is true whenever the query
			// itself succeeds.
			cursor = sdb.rawQuery(buf.toString(), null);
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				// Nothing is deleted while the row count is at most num; for example, num 7 with 7
				// rows leaves the table as it is.
				if (count > num) {
					StringBuffer buf1 = new StringBuffer();
					buf1.append("DELETE FROM ");
					buf1.append(TBL_NAME);
					buf1.append(" where ");
					buf1.append(KEY_TIME);
					buf1.append("<=");
					buf1.append(" ? ");
					// One DELETE runs per surplus row. With num 3 and count 5, i takes 3 and then
					// 4, so two deletes run, each removing rows whose hp_makettime compares <= the
					// string that DateUtils.getSystemDateToString returns for that i. The cutoffs
					// come from that call rather than from the stored rows, so the number of rows
					// actually removed can differ from count - num.
					for (int i = num; i < count; i++) {
						String strDate = DateUtils.getSystemDateToString(i);
						deleteDataWithArgs(buf1.toString(), new Object[] { strDate });
					}
				}
			}
			close();
		} catch (Exception e) {
			Log.d(One001hh001DB.class.getName(), "deleteData", e);
			e.printStackTrace();
		}
	}
}
