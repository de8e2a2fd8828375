/*
 * Saves one user's Sina uid, service uid, avatar url and nickname as a row of tbl_one_user and
 * reads them back as a One003hh001Entity through BaseDB2 helpers. insertUserInfo adds a row each
 * time it is called, while getUserInfo reads only the first row of an unfiltered select, so with
 * several stored rows just one comes back.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;

import one.hh.oneclient.model.entity.One003hh001Entity;

public class One002hh004DB extends BaseDB2 {

    // 用户表 -
    public static final String TBL_NAME = "tbl_one_user";

    public static final String KEY_SINA_UID = "sina_uid";// sina uid
    public static final String KEY_SERVICE_UID = "service_uid";// service id
    public static final String KEY_USER_URL = "user_url";// 头像url
    public static final String KEY_USER_NAME = "user_name";// 用户昵称

    public One002hh004DB(Context context) {
        super(context);
    }// 构造方法

    /**
     * 插入用户的信息
     *
     * @param entity 用户信息 实体类
     * @return 返回 int类型 -1 插入失败
     */
    public long insertUserInfo(One003hh001Entity entity) {
        // Stays -1 when entity is null or when the insert throws.
        long rowId = -1;
        try {
            if (entity != null) {
                // 使用 ContentValues存储user的信息
                ContentValues value = new ContentValues();
                value.put(KEY_SINA_UID, entity.getStrSinaUid());
                value.put(KEY_SERVICE_UID, entity.getStrServiceId());
                value.put(KEY_USER_URL, entity.getStrUserPhotoUrl());
                value.put(KEY_USER_NAME, entity.getStrUserName());
                // 返回插入数据的下标
                rowId = insertDBInfo(value, TBL_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }

    /**
     * 获取用户的信息
     *
     * @return 返回该用户的信息
     */
    public One003hh001Entity getUserInfo() {
        One003hh001Entity entity = null;
        try {
            StringBuffer buf = new StringBuffer();
            buf.append("select * from ");
            buf.append(TBL_NAME);
            // No WHERE and no ORDER BY, so the query returns every row, and no placeholder values
            // are needed.
            String[] params = {};
            cursor = selectDBInfo(buf.toString(), params);
            // Returns null for an empty table; otherwise only the first row the query yields is
            // copied.
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                entity = new One003hh001Entity();
                entity.setStrServiceId(cursor.getString(cursor.getColumnIndex(KEY_SERVICE_UID)));
                entity.setStrSinaUid(cursor.getString(cursor.getColumnIndex(KEY_SINA_UID)));
                entity.setStrUserName(cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)));
                entity.setStrUserPhotoUrl(cursor.getString(cursor.getColumnIndex(KEY_USER_URL)));
            }
            // Called after the fields have been copied, so the returned entity does not depend on
            // the cursor.
            closeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

}
