/*
 * Creates and rebuilds the app's local SQLite schema through Android's SQLiteOpenHelper callbacks.
 * The framework calls onCreate once, when the database file does not yet exist, and calls
 * onUpgrade when the stored version is below DBVERSION. Both paths end in creatTable, which issues
 * sixteen CREATE TABLE statements: twelve base tables, and four favourites tables whose names
 * contain stow and which copy the home-page, article, question and thing tables with an added
 * stow_flg column. No CREATE uses IF NOT EXISTS, so creatTable only succeeds on a database where
 * none of these tables remain, and onUpgrade therefore drops every one of them first.
 */
package one.hh.oneclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DBNAME and DBVERSION are not declared in this class; they are constants reached through
 * CreateTableInterface2.
 */
public class DatabaseHelper2 extends SQLiteOpenHelper implements CreateTableInterface2 {
	public DatabaseHelper2(Context context) {
		// Passing null as the CursorFactory gives SQLite's default cursors. The helper opens the
		// file lazily, so onCreate or onUpgrade runs at the first getReadableDatabase or
		// getWritableDatabase call, not in this constructor.
		super(context, DBNAME, null, DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only for a brand-new database file. A table added to creatTable later reaches
		// existing installs only through onUpgrade, so DBVERSION has to be raised along with it.
		creatTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every version change discards all stored rows, whatever oldVersion and newVersion are.
		// This drop list must name each table that creatTable makes; otherwise the matching CREATE
		// TABLE fails with a table-already-exists error and the exception escapes onUpgrade.
		db.execSQL("DROP TABLE IF EXISTS " + One001hh001DB.TBL_NAME);
		db.execSQL("DROP TABLE IF EXISTS tbl_one_hpcontent");
		db.execSQL("DROP TABLE IF EXISTS tbl_one_question");
		db.execSQL("DROP TABLE IF EXISTS tbl_one001hh005");
		db.execSQL("DROP TABLE IF EXISTS tbl_tc_identify_params");
		db.execSQL("DROP TABLE IF EXISTS tbl_one_guide");
		db.execSQL("DROP TABLE IF EXISTS tbl_one_app");
		db.execSQL("DROP TABLE IF EXISTS tbl_one_fontface");
		db.execSQL("DROP TABLE IF EXISTS tbl_one_pagernumber_adindex");
		db.execSQL("DROP TABLE IF EXISTS tbl_one_thing");
		db.execSQL("DROP TABLE IF EXISTS tbl_one_queanswer");
		db.execSQL("DROP TABLE IF EXISTS tbl_one_user");
		/**
		 * 收藏
		 */
		db.execSQL("DROP TABLE IF EXISTS tbl_stow_homepage");
		// The favourites tables are dropped as well, so saved favourites do not survive an upgrade
		// either.
		db.execSQL("DROP TABLE IF EXISTS tbl_stow_hpcontent");
		db.execSQL("DROP TABLE IF EXISTS tbl_stow_hpquestion");
		db.execSQL("DROP TABLE IF EXISTS tbl_one_stowthing");
		// Runs only after all sixteen drops, so the new schema starts empty and no rows are
		// carried across.
		creatTable(db);
	}

	/**
	 * Runs each unconditional CREATE TABLE in order, and an exception from any one of them stops
	 * the rest, leaving the later tables missing. SQLite gives varchar(n) and text columns TEXT
	 * affinity and does not enforce n, so the lengths only document intent. Integer PRIMARY KEY
	 * columns alias the rowid. Tables declared without any primary key accept duplicate rows.
	 */
	private void creatTable(SQLiteDatabase db) {
		/**
		 * 首页表
		 */
		String sqlCate = "Create TABLE " + One001hh001DB.TBL_NAME
				+ "([hpmain_id] varchar(20),"
				+ "[hp_title] varchar(200),"
				+ "[hp_img_url] varchar(500),"
				+ "[hp_img_original_url] varchar(500), "
				+ "[hp_share_microblog_url] varchar(500), "
				+ "[hp_author] varchar(100),"
				+ "[hp_content] text,"
				+ "[hp_makettime] varchar(20) PRIMARY KEY,"
				+ "[hr_differ] varchar(30), "
				+ "[hp_last_update_time] varchar(40),"
				+ "[hp_luad] integer,"
				+ "[hp_laud_flg] varchar(1)," 
				+ "[long_weibo_url] varchar(500)" + ");";
		// The table name comes from One001hh001DB.TBL_NAME, and these column names must stay equal
		// to that class's KEY_ constants, which it uses as ContentValues keys and for
		// getColumnIndex lookups. Because hp_makettime is the PRIMARY KEY, only one row can exist
		// per distinct time string.
		db.execSQL(sqlCate);

		/**
		 * 文章表
		 */
		db.execSQL("Create TABLE "
				+ "tbl_one_hpcontent"
				+ "("
				+ "[hpcontent_id] varchar(20),"
				+ "[hp_title] varchar(200) ,"
				+ "[hp_author] varchar(200),"
				+ "[hp_author_introduce] varchar(200), "
				+ "[hp_share_microblog_url] varchar(500),"
				+ "[hp_gw] varchar(500), " + " [hp_content] text,"
				+ "[hp_makettime] varchar(20) PRIMARY KEY,"
				+ "[hp_day_differ] varchar(30), "
				+ "[hp_luad] integer, "
				+ "[hp_laud_flg] varchar(1), "
				+ "[hp_last_update_time] varchar(40),"
				+ "[str_weibo_name] varchar(30)," 
				+ "[str_author_intro] text,"
				+ "[long_weibo_url] varchar(500),"
				+ "[sRdNum] varchar(30));");
		
		/**
         * 问答表
         */
		db.execSQL("Create TABLE "
				+ "tbl_one_question"
				+ "("
				+ "[question_id] varchar(20),"
				+ "[question_title] varchar(200),"
				+ "[question_content] text,"
				+ "[answer_title] varchar(200),"
				+ "[answer_content] text,"
				+ "[question_makettime] varchar(20) PRIMARY KEY,"
				+ "[question_differ] varchar(20), "
				+ " [question_laud_number] integer, "
				+ "[question_laud_flg] varchar(1), "
				+ "[hp_last_update_time] varchar(40), "
				+ "[hp_share_microblog_url] varchar(500)" + ");");

		/**
         * 开屏广告表
         */
		db.execSQL("Create TABLE "
				+ "tbl_one001hh005"
				+ "("
				+ "[hp_ad_id] integer PRIMARY KEY ,"
				+ "[hp_type] varchar(1),"
				+ "[hp_ad_1url] varchar(500),"
				+ "[hp_ad_2url] varchar(500),"
				+ "[hp_ad_3url] varchar(500),"
				+ "[hp_ad_4url] varchar(500),"
				+ "[hp_ad_futureurl] varchar(500),"
				+ "[hp_ad_link_url] varchar(500), "
				+ "[hp_ad_order] integer);");
		
		/**
		 * 腾讯微博key等表
		 */
		db.execSQL("Create TABLE "
				+ "tbl_tc_identify_params"
				+ "("
				+ "[tc_redirect_uri] varchar(250), "
				+ "[tc_app_key] varchar(100), "
				+ "[tc_client_secret] varchar(100),"
				+ "[tc_response_type] varchar(10),"
				+ "[tc_type] varchar(10)," 
				+ "[tc_authorize_code] varchar(100),"
				+ "[tc_access_token] varchar(100),"
				+ "[tc_expiresIn] varchar(12),"
				+ "[tc_grant_type] varchar(20), "
				+ "[tc_refresh_token] varchar(20), "
				+ "[open_id] varchar(20), " 
				+ "[open_key] varchar(20)" + ");");

		/**
		 * 第一步引导表
		 */
		db.execSQL("Create TABLE "
				+ "tbl_one_guide"
				+ "("
				+ "[hp_guide_id] integer PRIMARY KEY ,"
				+ "[hp_home_guide] varchar(1)," 
				+ "[hp_content_guide] varchar(1),"
				+ "[hp_question_guide] varchar(1)" 
				+ ");");

		/**
		 * 相关应用表
		 */
		db.execSQL("Create TABLE "
				+ "tbl_one_app"
				+ "("
				+ "[hp_app_name] varchar(40), "
				+ "[hp_app_content] varchar(150),"
				+ "[hp_app_imageURL] varchar(100)," 
				+ "[hp_app_connect] varchar(100)"
				+ ");");

		/**
		 * 字体设置表
		 */
		db.execSQL("Create TABLE "
				+ "tbl_one_fontface"
				+ "("
				+ "[id] integer PRIMARY KEY , "
				+ "[content_fontface_type] varchar(1),"
				+ "[question_fontface_type] varchar(1)" + ");");

		/**
		 * 页码和广告表表
		 */
		db.execSQL("Create TABLE "
				+ "tbl_one_pagernumber_adindex"
				+ "("
				+ "[lstConPos] varchar(100)  , "
				+ "[lstHpPos] varchar(100),"
				+ "[lstQuePos] varchar(100) , " // 问题
				+ "[lstThing] varchar(100),"
				+ "[sConNum] varchar(4)  , "
				+ "[sHpNum] varchar(4),"
				+ "[sQNum] varchar(4),"
				+ "[sTNum] varchar(4)" + ");");

		/**
		 * 某一天的一些东西
		 */
		db.execSQL("Create TABLE "
				+ "tbl_one_thing"
				+ "("
				+ "[strId] varchar(20)  , "
				+ "[strBu] varchar(300)  , "
				+ "[strPn] varchar(10),"
				+ "[strTt] varchar(200) ,"
				+ "[strTc] text,"
				+ "[strTm] varchar(20)  , "
				+ "[strWu] varchar(300),"
				+ "[hp_luad] integer,"
				+ "[hp_laud_flg] varchar(1)" + ");");

		/**
		 * 回答问题表
		 */
		db.execSQL("Create TABLE "
				+ "tbl_one_queanswer"
				+ "("
				+ "[question_id] varchar(20)  , "
				+ "[answer_id] varchar(20),"
				+ "[strWu] varchar(300)  , "
				+ "[strUi] varchar(15),"
				+ "[strUn] varchar(50) ,"
				+ "[strCnt] text , "	
				+ "[strD] varchar(30),"
				+ "[strPn] varchar(20),"
				+ "[queanswer_flg] varchar(1)" + ");");
		
		/**
		 * 用户
		 */
		db.execSQL("Create TABLE "
				+ "tbl_one_user"
				+ "("
				+ "[sina_uid] varchar(20)  , "
				+ "[service_uid] varchar(20), "
				+ "[user_url] varchar(200)  , " 
				+ "[user_name] varchar(50)" + ");");
		
		
		/**
	     * 收藏
	     */
		/**
		 * 首页表
		 */
		String sqlStow = "Create TABLE " + "tbl_stow_homepage"
				+ "([hpmain_id] varchar(20),"
				+ "[hp_title] varchar(200),"
				+ "[hp_img_url] varchar(500),"
				+ "[hp_img_original_url] varchar(500), "
				+ "[hp_share_microblog_url] varchar(500), "
				+ "[hp_author] varchar(100),"
				+ "[hp_content] text,"
				+ "[hp_makettime] varchar(20) PRIMARY KEY,"
				+ "[hr_differ] varchar(30), "
				+ "[hp_last_update_time] varchar(40),"
				+ "[hp_luad] integer,"
				+ "[hp_laud_flg] varchar(1)," 
				+ "[long_weibo_url] varchar(500),"
				+ "[stow_flg] varchar(2)" + ");";
		// This favourites copy of the home-page table repeats its thirteen columns, including
		// hp_makettime as primary key, and adds stow_flg, so a column change to one table has a
		// counterpart in the other.
		db.execSQL(sqlStow);

		/**
		 * 文章表
		 */
		db.execSQL("Create TABLE "
				+ "tbl_stow_hpcontent"
				+ "("
				+ "[hpcontent_id] varchar(20),"
				+ "[hp_title] varchar(200) ,"
				+ "[hp_author] varchar(200),"
				+ "[hp_author_introduce] varchar(200), "
				+ "[hp_share_microblog_url] varchar(500),"
				+ "[hp_gw] varchar(500), " + " [hp_content] text,"
				+ "[hp_makettime] varchar(20) PRIMARY KEY,"
				+ "[hp_day_differ] varchar(30), "
				+ "[hp_luad] integer, "
				+ "[hp_laud_flg] varchar(1), "
				+ "[hp_last_update_time] varchar(40),"
				+ "[str_weibo_name] varchar(30)," 
				+ "[str_author_intro] text,"
				+ "[long_weibo_url] varchar(500),"
				+ "[stow_flg] varchar(2)" 
				+ ");");
		
		/**
         * 问答表
         */
		db.execSQL("Create TABLE "
				+ "tbl_stow_hpquestion"
				+ "("
				+ "[question_id] varchar(20),"
				+ "[question_title] varchar(200),"
				+ "[question_content] text,"
				+ "[answer_title] varchar(200),"
				+ "[answer_content] text,"
				+ "[question_makettime] varchar(20) PRIMARY KEY,"
				+ "[question_differ] varchar(20), "
				+ " [question_laud_number] integer, "
				+ "[question_laud_flg] varchar(1), "
				+ "[hp_last_update_time] varchar(40), "
				+ "[hp_share_microblog_url] varchar(500),"
				+ "[stow_flg] varchar(2)" + ");"); 
		
		/**
		 * 某一天的一些东西
		 */
		db.execSQL("Create TABLE "
				+ "tbl_one_stowthing"
				+ "("
				+ "[strId] varchar(20)  , "
				+ "[strBu] varchar(300)  , "
				+ "[strPn] varchar(10),"
				+ "[strTt] varchar(200) ,"
				+ "[strTc] text,"
				+ "[strTm] varchar(20)  , "
				+ "[strWu] varchar(300),"
				+ "[hp_luad] integer,"
				+ "[hp_laud_flg] varchar(1),"
				+ "[stow_flg] varchar(2)" + ");");
	}
}
