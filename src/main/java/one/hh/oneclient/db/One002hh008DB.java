/*
 * Stores and reads rows of tbl_one_stowthing, each row one One002hh007Entity with ten columns,
 * through the query, insert, update and delete helpers inherited from BaseDB2. There are two kinds
 * of insert. insertOneHandPage and insertListHandPage add rows as given, except that the single
 * form first checks for an existing stow_flg '0' row with the same strTm and, if found, flips it
 * to '1' instead of inserting. The insertServiceData pair first deletes rows with the same strId,
 * so the new row replaces them. Reads return entities sorted by strTm descending, or the first
 * matching row, and strTm also keys the flag updates and one delete.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import one.hh.oneclient.model.entity.One002hh007Entity;

/**
 * Each method builds its SQL against TBL_NAME and hands it to the BaseDB2 helpers. The read
 * methods assign the inherited cursor field and release it through closeAll.
 */
public class One002hh008DB extends BaseDB2 {
    public static final String TBL_NAME = "tbl_one_stowthing";
    public static final String KEY_STRID = "strId";
    public static final String KEY_STRBU = "strBu";
    public static final String KEY_STRPN = "strPn";
    public static final String KEY_STRTT = "strTt";
    public static final String KEY_STRTC = "strTc";
    public static final String KEY_STRTM = "strTm";
    public static final String KEY_STRWU = "strWu";
    /**
     * The column name string is hp_luad; the same constant is used for insert, select and update,
     * so all of them agree on it.
     */
    private static final String KEY_LAUD = "hp_luad";
    private static final String KEY_LAUD_FLG = "hp_laud_flg";
    /**
     * Holds the text '0' or '1' in the queries below: updateStowData moves rows from '0' to '1',
     * and insertOneHandPage looks up '0' rows.
     */
    private static final String KEY_STOW_FLG = "stow_flg";

    public One002hh008DB(Context context) {
        super(context);
    }

    /**
     * Returns 0 when an existing row was flagged instead of inserting, and the insertDBInfo result
     * when a new row was written. Returns -1 when the entity is null or any step throws.
     */
    public long insertOneHandPage(One002hh007Entity one002hh007Entity) {


        long lInsertRow = -1L;
        try {
            if (one002hh007Entity != null) {
                String strMakeTime = one002hh007Entity.getStrTm();
                // Looks for a row with the same strTm whose stow_flg is '0'. With a null or empty
                // strTm this call falls back to any '0' row, which is why the condition below also
                // tests strMakeTime itself.
                One002hh007Entity listOneContEntity = getThingData(strMakeTime, "0");
                if (listOneContEntity != null && strMakeTime != null && !"".equals(strMakeTime)) {
                    // Flags every '0' row with this strTm as '1' rather than adding a second row;
                    // the entity's other fields are not written in this branch.
                    updateStowData(strMakeTime);
                    lInsertRow = 0L;
                } else {
                    ContentValues value = new ContentValues();

                    value.put(KEY_STRID, one002hh007Entity.getStrId());
                    value.put(KEY_STRBU, one002hh007Entity.getStrBu());
                    value.put(KEY_STRPN, one002hh007Entity.getStrPn());
                    value.put(KEY_STRTT, one002hh007Entity.getStrTt());
                    value.put(KEY_STRTC, one002hh007Entity.getStrTc());
                    value.put(KEY_STRTM, one002hh007Entity.getStrTm());
                    value.put(KEY_STRWU, one002hh007Entity.getStrWu());
                    value.put(KEY_LAUD, one002hh007Entity.getHp_laud());
                    value.put(KEY_LAUD_FLG, one002hh007Entity.getHp_laud_flg());
                    value.put(KEY_STOW_FLG, one002hh007Entity.getStow_flg());


                    // Every column is copied from the entity as is, including its own stow flag,
                    // so a new row starts as '0' or '1' depending on what the caller set.
                    lInsertRow = insertDBInfo(value, TBL_NAME);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lInsertRow;
    }

    /**
     * Adds all entities in one insertDBInfo call with no duplicate check, so rows sharing strId or
     * strTm with stored ones are added alongside them. A null list returns -1, and an empty list
     * still reaches insertDBInfo.
     */
    public long insertListHandPage(ArrayList<One002hh007Entity> entity) {
        long lInsertRow = -1L;
        try {
            if (entity != null) {
                // データ追加
                ArrayList<ContentValues> itemList = new ArrayList<ContentValues>();
                for (int i = 0; i < entity.size(); i++) {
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
                    value.put(KEY_STOW_FLG, entity.get(i).getStow_flg());
                    itemList.add(value);
                }


                lInsertRow = insertDBInfo(itemList, TBL_NAME);

            }

        } catch (Exception e) {
            Log.d(One001hh001DB.class.getName(), "insertListHandPage", e);
        }
        return lInsertRow;
    }


    /**
     * 表示したコンテンツデータを取得
     */
    public ArrayList<One002hh007Entity> getThingData(String strStowFlg) {
        // 初期化
        ArrayList<One002hh007Entity> entity = new ArrayList<One002hh007Entity>();

        // Returns every row with the given stow_flg, sorted by strTm descending. The result is an
        // empty list, never null, when nothing matches or the query throws.
        try {
            StringBuffer buf = new StringBuffer();
            buf.append("select * from ");
            buf.append(TBL_NAME);
            buf.append(" where ");
            buf.append(KEY_STOW_FLG);
            buf.append(" =? ");
            buf.append(" order by strTm desc ");
            String[] params = {strStowFlg};
            // カーソル

            cursor = selectDBInfo(buf.toString(), params);
            // データ取得
            if (cursor.getCount() > 0) {
                // Each row becomes a new entity: hp_luad is read as an int and the other columns
                // as strings.
                while (cursor.moveToNext()) {
                    One002hh007Entity one002hh007Entity = new One002hh007Entity();
                    one002hh007Entity.setStrId(cursor.getString(cursor
                            .getColumnIndex(KEY_STRID)));
                    one002hh007Entity.setStrBu(cursor.getString(cursor
                            .getColumnIndex(KEY_STRBU)));
                    one002hh007Entity.setStrPn(cursor.getString(cursor
                            .getColumnIndex(KEY_STRPN)));
                    one002hh007Entity.setStrTt(cursor.getString(cursor
                            .getColumnIndex(KEY_STRTT)));
                    one002hh007Entity.setStrTc(cursor.getString(cursor
                            .getColumnIndex(KEY_STRTC)));
                    one002hh007Entity.setStrTm(cursor.getString(cursor
                            .getColumnIndex(KEY_STRTM)));
                    one002hh007Entity.setStrWu(cursor.getString(cursor
                            .getColumnIndex(KEY_STRWU)));
                    one002hh007Entity.setHp_laud(cursor.getInt(cursor
                            .getColumnIndex(KEY_LAUD)));
                    one002hh007Entity.setHp_laud_flg(cursor.getString(cursor
                            .getColumnIndex(KEY_LAUD_FLG)));
                    one002hh007Entity.setHp_laud_flg(cursor.getString(cursor
                            .getColumnIndex(KEY_LAUD_FLG)));
                    one002hh007Entity.setStow_flg(cursor.getString(cursor
                            .getColumnIndex(KEY_STOW_FLG)));

                    entity.add(one002hh007Entity);
                }
            }
            closeAll();
        } catch (Exception e) {
            // On failure the returned list holds whatever rows were copied before the exception.
            Log.d(One001hh001DB.class.getName(), "getOneHomePage", e);
        }
        return entity;
    }

    /**
     * Same mapping as the flag-filtered read, but over the whole table with an empty argument
     * array, so rows of both stow flags come back sorted by strTm descending.
     */
    public ArrayList<One002hh007Entity> getThingData() {
        // 初期化
        ArrayList<One002hh007Entity> entity = new ArrayList<One002hh007Entity>();

        try {
            StringBuffer buf = new StringBuffer();
            buf.append("select * from ");
            buf.append(TBL_NAME);
            buf.append(" order by strTm desc ");
            String[] params = {};
            // カーソル

            cursor = selectDBInfo(buf.toString(), params);
            // データ取得
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    One002hh007Entity one002hh007Entity = new One002hh007Entity();
                    one002hh007Entity.setStrId(cursor.getString(cursor
                            .getColumnIndex(KEY_STRID)));
                    one002hh007Entity.setStrBu(cursor.getString(cursor
                            .getColumnIndex(KEY_STRBU)));
                    one002hh007Entity.setStrPn(cursor.getString(cursor
                            .getColumnIndex(KEY_STRPN)));
                    one002hh007Entity.setStrTt(cursor.getString(cursor
                            .getColumnIndex(KEY_STRTT)));
                    one002hh007Entity.setStrTc(cursor.getString(cursor
                            .getColumnIndex(KEY_STRTC)));
                    one002hh007Entity.setStrTm(cursor.getString(cursor
                            .getColumnIndex(KEY_STRTM)));
                    one002hh007Entity.setStrWu(cursor.getString(cursor
                            .getColumnIndex(KEY_STRWU)));
                    one002hh007Entity.setHp_laud(cursor.getInt(cursor
                            .getColumnIndex(KEY_LAUD)));
                    one002hh007Entity.setHp_laud_flg(cursor.getString(cursor
                            .getColumnIndex(KEY_LAUD_FLG)));
                    one002hh007Entity.setHp_laud_flg(cursor.getString(cursor
                            .getColumnIndex(KEY_LAUD_FLG)));
                    one002hh007Entity.setStow_flg(cursor.getString(cursor
                            .getColumnIndex(KEY_STOW_FLG)));

                    entity.add(one002hh007Entity);
                }
            }
            closeAll();
        } catch (Exception e) {
            Log.d(One001hh001DB.class.getName(), "getOneHomePage", e);
        }
        return entity;
    }

    /**
     * 1件コンテンツ表示取得
     */
    public One002hh007Entity getThingData(String strDate, String stow_flg) {
        // 初期化
        One002hh007Entity entity = null;
        // Returns only the first matching row, or null when none matches or the query throws.
        try {

            String strSQL = null;
            String[] params = null;
            // With both arguments non-empty, the row must match both strTm and stow_flg; for
            // example ("X", "0") selects a '0' row for X. With only stow_flg set, any row with
            // that flag matches, and strDate alone is never used as a filter.
            if (strDate != null && !"".equals(strDate) && stow_flg != null && !"".equals(stow_flg)) {
                strSQL = "select * from " + TBL_NAME + " where " + KEY_STRTM + "=? and " + KEY_STOW_FLG + " = ?";

                params = new String[]{strDate, stow_flg};

            } else if (stow_flg != null && !"".equals(stow_flg)) {
                strSQL = "select * from " + TBL_NAME + " where " + KEY_STOW_FLG + " = ?";
                params = new String[]{stow_flg};
            }
            cursor = selectDBInfo(strSQL, params);
            // データ取得（先頭の1件）
            if (cursor.getCount() > 0) {
                // No order by is given, so when several rows match, the one taken is whichever the
                // database returns first.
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
                entity.setStow_flg(cursor.getString(cursor.getColumnIndex(KEY_STOW_FLG)));
            }
            closeAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Writes the given hp_laud_flg text and hp_luad count to every row whose strTm equals strDate,
     * whatever its stow_flg. The int is boxed into the Object array for updateData to bind, and
     * exceptions are printed and swallowed, so callers get no sign of failure.
     */
    public void updateAdvertiserData(String laudFlg, int hp_laud,
                                     String strDate) {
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
            Object[] params = {laudFlg, hp_laud, strDate};

            updateData(buf.toString(), params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 作成日時が一致するデータの削除
    public boolean deleteStowThing(String strMakeTime) {
        // Deletes every row whose strTm matches. The value is written into the SQL text rather
        // than bound: quotes are doubled, so a'b becomes 'a''b'. String.valueOf turns null into
        // the text null, which matches only rows whose strTm is that text.
        boolean Flg = false;
        StringBuffer buf = new StringBuffer();
        buf.append("DELETE FROM ");
        buf.append(TBL_NAME);
        buf.append(" where ");
        buf.append(KEY_STRTM);
        buf.append("=");
        buf.append("'" + String.valueOf(strMakeTime).replace("'", "''") + "'");
        // The result is whatever deleteData returns for this statement, with false as the value
        // passed in.
        Flg = this.deleteData(buf.toString(), Flg);
        return Flg;
    }

    /**
     * Uses the same literal-building scheme as deleteStowThing but keys on strId, removing every
     * row with that id regardless of strTm or flags. The insertServiceData methods call it to
     * clear old copies before inserting.
     */
    public boolean deleteStowThingById(String strThingId) {
        boolean Flg = false;
        StringBuffer buf = new StringBuffer();
        buf.append("DELETE FROM ");
        buf.append(TBL_NAME);
        buf.append(" where ");
        buf.append(KEY_STRID);
        buf.append("=");
        buf.append("'" + String.valueOf(strThingId).replace("'", "''") + "'");


        Flg = this.deleteData(buf.toString(), Flg);


        return Flg;
    }

    /**
     * Only rows with stow_flg '0' and the given strTm change to '1'; rows already '1' and rows
     * with other times are untouched, so a second call has no further effect. Failures go to
     * MobclickAgent.reportError rather than the log.
     */
    public void updateStowData(String strPubTime) {
        try {
            String sql = "update " + TBL_NAME + " set " + KEY_STOW_FLG + "='1'  WHERE strTm = ? and " + KEY_STOW_FLG + "='0';";
            updateData(sql, new String[]{strPubTime});
        } catch (Exception ex) {
            MobclickAgent.reportError(mContext, ex.toString());
        }
    }

    /**
     * Replaces rows by strId: each entity's old rows are deleted inside the loop, then the whole
     * list is inserted in one insertDBInfo call. Because every delete runs before the insert, two
     * entities with the same strId in one list both end up stored. If an exception stops the loop,
     * the deletes already made are not undone here, nothing is inserted and -1 is returned.
     */
    public long insertServiceData(ArrayList<One002hh007Entity> entity) {
        long lInsertRow = -1L;
        try {
            if (entity != null) {
                // データ追加
                ArrayList<ContentValues> itemList = new ArrayList<ContentValues>();
                for (int i = 0; i < entity.size(); i++) {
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
                    value.put(KEY_STOW_FLG, entity.get(i).getStow_flg());
                    itemList.add(value);

                    deleteStowThingById(entity.get(i).getStrId());

                }


                lInsertRow = insertDBInfo(itemList, TBL_NAME);

            }

        } catch (Exception e) {
            Log.d(One001hh001DB.class.getName(), "insertListHandPage", e);
        }
        return lInsertRow;
    }

    /**
     * Single-entity form of the replace: deletes rows with the entity's strId, then inserts it
     * with all ten columns. Unlike insertOneHandPage it never looks at strTm, and a null strId
     * reaches the delete as the text null.
     */
    public long insertServiceData(One002hh007Entity one002hh007Entity) {


        long lInsertRow = -1L;
        try {
            if (one002hh007Entity != null) {


                deleteStowThingById(one002hh007Entity.getStrId());

                ContentValues value = new ContentValues();

                value.put(KEY_STRID, one002hh007Entity.getStrId());
                value.put(KEY_STRBU, one002hh007Entity.getStrBu());
                value.put(KEY_STRPN, one002hh007Entity.getStrPn());
                value.put(KEY_STRTT, one002hh007Entity.getStrTt());
                value.put(KEY_STRTC, one002hh007Entity.getStrTc());
                value.put(KEY_STRTM, one002hh007Entity.getStrTm());
                value.put(KEY_STRWU, one002hh007Entity.getStrWu());
                value.put(KEY_LAUD, one002hh007Entity.getHp_laud());
                value.put(KEY_LAUD_FLG, one002hh007Entity.getHp_laud_flg());
                value.put(KEY_STOW_FLG, one002hh007Entity.getStow_flg());


                lInsertRow = insertDBInfo(value, TBL_NAME);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lInsertRow;
    }
}
