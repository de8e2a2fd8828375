/*
 * Wraps the writable SQLite database of DatabaseHelper in small helpers for subclasses: replace
 * rows from ContentValues, run raw queries, and execute update or delete SQL. Each write helper
 * calls open(), keeps the handle in the shared sdb field, runs its statement and then calls
 * close(), so its connection does not outlive the call. selectDBInfo leaves the database and its
 * cursor open and stores the cursor in the cursor field; closeAll() has to follow once the caller
 * has finished reading.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public abstract class BaseDB {

	/**
	 * 上下文
	 */
	protected Context mContext;
	
	/**
	 * 数据库访问实体
	 */
	protected SQLiteDatabase sdb;

	/**
	 * 数据库操作核心对象
	 */
	protected DatabaseHelper dbHelper;

	/**
	 * 基础构造方法
	 */
	public BaseDB(Context context) {

		this.dbHelper = new DatabaseHelper(context);
		this.mContext = context;
	}

	/**
	 * 打开连接
	 * 
	 * @return Open the connect
	 */
	protected SQLiteDatabase open() {
		return this.dbHelper.getWritableDatabase();
	}

	/**
	 * 关闭连接
	 */
	public void close() {

		if (this.sdb.isOpen()) {
			this.sdb.close();
		}
		this.dbHelper.close();
	}

	/**
	 * 关闭连接
	 */
	protected void closeAll() {
		
		if(this.cursor != null){
			cursor.close();
		}
		if (this.sdb.isOpen()) {
			this.sdb.close();
		}
		this.dbHelper.close();
	}

	/**
	 * 插入数据
	 */
	protected long insertDBInfo(ArrayList<ContentValues> cvlist, String tablenanme) {

		// Stays -3 when cvlist is empty; otherwise it ends as the replace result of the last row
		// only, either a row id or -1 on failure.
		long reverse = -3;
		sdb = open();
		for (ContentValues cv : cvlist) {
			reverse = sdb.replace(tablenanme, null, cv);
		}
		this.close();
		return reverse;
	}

	/**
	 * 插入数据
	 */
	protected long insertDBInfo(ContentValues cvlist, String tablenanme) {

		sdb = open();
		long reverse =sdb.replace(tablenanme, null, cvlist);
		this.close();
		return reverse;
	}

	protected Cursor cursor;

	/**
	 * 查询数据
	 */
	protected Cursor selectDBInfo(String sql, String[] args) {

		sdb = open();
		try {
			// Binds args to the ? placeholders in sql; on an exception the method returns null
			// instead of a cursor.
			cursor = this.sdb.rawQuery(sql, args);
		} catch (Exception ex) {
			ex.printStackTrace();
			cursor = null;
		}
		return cursor;
	}

	/**
	 * 更新数据
	 */
	protected boolean updateData(String sql, Object[] obj) {
		boolean flg = true;
		try {
			sdb = open();
			sdb.execSQL(sql, obj);
		} catch (Exception ex) {
			flg = false;
			ex.printStackTrace();
		}
		this.close();
		return flg;
	}

	/**
	 * 删除数据
	 */
	protected boolean deleteData(String sql, boolean isExec) {
		boolean flg = true;
		try {
			sdb = open();
			sdb.execSQL(sql);
		} catch (Exception ex) {
			flg=false;
		}
		this.close();
		return flg;
	}
	
	
	/**
	 * 删除数据
	 */
	protected boolean deleteDataWithArgs(String sql, Object[] obj) {
		boolean flg = true;
		try {
			sdb = open();
			sdb.execSQL(sql,obj);
		} catch (Exception ex) {
			flg = false;
		}
		this.close();
		return flg;
	}
	
	/**
	 * 判断某张表是否存在，存在则清空其数据
	 * 
	 * @param tabName
	 *            表名
	 */
	public boolean isExistAndDelTab(String tabName) {

		boolean isTExist = false;
		sdb = open();
		if (tabName != null) {

			String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";

			cursor = sdb.rawQuery(sql, new String[] { tabName.trim() });

			if (cursor.moveToNext()) {

				int count = cursor.getInt(0);
				if (count > 0) {
					isTExist = true;
					// A null where clause deletes every row but keeps the table; for example, a
					// table of 5 rows is emptied and the method returns true.
					sdb.delete(tabName, null, null);
				}
			}

			closeAll();
		}

		return isTExist;
	}

}
