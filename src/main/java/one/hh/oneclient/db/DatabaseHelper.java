/*
 * Opens one.db at version 3 through SQLiteOpenHelper and creates the nine tables of
 * CreateTableInterface the first time the file is made. On an upgrade from any older version it
 * drops every table and creates it afresh, so stored rows do not survive an upgrade.
 */
package one.hh.oneclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper implements CreateTableInterface {

	public DatabaseHelper(Context context) {
		super(context, DBNAME, null, DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		creatTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The drops come first because the CREATE strings lack IF NOT EXISTS and would fail on a
		// table that is still there.
		db.execSQL(DROP_HPINFO);
		db.execSQL(DROP_HPCONTENT);
		db.execSQL(DROP_QUESTION);
		db.execSQL(DROP_STOW);
		db.execSQL(DROP_AD);
		db.execSQL(DROP_TC_IDENTIFY_PARAMS);
		db.execSQL(DROP_ONEGUIDE);
		db.execSQL(DROP_APP);
		db.execSQL(DROP_FONTFACE);
		creatTable(db);
	}

	/**
	 * 创建数据表
	 */
	private void creatTable(SQLiteDatabase db) {

		/**
		 * 数据的表创建(homepage)
		 */
		db.execSQL(CREATE_HPINFO);

		/**
		 * 数据的表创建(homepage)
		 */
		db.execSQL(CREATE_HPCONTENT);

		/**
		 * 数据的表创建(homepage)
		 */
		db.execSQL(CREATE_QUESTION);

		/**
		 * 数据的表创建(homepage)
		 */
		db.execSQL(CREATE_STOW);

		/**
		 * 数据的表创建(ABOUT)
		 */
		db.execSQL(CREATE_AD);
		
		
		/**
		 * 验证参数的数据的表创建
		 */
		db.execSQL(CREATE_TC_IDENTIFY_PARAMS);
		
		/**
		 * 首页新手引导
		 */
		db.execSQL(CREATE_ONEGUIDE);
		
		
		/**
		 * app推广的数据表的创建
		 */
		db.execSQL(CREATE_APP);
		
		
		/**
		 * 字体设置
		 */
		db.execSQL(CREATE_FONTFACE);
		

	}

}
