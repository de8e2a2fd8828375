/*
 * Stores ad records in tbl_one001hh005 and looks one up by ad type and order. insertListHandPage
 * turns each entity into a ContentValues row and passes the whole list to the list overload of
 * insertDBInfo. getCurrentAdEntity queries by type and order and maps the first row back. Both
 * methods catch any exception, log it at debug level, and return -1 or null instead.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import one.hh.oneclient.model.entity.One001hh005Entity;

/**
 * 广告表的管理类
 */
public class One001hh005DB extends BaseDB2 {
	public static final String TBL_NAME = "tbl_one001hh005";

	private final static String KEY_ID = "hp_ad_id";
	// 0:首页 1:内容 4:东西
	private final static String KEY_TYPE = "hp_type";
	private final static String KEY_1URL = "hp_ad_1url";
	private final static String KEY_2URL = "hp_ad_2url";
	private final static String KEY_3URL = "hp_ad_3url";
	private final static String KEY_4URL = "hp_ad_4url";
	private final static String KEY_FUTUREURL = "hp_ad_futureurl";
	private final static String KEY_LINK_URL = "hp_ad_link_url";
	// 同类广告中的顺序(从1开始)
	private final static String KEY_ORDER = "hp_ad_order";

	public One001hh005DB(Context c) {
		super(c);
	}

	/**
	 * 存入全部广告
	 * 
	 * @return 插入记录的id 插入失败时为-1.
	 */
	public long insertListHandPage(ArrayList<One001hh005Entity> entity) {
		// Stays -1 when the list is null or an exception is thrown; an empty list is still handed
		// to insertDBInfo.
		long rowId = -1;
		try {
			if (null != entity) {
				ArrayList<ContentValues> itemList = new ArrayList<ContentValues>();
				for (int i = 0; i < entity.size(); i++) {
					ContentValues args = new ContentValues();
					args.put(KEY_ID, entity.get(i).getHp_ad_id());
					args.put(KEY_TYPE, entity.get(i).getHp_type());
					args.put(KEY_1URL, entity.get(i).getHp_ad_1url());
					args.put(KEY_2URL, entity.get(i).getHp_ad_2url());
					args.put(KEY_3URL, entity.get(i).getHp_ad_3url());
					args.put(KEY_4URL, entity.get(i).getHp_ad_4url());
					args.put(KEY_FUTUREURL, entity.get(i).getHp_ad_futureurl());
					args.put(KEY_LINK_URL, entity.get(i).getHp_ad_link_url());
					args.put(KEY_ORDER, entity.get(i).getHp_ad_order());
					itemList.add(args);
				}
				rowId = insertDBInfo(itemList, TBL_NAME);
			}
		} catch (Exception e) {
			Log.d(One001hh005DB.class.getName(), "insertListHandPage", e);
		}
		return rowId;
	}

	/**
	 * 根据广告类型和顺序取得当前的广告
	 * 
	 * @return 广告，没有时为null
	 */
	public One001hh005Entity getCurrentAdEntity(String strType, int adOrder) {
		One001hh005Entity entity = null;
		try {
			String sql = "select * from " + TBL_NAME + " where " + KEY_TYPE
					+ " = ? and " + KEY_ORDER + " = ?";
			// The order is bound as text, so type "0" with order 2 binds {"0", "2"}.
			cursor = selectDBInfo(sql, new String[] { strType, String.valueOf(adOrder) });
			if (cursor.moveToNext()) {
				entity = new One001hh005Entity();
				entity.setHp_ad_id(cursor.getString(cursor.getColumnIndex(KEY_ID)));
				entity.setHp_type(cursor.getString(cursor.getColumnIndex(KEY_TYPE)));
				entity.setHp_ad_1url(cursor.getString(cursor.getColumnIndex(KEY_1URL)));
				entity.setHp_ad_2url(cursor.getString(cursor.getColumnIndex(KEY_2URL)));
				entity.setHp_ad_3url(cursor.getString(cursor.getColumnIndex(KEY_3URL)));
				entity.setHp_ad_4url(cursor.getString(cursor.getColumnIndex(KEY_4URL)));
				entity.setHp_ad_futureurl(cursor.getString(cursor.getColumnIndex(KEY_FUTUREURL)));
				entity.setHp_ad_link_url(cursor.getString(cursor.getColumnIndex(KEY_LINK_URL)));
				// The order is read back as a string although the lookup takes an int.
				entity.setHp_ad_order(cursor.getString(cursor.getColumnIndex(KEY_ORDER)));
			}
			closeAll();
		} catch (Exception e) {
			Log.d(One001hh005DB.class.getName(), "getCurrentAdEntity", e);
		}
		return entity;
	}
}
