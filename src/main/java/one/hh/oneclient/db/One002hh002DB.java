/*
 * Maps reading entries held in One002hh007Entity to and from rows of tbl_one_thing, using the
 * insert, select, update and closeAll helpers inherited from BaseDB2. Both insert methods write
 * the same nine columns that both reads fetch back by name, so a new column has to be added to the
 * key constants, both inserts and both reads together. Reads pass a SQL string to selectDBInfo,
 * keep the result in the inherited cursor field, copy each row into a new entity and only then
 * call closeAll. Updates build UPDATE statements with ? placeholders and pass them with a
 * parameter array to updateData, matching rows by strTm or by strId. Each insert, read and update
 * catches Exception, so callers see failure only as -1, an empty list or null, and the updates
 * give no signal at all.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import one.hh.oneclient.model.entity.One002hh007Entity;

public class One002hh002DB extends BaseDB2 {

    // 阅读表 -
    public static final String TBL_NAME = "tbl_one_thing";
    // 唯一id
    public static final String KEY_STRID = "strId";
    // 标题
    public static final String KEY_STRTT = "strTt";
    // 发布 人
    public static final String KEY_STRPN = "strPn";
    // 图片 地址
    public static final String KEY_STRBU = "strBu";
    // 文章 类型
    public static final String KEY_STRTC = "strTc";
    // 发布时间
    public static final String KEY_STRTM = "strTm";
    // 作者
    public static final String KEY_STRWU = "strWu";
    // 赞
    private static final String KEY_LAUD = "hp_luad";
    // 是否 赞 标志
    private static final String KEY_LAUD_FLG = "hp_laud_flg";

    public One002hh002DB(Context context) {
        super(context);
    }// 构造方法

    /**
     * 插入一天 阅读 信息
     * 
     * @param entity 阅读信息 实体类
     * @return 返回 int类型 -1 插入失败
     */
    public long insertOneHandPage(One002hh007Entity entity) {
        // Stays -1 and is returned unchanged when entity is null or when an exception is thrown
        // before insertDBInfo returns.
        long rowId = -1;
        try {
            if (entity != null) {
                // 使用 ContentValues存储阅读的信息
                ContentValues value = new ContentValues();
                // These keys must match the names that getThingData looks up with getColumnIndex,
                // or the read-back field comes out empty or fails.
                value.put(KEY_STRID, entity.getStrId());
                value.put(KEY_STRBU, entity.getStrBu());
                value.put(KEY_STRPN, entity.getStrPn());
                value.put(KEY_STRTT, entity.getStrTt());
                value.put(KEY_STRTC, entity.getStrTc());
                value.put(KEY_STRTM, entity.getStrTm());
                value.put(KEY_STRWU, entity.getStrWu());
                value.put(KEY_LAUD, entity.getHp_laud());
                value.put(KEY_LAUD_FLG, entity.getHp_laud_flg());
                // 返回插入数据的下标
                rowId = insertDBInfo(value, TBL_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }

    /**
     * 插入多条历史阅读信息
     *
     * @param entity 列表
     * @return 插入的条数
     */
    public long insertListHandPage(ArrayList<One002hh007Entity> entity) {
        // Stays -1 only for a null list or an exception; an empty list still reaches insertDBInfo
        // with zero ContentValues.
        long rowId = -1;
        try {
            if (null != entity) {
                ArrayList<ContentValues> itemList = new ArrayList<ContentValues>();
                // One ContentValues per entity, added in list order, so the batch follows the
                // order of the input list.
                for (int i = 0; i < entity.size(); i++) {
                    // 使用 ContentValues存储阅读的信息
                    ContentValues value = new ContentValues();
                    value.put(KEY_STRID, entity.get(i).getStrId());
                    value.put(KEY_STRBU, entity.get(i).getStrBu());
                    value.put(KEY_STRPN, entity.get(i).getStrPn());
                    value.put(KEY_STRTT, entity.get(i).getStrTt());
                    value.put(KEY_STRTC, entity.get(i).getStrTc());
                    value.put(KEY_STRTM, entity.get(i).getStrTm());
                    value.put(KEY_STRWU, entity.get(i).getStrWu());
                    value.put(KEY_LAUD, entity.get(i).getHp_laud());
                    value.put(KEY_LAUD_FLG, entity.get(i).getHp_laud_flg());
                    itemList.add(value);
                }
                // 返回插入数据的下标
                rowId = insertDBInfo(itemList, TBL_NAME);
            }
        } catch (Exception e) {
            // On failure the exception is logged at debug level and rowId keeps -1.
            Log.d(One001hh001DB.class.getName(), "insertListHandPage", e);
        }

        return rowId;
    }

    /**
     * 获取全部阅读的信息
     *
     * @return 当前阅读的信息
     */
    public List<One002hh007Entity> getThingData() {
        List<One002hh007Entity> entityList = new ArrayList<One002hh007Entity>();
        try {
            StringBuffer buf = new StringBuffer();
            buf.append("select * from ");
            buf.append(TBL_NAME);
            // 按时间降序排列
            buf.append(" order by strTm desc ");
            // The query has no ? placeholders, so an empty argument array is passed.
            String[] params = {};
            cursor = selectDBInfo(buf.toString(), params);
            // With zero rows the loop is skipped and the empty list built above is returned, never
            // null.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    One002hh007Entity entity = new One002hh007Entity();
                    entity.setStrId(cursor.getString(cursor.getColumnIndex(KEY_STRID)));
                    entity.setStrBu(cursor.getString(cursor.getColumnIndex(KEY_STRBU)));
                    entity.setStrPn(cursor.getString(cursor.getColumnIndex(KEY_STRPN)));
                    entity.setStrTt(cursor.getString(cursor.getColumnIndex(KEY_STRTT)));
                    entity.setStrTc(cursor.getString(cursor.getColumnIndex(KEY_STRTC)));
                    entity.setStrTm(cursor.getString(cursor.getColumnIndex(KEY_STRTM)));
                    entity.setStrWu(cursor.getString(cursor.getColumnIndex(KEY_STRWU)));
                    // Columns are found by name through getColumnIndex, so the order of columns in
                    // the table does not matter; hp_laud is read as an int.
                    entity.setHp_laud(cursor.getInt(cursor.getColumnIndex(KEY_LAUD)));
                    entity.setHp_laud_flg(cursor.getString(cursor.getColumnIndex(KEY_LAUD_FLG)));
                    entity.setHp_laud_flg(cursor.getString(cursor.getColumnIndex(KEY_LAUD_FLG)));
                    entityList.add(entity);
                }
            }
            // Runs after every row has been copied into plain entities, so the returned list does
            // not depend on the cursor.
            closeAll();
        } catch (Exception e) {
            Log.d(One001hh001DB.class.getName(), "getOneHomePage", e);
        }

        return entityList;
    }

    /**
     * 查询某一天的阅读 数据
     * 
     * @param strDate 传入一个 date 值 查询数据库中 date相同 的列
     * @return 返回一个对应 Date的查询条件
     */
    public One002hh007Entity getThingData(String strDate) {
        // Returned as null when no row has this strTm or when the query throws.
        One002hh007Entity entity = null;
        try {
            StringBuffer buf = new StringBuffer();
            buf.append("select * from ");
            buf.append(TBL_NAME);
            buf.append(" where ");
            buf.append(KEY_STRTM);
            buf.append(" = ?");
            // strDate is bound as a parameter and compared with = against strTm, so it must match
            // the stored text exactly, character for character.
            String[] params = {strDate};
            cursor = selectDBInfo(buf.toString(), params);
            if (cursor.getCount() > 0) {
                // Only the first matching row is read; with no ORDER BY, which row comes first
                // among several with the same strTm is left to SQLite.
                cursor.moveToNext();
                entity = new One002hh007Entity();
                entity.setStrId(cursor.getString(cursor.getColumnIndex(KEY_STRID)));
                entity.setStrBu(cursor.getString(cursor.getColumnIndex(KEY_STRBU)));
                entity.setStrPn(cursor.getString(cursor.getColumnIndex(KEY_STRPN)));
                entity.setStrTt(cursor.getString(cursor.getColumnIndex(KEY_STRTT)));
                entity.setStrTc(cursor.getString(cursor.getColumnIndex(KEY_STRTC)));
                entity.setStrTm(cursor.getString(cursor.getColumnIndex(KEY_STRTM)));
                entity.setHp_laud(cursor.getInt(cursor.getColumnIndex(KEY_LAUD)));
                entity.setHp_laud_flg(cursor.getString(cursor.getColumnIndex(KEY_LAUD_FLG)));
                entity.setStrWu(cursor.getString(cursor.getColumnIndex(KEY_STRWU)));
            }
            closeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Sets both the flag and the count on every row whose strTm equals strDate; zero matching rows
     * is not an error.
     */
    public void updateAdvertiserData(String laudFlg, int hp_laud, String strDate) {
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
            buf.append(KEY_STRTM);
            buf.append(" = ");
            buf.append(" ? ");
            // Values follow the order of the ? marks above: flag, then count, then the date used
            // in the WHERE clause.
            Object[] params = {laudFlg, hp_laud, strDate};
            updateData(buf.toString(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新 赞
     * @param strId
     * @param laudNum
     */
    public void updateLuadToThing(int strId, String laudNum){
        // Sets hp_laud on rows whose strId equals the given id; no row is inserted when none
        // matches.
        try {
            StringBuffer buf = new StringBuffer();
            buf.append("UPDATE ");
            buf.append(TBL_NAME);
            buf.append(" SET ");
            buf.append(KEY_LAUD);
            buf.append(" = ");
            buf.append(" ? ");
            buf.append(" WHERE ");
            buf.append(KEY_STRID);
            buf.append(" = ");
            buf.append(" ? ");
            // Values follow the order of the ? marks: the count for SET first, then the id for
            // WHERE.
            Object[] params = {laudNum, strId};
            updateData(buf.toString(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
