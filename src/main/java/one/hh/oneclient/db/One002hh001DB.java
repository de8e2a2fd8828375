/*
 * Stores total page counts and ad positions for four page kinds in tbl_one_pagernumber_adindex. On
 * insert each position list is joined with commas into one text column, and on read toList splits
 * it back, so a position must not contain a comma itself. Page counts pass through as strings.
 * Both methods print any exception and return -1 or null.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import one.hh.oneclient.model.entity.One002hh003Entity;

/**
 * 各页面总页数和广告位置的管理类
 */
public class One002hh001DB extends BaseDB2 {

    public static final String TBL_NAME = "tbl_one_pagernumber_adindex";

    // 广告位置(逗号分隔)
    private static final String KEY_CON_POS = "lstConPos";
    private static final String KEY_HP_POS = "lstHpPos";
    private static final String KEY_QUE_POS = "lstQuePos";
    // 对应实体的 lstThingPos
    private static final String KEY_THING_POS = "lstThing";
    // 总页数
    private static final String KEY_CON_NUM = "sConNum";
    private static final String KEY_HP_NUM = "sHpNum";
    private static final String KEY_QUE_NUM = "sQNum";
    private static final String KEY_THING_NUM = "sTNum";

    public One002hh001DB(Context context) {
        super(context);
    }

    /**
     * 存入总页数和广告位置
     *
     * @return 返回 int类型 -1 插入失败
     */
    public long insertAllPagerNumberAndAdIndex(One002hh003Entity entity) {
        long rowId = -1;
        try {
            if (entity != null) {
                ContentValues value = new ContentValues();
                // A list [3, 7] is stored as "3,7"; an empty list becomes an empty string.
                value.put(KEY_CON_POS, TextUtils.join(",", entity.getLstConPos()));
                value.put(KEY_HP_POS, TextUtils.join(",", entity.getLstHpPos()));
                value.put(KEY_QUE_POS, TextUtils.join(",", entity.getLstQuePos()));
                value.put(KEY_THING_POS, TextUtils.join(",", entity.getLstThingPos()));
                value.put(KEY_CON_NUM, entity.getsConNum());
                value.put(KEY_HP_NUM, entity.getsHpNum());
                value.put(KEY_QUE_NUM, entity.getsQNum());
                value.put(KEY_THING_NUM, entity.getsTNum());
                rowId = insertDBInfo(value, TBL_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }

    /**
     * 取得总页数和广告位置
     *
     * @return 没有时为null
     */
    public One002hh003Entity getAllPagerNumberAndAdIndex() {
        One002hh003Entity entity = null;
        try {
            // Only the first row is mapped, even if several inserts have added more.
            cursor = selectDBInfo("select * from " + TBL_NAME, new String[0]);
            if (cursor.moveToNext()) {
                entity = new One002hh003Entity();
                entity.setLstConPos(toList(cursor.getString(cursor.getColumnIndex(KEY_CON_POS))));
                entity.setLstHpPos(toList(cursor.getString(cursor.getColumnIndex(KEY_HP_POS))));
                entity.setLstQuePos(toList(cursor.getString(cursor.getColumnIndex(KEY_QUE_POS))));
                entity.setLstThingPos(toList(cursor.getString(cursor.getColumnIndex(KEY_THING_POS))));
                entity.setsConNum(cursor.getString(cursor.getColumnIndex(KEY_CON_NUM)));
                entity.setsHpNum(cursor.getString(cursor.getColumnIndex(KEY_HP_NUM)));
                entity.setsQNum(cursor.getString(cursor.getColumnIndex(KEY_QUE_NUM)));
                entity.setsTNum(cursor.getString(cursor.getColumnIndex(KEY_THING_NUM)));
            }
            closeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    // 逗号分隔的位置转为列表(空时为空列表)
    private ArrayList<String> toList(String strPos) {
        ArrayList<String> list = new ArrayList<String>();
        // Null or empty text gives an empty list, whereas splitting "" would yield one empty item.
        if (strPos != null && strPos.length() > 0) {
            for (String pos : strPos.split(",")) {
                // Trimming drops spaces around items, so "3, 7" reads back as ["3", "7"].
                list.add(pos.trim());
            }
        }
        return list;
    }
}
