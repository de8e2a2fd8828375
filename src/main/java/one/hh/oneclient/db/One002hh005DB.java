/*
 * Stores and reads home-page entries in the tbl_stow_homepage table through helpers inherited from
 * BaseDB2 (insertDBInfo, selectDBInfo, deleteData, updateData, closeAll and the shared cursor
 * field). On write, each entity is flattened into ContentValues column by column, and each read
 * rebuilds entities from the same column constants. The stow flag column separates saved rows
 * ('1') from unsaved ones ('0'). insertOneHandPage checks getHomeData first and may call
 * updateStowData instead of inserting, while both insertServiceData overloads call
 * deleteHPDataById so a fresh row replaces the one stored under the same id.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import one.hh.oneclient.model.entity.One001hh001Entity;

/**
 * 功能：收藏的内容管理类  
 *
 */
public class One002hh005DB extends BaseDB2 {
	/*
	 * Field Define
	 */
	private static final String KEY_ID = "hpmain_id";
	/**
	 * Column names of tbl_stow_homepage; every insert, query and update in this class goes through
	 * these constants, so changing one moves that column for all methods at once.
	 */
	private static final String KEY_TITLE = "hp_title";
	private static final String KEY_IMG_URL = "hp_img_url";
	private static final String KEY_IMG_ORIGINAL_URL = "hp_img_original_url";
	private static final String KEY_LAST_TIME = "hp_last_update_time";
	private static final String KEY_DAY_DIFFER = "hr_differ";
	private static final String KEY_LAUD = "hp_luad";
	private static final String KEY_LAUD_FLG = "hp_laud_flg";
	/**
	 * Stow flag column, compared as text: updateStowData turns '0' into '1', and the queries bind
	 * the wanted flag as a string parameter.
	 */
	private static final String KEY_STOW_FLG = "stow_flg";
	private static final String KEY_AUTHOR = "hp_author";
	private static final String KEY_CONTENT = "hp_content";
	private static final String KEY_TIME = "hp_makettime";
	private static final String KEY_SHARE_MICROBLOG_URL = "hp_share_microblog_url";

	/**
	 * 收藏内容表
	 */
	public static final String TBL_NAME = "tbl_stow_homepage";

	/**
	 * Hands the context to BaseDB2; updateStowData later uses the inherited mContext for error
	 * reporting.
	 */
	public One002hh005DB(Context context) {
		super(context);
	}

	/**
	 * 保存页面详细数据（已存在未收藏的同日数据时改为收藏状态）
	 * 
	 * @param entity
	 * @return long 插入的行ID，改为收藏状态时为0，出错时为-1
	 */
	public long insertOneHandPage(One001hh001Entity entity) {
		// Starts at -1 so a null entity or any caught exception returns -1.
		long Flg = -1;
		try {
			if (entity != null) {
				String strMakeTime = entity.getHp_makettime();
				// Looks for an unsaved ('0') row with the same make time; getHomeData searches by
				// flag alone when the date is null or empty, so the date check on the next line
				// keeps an unrelated unsaved row from triggering the update path.
				One001hh001Entity mEn = getHomeData(strMakeTime, "0");
				if (mEn != null && strMakeTime != null && !"".equals(strMakeTime)) {
					// A matching unsaved row is switched to saved instead of adding a second row
					// for that date, and the method then returns 0 rather than a row id.
					updateStowData(strMakeTime);
					Flg = 0;
				} else {
					// No unsaved row for this date, so a full row is built; the entity's own stow
					// flag is stored as given, not forced to '1'.
					ContentValues value = new ContentValues();
					value.put(KEY_ID, entity.getStrHpId());
					value.put(KEY_TITLE, entity.getHp_title());
					value.put(KEY_IMG_URL, entity.getHp_img_url());
					value.put(KEY_IMG_ORIGINAL_URL, entity.getHp_img_original_url());
					value.put(KEY_SHARE_MICROBLOG_URL, entity.getShare_microblog_url());
					value.put(KEY_AUTHOR, entity.getHp_author());
					value.put(KEY_LAUD, entity.getHp_laud());
					value.put(KEY_LAUD_FLG, entity.getHp_laud_flg());
					value.put(KEY_CONTENT, entity.getHp_content());
					value.put(KEY_TIME, entity.getHp_makettime());
					value.put(KEY_LAST_TIME, entity.getHp_last_time());
					value.put(KEY_DAY_DIFFER, entity.getHr_differ());
					value.put(KEY_STOW_FLG, entity.getStow_flg());

					Flg = insertDBInfo(value, TBL_NAME);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flg;
	}

	/**
	 * 保存页面详细数据
	 * 
	 * @param entity
	 * @return long 插入结果，失败时为-1
	 */
	public long insertListHandPage(ArrayList<One001hh001Entity> entity) {
		long Flg = -1;
		try {
			if (entity != null) {
				ArrayList<ContentValues> mContentValuesList = new ArrayList<ContentValues>();
				ContentValues value;
				// One ContentValues per entity; an empty list still reaches insertDBInfo with an
				// empty batch.
				for (int i = 0; i < entity.size(); i++) {
					value = new ContentValues();
					value.put(KEY_ID, entity.get(i).getStrHpId());
					value.put(KEY_TITLE, entity.get(i).getHp_title());
					value.put(KEY_IMG_URL, entity.get(i).getHp_img_url());
					value.put(KEY_IMG_ORIGINAL_URL, entity.get(i).getHp_img_original_url());
					value.put(KEY_SHARE_MICROBLOG_URL, entity.get(i).getShare_microblog_url());
					value.put(KEY_LAUD, entity.get(i).getHp_laud());
					value.put(KEY_LAUD_FLG, entity.get(i).getHp_laud_flg());
					value.put(KEY_AUTHOR, entity.get(i).getHp_author());
					value.put(KEY_CONTENT, entity.get(i).getHp_content());
					value.put(KEY_TIME, entity.get(i).getHp_makettime());
					value.put(KEY_LAST_TIME, entity.get(i).getHp_last_time());
					value.put(KEY_DAY_DIFFER, entity.get(i).getHr_differ());
					value.put(KEY_STOW_FLG, entity.get(i).getStow_flg());

					mContentValuesList.add(value);
				}
				// The whole batch goes to insertDBInfo in one call, and its return value becomes
				// the result.
				Flg = insertDBInfo(mContentValuesList, TBL_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flg;
	}

	/**
	 * 获取首页数据
	 * 
	 * @param strStowFlg 收藏状态
	 * @return ArrayList<One001hh001Entity> 数据实体类
	 */
	public ArrayList<One001hh001Entity> getOneHomePage(String strStowFlg) {
		// The list starts empty and is returned even when no rows match or an exception is caught,
		// so callers get an empty list, not null.
		ArrayList<One001hh001Entity> mList = new ArrayList<One001hh001Entity>();
		try {
			StringBuffer mSBufSQL = new StringBuffer();
			mSBufSQL.append("select * from ");
			mSBufSQL.append(TBL_NAME);
			mSBufSQL.append(" where ");
			mSBufSQL.append(KEY_STOW_FLG);
			mSBufSQL.append(" =? ");
			mSBufSQL.append(" order by ");
			mSBufSQL.append(KEY_TIME);
			mSBufSQL.append(" desc ");

			// The flag is bound as a parameter, e.g. "1" yields only saved rows, newest make time
			// first because of the descending order.
			String[] arrayStr = new String[] { strStowFlg };
			// Stored in the inherited cursor field that closeAll releases after the loop.
			cursor = selectDBInfo(mSBufSQL.toString(), arrayStr);

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					One001hh001Entity mEntity = new One001hh001Entity();
					mEntity.setStrHpId(cursor.getString(cursor
							.getColumnIndex(KEY_ID)));
					mEntity.setHp_title(cursor.getString(cursor
							.getColumnIndex(KEY_TITLE)));
					mEntity.setHp_img_url(cursor.getString(cursor
							.getColumnIndex(KEY_IMG_URL)));
					mEntity.setHp_img_original_url(cursor.getString(cursor
							.getColumnIndex(KEY_IMG_ORIGINAL_URL)));
					mEntity.setShare_microblog_url(cursor.getString(cursor
							.getColumnIndex(KEY_SHARE_MICROBLOG_URL)));
					// The laud count is read as an int while every other column, flags included,
					// is read as a string.
					mEntity.setHp_laud(cursor.getInt(cursor
							.getColumnIndex(KEY_LAUD)));
					mEntity.setHp_laud_flg(cursor.getString(cursor
							.getColumnIndex(KEY_LAUD_FLG)));
					mEntity.setHp_author(cursor.getString(cursor
							.getColumnIndex(KEY_AUTHOR)));
					mEntity.setHp_content(cursor.getString(cursor
							.getColumnIndex(KEY_CONTENT)));
					mEntity.setHp_makettime(cursor.getString(cursor
							.getColumnIndex(KEY_TIME)));
					mEntity.setHp_last_time(cursor.getString(cursor
							.getColumnIndex(KEY_LAST_TIME)));
					mEntity.setHr_differ(cursor.getString(cursor
							.getColumnIndex(KEY_DAY_DIFFER)));
					mEntity.setStow_flg(cursor.getString(cursor
							.getColumnIndex(KEY_STOW_FLG)));
					mList.add(mEntity);
				}
			}
			closeAll();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * 获取首页数据
	 * 
	 * @return ArrayList<One001hh001Entity> 数据实体类
	 */
	public ArrayList<One001hh001Entity> getOneHomePage() {
		ArrayList<One001hh001Entity> mList = new ArrayList<One001hh001Entity>();
		try {
			StringBuffer mSBufSQL = new StringBuffer();
			mSBufSQL.append("select * from ");
			mSBufSQL.append(TBL_NAME);
			mSBufSQL.append(" order by ");
			mSBufSQL.append(KEY_TIME);
			mSBufSQL.append(" desc ");

			// An empty argument array, since this query has no placeholders and returns every row
			// regardless of flag.
			String[] arrayStr = new String[] {};
			cursor = selectDBInfo(mSBufSQL.toString(), arrayStr);

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					One001hh001Entity mEntity = new One001hh001Entity();
					mEntity.setStrHpId(cursor.getString(cursor
							.getColumnIndex(KEY_ID)));
					mEntity.setHp_title(cursor.getString(cursor
							.getColumnIndex(KEY_TITLE)));
					mEntity.setHp_img_url(cursor.getString(cursor
							.getColumnIndex(KEY_IMG_URL)));
					mEntity.setHp_img_original_url(cursor.getString(cursor
							.getColumnIndex(KEY_IMG_ORIGINAL_URL)));
					mEntity.setShare_microblog_url(cursor.getString(cursor
							.getColumnIndex(KEY_SHARE_MICROBLOG_URL)));
					mEntity.setHp_laud(cursor.getInt(cursor
							.getColumnIndex(KEY_LAUD)));
					mEntity.setHp_laud_flg(cursor.getString(cursor
							.getColumnIndex(KEY_LAUD_FLG)));
					mEntity.setHp_author(cursor.getString(cursor
							.getColumnIndex(KEY_AUTHOR)));
					mEntity.setHp_content(cursor.getString(cursor
							.getColumnIndex(KEY_CONTENT)));
					mEntity.setHp_makettime(cursor.getString(cursor
							.getColumnIndex(KEY_TIME)));
					mEntity.setHp_last_time(cursor.getString(cursor
							.getColumnIndex(KEY_LAST_TIME)));
					mEntity.setHr_differ(cursor.getString(cursor
							.getColumnIndex(KEY_DAY_DIFFER)));
					mEntity.setStow_flg(cursor.getString(cursor
							.getColumnIndex(KEY_STOW_FLG)));
					mList.add(mEntity);
				}
			}
			closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * 获取指定日期和收藏状态的首页数据
	 * 
	 * @param strDate
	 * @param strStowFlg
	 * @return One001hh001Entity 数据实体类，无数据时为null
	 */
	public One001hh001Entity getHomeData(String strDate, String strStowFlg) {
		// Stays null unless a row is found, which is how callers such as insertOneHandPage detect
		// absence.
		One001hh001Entity mEntity = null;
		try {
			String strSQL = null;
			String[] mParams = null;
			// With both date and flag present, the match is on make time and flag together.
			if (strDate != null && !"".equals(strDate) && strStowFlg != null && !"".equals(strStowFlg)) {
				strSQL = "select * from " + TBL_NAME + " where " + KEY_TIME + "=?" + " and " + KEY_STOW_FLG + " = ?";
				mParams= new String[]{strDate,strStowFlg};
			} else {
				// With only the flag present, any row with that flag matches whatever its date;
				// with the flag missing, strSQL and mParams remain null when passed to
				// selectDBInfo.
				if (strStowFlg != null && !"".equals(strStowFlg)) {
					strSQL = "select * from " + TBL_NAME + " where " + KEY_STOW_FLG + " = ?";
					mParams= new String[]{strStowFlg};
				}
			}
			cursor = selectDBInfo(strSQL,mParams);
			if (cursor.getCount() > 0) {
				// Moves to the first row only; the query has no ORDER BY, so when several rows
				// match, which one is returned is not fixed here.
				cursor.moveToNext();
				mEntity = new One001hh001Entity();
				mEntity.setStrHpId(cursor.getString(cursor
						.getColumnIndex(KEY_ID)));
				mEntity.setHp_title(cursor.getString(cursor
						.getColumnIndex(KEY_TITLE)));
				mEntity.setHp_img_url(cursor.getString(cursor
						.getColumnIndex(KEY_IMG_URL)));
				mEntity.setHp_img_original_url(cursor.getString(cursor
						.getColumnIndex(KEY_IMG_ORIGINAL_URL)));
				mEntity.setShare_microblog_url(cursor.getString(cursor
						.getColumnIndex(KEY_SHARE_MICROBLOG_URL)));
				mEntity.setHp_laud(cursor.getInt(cursor
						.getColumnIndex(KEY_LAUD)));
				mEntity.setHp_laud_flg(cursor.getString(cursor
						.getColumnIndex(KEY_LAUD_FLG)));
				mEntity.setHp_author(cursor.getString(cursor
						.getColumnIndex(KEY_AUTHOR)));
				mEntity.setHp_content(cursor.getString(cursor
						.getColumnIndex(KEY_CONTENT)));
				mEntity.setHp_makettime(cursor.getString(cursor
						.getColumnIndex(KEY_TIME)));
				mEntity.setHp_last_time(cursor.getString(cursor
						.getColumnIndex(KEY_LAST_TIME)));
				mEntity.setHr_differ(cursor.getString(cursor
						.getColumnIndex(KEY_DAY_DIFFER)));
				mEntity.setStow_flg(cursor.getString(cursor
						.getColumnIndex(KEY_STOW_FLG)));
			}
			closeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mEntity;
	}

	/**
	 * 删除指定日期的首页数据
	 * 
	 * @param strPubTime
	 * @return boolean 是否删除成功
	 */
	public boolean deleteHomePageData(String strPubTime) {
		boolean Flg = false;
		StringBuffer mSBufSQL = new StringBuffer();
		mSBufSQL.append("DELETE FROM ");
		mSBufSQL.append(TBL_NAME);
		mSBufSQL.append(" where ");
		mSBufSQL.append(KEY_TIME);
		// The time is embedded as a quoted literal with single quotes doubled, e.g. ab'c becomes
		// 'ab''c'; String.valueOf turns a null argument into the text null, which is matched as
		// that string rather than as SQL NULL.
		mSBufSQL.append("=");
		// 转义单引号，防止SQL注入
		mSBufSQL.append("'"+String.valueOf(strPubTime).replace("'", "''")+"'");
		// deleteData receives the starting false value as its second argument, and whatever it
		// returns is passed back to the caller.
		Flg = deleteData(mSBufSQL.toString(), Flg);
		return Flg;
	}
	
	/**
	 * 删除指定ID的首页数据
	 * 
	 * @param strHPId
	 * @return boolean 是否删除成功
	 */
	public boolean deleteHPDataById(String strHPId) {
		boolean Flg = false;
		StringBuffer mSBufSQL = new StringBuffer();
		mSBufSQL.append("DELETE FROM ");
		mSBufSQL.append(TBL_NAME);
		mSBufSQL.append(" where ");
		mSBufSQL.append(KEY_ID);
		// Same quoting as the date delete, e.g. id 7'1 is written as '7''1'; every row with that
		// id is removed, whatever its stow flag.
		mSBufSQL.append("=");
		// 转义单引号，防止SQL注入
		mSBufSQL.append("'"+String.valueOf(strHPId).replace("'", "''")+"'");
		Flg = deleteData(mSBufSQL.toString(), Flg);
		return Flg;
	}

	/**
	 * 将指定日期的未收藏数据改为收藏状态
	 * 
	 * @param strPubTime
	 * @return void
	 */
	public void updateStowData(String strPubTime) {
		try {
			// Only rows for this date that are still '0' change, so rows already saved are
			// untouched and a repeated call changes nothing further.
			String sql = "update " + TBL_NAME + " set " + KEY_STOW_FLG
					+ "='1'  WHERE " + KEY_TIME + " = ? " + "and "
					+ KEY_STOW_FLG + "='0';";// 修改状态

			updateData(sql, new String[] { strPubTime });
		} catch (Exception e) {
			// A failure is reported through MobclickAgent instead of being thrown, so
			// insertOneHandPage still returns 0 after a failed update.
			MobclickAgent.reportError(mContext, e.toString());
		}
	}
	/**
	 * 保存页面详细数据（先删除同ID的旧数据）
	 * 
	 * @param entity
	 * @return long 插入结果，失败时为-1
	 */
	public long insertServiceData(ArrayList<One001hh001Entity> entity) {
		long Flg = -1;
		try {
			if (entity != null) {
				ArrayList<ContentValues> mContentValuesList = new ArrayList<ContentValues>();
				ContentValues value ;
				for (int i = 0; i < entity.size(); i++) {
					value = new ContentValues();
					value.put(KEY_ID, entity.get(i).getStrHpId());
					value.put(KEY_TITLE, entity.get(i).getHp_title());
					value.put(KEY_IMG_URL, entity.get(i).getHp_img_url());
					value.put(KEY_IMG_ORIGINAL_URL, entity.get(i).getHp_img_original_url());
					value.put(KEY_SHARE_MICROBLOG_URL, entity.get(i).getShare_microblog_url());
					value.put(KEY_LAUD, entity.get(i).getHp_laud());
					value.put(KEY_LAUD_FLG, entity.get(i).getHp_laud_flg());
					value.put(KEY_AUTHOR, entity.get(i).getHp_author());
					value.put(KEY_CONTENT, entity.get(i).getHp_content());
					value.put(KEY_TIME, entity.get(i).getHp_makettime());
					value.put(KEY_LAST_TIME, entity.get(i).getHp_last_time());
					value.put(KEY_DAY_DIFFER, entity.get(i).getHr_differ());
					value.put(KEY_STOW_FLG, entity.get(i).getStow_flg());

					mContentValuesList.add(value);
					// The delete for each id runs inside the loop, before the single batch insert;
					// two entities sharing id 5 cause id 5 to be deleted twice and then both rows
					// to be inserted, leaving two rows with that id.
					deleteHPDataById(entity.get(i).getStrHpId());
				}
				// All rows go in together after every delete has run, and the batch result from
				// insertDBInfo is returned.
				Flg = insertDBInfo(mContentValuesList, TBL_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flg;
	}
	
	/**
	 * 保存页面详细数据（先删除同ID的旧数据）
	 * 
	 * @param entity
	 * @return long 插入的行ID，失败时为-1
	 */
	public long insertServiceData(One001hh001Entity entity) {
		long Flg = -1;
		try {
			if (entity != null) {
				// Removes any stored row with this id first, so the insert replaces it regardless
				// of date or stow flag; unlike insertOneHandPage there is no date lookup and no
				// update path.
				deleteHPDataById(entity.getStrHpId());
				ContentValues value = new ContentValues();
				value.put(KEY_ID, entity.getStrHpId());
				value.put(KEY_TITLE, entity.getHp_title());
				value.put(KEY_IMG_URL, entity.getHp_img_url());
				value.put(KEY_IMG_ORIGINAL_URL, entity.getHp_img_original_url());
				value.put(KEY_SHARE_MICROBLOG_URL, entity.getShare_microblog_url());
				value.put(KEY_AUTHOR, entity.getHp_author());
				value.put(KEY_LAUD, entity.getHp_laud());
				value.put(KEY_LAUD_FLG, entity.getHp_laud_flg());
				value.put(KEY_CONTENT, entity.getHp_content());
				value.put(KEY_TIME, entity.getHp_makettime());
				value.put(KEY_LAST_TIME, entity.getHp_last_time());
				value.put(KEY_DAY_DIFFER, entity.getHr_differ());
				value.put(KEY_STOW_FLG, entity.getStow_flg());

				// Returns what insertDBInfo gives for the single row, or -1 if an exception was
				// caught before this point.
				Flg = insertDBInfo(value, TBL_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Flg;
	}

}
